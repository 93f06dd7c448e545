/*
 * Routes host commands and post-commands into calls on the reader service and the novel
 * repository, and builds its view container and state machine on first initialization.
 * handleCommand and handlePostCommand dispatch by id, while the static helpers read a string array
 * under key 0xf4 or a book id under 0x8b and update reading state, bookmarks or download tasks.
 * The controller field gates the plugin: until initialize has run, handleMessage returns false,
 * and processCommand returns false for every id except 0x19f. Messages that pass through
 * handleMessage are also reported to the host as command 1577, tagged with the message id.
 */
package com.ucweb.plugin.novel;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.InputHandler;
import com.ucweb.controller.RecordTable;
import com.ucweb.controller.state.StackStateMachine;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.TabQuery;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.data.ReaderServiceClient;
import com.ucweb.plugin.novel.data.ReadingPosition;
import com.ucweb.plugin.novel.flow.ShelfModeState;
import com.ucweb.plugin.novel.view.NovelContainer;
import com.ucweb.service.ActionService;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.UcAlertDialog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NovelPlugin extends PluginBase implements CommandHandler, MessageHandler
{
    UcAlertDialog uiView;
    /**
     * Stays null until initialize creates a StackStateMachine; its null check is the readiness
     * test in handleMessage and processCommand.
     */
    StateMachine controller;
    /**
     * Holds the HourlyRefreshTask, which reposts whatever this field refers to every hour.
     */
    Runnable refreshTask;
    /**
     * Created together with controller and handed to the host under key 72 on every initialize
     * call.
     */
    NovelContainer novelContainer;
    /**
     * Receives every processCommand and handleMessage call once controller is set, and is also the
     * handler given to the state machine.
     */
    private final InputHandler commandHandler;

    /**
     * Sets reading state 1 only when a book id is present under 0x8b (the default is -1) and the
     * repository holds that book.
     */
    static void markBookReading(Message2 message2)
    {
        int i = ((Integer)Message2.getOrDefault(message2, 0x8b, Integer.valueOf(-1))).intValue();
        if(i != -1)
        {
            NovelRepository.getInstance();
            if(NovelRepository.hasBook(i))
            {
                ReaderServiceClient.getInstance();
                ReaderServiceClient.setReadingState(i, 1);
            }
        }
    }

    /**
     * Writes key 313 into the reply: false only for a downloaded, reader-ready book that has
     * chapters, and true in every other case. An empty chapter list also resets the reading state
     * to 0.
     */
    static void checkBookContents(NovelPlugin novelplugin, Message2 message2, Message2 message2_1)
    {
        int i = ((Integer)message2.get(0x8b, true)).intValue();
        NovelRepository.getInstance();
        BookInfo bookInfo = NovelRepository.getBook(i);
        if(bookInfo != null && bookInfo.isDownloaded)
        {
            ReaderServiceClient.getInstance();
            if(ReaderServiceClient.isBookReady(i))
            {
                if(NovelRepository.getInstance().countChapters(i) == 0)
                {
                    String log_s = (new StringBuilder("book ")).append(i).append(" missing contents, request now.").toString();
                    message2_1.put(313, Boolean.valueOf(true));
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.setReadingState(i, 0);
                    return;
                }
                message2_1.put(313, Boolean.valueOf(false));
                NovelRepository.getInstance();
                // Only the first pass for a given book flags it, deletes it from the reader
                // service and issues command 22; once it is flagged, later calls skip this.
                if(!NovelRepository.isFlagged(i))
                {
                    NovelRepository.getInstance();
                    NovelRepository.addFlagged(i);
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.deleteBook(i);
                    novelplugin.processCommand(22, null, null);
                }
                return;
            }
        }
        message2_1.put(313, Boolean.valueOf(true));
    }

    static String getBookStatus(Message2 message2)
    {
        String s[] = (String[])Message2.getOrDefault(message2, 0xf4, null);
        boolean updated;
        boolean inBookshelf;
        boolean available;
        // Needs the first two strings of the array. If either is missing, all three bits stay
        // false and the result is "0". Example: a downloaded book that is on the shelf without a
        // paid chapter gives 1 | 4 = "5".
        if(s != null && s[0] != null && s[1] != null)
        {
            ReaderServiceClient.getInstance();
            int i = ReaderServiceClient.queryChapterIndex(s[0], s[1]);
            NovelRepository.getInstance();
            BookInfo bookInfo = NovelRepository.getBook(i);
            NovelRepository.getInstance();
            inBookshelf = NovelRepository.hasBook(i);
            // Bit 1 comes from hasPaidChapter.
            updated = NovelRepository.getInstance().hasPaidChapter(i);
            available = bookInfo != null && bookInfo.isDownloaded;
        } else
        {
            available = false;
            updated = false;
            inBookshelf = false;
        }
        // bit 0: available, bit 1: updated, bit 2: in bookshelf
        return String.valueOf((updated ? 1 : 0) << 1 | (inBookshelf ? 1 : 0) << 2 | (available ? 1 : 0));
    }

    /**
     * Needs at least three strings under 0xf4, and the third becomes the book source. When the
     * repository lacks the book, remapBookId runs first on the same message.
     */
    static void startBookDownload(NovelPlugin novelplugin, Message2 message2)
    {
        String s[] = (String[])Message2.getOrDefault(message2, 0xf4, null);
        ReaderServiceClient.getInstance();
        int i = ReaderServiceClient.queryChapterIndex(s[0], s[1]);
        NovelRepository.getInstance();
        if(!NovelRepository.hasBook(i))
            novelplugin.remapBookId(message2);
        ReaderServiceClient.getInstance();
        ReaderServiceClient.setBookSource(i, s[2]);
    }

    static void refreshIfNovelTabOpen()
    {
        if(TabQuery.create(10).whereInt(4, 3, -1).whereText(89, 9, "innerfunc://novel").execute().getCount() > 0)
        {
            ReaderServiceClient.getInstance();
            ReaderServiceClient.resetReading();
        }
    }

    /**
     * Requests an action-28 sync only if prepareAction allows it. It then tells the host, with
     * command 1568, to close window 1047 under key 0x3d (61, the key initialize uses for window
     * 1046), and finally issues command 21.
     */
    static void closeNovelWindow(NovelPlugin novelplugin)
    {
        ReaderServiceClient.getInstance();
        if(ActionService.prepareAction(28))
            ActionService.requestSync(28, 170);
        Message2 message2 = Message2.obtain();
        message2.put(0x3d, Integer.valueOf(1047));
        novelplugin.sendToHost(1568, message2, null);
        message2.recycle();
        novelplugin.processCommand(21, null, null);
    }

    /**
     * Returns true at once when the third string is "2", leaving the message unchanged. Otherwise
     * it stores the book id under 0x8b, stores the saved chapter under 0x8c when a reading
     * position exists, and returns false.
     */
    static boolean prepareBookOpen(Message2 message2)
    {
        String s[] = (String[])Message2.getOrDefault(message2, 0xf4, null);
        if("2".equals(s[2]))
            return true;
        ReaderServiceClient.getInstance();
        int i = ReaderServiceClient.queryChapterIndex(s[0], s[1]);
        message2.put(0x8b, Integer.valueOf(i));
        ReadingPosition progress = NovelRepository.getInstance().getReadingPosition(i);
        if(progress != null)
            message2.put(0x8c, Integer.valueOf(progress.chapterId));
        NovelRepository.getInstance();
        // The reading state is set by key unless the book is on the shelf and already subscribed.
        if(NovelRepository.hasBook(i))
        {
            ReaderServiceClient.getInstance();
            if(!ReaderServiceClient.isBookSubscribed(i))
            {
                ReaderServiceClient.getInstance();
                ReaderServiceClient.setReadingStateByKey(s[0], s[1]);
            }
        } else
        {
            ReaderServiceClient.getInstance();
            ReaderServiceClient.setReadingStateByKey(s[0], s[1]);
        }
        return false;
    }

    /**
     * Stores the book id under 0x8b and the two key strings under 472 and 473, which
     * recordProgress and reloadBook read later. The reading state is set by key unless the book is
     * held and subscribed.
     */
    static void prepareChapterOpen(Message2 message2)
    {
        String s[] = (String[])Message2.getOrDefault(message2, 0xf4, null);
        int chapter;
        try
        {
            // A null or non-numeric fourth string gives -1, so no chapter keys are written.
            // Example: "12" writes 12 under 0x8c and offset 0 under 0x8d, while "abc" writes
            // neither.
            if(s[3] != null)
                chapter = Integer.parseInt(s[3]);
            else
                chapter = -1;
        }
        catch(Exception exception)
        {
            chapter = -1;
        }
        ReaderServiceClient.getInstance();
        int i = ReaderServiceClient.queryChapterIndex(s[0], s[1]);
        message2.put(0x8b, Integer.valueOf(i));
        message2.put(472, s[0]);
        message2.put(473, s[1]);
        if(chapter != -1)
        {
            message2.put(0x8c, Integer.valueOf(chapter));
            message2.put(0x8d, Integer.valueOf(0));
        }
        NovelRepository.getInstance();
        if(NovelRepository.hasBook(i))
        {
            ReaderServiceClient.getInstance();
            if(ReaderServiceClient.isBookSubscribed(i))
                return;
        }
        ReaderServiceClient.getInstance();
        ReaderServiceClient.setReadingStateByKey(s[0], s[1]);
    }

    /**
     * Reads book, chapter and offset from 0x8b, 0x8c and 0x8d and a string from key 84, then uses
     * them to look up a bookmark offset.
     */
    static void recordProgress(NovelPlugin novelplugin, Message2 message2)
    {
        int i = ((Integer)message2.get(0x8b)).intValue();
        int k = ((Integer)message2.get(0x8c)).intValue();
        int l = ((Integer)message2.get(0x8d)).intValue();
        String s = (String)message2.get(84);
        ReaderServiceClient.getInstance();
        // -1 from findTextOffset means no bookmark was stored, and no remap follows.
        if(ReaderServiceClient.findTextOffset(i, k, l, s) != -1)
        {
            String s1 = (String)Message2.getOrDefault(message2, 472, "");
            String s2 = (String)Message2.getOrDefault(message2, 473, "");
            // Remaps only when both key strings were stored, for example by prepareChapterOpen,
            // and the repository lacks the book. The pair is rebuilt under 0xf4 because
            // remapBookId reads the array from there.
            if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2))
            {
                NovelRepository.getInstance();
                if(!NovelRepository.hasBook(i))
                {
                    message2.put(0xf4, new String[] { s1, s2 });
                    novelplugin.remapBookId(message2);
                }
            }
        }
    }

    /**
     * Every id in the list under 420 must resolve to a book, because getBook's result is
     * dereferenced. A downloaded book queues its chapter-detail string (key 156) as a text
     * download; any other book has its source cleared to null instead.
     */
    static void downloadBooks(Message2 message2)
    {
        for(Integer integer : (List<Integer>)message2.get(420))
        {
            NovelRepository.getInstance();
            if(NovelRepository.getBook(integer.intValue()).isDownloaded)
            {
                ReaderServiceClient.getInstance();
                RecordTable params = ReaderServiceClient.getChapterDetail(integer);
                if(params != null)
                {
                    String s = params.getString(156);
                    if(!TextUtils.isEmpty(s))
                        sendDownloadTask(s, false);
                }
                continue;
            }
            ReaderServiceClient.getInstance();
            ReaderServiceClient.setBookSource(integer.intValue(), null);
            String log_s = (new StringBuilder("download whole book : ")).append(integer).toString();
        }
    }

    /**
     * Looks up a bookmark for the book, chapter and offset held in the message, and removes it
     * from the reader service.
     */
    static void syncChapterIndex(Message2 message2)
    {
        int i = ((Integer)message2.get(0x8b)).intValue();
        int k = ((Integer)message2.get(0x8c)).intValue();
        int l = ((Integer)message2.get(0x8d)).intValue();
        NovelRepository.getInstance();
        int index = NovelRepository.findFavoriteId(i, k, l);
        // A negative id means no bookmark is stored at this chapter and offset, and nothing is
        // removed.
        if(index >= 0)
        {
            ReaderServiceClient.getInstance();
            ReaderServiceClient.deleteFavorite(i, index);
        }
    }

    /**
     * Acts only for a known id whose book is not subscribed. It sets the state by key when either
     * key string is non-empty, and by id with state 0 only when both are empty.
     */
    static void reloadBook(Message2 message2)
    {
        int i = ((Integer)Message2.getOrDefault(message2, 0x8b, Integer.valueOf(-1))).intValue();
        String s = (String)Message2.getOrDefault(message2, 472, "");
        String s1 = (String)Message2.getOrDefault(message2, 473, "");
        if(i != -1)
        {
            ReaderServiceClient.getInstance();
            if(!ReaderServiceClient.isBookSubscribed(i))
            {
                if(TextUtils.isEmpty(s) && TextUtils.isEmpty(s1))
                {
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.setReadingState(i, 0);
                } else
                {
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.setReadingStateByKey(s, s1);
                }
            }
        }
    }

    /**
     * Leaves controller null, so the plugin ignores messages until initialize runs. Only the
     * half-day task is posted here, after 2000 ms; the hourly task is created but not posted.
     */
    public NovelPlugin()
    {
        controller = null;
        refreshTask = new HourlyRefreshTask(this);
        novelContainer = null;
        commandHandler = new NovelCommandHandler(this);
        MainHandler.postDelayed(new HalfDayRefreshTask(this), 2000L);
    }

    /**
     * Commands 117 and 118 become messages 220 and 211, 520 handles a finished download task, and
     * 855 becomes command 407. It returns false for every id, including the ones it handles.
     */
    @Override
    public final boolean handleCommand(int commandId, Message2 message2, Message2 message2_1)
    {
        switch(commandId)
        {
        default:
            return false;

        case 117:
            handleMessage(220, message2, message2_1);
            break;

        case 118:
            handleMessage(211, message2, message2_1);
            break;

        // The bundle under 0xb9 carries the category (default 1004) and two strings. Only state 5
        // under 0xb8 acts; the state defaults to 0.
        case 520: 
            TaskBundle taskbundle = (TaskBundle)message2.get(0xb9);
            int i = ((Integer)Message2.getOrDefault(message2, 0xb8, Integer.valueOf(0))).intValue();
            int k = taskbundle.getInt(14, 0x3ec);
            String s1 = taskbundle.getString(17, "");
            String s2 = taskbundle.getString(18, "");
            // The else belongs to k == 1004, not to i == 5, so any state other than 5 does
            // nothing. Category 1004 removes the favorite and enables the task, and any other
            // category adds it and disables the task, as initialize does per category.
            if(i == 5)
                if(k == 1004)
                {
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.removeFavorite(s1, s2);
                    VideoDownloadManager.getInstance().setTaskEnabled(taskbundle.getTaskId(), true);
                } else
                {
                    // The book scan runs only for tasks whose key-17 string is "download_text".
                    // The favorite is added whether or not a book matched.
                    if("download_text".equals(s1))
                    {
                        NovelRepository.getInstance();
                        List<BookInfo> obj = NovelRepository.listBooks();
                        if(obj != null && !obj.isEmpty())
                        {
                            for(Iterator<BookInfo> bookInfoIterator = obj.iterator(); bookInfoIterator.hasNext();)
                            {
                                BookInfo bookInfo = bookInfoIterator.next();
                                // The book id read from s2 must equal the book's id. Only the first
                                // match is flagged before command 203.
                                if(ReaderServiceClient.getBookIdByUrl(s2) == bookInfo.bookId)
                                {
                                    NovelRepository.getInstance();
                                    NovelRepository.addFlagged(bookInfo.bookId);
                                    processCommand(203, null, null);
                                    break;
                                }
                            }

                        }
                    }
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.addFavorite(s1, s2);
                    VideoDownloadManager.getInstance().setTaskEnabled(taskbundle.getTaskId(), false);
                }
            break;

        // Forwards this host command to the plugin's own command 407.
        case 855: 
            processCommand(407, null, null);
            break;
        }
        return false;
    }

    /**
     * Returns true for every handled id, including 1571 when it exits early, and false only for
     * unknown ids.
     */
    @Override
    public final boolean handlePostCommand(int commandId, Message2 message2, Message2 message2_1)
    {
        switch(commandId)
        {
        default:
            return false;

        // Builds the plugin on first use and hands its container to the host.
        case 1569: 
            initialize(message2);
            return true;

        case 1079: 
            handleMessage(118, message2, message2_1);
            return true;

        // Needs both a book id and a chapter id; if either is missing, the default -1 ends the
        // case. The previous chapter is preferred when its id is non-negative. Example: if
        // previousChapterId returns 7 for chapter 8, the string for chapter 7 is queued; if it
        // returns -1, chapter 8's string is used.
        case 1571: 
            int i = ((Integer)Message2.getOrDefault(message2, 0x8b, Integer.valueOf(-1))).intValue();
            int k = ((Integer)Message2.getOrDefault(message2, 0x8c, Integer.valueOf(-1))).intValue();
            if(i == -1 || k == -1)
                break;
            int l1 = NovelRepository.getInstance().previousChapterId(i, k);
            int i2 = k;
            if(l1 >= 0)
                i2 = l1;
            ReaderServiceClient.getInstance();
            String s4 = ReaderServiceClient.getChapterTitle(i, i2);
            if(!TextUtils.isEmpty(s4))
                sendDownloadTask(s4, true);
            break;

        case 406: 
            processCommand(0, null, null);
            return true;

        case 1570: 
            // Reads a flag under 0xe2, an action instance under 0xb7 and a value under 0x154. When
            // the flag is set, the branch is chosen by action 28's integer attribute 0xa5 for that
            // instance.
            boolean flag = ((Boolean)Message2.getOrDefault(message2, 0xe2, Boolean.valueOf(false))).booleanValue();
            int j = ((Integer)Message2.getOrDefault(message2, 0xb7, Integer.valueOf(-1))).intValue();
            int i1 = ((Integer)Message2.getOrDefault(message2, 0x154, Integer.valueOf(-1))).intValue();
            if(flag)
            {
                int j1 = ActionService.getIntAttribute(28, 0xa5, -1, j);
                switch(j1)
                {
                // Counts the bookshelf, then sends message 30.
                case 0:
                    NovelRepository.getInstance();
                    NovelRepository.countBookshelf();
                    handleMessage(30, null, null);
                    break;

                // Queues attribute 156 as a text download (flag false) when it is non-empty.
                case 1:
                    String s3 = ActionService.getStringAttribute(28, 156, "", j);
                    if(!TextUtils.isEmpty(s3))
                        sendDownloadTask(s3, false);
                    break;

                // Evicts the cached chapters of the book named by attribute 154, then queues
                // attribute 158 before attribute 156, each only when non-empty. Message 124,
                // carrying the book id and attribute 170, is sent before the book is deleted from
                // the reader service.
                case 2:
                    int k2 = ActionService.getIntAttribute(28, 170, -1, j);
                    int l2 = ActionService.getIntAttribute(28, 154, -1, j);
                    NovelRepository.getInstance().evictChapters(l2);
                    String s = ActionService.getStringAttribute(28, 156, "", j);
                    String s1 = ActionService.getStringAttribute(28, 158, "", j);
                    if(!TextUtils.isEmpty(s1))
                    {
                        String log_s = (new StringBuilder("cover json : ")).append(s1).toString();
                        sendDownloadTask(s1, true);
                    }
                    if(!TextUtils.isEmpty(s))
                    {
                        String log_s1 = (new StringBuilder("chapters json : ")).append(s).toString();
                        sendDownloadTask(s, true);
                    }
                    Message2 message2_2 = Message2.obtain();
                    message2_2.put(0x8b, Integer.valueOf(l2));
                    message2_2.put(0x8e, Integer.valueOf(k2));
                    handleMessage(124, message2_2, null);
                    message2_2.recycle();
                    ReaderServiceClient.getInstance();
                    ReaderServiceClient.deleteBook(l2);
                    break;

                default:
                    // Of the remaining values, only 4 acts; 3 and any other value do nothing.
                    switch(j1)
                    {
                    case 3:
                        break;

                    case 4:
                        // Attribute 0x9a gives the book id, and sub-attribute 0x9f picks the step.
                        // A 1 unflags the book, sends message 212 and queues attribute 156; a 2
                        // sends message 213; a 3 sends message 214.
                        int k1 = ActionService.getIntAttribute(28, 0x9a, -1, j);
                        switch(ActionService.getIntAttribute(28, 0x9f, -1, j))
                        {
                        case 1:
                            NovelRepository.getInstance();
                            NovelRepository.getBook(k1);
                            NovelRepository.getInstance();
                            NovelRepository.removeFlagged(k1);
                            handleMessage(212, null, null);
                            String s2 = ActionService.getStringAttribute(28, 156, "", j);
                            if(!TextUtils.isEmpty(s2))
                                sendDownloadTask(s2, true);
                            break;

                        case 2:
                            handleMessage(213, null, null);
                            break;

                        case 3:
                            handleMessage(214, null, null);
                            break;
                        }
                        break;
                    }
                    break;
                }
            } else
            {
                int l = ActionService.getIntAttribute(28, 0x9a, -1, j);
                switch(i1)
                {
                default:
                    break;

                case 60:
                    switch(ActionService.getIntAttribute(28, 0x9f, -1, j))
                    {
                    case 1:
                        break;

                    case 2:
                        break;

                    case 3:
                        String s5 = ActionService.getStringAttribute(28, 168, "", j);
                        break;
                    }
                    break;

                case 58:
                case 59:
                    int l3 = ActionService.getIntAttribute(28, 165, -1, j);
                    break;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Keys 17 and 20 both get "download" when flag is set and "text_download" otherwise, and key
     * 19 holds the given string. Key 18 is read from the platform info with "/mnt/sdcard/" as the
     * default. Only flagged tasks also get 0 under key 26 and 1 under key 27.
     */
    static void sendDownloadTask(String s, boolean flag)
    {
        TaskBundle taskbundle = new TaskBundle();
        taskbundle.putString(19, s);
        String s1;
        if(flag)
            s1 = "download";
        else
            s1 = "text_download";
        taskbundle.putString(17, s1);
        taskbundle.putInt(0x18, 5);
        if(flag)
            s1 = "download";
        else
            s1 = "text_download";
        taskbundle.putString(20, s1);
        taskbundle.putString(22, null);
        taskbundle.putString(18, PlatformInfoManager.getInstance().readString(0x19, "/mnt/sdcard/"));
        if(flag)
        {
            taskbundle.putInt(26, 0);
            taskbundle.putInt(27, 1);
        }
        VideoDownloadManager.getInstance().addTask(taskbundle);
    }

    final void initialize(Message2 message2)
    {
        // The setup below runs once, since the check relies on controller being set. Each call,
        // including later ones, still does the host hand-off at the end.
        if(controller == null)
        {
            novelContainer = new NovelContainer(GlobalContext.getCurrentContext(), this);
            // The state machine starts in ShelfModeState and shares commandHandler with the
            // plugin.
            controller = new StackStateMachine(commandHandler, ShelfModeState.getInstance(), null);
            VideoDownloadManager videodownloadmanager = VideoDownloadManager.getInstance();
            List<Integer> list = videodownloadmanager.getIdList(1003);
            int i = list.size();
            boolean flag = VersionTracker.getInstance().isNewOrUpgraded();
            Set<Integer> set = null;
            SparseArray<String> sparsearray = null;
            // The set and map exist only on a new install or upgrade, so the per-book sync pass
            // below runs only then.
            if(flag)
            {
                set = new HashSet<Integer>();
                sparsearray = new SparseArray<String>();
            }
            for(int k = 0; k < i; k++)
            {
                TaskBundle taskbundle = videodownloadmanager.getTask(list.get(k).intValue());
                if(taskbundle != null)
                {
                    String s = taskbundle.getString(17, "");
                    String s1 = taskbundle.getString(18, "");
                    if(set != null && sparsearray != null)
                    {
                        int k1;
                        String s3;
                        // Tasks whose key-18 string ends in "preload" have their key-17 strings
                        // joined with ";" for each book. Example: two preload tasks for book 5
                        // named "a" and "b" give "a;b". Other tasks, except those named "cover",
                        // add their book id to the set.
                        if(s1.endsWith("preload"))
                        {
                            ReaderServiceClient.getInstance();
                            k1 = ReaderServiceClient.getBookIdByUrl(s1);
                            TextUtils.isEmpty(s);
                            s3 = sparsearray.get(k1);
                            if(s3 == null)
                                sparsearray.put(k1, s);
                            else
                                sparsearray.put(k1, (new StringBuilder()).append(s3).append(";").append(s).toString());
                        } else
                        if(!s.equals("cover"))
                        {
                            ReaderServiceClient.getInstance();
                            k1 = ReaderServiceClient.getBookIdByUrl(s1);
                            set.add(Integer.valueOf(k1));
                        }
                    }
                    // Category 1002 tasks are cancelled; 1004 and 1003 remove or add the favorite
                    // and enable or disable the task, matching command 520.
                    switch(taskbundle.getCategory())
                    {
                    case 1002: 
                        videodownloadmanager.cancelTask(taskbundle.getTaskId());
                        break;

                    case 1004: 
                        ReaderServiceClient.getInstance();
                        ReaderServiceClient.removeFavorite(s, s1);
                        videodownloadmanager.setTaskEnabled(taskbundle.getTaskId(), true);
                        break;

                    case 1003: 
                        ReaderServiceClient.getInstance();
                        ReaderServiceClient.addFavorite(s, s1);
                        videodownloadmanager.setTaskEnabled(taskbundle.getTaskId(), false);
                        break;
                    }
                }
            }

            if(flag)
            {
                NovelRepository.getInstance();
                List<BookInfo> booklist = NovelRepository.listBooks();
                if(booklist != null)
                {
                    for(Iterator<BookInfo> iterator = booklist.iterator(); iterator.hasNext();)
                    {
                        BookInfo bookInfo = iterator.next();
                        String s2 = null;
                        // Books that have a non-preload task in the set skip syncBook. Every book
                        // still gets its source (the joined names, or null) and has its cache
                        // cleared.
                        if(set == null || !set.contains(bookInfo.bookId))
                        {
                            ReaderServiceClient.getInstance();
                            ReaderServiceClient.syncBook(bookInfo.bookId);
                        }
                        if(sparsearray != null)
                            s2 = sparsearray.get(bookInfo.bookId);
                        ReaderServiceClient.getInstance();
                        ReaderServiceClient.setBookSource(bookInfo.bookId, s2);
                        ReaderServiceClient.getInstance();
                        ReaderServiceClient.clearBookCache(bookInfo.bookId);
                    }

                }
            }
            ReaderServiceClient.getInstance();
            // sync if needed
            if (ActionService.prepareAction(28)) {
                ActionService.requestSync(28, 178);
            }
        }
        // The container goes under key 72 and window id 1046 under key 61. The host receives
        // command 1567 before the state machine sees message 306 and command 20 runs.
        message2.put(72, novelContainer);
        message2.put(61, Integer.valueOf(1046));
        sendToHost(1567, message2, null);
        controller.handleMessage(306, message2, null);
        processCommand(20, null, null);
    }

    /**
     * Takes the book id from queryChapterIndex and acts only when queryPageIndex does not return
     * -1. It then sets reading state 1 for a subscribed book and 0 otherwise, and sends message
     * 215 with the repository's book count under 0x4e.
     */
    final void remapBookId(Message2 message2)
    {
        String s[] = (String[])Message2.getOrDefault(message2, 0xf4, ((String []) (null)));
        ReaderServiceClient.getInstance();
        int i = ReaderServiceClient.queryChapterIndex(s[0], s[1]);
        ReaderServiceClient.getInstance();
        int k = ReaderServiceClient.queryPageIndex(s[0], s[1]);
        if(k != -1)
        {
            String log_s = (new StringBuilder("bookid stay the same for bookshelf, newId, bookId : ")).append(k).append(" , ").append(i).toString();
            ReaderServiceClient.getInstance();
            boolean flag = ReaderServiceClient.isBookSubscribed(i);
            ReaderServiceClient.getInstance();
            ReaderServiceClient.setReadingState(i, flag ? 1 : 0);
            Message2 message2_1 = Message2.obtain();
            NovelRepository.getInstance();
            message2_1.put(0x4e, Integer.valueOf(NovelRepository.countBooks()));
            handleMessage(215, message2_1, null);
            message2_1.recycle();
        }
    }

    /**
     * Returns false without reporting anything while controller is null. Otherwise it returns the
     * handler's result and reports the message id to the host under key 0x3d in command 1577,
     * recycling the outgoing message afterwards.
     */
    @Override
    public boolean handleMessage(int i, Message2 message2, Message2 message2_1)
    {
        if(controller == null)
            return false;
        boolean flag = commandHandler.handleMessage(i, message2, message2_1);
        Message2 message2_2 = Message2.obtain(message2).put(0x3d, Integer.valueOf(i));
        sendToHost(1577, message2_2, null);
        message2_2.recycle();
        return flag;
    }

    /**
     * Id 0x19f (415) passes even before initialize; every other id needs controller to be set.
     */
    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message2_1)
    {
        if(controller == null && i != 0x19f)
            return false;
        else
            return commandHandler.processCommand(i, message2, message2_1);
    }
}
