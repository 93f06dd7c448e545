/*
 * Page that lists watched videos in four groups inside a WatchedVideoHistoryView. reloadVideos
 * reads every record from VideoRecordStore, sorts each Stream into one of four lists by its
 * getState value, and hands the four titled WatchedVideoGroupData objects to the view. The
 * constructor builds the groups and lists and then calls reloadVideos once, and a PageCallback is
 * registered with the store. Scrolling and selection are delegated to the view.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.source.VideoRecordStore;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.view.BackButtonPage;

import java.util.ArrayList;
import java.util.List;

public class WatchedVideoHistoryPage extends
        BackButtonPage implements CommandHandler, MessageHandler {
    private List<Stream> todayVideos = null;
    private List<Stream> yesterdayVideos = null;
    private List<Stream> weekVideos = null;
    private List<Stream> olderVideos = null;
    private Context context;
    private MessageHandler listener;
    private WatchedVideoHistoryView historyView;
    private WatchedVideoGroupData todayGroup;
    private WatchedVideoGroupData yesterdayGroup;
    private WatchedVideoGroupData weekGroup;
    private WatchedVideoGroupData olderGroup;

    public WatchedVideoHistoryPage(Context context, MessageHandler messagehandler) {
        super(context, messagehandler);
        this.context = context;
        listener = messagehandler;
        historyView = new WatchedVideoHistoryView(this.context, listener);
        setContentView(historyView);
        VideoRecordStore.getInstance().addListener(new PageCallback(this));
        todayGroup = new WatchedVideoGroupData(this);
        yesterdayGroup = new WatchedVideoGroupData(this);
        weekGroup = new WatchedVideoGroupData(this);
        olderGroup = new WatchedVideoGroupData(this);
        ResourceManager resourcemanager = ResourceManager.getInstance();
        // Each title comes from ResourceManager, with the English text as the fallback.
        todayGroup.title = resourcemanager.getString("toda", "today");
        yesterdayGroup.title = resourcemanager.getString("yesterda",
                "yesterday");
        weekGroup.title = resourcemanager.getString("week", "week");
        olderGroup.title = resourcemanager.getString("mor", "more");
        // The same four list objects are reused by every reload. Each group's videos field
        // therefore points at lists that later reloads clear and refill.
        todayVideos = new ArrayList<Stream>();
        yesterdayVideos = new ArrayList<Stream>();
        weekVideos = new ArrayList<Stream>();
        olderVideos = new ArrayList<Stream>();
        reloadVideos();
    }

    public final void reloadVideos() {
        todayVideos.clear();
        yesterdayVideos.clear();
        weekVideos.clear();
        olderVideos.clear();
        List<Stream> list = VideoRecordStore.getInstance().getRecords();
        // With no records, focus goes to the back button, and the groups are still updated with
        // empty lists.
        if(list.size() == 0)
            focusBackButton();
        // Walking from the end puts the last record first within each group. For example, records
        // A, B and C, all in state 0, give today = C, B, A.
        for(int i = list.size() - 1; i >= 0; i--)
        {
            Stream stream = list.get(i);
            switch(stream.getState())
            {
                case 1:
                    yesterdayVideos.add(stream);
                    break;

                case 2:
                    weekVideos.add(stream);
                    break;

                case 3:
                    olderVideos.add(stream);
                    break;

                // State 0, and any value other than 1, 2 or 3, lands in the today group.
                default:
                    todayVideos.add(stream);
                    break;
            }
        }
        todayGroup.videos = todayVideos;
        yesterdayGroup.videos = yesterdayVideos;
        weekGroup.videos = weekVideos;
        olderGroup.videos = olderVideos;
        // Groups are always handed over in the fixed order today, yesterday, week, older, even
        // when a list is empty.
        historyView.setFirstGroupData(todayGroup);
        historyView.setSecondGroupData(yesterdayGroup);
        historyView.setThirdGroupData(weekGroup);
        historyView.setFourthGroupData(olderGroup);
    }

    public final void resetSelection() {
        historyView.scrollToTop();
    }

    public final Stream getSelectedVideo() {
        return historyView.getFirstAvailableItem();
    }

    @Override
    public boolean handleMessage(int i, Message2 message2, Message2 message2_1) {
        return false;
    }

    @Override
    public boolean processCommand(int i, Message2 message2,
            Message2 message2_1) {
        boolean flag;
        switch(i)
        {

            // Command 146 is passed on to the view and counts as handled whatever the view
            // returns.
            case 146:
                historyView.processCommand(i, message2, message2_1);
                flag= true;
                break;

            // Every other command returns false.
            default:
                flag = false;
        }

        return flag;
    }
}
