/*
 * Drives the main activity through a numbered state machine: handleMessage receives events by
 * integer type, checks the current state, does the matching work and moves state forward. Message
 * 174 in state 1 loads the native library, configuration and resources, then picks one of four
 * first screens (states 2, 3, 5 or 6). Later readiness events post performStartupStep to the main
 * thread, which finishes loading and reaches the running state 9. The messages that call the
 * pause, stop, start and resume hooks cycle among states 9, 11, 12 and 10, and message 180 tears
 * everything down and returns to state 1. AppStateStore keeps main_state across runs, so the next
 * launch can tell how the previous run ended.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ucweb.activity.ForegroudService;
import com.ucweb.app.AppStateStore;
import com.ucweb.app.CrashDialogText;
import com.ucweb.app.UcMobile;
import com.ucweb.app.AppContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.core.Message2;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.bridge.ControllerBridgeListener;
import com.ucweb.broadcastreceiver.SystemBroadcastReceiver;
import com.ucweb.environment.DeviceState;
import com.ucweb.environment.FeatureSwitch;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.info.ResetPolicy;
import com.ucweb.model.CacheModel;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.MainModel;
import com.ucweb.model.PersistentModel;
import com.ucweb.model.SessionModel;
import com.ucweb.model.SplashModel;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prompt.PromptManager;
import com.ucweb.service.DeferredService;
import com.ucweb.service.InstallReportService;
import com.ucweb.service.PreloadService;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.StartupService;
import com.ucweb.service.TaskService;
import com.ucweb.service.VolumeButtonListener;
import com.ucweb.service.WidgetManager;
import com.ucweb.service.clipboard.ClipboardMonitor;
import com.ucweb.settings.ConfigManager;
import com.ucweb.ui.TabSwitchTutorial;
import com.ucweb.ui.common.UiInitializer;
import com.ucweb.ui.thread.MainThreadScheduler;
import com.ucweb.util.ActivityStateTracker;
import com.ucweb.util.AssetUtil;
import com.ucweb.util.ContextUtil;
import com.ucweb.util.FileUtil;
import com.ucweb.util.PathType;
import com.ucweb.util.RuntimeStateUtil;
import com.ucweb.util.StartupTracer;
import com.ucweb.util.TaskExecutor;

import java.io.File;

/**
 * Acts as bridge listener, command handler and message handler at once; the messageHandler passed
 * in is cast to MainController wherever scenes, models, plugins or the intent handler are built,
 * so it must be one.
 */
public class LifeCycleManager implements ControllerBridgeListener, CommandHandler, MessageHandler {
	/**
	 * Created in the 174 path only after the native library is registered, since a native call on
	 * it follows right away.
	 */
	private ControllerBridge controllerBridge;
	Activity activity;
	MessageHandler messageHandler;
	// Launch and lifecycle state, advanced by the numbered steps below
	int state = 1;
	SystemBroadcastReceiver broadcastReceiver;
	private boolean uiReadyNotified = false;
	/**
	 * Set once preload and deferred services have started, so loadDeferredServices starts them
	 * only once.
	 */
	private boolean servicesStarted = false;
	/**
	 * Only the first logState call with includeActive gets the ACTIVE- prefix.
	 */
	private boolean activeReported = false;
	private StartupTask startupTask;

	LifeCycleManager(Activity activity, MessageHandler messageHandler) {
		this.activity = activity;
		this.messageHandler = messageHandler;
	}

	/**
	 * Built in the final startup step, before the launch intent is handled.
	 */
	IntentHandler intentHandler;
	// 0: no crash, 1: crashed in foreground, 2: crashed in background
	int previousState = 0;
	/**
	 * Filled from key 80 of the arguments of message 174.
	 */
	Bundle savedState = null;
	SceneController sceneController;

	/**
	 * Reports false while no SceneController exists, so callers may ask before ensureScene.
	 */
	final boolean hasRestorableScene() {
		return sceneController != null ? sceneController.hasRestorableScene() : false;
	}

	/**
	 * Creates the controller lazily, passing true only when previousState is 0, then calls prepare
	 * on every call, including when the controller already existed.
	 */
	final void ensureScene() {
		if (sceneController == null) {
			sceneController = new SceneController((MainController) messageHandler, previousState == 0);
		}
		sceneController.prepare();
	}

	/**
	 * Every caller passes 30 ms; performStartupStep does whatever matches state at the time it
	 * runs, not when it was posted.
	 */
	private void scheduleDelayedStep(long delayMillis) {
		MainThreadScheduler.postDelayed(new StartupStepRunnable(this), delayMillis);
	}

	// Runs the startup work that belongs to the current state; posted through scheduleDelayedStep
	static void performStartupStep(LifeCycleManager manager) {
		// States 2, 3 and 5 only prepare the first screen and leave state unchanged; states 6, 7
		// and 8 advance it.
		switch (manager.state) {
			case 2:
				if (DeviceState.getInstance().isNewInstall()) {
					// Seconds since the epoch, truncated to int; a clock of 1,700,000,000,000 ms
					// stores 1,700,000,000.
					int firstRunTime = (int) (System.currentTimeMillis() / 1000L);
					ConfigManager.getInstance().setInt("first_run_time", firstRunTime);
				}
				if (DeviceState.getInstance().isUpgradedFromOldVersion()) {
					// Hands both version numbers to native code to convert data left by the older
					// version, then removes the js folder on external storage.
					manager.nativeConvertOldData(DeviceState.getInstance().getPreviousVersion(),
							DeviceState.getInstance().getCurrentVersion());
					try {
						new File(Environment.getExternalStorageDirectory() + "/js").delete();
					} catch (Exception e) {
						// deleting the old folder is best effort
					}
				}
				// The a8 file is written only when missing, with content derived from the la
				// setting, so an existing file is left as it is.
				String configValue = ConfigManager.getInstance().getString("la");
				String filePath = AssetUtil.getFilePath("a8");
				if (!FileUtil.exists(filePath, PathType.FILE_SYSTEM)) {
					AssetUtil.writeFile(AssetUtil.getContent(configValue, "a8"), filePath);
				}
				InstallReportService.getInstance();
				InstallReportService.report();
				// Builds a fresh controller directly rather than through ensureScene, so no
				// prepare call happens in this step.
				manager.sceneController = new SceneController((MainController) manager.messageHandler,
						manager.previousState == 0);
				ClientCallback.getInstance().register(new FirstRunCallback(manager));
				break;
			case 3:
				manager.sceneController = new SceneController((MainController) manager.messageHandler,
						manager.previousState == 0);
				break;
			case 5:
				manager.sceneController = new SceneController((MainController) manager.messageHandler,
						manager.previousState == 0);
				manager.notifyUiReady();
				break;
			case 6:
				StartupTracer.getInstance().log("UI Frame is shown");
				// ensureScene reuses a controller from an earlier step or creates one; a
				// restorable scene skips the home page and jumps to state 8.
				manager.ensureScene();
				if (manager.hasRestorableScene()) {
					manager.notifyUiReady();
					manager.sceneController.restore(manager.activity.getIntent());
					StartupTracer.getInstance().log("Load previous running scene");
					manager.state = 8;
					break;
				}
				// With nothing to restore, deferred services start and state 7 waits for message
				// 364 to schedule the final step.
				manager.loadDeferredServices();
				StartupTracer.getInstance().log("Load home page data");
				manager.state = 7;
				break;
			// Falls into the state 8 work so both paths finish the same loading; the check below
			// logs the web page line only when state is 8.
			case 7:
				StartupTracer.getInstance().log("Home page is shown");
				manager.notifyUiReady();
				// fall through
			case 8:
				if (manager.state == 8) {
					StartupTracer.getInstance().log("web page is shown");
				}
				// Each crash dialog string has a built-in default, so a missing key still yields a
				// complete dialog.
				ConfigStore configStore = ConfigStore.getInstance();
				String title = configStore.getString("crash_dialog_title", "Sorry");
				String content = configStore.getString("crash_dialog_content", "Sorry, Skylark has crash, restart?");
				String okText = configStore.getString("ok", "Restart");
				String cancelText = configStore.getString("cancel", "Cancel");
				UcMobile.setCrashDialogText(new CrashDialogText(title, content, okText, cancelText));
				// Runtime pieces start in this order: tracker, broadcast receiver, session and
				// main models, startup service, intent handler, clipboard monitor; the intent
				// handler must exist before handleIntent is called further down.
				ActivityStateTracker.getInstance().init(manager.messageHandler);
				manager.broadcastReceiver = new SystemBroadcastReceiver((MainController) manager.messageHandler,
						manager.messageHandler);
				manager.broadcastReceiver.register();
				SessionModel.getInstance().init((MainController) manager.messageHandler);
				MainModel.getInstance((MainController) manager.messageHandler).load();
				StartupService.getInstance();
				StartupService.start();
				manager.intentHandler = new IntentHandler((MainController) manager.messageHandler);
				ClipboardMonitor clipboardMonitor = ClipboardMonitor.getInstance();
				clipboardMonitor.attach(manager.activity, manager.messageHandler);
				clipboardMonitor.start();
				// Runs only after the first launch of this version with gray_package_switch equal
				// to 1; status 0 drives widget 3 when available, status 1 sends message 924 with
				// an empty bundle, any other status does nothing.
				if (!DeviceState.getInstance().isFirstLaunchOfVersion()
						&& ConfigManager.getInstance().getInt("gray_package_switch") == 1) {
					switch (ConfigManager.getInstance().getInt("gray_package_status")) {
						case 0:
							if (WidgetManager.isAvailable(3)) {
								WidgetManager.setStatus(3, 83, 1);
								WidgetManager.trigger(3, 13);
							}
							break;
						case 1:
							Message2 bundle = Message2.obtain();
							manager.messageHandler.handleMessage(924, bundle, null);
							bundle.recycle();
							break;
						default:
							break;
					}
				}
				manager.messageHandler.handleMessage(195, null, null);
				// Window hooks and foreground state are set up before the launch intent is
				// handled, and feature 59 then starts the foreground service.
				manager.setupWindow();
				restoreForeground();
				manager.intentHandler.handleIntent(manager.activity.getIntent());
				if (FeatureSwitch.getInstance().isEnabled(59)) {
					manager.activity.startService(new Intent(manager.activity, ForegroudService.class));
				}
				StartupTracer.getInstance().log("Fully loaded, switched to RUNNING state");
				manager.logState("Fully loaded", false);
				// State 9 is set before the start counter runs, so messages sent below already see
				// the running state.
				manager.state = 9;
				StartupTracer.getInstance();
				// The counter restarts at 0 on the first launch of a version, so the value after
				// increment is 1; a stored 2 becomes 3 and takes the prompt branch.
				if (DeviceState.getInstance().isFirstLaunchOfVersion()) {
					ConfigManager.getInstance().setInt("app_start_count", 0);
				}
				int previousCount = ConfigManager.getInstance().getInt("app_start_count");
				ConfigManager config = ConfigManager.getInstance();
				int startCount = previousCount + 1;
				config.setInt("app_start_count", startCount);
				// Count 1 may show the tab switch tutorial once, 2 may request the satisfaction
				// view, 3 and 5 request the prompt unless it was shown; other counts do nothing.
				switch (startCount) {
					case 1:
						if (!ConfigManager.getInstance().getBoolean("tutorial_tab_switch_button_shown")) {
							TabSwitchTutorial.prepare();
							if (TabSwitchTutorial.isAvailable()) {
								manager.messageHandler.handleMessage(1141, null, null);
							}
						}
						break;
					case 2:
						if (ConfigManager.getInstance().getInt("show_satisfaction_view_entry") == 1
								&& TextUtils.equals(ConfigManager.getInstance().getString("bid"), "355")
								&& TextUtils.equals(ConfigManager.getInstance().getString("satisfaction_showed"), "0")) {
							manager.messageHandler.handleMessage(951, null, null);
						}
						break;
					case 3:
					case 5:
						if (!PromptManager.getInstance().hasShown()) {
							manager.messageHandler.handleMessage(1145, null, null);
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing when no scene controller has been built yet.
	 */
	public final void releaseScene() {
		if (sceneController != null) {
			sceneController.release();
		}
	}

	@Override
	public final void sendMessageWithParams(int p1, int p2, int p3) {
		Message2 bundle = Message2.obtain();
		bundle.put(426, Integer.valueOf(p1));
		bundle.put(190, Integer.valueOf(p2));
		bundle.put(85, Integer.valueOf(p3));
		messageHandler.handleMessage(211, bundle, null);
		bundle.recycle();
	}

	@Override
	public boolean handleMessage(int type, Message2 args, Message2 result) {
		// Returns true for every listed type even when the state check does nothing; only unlisted
		// types report false.
		boolean handled = true;
		switch (type) {
			case 174:
				switch (state) {
					// Creation runs only from state 1; a 174 arriving in any other state is
					// ignored.
					case 1:
						StartupTracer.getInstance().log("Prepare to load activity");
						savedState = (Bundle) Message2.get(args, 80, null);
						LifecycleDispatcher.onCreate();
						StartupTracer.getInstance().log("Prepare to load app library");
						// The native library must be registered before the ControllerBridge and
						// its native event dispatcher are built; failure throws and aborts
						// creation.
						NativeLibLoader.prepare(0);
						if (!AndroidBootBridge.nativeRegisterSo(MainThreadScheduler.getAppContext(), activity.getAssets(),
								2)) {
							throw new RuntimeException("Fail to register so");
						}
						StartupTracer.getInstance().log("Browser activity library is loaded");
						controllerBridge = new ControllerBridge(this);
						controllerBridge.nativeConstructEventDispatcher();
						StartupTracer.getInstance().log("Browser activity JNI bridge is constructed");
						ComponentRegistry.register(new LifeCycleCallback(this));
						DeviceState deviceState = DeviceState.getInstance();
						// main_state 1 is written by restoreForeground and 2 by the 176 handler;
						// 3, written on 180, and any other value count as a clean end, and on the
						// first launch of a version the stored value is ignored.
						if (!deviceState.isFirstLaunchOfVersion()) {
							switch (AppStateStore.get("main_state")) {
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
						} else {
							previousState = 0;
						}
						@SuppressWarnings("unused")
						String previousStateDescription = " Previous crash state : " + previousState;
						StartupTracer.getInstance().log("Browser activity previous running state is ready");
						RuntimeStateUtil.refresh();
						UiInitializer.init();
						activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
						PluginManager.init((MainController) messageHandler);
						// On a new install the system info is copied from assets before
						// ConfigManager.init reads it.
						if (deviceState.isNewInstall()) {
							ClientCallback.getInstance().copySystemInfoFromAsset();
							StartupTracer.getInstance().log("New installed, copy system info from asset");
						}
						ConfigManager systemInfo = ConfigManager.getInstance();
						// Creation throws if the config manager is absent or fails to init, and
						// later throws if either ConfigStore set fails to load.
						if (systemInfo == null || !systemInfo.init()) {
							throw new RuntimeException("fail to init SystemInfo");
						}
						UcMobile.setVersion(systemInfo.getString("version"));
						UcMobile.setBuildSeq(systemInfo.getString("bseq"));
						UcMobile.setCrashBackupFlag(systemInfo.getBoolean("crash_backup_flag"));
						UcMobile.setCrashBackupType(systemInfo.getInt("crash_backup_type"));
						systemInfo.refresh();
						if (ResetPolicy.getInstance().shouldReset()) {
							systemInfo.reset();
						}
						ContextUtil.init(AppContext.getContext());
						// Private browsing is forced off at every creation.
						ConfigManager.getInstance().setBoolean("private_browsing", false);
						ConfigManager configManager = ConfigManager.getInstance();
						int joinUxPlan = configManager.getInt("join_ux_plan");
						int statisticSwitch = configManager.getInt("statistic_switch");
						int saveInterval = configManager.getInt("delay_save_data_interval");
						// Uses join_ux_plan only when ux_plan_switch is true; otherwise 1 is
						// passed, so a switch that is off with join_ux_plan 0 still configures 1.
						int overrideJoinUxPlan = configManager.getBoolean("ux_plan_switch") ? joinUxPlan : 1;
						VolumeButtonListener.getInstance();
						VolumeButtonListener.configure(overrideJoinUxPlan, statisticSwitch, saveInterval);
						VolumeButtonListener.getInstance();
						VolumeButtonListener.start();
						// A run that ended in foreground records 133, one that ended in background
						// records 134; a clean end records nothing.
						switch (previousState) {
							case 1:
								VolumeButtonListener.getInstance();
								VolumeButtonListener.record(133);
								break;
							case 2:
								VolumeButtonListener.getInstance();
								VolumeButtonListener.record(134);
								break;
						}
						StartupTracer.getInstance().log("system info is loaded");
						ConfigStore configStore = ConfigStore.getInstance();
						if (!configStore.load(1)) {
							throw new RuntimeException("fail to load resource");
						}
						if (!configStore.load(2)) {
							throw new RuntimeException("fail to load path data");
						}
						StartupTracer.getInstance().log("resource data is loaded");
						messageHandler.handleMessage(194, null, null);
						final StartupTask createdTasks = new StartupTask();
						startupTask = createdTasks;
						createdTasks.start();
						// First screen choice, by priority: first launch of the version goes to
						// state 2, unaccepted terms to 3, an enabled splash with content to 5,
						// otherwise state 6.
						if (deviceState.isFirstLaunchOfVersion()) {
							messageHandler.handleMessage(197, null, null);
							state = 2;
						} else if (!isTermAccepted()) {
							messageHandler.handleMessage(198, null, null);
							state = 3;
						} else if (SplashModel.getInstance().isEnabled() && SplashModel.getInstance().hasContent()) {
							messageHandler.handleMessage(199, null, null);
							state = 5;
						} else {
							messageHandler.handleMessage(201, null, null);
							state = 6;
						}
						StartupTracer.getInstance().log("Prepare first frame UI");
						break;
				}
				break;
			case 175:
				switch (state) {
					// Only acts from state 12, rerunning setupWindow to reattach start hooks and
					// the visibility listener; state 10 then waits for message 177.
					case 12:
						setupWindow();
						state = 10;
						break;
				}
				@SuppressWarnings("unused")
				String startLog = "handle start message, current state : " + state;
				break;
			case 176:
				switch (state) {
					// Leaving state 9 writes main_state 2 and sets the crash handler's background
					// flag, so a kill while paused is read as background on the next launch.
					case 9:
						AppStateStore.set("main_state", 2);
						WidgetManager.onPause();
						ActivityStateTracker.getInstance().onPause();
						ClipboardMonitor.getInstance();
						ClipboardMonitor.setForeground(false);
						CrashHandlerJNIHelper.setBackgroundFlag();
						RuntimeStateUtil.refresh();
						state = 11;
						break;
				}
				@SuppressWarnings("unused")
				String pauseLog = "handle pause message, current state : " + state;
				break;
			case 177:
				switch (state) {
					// Both the stopped-then-started path (10) and the paused path (11) return to
					// running state 9.
					case 10:
					case 11:
						restoreForeground();
						state = 9;
						break;
				}
				@SuppressWarnings("unused")
				String resumeLog = "handle resume message, current state : " + state;
				break;
			case 179:
				break;
			case 180:
				// main_state 3 is written before any teardown step, so the next launch treats this
				// run as a clean end.
				AppStateStore.set("main_state", 3);
				// State 1 skips teardown and only drops the references below.
				switch (state) {
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
						// Teardown order: scene, foreground service, widgets, volume listener,
						// remote and task services, executor; the persistent model is saved before
						// the receiver, plugins and models are released, and the native library is
						// unregistered just before the dispatcher's destroy hook.
						if (sceneController != null) {
							SceneController sessionController = sceneController;
							sessionController.destroy();
						}
						if (FeatureSwitch.getInstance().isEnabled(59)) {
							Intent intent = new Intent(activity, ForegroudService.class);
							activity.stopService(intent);
						}
						WidgetManager.onDestroy();
						VolumeButtonListener.getInstance();
						VolumeButtonListener.stop();
						Intent intent = new Intent(activity, RemoteHttpService.class);
						activity.stopService(intent);
						TaskService.getInstance();
						TaskService.stop();
						TaskExecutor.getInstance().shutdown();
						PersistentModel.getInstance().save();
						ClipboardMonitor.getInstance().release();
						if (broadcastReceiver != null) {
							broadcastReceiver.unregister();
							broadcastReceiver = null;
						}
						PluginManager.destroyInstance();
						MainModel.release();
						SessionModel.getInstance();
						SessionModel.destroy();
						CacheModel.getInstance();
						CacheModel.release();
						AndroidBootBridge.nativeUnregisterSo();
						LifecycleDispatcher.onDestroy();
						break;
				}
				// References are dropped in every state, including 1, and state returns to 1.
				activity = null;
				messageHandler = null;
				state = 1;
				break;
			case 178:
				switch (state) {
					// Only a paused manager (state 11) stops; the visibility listener that
					// setupWindow may have set is removed here.
					case 11:
						LifecycleDispatcher.onStop();
						ActivityStateTracker.getInstance().onStop();
						activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
						state = 12;
						break;
				}
				@SuppressWarnings("unused")
				String stopLog = "handle stop message, current state : " + state;
				break;
			case 724:
				switch (state) {
					// The first-run and terms screens schedule their startup step once ready; the
					// terms screen also marks its stage.
					case 2:
						scheduleDelayedStep(30);
						break;
					case 3:
						StartupTracer.getInstance().log("Term of Use page is ready to show");
						logState("Term Of Use", true);
						scheduleDelayedStep(30);
						break;
				}
				break;
			case 694:
				switch (state) {
					// Accepting stores terms with UX plan opt-in, sends 201 as the state 6 path
					// does, and moves straight to state 7.
					case 3:
						onTermAnswered(true, true);
						messageHandler.handleMessage(201, null, null);
						notifyUiReady();
						loadDeferredServices();
						state = 7;
						break;
				}
				break;
			case 699:
				switch (state) {
					// Rejecting only sends 205 through onTermAnswered; state stays 3.
					case 3:
						onTermAnswered(false, false);
						StartupTracer.getInstance();
						break;
				}
				break;
			case 530:
			case 531:
			case 532:
				switch (state) {
					// The arguments are forwarded as 204; a restorable scene or a non-empty url
					// under key 40 leads to state 8, and only when neither applies do deferred
					// services start with state 7. With both, the scene is restored and the url is
					// then opened with key 308 set.
					case 5:
						String url = (String) Message2.get(args, 40, null);
						messageHandler.handleMessage(204, args, null);
						messageHandler.handleMessage(201, null, null);
						notifyUiReady();
						ensureScene();
						boolean sceneRestored = false;
						if (hasRestorableScene()) {
							sceneController.restore(activity.getIntent());
							sceneRestored = true;
							state = 8;
						}
						if (!TextUtils.isEmpty(url)) {
							@SuppressWarnings("unused")
							String homePageLog = "Open splash view detail info: " + url;
							Message2 openArgs = Message2.obtain().put(40, url);
							openArgs.put(308, Boolean.valueOf(true));
							messageHandler.handleMessage(200, openArgs, null);
							openArgs.recycle();
							state = 8;
							sceneRestored = true;
						}
						if (!sceneRestored) {
							loadDeferredServices();
							state = 7;
						}
						break;
				}
				break;
			case 533:
				// In state 5 this schedules the step that builds the scene controller and sends UI
				// ready.
				if (state == 5) {
					scheduleDelayedStep(30);
					break;
				}
				break;
			case 364:
				switch (state) {
					// Readiness of the home or web page schedules the final loading step from
					// states 7 and 8.
					case 7:
					case 8:
						StartupTracer.getInstance().log("Home Page is ready to show");
						logState("Home Page", true);
						scheduleDelayedStep(30);
						break;
				}
				break;
			case 206:
				switch (state) {
					case 8:
						StartupTracer.getInstance().log("Web Page is ready to show");
						logState("Web Page", true);
						scheduleDelayedStep(30);
						break;
				}
				break;
			case 226:
				switch (state) {
					// Readiness of the UI frame in state 6 schedules the step that restores a
					// scene or loads the home page.
					case 6:
						StartupTracer.getInstance().log("UI Frame is ready to show");
						logState("UI Frame", false);
						scheduleDelayedStep(30);
						break;
				}
				break;
			case 185:
				@SuppressWarnings("unused")
				String intentLog = "receive intent, current state: " + state;
				// Intents are handled only from state 9 onward, when intentHandler exists; the
				// intent is read from key 353.
				switch (state) {
					case 9:
					case 10:
					case 11:
					case 12:
						intentHandler.handleIntent((Intent) Message2.get(args, 353, null));
						break;
				}
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public boolean processCommand(int type, Message2 args, Message2 result) {
		return false;
	}

	/**
	 * For example, logState("Home Page", true) marks ACTIVE-Home Page the first time, and a later
	 * logState("Web Page", true) marks plain Web Page; calls with false are always plain.
	 */
	private void logState(String stage, boolean includeActive) {
		if (includeActive && !activeReported) {
			StartupTracer.getInstance().markStage("ACTIVE-" + stage);
			activeReported = true;
		} else {
			StartupTracer.getInstance().markStage(stage);
		}
	}

	/**
	 * Feature 71 sends UI ready early; services start only once, yet message 202 goes out on every
	 * call.
	 */
	final void loadDeferredServices() {
		if (FeatureSwitch.getInstance().isEnabled(71)) {
			notifyUiReady();
		}
		if (!servicesStarted) {
			PreloadService.getInstance().start();
			DeferredService.getInstance();
			DeferredService.start();
			servicesStarted = true;
		}
		messageHandler.handleMessage(202, null, null);
	}

	/**
	 * Several startup paths call this; the flag lets only the first call send message 203.
	 */
	final void notifyUiReady() {
		if (!uiReadyNotified) {
			messageHandler.handleMessage(203, null, null);
			uiReadyNotified = true;
		}
	}

	/**
	 * Implemented in native code; called only in the first-run step after an upgrade.
	 */
	final native void nativeConvertOldData(int previousVersion, int currentVersion);

	/**
	 * Terms count as accepted only when the stored value is exactly 1.
	 */
	static boolean isTermAccepted() {
		return 1 == ConfigManager.getInstance().getInt("accept_term_of_service");
	}

	/**
	 * Acceptance writes and saves both settings; rejection writes nothing and sends 205.
	 */
	private void onTermAnswered(boolean accepted, boolean addToUxPlan) {
		if (accepted) {
			ConfigManager.getInstance().setInt("accept_term_of_service", 1);
			ConfigManager.getInstance().setInt("join_ux_plan", addToUxPlan ? 1 : 0);
			ConfigManager.getInstance().save();
		} else {
			messageHandler.handleMessage(205, null, null);
		}
	}

	/**
	 * Called at the end of startup and again on message 175; the listener is installed only when
	 * feature 63 is on, and message 178 removes it.
	 */
	final void setupWindow() {
		LifecycleDispatcher.onStart();
		ActivityStateTracker.getInstance().onStart();
		if (FeatureSwitch.getInstance().isEnabled(63)) {
			activity.getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		}
	}

	/**
	 * Counterpart of the 176 handler: sets main_state 1 and clears the background flag, so a kill
	 * from here on is read as foreground on the next launch.
	 */
	static void restoreForeground() {
		AppStateStore.set("main_state", 1);
		ActivityStateTracker.getInstance().onResume();
		WidgetManager.onResume();
		ClipboardMonitor.getInstance();
		ClipboardMonitor.setForeground(true);
		CrashHandlerJNIHelper.clearBackgroundFlag();
		RuntimeStateUtil.refresh();
	}
}
