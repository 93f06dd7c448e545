/*
 * Runs app startup as a state that moves through StartupStage values. start prepares the download
 * manager, does first-run or upgrade work, loads system info, then sets WELCOME_UI and starts a
 * 3-second splash timer. advanceStage steps WELCOME_UI to UI_FRAME to WIDGET_DATA_AND_SERVICE, and
 * the first two steps each call scheduleNextStep, which posts a NextStageTask after 200 ms; the
 * last step sends message 136 to the controller. While in WELCOME_UI the state swallows every key
 * and answers command 636 by scheduling the next step.
 */
package com.ucweb.tv.controller;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;

import com.ucweb.controller.Ticker;
import com.ucweb.controller.UpgradeManager;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.ServiceSingleton;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.app.DialogConfig;
import com.ucweb.tv.app.UcMobile;
import com.ucweb.tv.data.DataLoader;

import java.io.File;

/** 初始化流程控制器 */
public class InitializationManager extends State {

    private boolean ready = false;
    
    /**
     * advanceStage, onCommand and onKeyDown read this to decide what to do; start sets it to
     * WELCOME_UI.
     */
    StartupStage stage = StartupStage.INIT;

    TvController controller = null;
    Context context;

    /** 定时器 */
    private Handler handler;

    private native void nativeConvertOldData(int previousVersion, int currentVersion);

    public InitializationManager(Context c, TvController controller) {
        stage = StartupStage.INIT;
        this.controller = controller;
        this.context = c;
        // The no-argument Handler is bound to the looper of the constructing thread, which then
        // runs the delayed NextStageTask posts.
        handler = new Handler();
    }

    /**
     * 启动执行启动流程
     */
    public final void start() {
        // The download manager is created before either branch, so later stages can call
        // VideoDownloadManager.getInstance().
        VideoDownloadManager.create(controller);
        if (VersionTracker.getInstance().isNewOrUpgraded()) {
            
            if (VersionTracker.getInstance().isUpgrade()) {
                // On upgrade, old data is converted natively from the previous to the current
                // version code before old directories are removed; exceptions while deleting are
                // ignored so startup continues.
                nativeConvertOldData(VersionTracker.getInstance().getPreviousVersionCode(), VersionTracker.getInstance().getCurrentVersionCode());
                try {
            
                    com.ucweb.controller.InitializationManager.deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/js"));
            
                    File videoDir = new File("/data/data/com.ucbrowser.tv/app_external/c8");
                    if (videoDir.exists())
                        com.ucweb.controller.InitializationManager.deleteRecursively(videoDir);
                } catch (Exception e) {
            
                    // ignore
                }
            }

            TvController owner = controller;
            // Upgrade work starts here; in WELCOME_UI, advanceStage installs an
            // UpgradeFinishListener on new or upgraded installs instead of advancing.
            UpgradeManager.getInstance().start();

            context = this.context;
            // initSystemInfo throws RuntimeException when SystemInfo cannot be loaded, which
            // aborts start.
            initSystemInfo();
            SystemInfo.getInstance().updateConfig(); // sysinfo 更新

            if (VersionTracker.getInstance().isNewInstall()) {
                // Command 1047 is sent only on a fresh install, not on upgrades.
                controller.processCommand(1047, null, null);
            }
        } else {
            context = this.context;
            initSystemInfo();
            SystemInfo.getInstance().updateConfig(); // sysinfo 更新
            // On a normal launch the crash dialog is configured here and again in advanceStage's
            // WELCOME_UI step; the new-or-upgraded path skips it here.
            setupCrashDialog();
        }

        // Message 135 goes out before the stage becomes WELCOME_UI and command 1039 is sent; the
        // splash timer is then started with 3000.
        controller.handleMessage(135, null, null);
        stage = StartupStage.WELCOME_UI;
        controller.processCommand(1039, null, null);
        splashTimer.start(3000);
    }

    /**
     * 初始化系统信息
     */
    private static void initSystemInfo() {
        SystemInfo sysinfo = SystemInfo.getInstance();
        // A null instance or a failed load is fatal, since the following lines read version and
        // crash settings from it.
        if (sysinfo == null || !sysinfo.load()) throw new RuntimeException("fail to init SystemInfo");
        
        if (VersionTracker.getInstance().isNewInstall()) {
        
            // New installs get a fixed default for the "ua" string.
            SystemInfo.getInstance().setString("ua", "iPad");
        }
        UcMobile.setVersionName(sysinfo.getString("version"));
        UcMobile.setBuildSeq(sysinfo.getString("bseq"));
        UcMobile.setCrashBackupFlag(sysinfo.getBool("crash_backup_flag"));
        UcMobile.setCrashBackupType(sysinfo.getInt("crash_backup_type"));
    }
    
    /**
     * 初始化Crash提示框
     */
    static void setupCrashDialog() {
        // Resource sets 1 and 2 must both load; either failure throws and stops startup.
        if (!ResourceManager.getInstance().load(1))
            throw new RuntimeException("fail to load resource");
        if (!ResourceManager.getInstance().load(2))
            throw new RuntimeException("fail to load path data");
        ResourceManager res = ResourceManager.getInstance();
        String title = res.getString("crash_dialog_title", "Sorry");
        String content = res.getString(
                "crash_dialog_content",
        "Sorry, UC Browser has crash, restart?");
        String ok = res.getString("ok", "Restart");
        String cancel = res.getString("cancel", "Cancel");
        UcMobile.setDialogConfig(new DialogConfig(title, content, ok, cancel));
    }

    ///////////////////////////////////////////////////////////////////
    //                       欢迎页拉取
    ///////////////////////////////////////////////////////////////////

    /** 欢迎页定时器 */
    private Ticker splashTimer = new SplashTicker(this);

    ///////////////////////////////////////////////////////////////////
    //                  欢迎页拉取结束之后的处理
    ///////////////////////////////////////////////////////////////////

    /** 按当前阶段推进启动流程 */
    static void advanceStage(InitializationManager manager) {
        // In WELCOME_UI, new or upgraded installs only install an UpgradeFinishListener and keep
        // the stage unchanged. Otherwise the crash dialog is configured, the stage moves to
        // UI_FRAME, command 1027 is sent and the next step is scheduled.
        switch (manager.stage) {
        case WELCOME_UI:
            if (VersionTracker.getInstance().isNewOrUpgraded()) {
                UpgradeManager.getInstance().setListener(new UpgradeFinishListener(manager));
                break;
            }
            setupCrashDialog();
            manager.stage = StartupStage.UI_FRAME;
            manager.controller.processCommand(1027, null, null);
            manager.scheduleNextStep();
            break;
        case UI_FRAME:
            // UI_FRAME loads widget data, sends 1049, starts the download service and applies
            // service settings, and requests action 0 asynchronously only when it can be prepared.
            manager.stage = StartupStage.WIDGET_DATA_AND_SERVICE;
            DataLoader.getInstance().load();
            manager.controller.processCommand(1049, null, null);
            VideoDownloadManager.getInstance().startDownloadService();
            ServiceSingleton.getInstance();
            ServiceSingleton.applySettings();
            if (ActionService.prepareAction(0)) {
                ActionService.requestAsync(0, 9);
            }
            manager.scheduleNextStep();
            break;
        case WIDGET_DATA_AND_SERVICE:
            // The final stage only sends message 136 and schedules nothing, so the chain ends
            // here; a call in any other stage does nothing.
            manager.controller.handleMessage(136, null, null);
            break;
        default:
            break;
        }
    }

    final void scheduleNextStep() {
        // Each call posts its own NextStageTask after 200 ms; nothing here cancels earlier posts.
        handler.postDelayed(new NextStageTask(this), 200);
    }

    ///////////////////////////////////////////////////////////////////
    //                Commands And Key Event Dispatching
    ///////////////////////////////////////////////////////////////////
    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 p1, Message2 p2, Message2 next) {
        // Returns true to mark a command as handled: outside WELCOME_UI every command is reported
        // as handled, while in WELCOME_UI only 636 is.
        boolean ret = true;
        switch (this.stage) {
        case WELCOME_UI:
            switch (command) {
            case 636:
                // 延迟执行下一阶段
                scheduleNextStep();
                break;
            default:
                ret = false;
                break;
            }
            break;

        }
        return ret;
    }

    /** 欢迎页阶段拦截所有按键 */
    @Override
    public final boolean onKeyDown(StateMachine sm, KeyEvent event) {
        // Returns true only in WELCOME_UI, so in every later stage keys pass on.
        boolean ret = false;
        switch (stage) {
        case WELCOME_UI:

            ret = true;
            break;

        }
        return ret;
    }

    public final void markReady(){
        ready = true;
    }

}
