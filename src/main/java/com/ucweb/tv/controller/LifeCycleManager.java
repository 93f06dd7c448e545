/*
 * Drives a browser activity through a numbered startup and lifecycle state machine, fed by message
 * codes passed to handleMessage. Load message 174 in state 1 loads the native library, reads the
 * stored running state of the last session, loads configuration and resources, and moves to state
 * 2. Ready messages (724, 226, 364, 206, 533) post a ReadyCheckTask to the main thread.
 * advanceState, which takes the manager as its argument, does the work of the current state until
 * the fully loaded step sets state 9. Start, pause, resume and stop messages then move between
 * states 9 and 12 while AppConfig "main_state" records 1 when resumed, 2 when paused and 3 when
 * destroyed, and the next launch reads it back. The frameShown and servicesStarted flags let the
 * frame notification and the service start run at most once, however many paths reach them.
 */
package com.ucweb.tv.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ucweb.activity.ForegroudService;
import com.ucweb.app.AppConfig;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.checker.StartupChecker;
import com.ucweb.controller.StartupController;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.EventBridge;
import com.ucweb.core.Message2;
import com.ucweb.core.NativeLoader;
import com.ucweb.guide.GuideManager;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.CacheModel;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.DataModel;
import com.ucweb.model.ModelManager;
import com.ucweb.model.PageModel;
import com.ucweb.plugin.PluginManager;
import com.ucweb.service.CleanupService;
import com.ucweb.service.PreloadService;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.ScheduledTaskService;
import com.ucweb.service.ServiceHelper;
import com.ucweb.service.ServiceHub;
import com.ucweb.service.ServiceSession;
import com.ucweb.service.StatsService;
import com.ucweb.service.WidgetManager;
import com.ucweb.service.clipboard.ClipboardService;
import com.ucweb.state.DeviceState;
import com.ucweb.state.FeatureFlags;
import com.ucweb.systeminfo.ConfigManager;
import com.ucweb.tv.app.CrashDialogInfo;
import com.ucweb.tv.app.UcMobile;
import com.ucweb.tv.broadcastreceiver.SystemBroadcastReceiver;
import com.ucweb.tv.video.core.VideoHelper;
import com.ucweb.tv.video.core.VideoKeyManager;
import com.ucweb.ui.TutorialManager;
import com.ucweb.ui.task.MainThreadScheduler;
import com.ucweb.ui.theme.ThemeManager;
import com.ucweb.util.FileUtils;
import com.ucweb.util.PathUtils;
import com.ucweb.util.ProgressListener;
import com.ucweb.util.ResourceLoader;
import com.ucweb.util.SessionTracker;
import com.ucweb.util.StorageType;
import com.ucweb.util.TraceLog;
import com.ucweb.util.WorkerPool;

import java.io.File;

public class LifeCycleManager
    implements BridgeListener, CommandHandler, MessageHandler
{

    /**
     * Bundle taken from key 80 of the load message (174); null until that message arrives.
     */
    Bundle launchBundle;
    /**
     * Receives every message this manager emits. Several steps cast it to BrowserController, so it
     * must be one. Message 180 sets it to null.
     */
    MessageHandler messageHandler;
    Activity activity;
    /**
     * Created only in the fully loaded step, which is why message 185 uses it only in states 9 to
     * 12.
     */
    IntentHandler intentHandler;
    /**
     * Created lazily by several states. Its flag is true when previousState is 0.
     */
    SceneHolder sceneHolder;
    /**
     * Registered in the fully loaded step, then unregistered and cleared on message 180; teardown
     * skips it when it was never registered.
     */
    SystemBroadcastReceiver systemReceiver;
    // Running state stored by the previous session: 0 clean, 1 foreground, 2 background
    int previousState;
    /**
     * 1 initial or destroyed, 2 after loading, 3 Term of Use page, 5 waiting for messages 530 to
     * 533, 6 to 8 while frame, home page or web page is shown, 9 running, 10 started, 11 paused,
     * 12 stopped.
     */
    int state;
    /**
     * Guards notifyFrameShown so message 203 is sent at most once.
     */
    private boolean frameShown;
    /**
     * Guards startServices so widget and session services start at most once.
     */
    private boolean servicesStarted;
    /**
     * Native event dispatcher bridge, built during message 174 with this manager as its listener.
     */
    private ControllerBridge controllerBridge;
    private StartupInitializer startupInitializer;
    /**
     * Set once logReadyState has written the first ACTIVE- milestone.
     */
    private boolean activeLogged;

    // Moves the startup state machine on once the current step has been shown
    static void advanceState(LifeCycleManager manager)
    {
        // Only states 6, 7 and 8 set a new state directly here; state 2 changes it only through
        // skipToHomePage, and states 3 and 5 leave it unchanged.
        switch(manager.state)
        {
        case 2:
            // With an unchanged version the app goes straight to the home page, and the setup
            // below runs only when the version changed.
            if(!DeviceState.getInstance().isVersionChanged())
            {
                manager.skipToHomePage();
                break;
            }
            if(DeviceState.getInstance().isNewInstall())
            {
                // Seconds since the epoch, truncated to int; for example 5,000,999 ms stores 5000.
                int i = (int)(System.currentTimeMillis() / 1000L);
                ConfigManager.getInstance().setInt("first_run_time", i);
            }
            if(DeviceState.getInstance().isUpgrade())
            {
                // Native conversion of data left by the old version, given its version and build
                // codes.
                manager.nativeConvertOldData(DeviceState.getInstance().getOldVersionCode(), DeviceState.getInstance().getOldBuildCode());
                try
                {
                    // Any exception is swallowed so that the upgrade path continues.
                    new File(Environment.getExternalStorageDirectory() + "/js").delete();
                }
                catch(Exception exception) { }
            }
            String s = ConfigManager.getInstance().getString("la");
            String s1 = PathUtils.getFilePath("a8");
            // The localized a8 file for the language in setting "la" is copied only when the
            // target does not exist yet, so an existing copy is kept.
            if(!FileUtils.exists(s1, StorageType.FILE_SYSTEM))
                PathUtils.copyFile(PathUtils.getLocalizedFilePath(s, "a8"), s1);
            PreloadService.getInstance();
            PreloadService.preload();
            // The holder exists before the startup task runs, and state stays at 2 in this branch.
            manager.sceneHolder = new SceneHolder((BrowserController)manager.messageHandler, manager.previousState == 0);
            StartupController.getInstance().execute(new StartupTask(manager));
            break;

        case 3:
            manager.sceneHolder = new SceneHolder((BrowserController)manager.messageHandler, manager.previousState == 0);
            break;

        case 5:
            manager.sceneHolder = new SceneHolder((BrowserController)manager.messageHandler, manager.previousState == 0);
            manager.notifyFrameShown();
            manager.startServices();
            break;

        case 6:
            TraceLog.getInstance().log("UI Frame is shown");
            // Creates the holder if no earlier state did, then prepares it.
            manager.prepareScene();
            // A restorable scene brings back the previous page and leads to state 8; otherwise the
            // home page loads and state becomes 7.
            if(manager.canRestoreScene())
            {
                manager.notifyFrameShown();
                SceneHolder holder = manager.sceneHolder;
                Bundle bundle = manager.launchBundle;
                manager.activity.getIntent();
                holder.restore();
                TraceLog.getInstance().log("Load previous running scene");
                manager.state = 8;
                break;
            }
            manager.loadHomePage();
            TraceLog.getInstance().log("Load home page data");
            manager.state = 7;
            break;

        case 7:
            TraceLog.getInstance().log("Home page is shown");
            // A frame already announced in an earlier state is not announced again.
            manager.notifyFrameShown();
            // fall through

        case 8:
            // Reached either directly in state 8 or by falling through from 7; this check keeps
            // the web-page log to state 8 only.
            if(manager.state == 8)
                TraceLog.getInstance().log("web page is shown");
            ConfigStore configstore = ConfigStore.getInstance();
            // Each crash dialog text is read from ConfigStore together with a literal default.
            String s2 = configstore.getString("crash_dialog_title", "Sorry");
            String s3 = configstore.getString("crash_dialog_content", "Sorry, Sample App has crash, restart?");
            String s4 = configstore.getString("ok", "Restart");
            String s5 = configstore.getString("cancel", "Cancel");
            UcMobile.setCrashDialogInfo(new CrashDialogInfo(s2, s3, s4, s5));
            SessionTracker.getInstance().attach(manager.messageHandler);
            manager.systemReceiver = new SystemBroadcastReceiver((BrowserController)manager.messageHandler, manager.messageHandler);
            manager.systemReceiver.register();
            PageModel.getInstance().attach((BrowserController)manager.messageHandler);
            ModelManager.getInstance().load();
            ScheduledTaskService.getInstance();
            ScheduledTaskService.start();
            manager.intentHandler = new IntentHandler((BrowserController)manager.messageHandler);
            ClipboardService clipboardservice = ClipboardService.getInstance();
            clipboardservice.init(manager.activity, manager.messageHandler);
            clipboardservice.start();
            // Runs only on an unchanged version with gray_package_switch 1. Status 0 runs task 3
            // if it exists, status 1 sends message 924, and any other status does nothing.
            if(!DeviceState.getInstance().isVersionChanged() && ConfigManager.getInstance().getInt("gray_package_switch") == 1)
            {
                switch(ConfigManager.getInstance().getInt("gray_package_status"))
                {
                case 0:
                    if(ServiceHelper.hasTask(3))
                    {
                        ServiceHelper.setTaskParam(3, 83, 1);
                        ServiceHelper.runTask(3, 13);
                    }
                    break;

                case 1:
                    Message2 messagebundle = Message2.obtain();
                    manager.messageHandler.handleMessage(924, messagebundle, null);
                    // The pooled bundle is recycled as soon as handleMessage returns, so handlers
                    // must not hold on to it.
                    messagebundle.recycle();
                    break;

                default:
                    break;
                }
            }
            manager.messageHandler.handleMessage(195, null, null);
            // Start and resume run here directly because message 175 acts only in state 12 and
            // message 177 only in states 10 or 11, and neither state has been reached yet.
            onStartSession();
            onResumeSession();
            // The launch intent is handled once loading ends; later intents arrive through message
            // 185.
            manager.intentHandler.handleIntent(manager.activity.getIntent());
            if(FeatureFlags.getInstance().isEnabled(59))
                manager.activity.startService(new Intent(manager.activity, ForegroudService.class));
            TraceLog.getInstance().log("Fully loaded, switched to RUNNING state");
            manager.logReadyState("Fully loaded", false);
            manager.state = 9;
            TraceLog.getInstance();
            // The count is reset on a version change and then incremented, so the first launch of
            // a new version counts as 1; a stored 2, for instance, becomes 3 and triggers the
            // guide check.
            if(DeviceState.getInstance().isVersionChanged())
                ConfigManager.getInstance().setInt("app_start_count", 0);
            int j = ConfigManager.getInstance().getInt("app_start_count");
            ConfigManager configmanager = ConfigManager.getInstance();
            int k = j + 1;
            configmanager.setInt("app_start_count", k);
            // A count of 1 may show the tab tutorial. A count of 2 may show the satisfaction
            // prompt, only when it is enabled, bid is 355 and it has not been shown yet. Counts 3
            // and 5 send message 1145 while the guide is incomplete.
            switch(k)
            {
            case 1:
                if(!ConfigManager.getInstance().getBoolean("tutorial_tab_switch_button_shown"))
                {
                    TutorialManager.getInstance();
                    if(TutorialManager.shouldShowTabTutorial())
                        manager.messageHandler.handleMessage(1141, null, null);
                }
                break;

            case 2:
                if(ConfigManager.getInstance().getInt("show_satisfaction_view_entry") == 1
                        && TextUtils.equals(ConfigManager.getInstance().getString("bid"), "355")
                        && TextUtils.equals(ConfigManager.getInstance().getString("satisfaction_showed"), "0"))
                    manager.messageHandler.handleMessage(951, null, null);
                break;

            case 3:
            case 5:
                if(!GuideManager.getInstance().isCompleted())
                    manager.messageHandler.handleMessage(1145, null, null);
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }
    }

    static boolean isAutoAdvanceEnabled()
    {
        return true;
    }

    /**
     * Shared by the fully loaded step and by the start message when it arrives in state 12.
     */
    static void onStartSession()
    {
        EventBridge.onStart();
        SessionTracker.getInstance().onStart();
    }

    /**
     * Returns false while no SceneHolder has been created.
     */
    final boolean canRestoreScene()
    {
        return sceneHolder != null ? sceneHolder.canRestore() : false;
    }

    /**
     * Writes main_state 1 so that a later launch finding it still set records previousState 1. It
     * also reactivates clipboard watching and clears the crash handler's background flag, the
     * reverse of the pause message.
     */
    static void onResumeSession()
    {
        AppConfig.setInt("main_state", 1);
        SessionTracker.getInstance().onResume();
        ServiceHelper.onResume();
        ClipboardService.getInstance();
        ClipboardService.setActive(true);
        CrashHandlerJNIHelper.clearBackgroundFlag();
        ProgressListener.getInstance();
    }

    /**
     * Lazily creates the holder with the same previousState == 0 flag used elsewhere, then
     * prepares it.
     */
    final void prepareScene()
    {
        if(sceneHolder == null)
            sceneHolder = new SceneHolder((BrowserController)messageHandler, previousState == 0);
        sceneHolder.prepare();
    }

    /**
     * Posts a ReadyCheckTask for this manager to the main thread after the given delay; every
     * caller passes 30.
     */
    private void scheduleReadyCheck(long l)
    {
        if(30L <= 0L)
            l = 0L;
        MainThreadScheduler.postDelayed(new ReadyCheckTask(this), l);
    }

    @Override
    public final void onBridgeEvent(int i, int j, int k)
    {
        Message2 messagebundle = Message2.obtain();
        messagebundle.put(426, Integer.valueOf(i));
        messagebundle.put(190, Integer.valueOf(j));
        messagebundle.put(85, Integer.valueOf(k));
        messageHandler.handleMessage(211, messagebundle, null);
        messagebundle.recycle();
    }

    @Override
    public boolean handleMessage(int i, Message2 messagebundle, Message2 messagebundle1)
    {
        boolean flag = true;
        switch(i)
        {
        case 174:
            switch(state)
            {
            // Runs only from state 1, so a repeated load message after startup is ignored.
            case 1:
                TraceLog.getInstance().log("Prepare to load activity");
                launchBundle = (Bundle)Message2.get(messagebundle, 80, null);
                EventBridge.init();
                TraceLog.getInstance().log("Prepare to load app library");
                NativeLoader.load(0);
                // A failed native registration stops startup with an exception.
                if(!AndroidBootBridge.nativeRegisterSo(MainThreadScheduler.getContext(), activity.getAssets(), 2))
                    throw new RuntimeException("Fail to register so");
                TraceLog.getInstance().log("Browser activity library is loaded");
                controllerBridge = new ControllerBridge(this);
                controllerBridge.nativeConstructEventDispatcher();
                TraceLog.getInstance().log("Browser activity JNI bridge is constructed");
                ComponentRegistry.register(new BridgeReadyCallback(this));
                // The stored main_state is used only when the version is unchanged; after an
                // install or upgrade, previousState is 0.
                if(!DeviceState.getInstance().isVersionChanged())
                {
                    switch(AppConfig.getInt("main_state"))
                    {
                    case 1:
                        previousState = 1;
                        break;

                    case 2:
                        previousState = 2;
                        break;

                    default:
                        previousState = 0;
                        break;
                    }
                } else
                {
                    previousState = 0;
                }
                String s = " Previous crash state : " + previousState;
                TraceLog.getInstance().log("Browser activity previous running state is ready");
                ProgressListener.getInstance();
                ThemeManager.getInstance();
                activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                PluginManager.init((BrowserController)messageHandler);
                // On a new install, system info is copied from assets before the ConfigManager
                // check below.
                if(DeviceState.getInstance().isNewInstall())
                {
                    StartupController.getInstance().installSystemInfo();
                    TraceLog.getInstance().log("New installed, copy system info from asset");
                }
                ConfigManager configmanager = ConfigManager.getInstance();
                // Startup cannot continue without initialized config, so it throws instead.
                if(configmanager == null || !configmanager.isInitialized())
                    throw new RuntimeException("fail to init SystemInfo");
                UcMobile.setVersion(configmanager.getString("version"));
                UcMobile.setBuildSeq(configmanager.getString("bseq"));
                UcMobile.setCrashBackupFlag(configmanager.getBoolean("crash_backup_flag"));
                UcMobile.setCrashBackupType(configmanager.getInt("crash_backup_type"));
                configmanager.refresh();
                if(StartupChecker.getInstance().needsReset())
                    configmanager.reset();
                ResourceLoader.init(GlobalContext.getAppContext());
                ConfigManager.getInstance().setBoolean("private_browsing", false);
                ConfigManager configmanager1 = ConfigManager.getInstance();
                int j1 = configmanager1.getInt("join_ux_plan");
                int k1 = configmanager1.getInt("statistic_switch");
                int l1 = configmanager1.getInt("delay_save_data_interval");
                // Statistics mode is 1 whenever ux_plan_switch is off, and join_ux_plan otherwise;
                // for example, the switch on with join_ux_plan 0 gives 0.
                int i2 = !configmanager1.getBoolean("ux_plan_switch") ? 1 : j1;
                StatsService.getInstance();
                StatsService.configure(i2, k1, l1);
                StatsService.getInstance();
                StatsService.start();
                // Records event 133 or 134 when the last session was left in state 1 or 2, and
                // nothing for 0.
                switch(previousState)
                {
                case 1:
                    StatsService.getInstance();
                    StatsService.recordEvent(133);
                    break;

                case 2:
                    StatsService.getInstance();
                    StatsService.recordEvent(134);
                    break;

                default:
                    break;
                }
                TraceLog.getInstance().log("system info is loaded");
                ConfigStore configstore = ConfigStore.getInstance();
                // Both stores, 1 and 2, must load, or startup throws.
                if(!configstore.load(1))
                    throw new RuntimeException("fail to load resource");
                if(!configstore.load(2))
                    throw new RuntimeException("fail to load path data");
                TraceLog.getInstance().log("resource data is loaded");
                // Messages 194 and 197 bracket the StartupInitializer run. State 2 then waits for
                // message 724 to schedule the next step.
                messageHandler.handleMessage(194, null, null);
                startupInitializer = new StartupInitializer((byte)0);
                startupInitializer.init();
                messageHandler.handleMessage(197, null, null);
                state = 2;
                TraceLog.getInstance().log("Prepare first frame UI");
                break;

            default:
                break;
            }
            break;

        case 175:
            // Start acts only after a stop (state 12) and moves to 10; in any other state it only
            // builds the log text.
            if(state == 12)
            {
                onStartSession();
                state = 10;
            }
            String s2 = "handle start message, current state : " + state;
            break;

        case 176:
            // Pause acts only from running (9). It writes main_state 2, deactivates services, sets
            // the crash handler's background flag, and moves to 11.
            if(state == 9)
            {
                AppConfig.setInt("main_state", 2);
                ServiceHelper.onPause();
                SessionTracker.getInstance().onPause();
                ClipboardService.getInstance();
                ClipboardService.setActive(false);
                CrashHandlerJNIHelper.setBackgroundFlag();
                ProgressListener.getInstance();
                state = 11;
            }
            String s3 = "handle pause message, current state : " + state;
            break;

        case 177:
            // Resume returns to running from started (10) or paused (11).
            if(state == 10 || state == 11)
            {
                onResumeSession();
                state = 9;
            }
            String s4 = "handle resume message, current state : " + state;
            break;

        case 178:
            // Stop acts only from paused (11) and moves to 12.
            if(state == 11)
            {
                EventBridge.onStop();
                SessionTracker.getInstance().onStop();
                state = 12;
            }
            String s5 = "handle stop message, current state : " + state;
            break;

        case 179:
            break;

        case 180:
            // main_state 3 is written in every state, so the next launch finds neither 1 nor 2 and
            // sets previousState 0.
            AppConfig.setInt("main_state", 3);
            // Teardown runs only in states 4 to 12; in states 1 to 3 only the references below are
            // dropped.
            switch(state)
            {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                if(sceneHolder != null)
                    sceneHolder.release();
                if(FeatureFlags.getInstance().isEnabled(59))
                    activity.stopService(new Intent(activity, ForegroudService.class));
                ServiceHelper.onDestroy();
                StatsService.getInstance();
                StatsService.stop();
                Intent intent = new Intent(activity, RemoteHttpService.class);
                activity.stopService(intent);
                CleanupService.getInstance();
                CleanupService.stop();
                WorkerPool.getInstance().shutdown();
                DataModel.getInstance().release();
                ClipboardService.getInstance().stop();
                if(systemReceiver != null)
                {
                    systemReceiver.unregister();
                    systemReceiver = null;
                }
                PluginManager.destroyInstance();
                ModelManager.destroy();
                PageModel.destroy();
                CacheModel.destroy();
                AndroidBootBridge.nativeUnregisterSo();
                EventBridge.destroy();
                break;

            default:
                break;
            }
            // The references are cleared and state returns to 1, whatever state this message
            // arrived in.
            activity = null;
            messageHandler = null;
            state = 1;
            break;

        case 185:
            String s6 = "receive intent, current state: " + state;
            switch(state)
            {
            case 9:
            case 10:
            case 11:
            case 12:
                // The intent to handle is read from key 353 of the bundle.
                intentHandler.handleIntent((Intent)Message2.get(messagebundle, 353, null));
                break;

            default:
                break;
            }
            break;

        case 206:
            // Web page readiness counts only in state 8. It may log the first ACTIVE milestone,
            // then schedules the next step.
            if(state == 8)
            {
                TraceLog.getInstance().log("Web Page is ready to show");
                logReadyState("Web Page", true);
                scheduleReadyCheck(30L);
            }
            break;

        case 226:
            // Frame readiness counts only in state 6, and its milestone is never marked ACTIVE.
            if(state == 6)
            {
                TraceLog.getInstance().log("UI Frame is ready to show");
                logReadyState("UI Frame", false);
                scheduleReadyCheck(30L);
            }
            break;

        case 364:
            // Home page readiness counts in state 7 or 8.
            if(state == 7 || state == 8)
            {
                TraceLog.getInstance().log("Home Page is ready to show");
                logReadyState("Home Page", true);
                scheduleReadyCheck(30L);
            }
            break;

        case 530:
        case 531:
        case 532:
            // In state 5, a restorable scene leads to state 8. A non-empty key-40 string is opened
            // through message 200 and also leads to 8. If neither applies, the home page loads and
            // state becomes 7. When both apply, the scene is restored and the page is also opened.
            if(state == 5)
            {
                String s7 = (String)Message2.get(messagebundle, 40, null);
                messageHandler.handleMessage(204, messagebundle, null);
                initModels();
                notifyFrameShown();
                prepareScene();
                int i1 = 0;
                if(canRestoreScene())
                {
                    SceneHolder holder = sceneHolder;
                    Bundle bundle = launchBundle;
                    activity.getIntent();
                    holder.restore();
                    state = 8;
                    i1 = 1;
                }
                if(!TextUtils.isEmpty(s7))
                {
                    String s8 = "Open splash view detail info: " + s7;
                    // Key 308 is set to true on the message that opens the page.
                    Message2 messagebundle2 = Message2.obtain().put(40, s7);
                    messagebundle2.put(308, Boolean.valueOf(true));
                    messageHandler.handleMessage(200, messagebundle2, null);
                    messagebundle2.recycle();
                    state = 8;
                    i1 = 1;
                }
                if(i1 == 0)
                {
                    loadHomePage();
                    state = 7;
                }
            }
            break;

        case 533:
            if(state == 5)
                scheduleReadyCheck(30L);
            break;

        case 694:
            // Acceptance here also joins the UX plan, then the home page loads and state becomes
            // 7.
            if(state == 3)
            {
                handleTermOfUse(true, true);
                initModels();
                notifyFrameShown();
                loadHomePage();
                state = 7;
            }
            break;

        case 699:
            if(state == 3)
            {
                // A refusal stores nothing, sends message 205, and leaves state at 3.
                handleTermOfUse(false, false);
                TraceLog.getInstance();
            }
            break;

        case 724:
            // State 2 only schedules the next step; state 3 also logs the Term of Use milestone.
            switch(state)
            {
            case 2:
                scheduleReadyCheck(30L);
                break;

            case 3:
                TraceLog.getInstance().log("Term of Use page is ready to show");
                logReadyState("Term Of Use", true);
                scheduleReadyCheck(30L);
                break;

            default:
                break;
            }
            break;

        default:
            // Unlisted codes return false so that other handlers can take them.
            flag = false;
            break;
        }
        return flag;
    }

    LifeCycleManager(Activity activity1, MessageHandler messagehandler)
    {
        // Starts in state 1 with both once-only flags cleared; load message 174 must come next for
        // startup to proceed.
        state = 1;
        frameShown = false;
        servicesStarted = false;
        activeLogged = false;
        previousState = 0;
        launchBundle = null;
        activity = activity1;
        messageHandler = messagehandler;
    }

    @Override
    public boolean processCommand(int i, Message2 messagebundle, Message2 messagebundle1)
    {
        // Only command 1792 is handled; it is forwarded as message 168 with both bundles.
        boolean flag = true;
        switch(i)
        {
        case 1792:
            messageHandler.handleMessage(168, messagebundle, messagebundle1);
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Feature 71 announces the frame before loading. Services start at most once, then message 202
     * is sent.
     */
    final void loadHomePage()
    {
        if(FeatureFlags.getInstance().isEnabled(71))
            notifyFrameShown();
        startServices();
        messageHandler.handleMessage(202, null, null);
    }

    /**
     * Only the first call with the flag set gets the ACTIVE- prefix. For example, Web Page then
     * Home Page logs "ACTIVE-Web Page" and then "Home Page".
     */
    private void logReadyState(String s, boolean flag)
    {
        if(flag && !activeLogged)
        {
            TraceLog.getInstance().logMilestone((new StringBuilder("ACTIVE-")).append(s).toString());
            activeLogged = true;
        } else
        {
            TraceLog.getInstance().logMilestone(s);
        }
    }

    final void startServices()
    {
        if(!servicesStarted)
        {
            WidgetManager.getInstance().start();
            ServiceSession.getInstance();
            ServiceSession.start();
            servicesStarted = true;
        }
    }

    final void notifyFrameShown()
    {
        if(!frameShown)
        {
            messageHandler.handleMessage(203, null, null);
            frameShown = true;
        }
    }

    /**
     * Acceptance saves accept_term_of_service 1 and join_ux_plan from the second flag. Rejection
     * only sends message 205.
     */
    private void handleTermOfUse(boolean flag, boolean flag1)
    {
        if(flag)
        {
            ConfigManager.getInstance().setInt("accept_term_of_service", 1);
            ConfigManager.getInstance().setInt("join_ux_plan", flag1 ? 1 : 0);
            ConfigManager.getInstance().save();
        } else
        {
            messageHandler.handleMessage(205, null, null);
        }
    }

    /**
     * Used when the version is unchanged: it initializes models, announces the frame, loads the
     * home page and sets state 7.
     */
    final void skipToHomePage()
    {
        initModels();
        notifyFrameShown();
        loadHomePage();
        state = 7;
    }

    /**
     * Needs messageHandler to be a BrowserController. It registers this manager with ServiceHub,
     * initializes the video helpers and sends message 201.
     */
    private void initModels()
    {
        ModelManager.init((BrowserController)messageHandler);
        ServiceHub.getInstance().register(this);
        VideoKeyManager.getInstance().init();
        VideoHelper.getInstance().init();
        messageHandler.handleMessage(201, null, null);
    }

    /**
     * Implemented in native code; called only on an upgrade, with the old version and build codes.
     */
    final native void nativeConvertOldData(int i, int j);
}
