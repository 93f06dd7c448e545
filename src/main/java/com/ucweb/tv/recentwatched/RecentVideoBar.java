/*
 * A horizontal bar with a label, three reusable recent-video items and a button for the whole
 * history. The constructor builds the three VideoItem children once, then refreshItems fills them
 * from VideoRecordStore's records. Command 168 calls refreshItems again, and command 166 makes the
 * button and every item unfocusable. A RecentVideoBarCallback is also registered with the store.
 * Items are never added or removed after construction, so refreshing only changes their
 * visibility, focus and bound video.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.source.VideoRecordStore;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

import java.util.List;

public class RecentVideoBar extends LinearLayoutWithFocusMgr
    implements CommandHandler, MessageHandler
{

    Context context;
    MessageHandler listener;
    private Button allHistoryButton;
    private TextView recentLabel;
    static final int itemPadding;
    static final int textSize;
    private LinearLayout itemsContainer;

    // Cuts a title down to four characters followed by "...".
    static String shortenTitle(String s)
    {
        // Titles of four characters or fewer are returned unchanged. For example, "Avatar" becomes
        // "Avat...".
        return s.length() > 4 ? s.substring(0, 4) + "..." : s;
    }

    public RecentVideoBar(Context context1, MessageHandler messagehandler)
    {
        super(context1);
        context = context1;
        listener = messagehandler;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        recentLabel = new TextView(context);
        recentLabel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recentLabel.setTextSize(0, textSize);
        recentLabel.setPadding(0, 0, itemPadding, 0);
        recentLabel.setGravity(Gravity.CENTER_VERTICAL);
        itemsContainer = new LinearLayout(context);
        itemsContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemsContainer.setGravity(Gravity.CENTER_VERTICAL);
        allHistoryButton = new Button(context);
        allHistoryButton.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The button starts unfocusable. refreshItems makes it focusable in touch mode only when
        // records exist.
        allHistoryButton.setFocusable(false);
        allHistoryButton.setTextSize(0, textSize);
        addView(recentLabel);
        addView(itemsContainer);
        addView(allHistoryButton);
        // createVideoItems must run before refreshItems, which casts and fills children 0 to 2 of
        // itemsContainer.
        createVideoItems();
        Theme theme = ThemeManager.getTheme();
        recentLabel.setTextColor(theme.getColor(-1243538978));
        allHistoryButton.setTextColor(theme.getColor(-61566538));
        allHistoryButton.setBackgroundDrawable(theme.getDrawable(140927850, -1, -1));
        allHistoryButton.setPadding(itemPadding, 0, itemPadding, 0);
        allHistoryButton.setText(ResourceManager.getInstance().getString("watch_all_history", "watch all history"));
        refreshItems();
        allHistoryButton.setOnClickListener(new RecentVideoBarClickListener(this));
        allHistoryButton.setOnFocusChangeListener(new RecentVideoBarFocusListener(this));
        VideoRecordStore.getInstance().addListener(new RecentVideoBarCallback(this));
    }

    // Shows up to the three newest records, newest first, and hides the unused items.
    final void refreshItems()
    {
        // The loop below walks this list backwards, starting from its last record.
        List<Stream> list = VideoRecordStore.getInstance().getRecords();
        int i = list.size();
        if(i > 0)
        {
            itemsContainer.setVisibility(View.VISIBLE);
            allHistoryButton.setVisibility(View.VISIBLE);
            allHistoryButton.setFocusableInTouchMode(true);
            recentLabel.setText(ResourceManager.getInstance().getString("recent_watched", "recent watched:"));
            int j;
            // j is the lowest index shown. With 5 records, j = 2, so indices 4, 3 and 2 fill items
            // 0, 1 and 2. With 2 records, j = 0, so indices 1 and 0 fill items 0 and 1.
            if(i - 3 > 0)
                j = i - 3;
            else
                j = 0;
            int index = 0;
            for(int k = i - 1; k >= j; k--)
            {
                ((RecentVideoBar$VideoItem)itemsContainer.getChildAt(index)).setVisibility(View.VISIBLE);
                ((RecentVideoBar$VideoItem)itemsContainer.getChildAt(index)).setFocusableInTouchMode(true);
                ((RecentVideoBar$VideoItem)itemsContainer.getChildAt(index)).bindVideo(list.get(k));
                index++;
            }

            // With fewer than three records, the items from index i up to 2 are hidden. For
            // example, 2 records hide item 2 only.
            if(i < 3)
                for(; i < 3; i++)
                    ((RecentVideoBar$VideoItem)itemsContainer.getChildAt(i)).setVisibility(View.GONE);

        } else
        {
            // With no records, the items and the button are hidden and made unfocusable, and the
            // label switches to the empty-history text.
            itemsContainer.setVisibility(View.GONE);
            allHistoryButton.setVisibility(View.GONE);
            allHistoryButton.setFocusable(false);
            for(i = 0; i < itemsContainer.getChildCount(); i++)
                itemsContainer.getChildAt(i).setFocusable(false);

            recentLabel.setText(ResourceManager.getInstance().getString("no_recent_watched", "no recent watched:"));
        }
    }

    @Override
    public boolean handleMessage(int i, Message2 message2, Message2 message2_1)
    {
        return false;
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        boolean flag;
        // Only commands 166 and 168 return true; every other command returns false.
        switch(i)
        {
        // Focus is taken away without hiding anything. A later refreshItems that finds records
        // makes the shown items and the button focusable in touch mode again.
        case 166:
            allHistoryButton.setFocusable(false);
            for(int j = 0; j < itemsContainer.getChildCount(); j++)
                itemsContainer.getChildAt(j).setFocusable(false);

            flag = true;
            break;

        case 168:
            refreshItems();
            flag = true;
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    private void createVideoItems()
    {
        for(int i = 0; i < 3; i++)
        {
            RecentVideoBar$VideoItem videoitem = new RecentVideoBar$VideoItem(this, context);
            itemsContainer.addView(videoitem);
            // Items start unfocusable, and refreshItems turns focus on for the ones that get a
            // record.
            videoitem.setFocusable(false);
        }

    }

    static 
    {
        itemPadding = ScreenScale.scaleForScreen(30, 1);
        textSize = ScreenScale.scaleForScreen(30, 0);
    }
}
