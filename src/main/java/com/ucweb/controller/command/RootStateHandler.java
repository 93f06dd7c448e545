/*
 * Base state of the state machine, which other states unwind to with backTo. onCommand maps
 * top-level ids either to another command via processCommand or to a pushed state via push.
 * Several cases read bookmark indices, URLs or flags from data, and check answers a command writes
 * into a pooled result message before deciding whether to push. Key releases route back through
 * commands 1603 and 938, and menu to MessageHandler. Touch handling looks up three bars with
 * command 488 and may run 191 before every event is dispatched onward.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.ViewType;
import com.ucweb.util.ViewTouchUtil;

public final class RootStateHandler
    extends State
{
    /**
     * Delegates to the private constructor so RootStateHolder can build the single instance.
     */
    RootStateHandler(byte b)
    {
        this();
    }

    private RootStateHandler()
    {
    }

    /**
     * Returns the holder's instance, created when RootStateHolder first initializes.
     */
    public static RootStateHandler getInstance()
    {
        return RootStateHolder.instance;
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 data, Message2 in, Message2 out)
    {
        // Cases that break (371, 380, 392, 472 and 473) reach the final return true. Only default
        // returns false, and 983 returns push's own result.
        switch(command)
        {
        case 122:
            sm.push(ContextMenuHandlerHolder.INSTANCE, data, null);
            return true;

        case 209:
            sm.processCommand(324, data, null);
            return true;

        case 222:
            sm.processCommand(329, data, null);
            return true;

        case 223:
            sm.processCommand(330, data, null);
            return true;

        case 242:
            sm.processCommand(1579, data, out);
            return true;

        case 253:
            sm.push(FeedbackHolder.INSTANCE, data, null);
            return true;

        case 280:
            sm.processCommand(298, data, out);
            return true;

        case 295:
            sm.push(TouchInputHandlerHolder.INSTANCE, data, null);
            return true;

        case 319:
            sm.push(AddMyNaviPromptHolder.INSTANCE, null, null);
            return true;

        case 327:
        {
            // Keys 65 and 53 must hold Integers; a missing one fails on unboxing, and the pair
            // selects the bookmark entry.
            int windowId = (Integer)data.get(65);
            int tabId = (Integer)data.get(53);
            BookmarkManager.getInstance();
            BookmarkItem tab = BookmarkManager.getItemByIndex(windowId, tabId);
            // A folder goes to 432. A non-folder entry with a null url runs nothing but still
            // returns true.
            if(tab.isFolder())
            {
                sm.processCommand(432, data, null);
                return true;
            }
            if(tab.url != null)
            {
                // The url is written into data under 37, and 298 answers into result. Only a true
                // value under 470 adds the novel plugin class under 469 and 2 under 314, then
                // pushes TypedCommandHandlerHolder.instance. 925 runs whether or not that push
                // happened.
                Message2 result = Message2.obtain();
                data.put(37, tab.url);
                sm.processCommand(298, data, result);
                if((Boolean)Message2.get(result, 470, Boolean.valueOf(false)))
                {
                    data.put(469, PluginClasses.NOVEL_CLASS);
                    data.put(314, Integer.valueOf(2));
                    sm.push(TypedCommandHandlerHolder.instance, data, out);
                }
                result.recycle();
                sm.processCommand(925, null, null);
            }
            return true;
        }

        // Only a non-null URL under 37 is forwarded as 298; an absent URL still returns true.
        case 336:
            if((String)data.get(37) != null)
            {
                sm.processCommand(298, data, out);
            }
            return true;

        case 342:
            sm.processCommand(886, data, out);
            return true;

        case 357:
        {
            BookmarkManager.getInstance();
            // windowId comes from getCount and position from key 100. findIndex maps them to
            // tabId, and both go to 878 under keys 65 and 53, the same keys case 327 reads.
            int windowId = BookmarkManager.getCount();
            int position = (Integer)data.get(100, true);
            BookmarkManager.getInstance();
            int tabId = BookmarkManager.findIndex(windowId, position);
            Message2 tabMsg = Message2.obtain().put(65, Integer.valueOf(windowId)).put(53, Integer.valueOf(tabId));
            sm.processCommand(878, tabMsg, null);
            tabMsg.recycle();
            return true;
        }

        case 367:
        case 559:
            sm.processCommand(314, data, null);
            return true;

        case 368:
        case 560:
            sm.processCommand(319, data, null);
            return true;

        // 371, 380 and 392 each forward first, then push DownloadRetryCommandHolder.INSTANCE only
        // while "tutorial_swipe_gesture_shown" is false or absent. Once it is true, they fall
        // through to the final return true.
        case 371:
            sm.processCommand(232, null, null);
            if(!SystemInfo.getInstance().getBool("tutorial_swipe_gesture_shown"))
            {
                sm.push(DownloadRetryCommandHolder.INSTANCE, null, null);
                return true;
            }
            break;

        case 375:
            sm.processCommand(232, data, out);
            return true;

        case 380:
            sm.processCommand(245, data, out);
            if(!SystemInfo.getInstance().getBool("tutorial_swipe_gesture_shown"))
            {
                sm.push(DownloadRetryCommandHolder.INSTANCE, null, null);
                return true;
            }
            break;

        case 384:
        case 558:
            sm.processCommand(237, data, out);
            return true;

        case 388:
            sm.push(DefaultCommandHandlerHolder.INSTANCE, data, null);
            return true;

        case 392:
            sm.processCommand(237, data, out);
            if(!SystemInfo.getInstance().getBool("tutorial_swipe_gesture_shown"))
            {
                sm.push(DownloadRetryCommandHolder.INSTANCE, null, null);
                return true;
            }
            break;

        // 472 and 473 differ only in the forwarded id, 306 or 310. A true key 412 adds 977, and a
        // true key 413 pushes DownloadTaskCommandHolder.INSTANCE; both keys default to false.
        case 472:
            sm.processCommand(306, data, null);
            if((Boolean)Message2.get(data, 412, Boolean.valueOf(false)))
            {
                sm.processCommand(977, null, null);
            }
            if((Boolean)Message2.get(data, 413, Boolean.valueOf(false)))
            {
                sm.push(DownloadTaskCommandHolder.INSTANCE, null, null);
                return true;
            }
            break;

        case 473:
            sm.processCommand(310, data, null);
            if((Boolean)Message2.get(data, 412, Boolean.valueOf(false)))
            {
                sm.processCommand(977, null, null);
            }
            if((Boolean)Message2.get(data, 413, Boolean.valueOf(false)))
            {
                sm.push(DownloadTaskCommandHolder.INSTANCE, null, null);
                return true;
            }
            break;

        case 474:
            sm.processCommand(302, data, null);
            return true;

        case 475:
            sm.push(MessageHandlerHolder.instance, data, null);
            return true;

        case 477:
            sm.push(DefaultCommandHandlerHolder.INSTANCE, data, null);
            return true;

        case 552:
            sm.processCommand(341, data, null);
            return true;

        case 553:
            sm.processCommand(345, data, null);
            return true;

        case 554:
            sm.processCommand(349, data, null);
            return true;

        case 555:
            sm.processCommand(353, data, null);
            return true;

        case 556:
            sm.processCommand(249, null, null);
            return true;

        case 557:
            sm.processCommand(232, null, null);
            return true;

        case 561:
            sm.processCommand(966, data, null);
            return true;

        case 574:
            sm.push(MainCommandHandlerHolder.INSTANCE, data, null);
            return true;

        case 672:
            sm.processCommand(1561, null, null);
            sm.push(TouchInputHandlerHolder.INSTANCE, data, null);
            return true;

        case 718:
            sm.push(PageTurnHolder.INSTANCE, data, null);
            return true;

        case 773:
            sm.push(ModeFiftySixHolder.INSTANCE, data, out);
            return true;

        case 792:
        case 804:
            sm.push(ExpandClickHandlerHolder.instance, null, null);
            return true;

        case 802:
            sm.push(BookmarkHistoryPanelHandler.getInstance(), null, null);
            return true;

        case 821:
            sm.push(ScrollHandlerHolder.instance, data, out);
            return true;

        case 824:
            sm.push(SearchEnginePickerHolder.instance, data, out);
            return true;

        case 826:
            sm.push(FormResubmitCommandHandlerHolder.instance, data, null);
            return true;

        case 827:
            sm.push(SslErrorCommandHandlerHolder.instance, data, null);
            return true;

        case 861:
            sm.push(KeyBackHandler.getInstance(), null, null);
            return true;

        case 916:
            sm.processCommand(960, data, null);
            return true;

        case 917:
            sm.processCommand(962, null, null);
            return true;

        case 928:
        {
            // 1449 must write a Boolean under 77 in result, since it is unboxed with no default;
            // true pushes FormSavePromptHolder.instance with data.
            Message2 result = Message2.obtain();
            sm.processCommand(1449, data, result);
            if((Boolean)result.get(77))
            {
                sm.push(FormSavePromptHolder.instance, data, null);
            }
            result.recycle();
            return true;
        }

        case 982:
        {
            // 982 stores key 370 as "set_default_browser". 983 reads the same key, pushing
            // ZoomCommandHandler when it is true and SettingsHandler when it is false.
            boolean isDefaultBrowser = (Boolean)data.get(370);
            SystemInfo.getInstance().setBool("set_default_browser", isDefaultBrowser);
            return true;
        }

        case 983:
            return ((Boolean)data.get(370)).booleanValue() ? sm.push(ZoomCommandHandler.getInstance(), data, null) : sm.push(SettingsHandler.getInstance(), data, null);

        case 992:
            sm.push(FeedbackHolder.INSTANCE, data, null);
            return true;

        case 1000:
            sm.push(InputEventHandler.getInstance(), data, null);
            return true;

        case 1018:
            sm.processCommand(1533, data, null);
            return true;

        case 1023:
        {
            // 1023 asks DefaultBrowserChecker instead of reading key 370: when it reports the
            // default browser, SettingsHandler is pushed, otherwise ZoomCommandHandler. The
            // message built from data is recycled after the push.
            Message2 defaultBrowserMsg = Message2.obtain(data);
            if(DefaultBrowserChecker.getInstance().isDefaultBrowser())
            {
                sm.push(SettingsHandler.getInstance(), defaultBrowserMsg, out);
            }else
            {
                sm.push(ZoomCommandHandler.getInstance(), defaultBrowserMsg, out);
            }
            defaultBrowserMsg.recycle();
            return true;
        }

        // Same push as case 327's plugin path, but with 1 under 314 instead of 2.
        case 1048:
            data.put(469, PluginClasses.NOVEL_CLASS);
            data.put(314, Integer.valueOf(1));
            sm.push(TypedCommandHandlerHolder.instance, data, out);
            return true;

        case 1053:
            sm.processCommand(1554, data, out);
            return true;

        case 1054:
            sm.processCommand(1556, data, out);
            return true;

        case 1072:
            sm.push(MyVideoPanelHolder.instance, null, null);
            // The video panel state is pushed before command 1075, so that command runs with it on
            // the stack.
            sm.processCommand(1075, null, null);
            return true;

        // Like 1072, pushes the video panel first, but then runs 1077.
        case 1073:
            sm.push(MyVideoPanelHolder.instance, null, null);
            sm.processCommand(1077, null, null);
            return true;

        // 1126 and 1127 run 191 before 1558.
        case 1126:
        case 1127:
            sm.processCommand(191, null, null);
            sm.processCommand(1558, data, null);
            return true;

        case 1128:
            sm.processCommand(1561, data, null);
            return true;

        case 1129:
            sm.processCommand(1559, data, out);
            return true;

        case 1131:
            sm.processCommand(298, data, out);
            return true;

        default:
            return false;
        }
        return true;
    }

    @Override
    public final boolean onKeyDown(StateMachine sm, KeyEvent event)
    {
        // The superclass gets first look. Only key releases it leaves unhandled are processed
        // here, so presses and other keys return its result unchanged.
        boolean handled = super.onKeyDown(sm, event);
        if(!handled && event.getAction() == KeyEvent.ACTION_UP)
        {
            switch(event.getKeyCode())
            {
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                // tab carries 410 = 1 to both commands. 1603 runs only when PlatformInfoManager
                // reports 8 enabled; if it writes true under 71, 938 is skipped. Otherwise 938
                // runs on the same result message, and a true 423 pushes ProgressHolder.INSTANCE.
                // A back release is always reported as handled.
                Message2 tab = Message2.obtain().put(410, Integer.valueOf(1));
                Message2 result = Message2.obtain();
                if(PlatformInfoManager.getInstance().isEnabled(8))
                {
                    sm.processCommand(1603, tab, result);
                }
                if(!(Boolean)Message2.get(result, 71, Boolean.valueOf(false)))
                {
                    sm.processCommand(938, tab, result);
                    if((Boolean)Message2.get(result, 423, Boolean.valueOf(false)))
                    {
                        sm.push(ProgressHolder.INSTANCE, null, null);
                    }
                }
                result.recycle();
                tab.recycle();
                handled = true;
                break;
            // A menu release opens MessageHandler over the root.
            case KeyEvent.KEYCODE_MENU:
                sm.push(MessageHandlerHolder.instance, null, null);
                handled = true;
                break;
            }
        }
        return handled;
    }

    @Override
    public final boolean onTouchEvent(StateMachine sm, MotionEvent event)
    {
        // tmp and result are reused for all three lookups: key 364 is overwritten with each
        // ViewType, and 488 answers with the view under 72, read as null when absent.
        Message2 tmp = Message2.obtain();
        tmp.put(364, ViewType.TOPBAR);
        Message2 result = Message2.obtain();
        sm.processCommand(488, tmp, result);
        View topbar = (View)Message2.get(result, 72, null);
        tmp.put(364, ViewType.QUICK_TOOL_BAR);
        sm.processCommand(488, tmp, result);
        View quickBar = (View)Message2.get(result, 72, null);
        tmp.put(364, ViewType.TEXT_FINDDER);
        sm.processCommand(488, tmp, result);
        View findbar = (View)Message2.get(result, 72, null);
        tmp.recycle();
        result.recycle();
        // Only ACTION_DOWN is checked. A press inside the top bar or quick bar, or outside a shown
        // find bar, clears the find bar's focus if there is one and runs 191.
        if(event.getAction() == MotionEvent.ACTION_DOWN && (ViewTouchUtil.isTouchInsideView(event, topbar) || ViewTouchUtil.isTouchInsideView(event, quickBar) || findbar != null && !ViewTouchUtil.isTouchInsideView(event, findbar)))
        {
        	if(findbar != null)
        	{
        		findbar.clearFocus();
        	}
       		sm.processCommand(191, null, null);
        }
        // Every event reaches dispatchTouchEvent, and its result is returned, so the check above
        // never consumes the touch.
        return sm.dispatchTouchEvent(event);
    }
}
