/*
 * Drives application startup as a StateMachine state. start picks the first screen (welcome for
 * new or upgraded installs, terms of use, splash, or the main UI frame) and sets state. After
 * that, each state accepts only a few command ids in onCommand, and these either finish startup
 * directly or post a DelayedStep that calls onDelayedStep to advance state toward
 * LAUNCH_COMPLETED. Key and touch handling also depend on state, the notified flag makes command
 * 1498 go out at most once, and an 8-second timer moves the startup on if it is still on the
 * welcome page.
 */
package com.ucweb.controller;

import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.app.UcMobile;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.PromoSlot;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.NewsPageLoader;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.LaunchPageUtil;
import com.ucweb.util.ReferrerTracker;
import com.ucweb.util.ResourceLoader;
import com.ucweb.util.ResourceSource;

import java.io.File;

public class InitializationManager extends State {

  /**
   * 8000 ms, the single delay handed to TimeoutTimer.start.
   */
  private static final int TIMEOUT_MILLIS = 8 * 1000;

  /**
   * Current startup step. It is read by the command, key and touch handlers, by onDelayedStep and
   * by the timer, and written only on the thread that runs them.
   */
  InitState state = InitState.INIT;

  BrowserController dispatcher = null;

  /**
   * Set only by markUiReady; once true, focus changes no longer lock orientation.
   */
  private boolean uiReady = false;
  /**
   * Guard for notifyOnce.
   */
  private boolean notified = false;

  private TimeoutTimer timeoutTimer = null;

  /**
   * Created in the constructor, so delayed steps run on the constructing thread's Looper; the
   * constructor must run on a thread that has one.
   */
  private Handler handler;

  public InitializationManager(BrowserController browser_controller) {
    this.timeoutTimer = new TimeoutTimer((byte) 0);
    this.state = InitState.INIT;
    this.dispatcher = browser_controller;
    this.handler = new Handler();
  }

  /**
   * Until this runs, state stays INIT and onCommand ignores every command.
   */
  public final void start() {
    VideoDownloadManager.create(dispatcher);

    VersionTracker tracker = VersionTracker.getInstance();
    if (tracker.isNewOrUpgraded()) {
      if (tracker.isUpgrade()) {
        // The native conversion gets both version codes so it can tell which stored data needs
        // converting.
        nativeConvertOldData(tracker.getPreviousVersionCode(), tracker.getCurrentVersionCode());

        // remove the old js directory:
        try {
          File js_directory = new File(Environment.getExternalStorageDirectory() + "/js");
          deleteRecursively(js_directory);
        } catch (Exception e) {
        }
      }
      UpgradeManager.getInstance().start();
      initSystemInfo();
      requestInit();

      String language = SystemInfo.getInstance().getString("la");
      String docsDir = PlatformInfoManager.getInstance().readString(
          24, "/data/data/com.uc.browser.hd/app_external");
      String indexFile = docsDir + File.separator + "a8";
      boolean exists = ResourceLoader.existsAt(indexFile, ResourceSource.FILE_SYSTEM);
      if (!exists) {
        // If a8 doesn't exist, copy it from assets.
        String assetPath = "01";
        if (language != null && language.length() != 0) {
          assetPath += File.separator + language;
        }
        assetPath += File.separator + "a8";
        LaunchPageUtil.copyAssetToFile(assetPath, indexFile);
      }

      NewsPageLoader.getInstance();
      NewsPageLoader.resetFlags();

      dispatcher.handleMessage(135, null, null);

      dispatcher.processCommand(1039, null, null);

      // New installs also get command 1047, but both new and upgraded installs wait in WELCOME_UI.
      this.state = InitState.WELCOME_UI;
      if (tracker.isNewInstall()) {
        this.dispatcher.processCommand(1047, null, null);
      }
    } else {
      initSystemInfo();
      requestInit();
      // Throws if either resource set fails to load, which aborts start.
      checkResources();
      dispatcher.handleMessage(135, null, null);

      if (!isTermAccepted()) {
        this.dispatcher.processCommand(1022, null, null);
        this.state = InitState.TERM_OF_USE;
      } else {
        if (PromoSlot.getInstance().shouldShow() && PromoSlot.getInstance().hasQuota()) {
          int flag = PromoSlot.getInstance().getFlags();
          // Flag 2 means landscape and 3 leaves orientation unchanged; any other value means
          // portrait.
          if (flag != 3) {
            GlobalContext.getCurrentActivity().setRequestedOrientation(
                (flag == 2) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }

          if (ActionService.prepareAction(30)) {
            ActionService.requestSync(30, 188);
          }
          this.dispatcher.processCommand(1495, null, null);
          this.state = InitState.SPLASH_UI;
        } else {
          this.dispatcher.processCommand(1027, null, null);
          this.state = InitState.UI_FRAME;
        }
      }
    }
    // Started on every path, but the tick only acts while state is WELCOME_UI.
    timeoutTimer.start(TIMEOUT_MILLIS);
  }

  /** Advances the initialization when a delayed step comes due. */
  final void onDelayedStep() {
    // Called by DelayedStep and by the timer tick. WELCOME_UI only hands a WelcomeFinishTask to
    // UpgradeManager and does not change state here.
    switch (this.state) {
      case WELCOME_UI:
        UpgradeManager.getInstance().setListener(new WelcomeFinishTask(this));
        break;

      case TERM_OF_USE:
      case SPLASH_UI:
        notifyOnce();
        break;

      case UI_FRAME:
        // isSessionActive is checked after closeSession. An active session finishes startup at
        // once; otherwise either the welcome setting finishes it, or the state waits in
        // LAUNCH_HOME_PAGE for command 285.
        this.dispatcher.closeSession();
        if (this.dispatcher.isSessionActive()) {
          openUrl(null);
          this.state = InitState.LAUNCH_COMPLETED;
        } else if (shouldShowWelcome()) {
          openUrl(null);
          startServices();
          this.state = InitState.LAUNCH_COMPLETED;
        } else {
          startServices();
          this.state = InitState.LAUNCH_HOME_PAGE;
        }
        break;

      case LAUNCH_HOME_PAGE:
        // Repeats what openUrl(null) does, then completes the launch.
        notifyOnce();
        lockOrientation();
        this.dispatcher.handleMessage(136, null, null);
        this.state = InitState.LAUNCH_COMPLETED;
        break;

      default:
        break;
    }
  }

  /** Init system information. */
  private void initSystemInfo() {
    SystemInfo sysinfo = SystemInfo.getInstance();
    // A missing or unloadable SystemInfo is fatal to startup.
    if (sysinfo == null || !sysinfo.load()) {
      throw new RuntimeException("fail to init SystemInfo");
    }

    UcMobile.setAppVersion(sysinfo.getString("version"));
    UcMobile.setBuildSeq(sysinfo.getString("bseq"));
    UcMobile.setCrashBackupFlag(sysinfo.getBool("crash_backup_flag"));
    UcMobile.setCrashBackupType(sysinfo.getInt("crash_backup_type"));

    SystemInfo.getInstance().updateConfig();

    if (this.dispatcher.isSupported()) {
      SystemInfo.getInstance().reload();
    }

    // Update the referrer information:
    ReferrerTracker.reportReferrer(GlobalContext.getAppContext());
  }

  private void requestInit() {
    // Command 1049 is sent on both start paths, right after system info is loaded.
    this.dispatcher.processCommand(1049, null, null);
  }

  final void notifyOnce() {
    if (!notified) {
      this.dispatcher.processCommand(1498, null, null);
      notified = true;
    }
  }

  /** Init resources. */
  static void checkResources() {
    // Sets 1 and 2 load in that order; the first failure throws and the second is not tried.
    ResourceManager rm = ResourceManager.getInstance();

    // Load UI resource:
    if (!rm.load(1)) {
      throw new RuntimeException("fail to load resource");
    }
    // Load UI path data:
    if (!rm.load(2)) {
      throw new RuntimeException("fail to load path data");
    }
  }

  static boolean shouldShowWelcome() {
    return PlatformInfoManager.getInstance().isEnabled(69);
  }

  final void startServices() {
    // Each service is fetched through getInstance before its static clear runs; after clearing,
    // the dispatcher's onExit is called.
    BookmarkManager.getInstance();
    BookmarkManager.clearAll();
    FaviconLoader.getInstance();
    FaviconLoader.clearFavicons();

    this.dispatcher.onExit();
  }
  
  private void openUrl(String url) {
    notifyOnce();
    lockOrientation();
    dispatcher.handleMessage(136, null, null);

    // With no URL, only the notify, lock and 136 steps run. Otherwise the URL goes under key 37 in
    // command 1497, and the message is recycled after the call.
    if (!TextUtils.isEmpty(url)) {
      Message2 open_url_message = Message2.obtain().put(37, url);
      this.dispatcher.processCommand(1497, open_url_message, null);
      open_url_message.recycle();
    }
  }

  @Override
  public final boolean onCommand(StateMachine machine, int id, Message2 msg, Message2 result,
      Message2 extra) {
    // Starts true, so INIT and LAUNCH_COMPLETED report every command as handled, while the other
    // states return false for ids they do not know.
    boolean shouldUpdateLater = true;
    switch (this.state) {
      case INIT:
        // do nothing if is in the INIT state.
        break;

      case TERM_OF_USE: {
        // Key 180 is read before the id is checked and defaults to false when absent.
        boolean should_join_privacy = (Boolean) Message2.getValue(msg, 180, false);
        switch (id) {
          case 606:
            // 606 saves acceptance, shows the frame with 1027, then finishes or waits for 285
            // exactly as the UI_FRAME step does.
            applyTermsChoice(true, should_join_privacy);
            this.dispatcher.processCommand(1027, null, null);
            if (shouldShowWelcome()) {
              openUrl(null);
              startServices();
              this.state = InitState.LAUNCH_COMPLETED;
              shouldUpdateLater = true;
            } else {
              startServices();
              this.state = InitState.LAUNCH_HOME_PAGE;
              shouldUpdateLater = true;
            }
            break;

          case 611:
            // 611 only sends 840; the state stays TERM_OF_USE.
            applyTermsChoice(false, should_join_privacy);
            shouldUpdateLater = true;
            break;

          case 636:
            // In TERM_OF_USE the delayed step only calls notifyOnce.
            postDelayedStep(20L);
            shouldUpdateLater = true;
            break;
          default:
            shouldUpdateLater = false;
            break;
        }
        break;
      }

      case SPLASH_UI: {
        String launchUrl;
        switch (id) {
          case 447:
            // 447 carries a launch URL under key 37; 446 and 448 carry none, and 449 only
            // schedules the notify step.
            launchUrl = (String) Message2.getValue(msg, 37, null);
            break;
          case 446:
          case 448:
            launchUrl = null;
            break;
          case 449:
            postDelayedStep(20L);
            return true;
          default:
            return false;
        }

        machine.processCommand(1496, msg, null);
        GlobalContext.getCurrentActivity()
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.dispatcher.processCommand(1027, null, null);
        this.dispatcher.closeSession();

        // Without a session or URL this follows the same welcome-or-home choice as accepting the
        // terms. Otherwise openUrl runs, which loads launchUrl only if it is non-empty.
        if (!this.dispatcher.isSessionActive() && TextUtils.isEmpty(launchUrl)) {
          if (shouldShowWelcome()) {
            openUrl(null);
            startServices();
            this.state = InitState.LAUNCH_COMPLETED;
          } else {
            startServices();
            this.state = InitState.LAUNCH_HOME_PAGE;
          }
        } else {
          openUrl(launchUrl);
          this.state = InitState.LAUNCH_COMPLETED;
        }
        shouldUpdateLater = true;
        break;
      }

      case WELCOME_UI:
        switch (id) {
          case 636:
            postDelayedStep(20L);
            shouldUpdateLater = true;
            break;
          default:
            shouldUpdateLater = false;
            break;
        }
        break;

      case UI_FRAME:
        switch (id) {
          case 153:
            postDelayedStep(20L);
            shouldUpdateLater = true;
            break;
          default:
            shouldUpdateLater = false;
            break;
        }
        break;

      case LAUNCH_HOME_PAGE:
        switch (id) {
          case 285:
            postDelayedStep(30L);
            shouldUpdateLater = true;
            break;
          default:
            shouldUpdateLater = false;
            break;
        }
        break;

      case LAUNCH_COMPLETED:
      default:
        break;
    }

    return shouldUpdateLater;
  }

  @Override
  public final boolean onKeyDown(StateMachine machine, KeyEvent event) {
    boolean consumed = false;
    switch (this.state) {
      case INIT:
        // do nothing if is in the INIT state.
        break;

      case TERM_OF_USE:
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_UP) {
          onCommand(machine, 611, null, null, null);
          consumed = true;
        }
        break;

      case SPLASH_UI:
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_UP) {
          onCommand(machine, 446, null, null, null);
          consumed = true;
        }
        break;

      case WELCOME_UI:
        // The State Machine will NOT use default logic:
        consumed = true;
        break;

      case UI_FRAME:
      case LAUNCH_HOME_PAGE:
      case LAUNCH_COMPLETED:
      default:
        break;
    }
    return consumed;
  }

  /*
   * @see com.ucweb.controller.state.State#onTouchEvent(com.ucweb.controller.state.StateMachine, android.view.MotionEvent)
   */
  @Override
  public final boolean onTouchEvent(StateMachine machine, MotionEvent event) {
    boolean consumed = false;
    switch (this.state) {
      case WELCOME_UI:
      case TERM_OF_USE:
      case SPLASH_UI:
        consumed = super.onTouchEvent(machine, event);
        break;

      case INIT:
      case UI_FRAME:
      case LAUNCH_HOME_PAGE:
      case LAUNCH_COMPLETED:
      default:
        consumed = true;
        break;
    }
    return consumed;
  }

  private void postDelayedStep(long delay) {
    // A zero or negative delay becomes 200 ms. Each call posts its own DelayedStep, so two calls
    // before the first one runs advance onDelayedStep twice.
    if (delay <= 0) {
      delay = 200L;
    }
    handler.postDelayed(new DelayedStep(this), delay);
  }

  private void applyTermsChoice(boolean about_to_use, boolean should_join_privacy) {
    if (about_to_use) {
      SystemInfo.getInstance().setInt("accept_term_of_service", 1);
      SystemInfo.getInstance().setInt("join_ux_plan", should_join_privacy ? 1 : 0);
      SystemInfo.getInstance().save();
    } else {
      this.dispatcher.processCommand(840, null, null);
    }
  }

  static boolean isTermAccepted() {
    // Only the stored value 1 counts as accepted; an unset or 0 value sends start to the terms
    // screen.
    return SystemInfo.getInstance().getInt("accept_term_of_service") == 1;
  }

  static void lockOrientation() {
    // Action 0 is requested only if prepareAction(0) succeeds.
    if (ActionService.prepareAction(0)) {
      ActionService.requestAsync(0, 9);
    }
  }

  /**
   * Handle focus changed event of the MainFrameActivity.
   * 
   * @param hasFocus
   *          true if Activity has focus.
   */
  public final void onFocusChanged(boolean hasFocus) {
    // Ignored in INIT and after markUiReady; otherwise gaining focus locks orientation again.
    if (this.state != InitState.INIT && hasFocus && !this.uiReady) {
      lockOrientation();
    }
  }

  public final void markUiReady() {
    uiReady = true;
  }

  /**
   * Limits the welcome page to TIMEOUT_MILLIS: normally message 636, sent once the page has drawn,
   * moves the startup on. If the startup still shows the welcome page when the single tick comes,
   * the tick moves it on instead. The timer then stops.
   */
  private final class TimeoutTimer extends Ticker {
    /**
     * The byte argument is never used.
     */
    TimeoutTimer(byte unused) {
    }

    @Override
    protected final boolean onTick(int count) {
      if (state == InitState.WELCOME_UI) {
        onDelayedStep();
      }
      return false;
    }
  }

  /** Deletes a file, or a directory together with everything inside it. */
  public static void deleteRecursively(File file) {
    // listFiles returns null for a plain file or on an I/O error, so the loop is skipped. Children
    // go first because a directory that still has entries cannot be deleted, and the result of
    // delete is ignored.
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /**
   * Runs only on upgrades, with the previous and current version codes.
   */
  private native void nativeConvertOldData(int oldVersion, int newVersion);

}
