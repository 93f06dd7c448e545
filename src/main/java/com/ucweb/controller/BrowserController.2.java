package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.ucweb.bridge.MessageListener;
import com.ucweb.clipboardmon.ClipboardTextTracker;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.defaultbrowser.DefaultBrowserChecker;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.DataModel;
import com.ucweb.model.HistoryModel;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.VersionRecordStore;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginHost;
import com.ucweb.plugin.PluginManager;
import com.ucweb.service.AccountManager;
import com.ucweb.service.ActionService;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.service.FaviconLoader;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.service.StoragePathManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.BaseTipView;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ReferrerTracker;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CoreDispatcher;
import com.ucweb.web.FileChooserRequest;

import java.io.File;

public final class BrowserController extends InputHandler implements MessageListener,
		ActionListener, LifecycleCallback, PluginHost {

	private StateMachine dataSource;

	private SessionRecovery sessionManager;

	private IntentRouter intentRouter;

	private ClipboardTextTracker gestureHandler2;

	private CoreDispatcher webController;

	LanguageManager uiHelper;

	private Bundle savedState2;

	private InitializationManager initManager;

	private Bundle savedState = null;

	private BaseTipView commandDispatcher = null;

	UploadChooser pageLoader = null;

	private boolean paused = false;

	private boolean destroyed = false;

	private final Refreshable modelObserver = new SettingsWatcher(this);

	private boolean backPressed = false;

	Handler handler = new ForwardingHandler(this);

	final Activity activity;

	StatEventController commandDispatcher2;

	private void dispatchIntent(Intent intent) {
		if (intent != null) {
			intentRouter.route(intent);
		}
	}

	private void forwardBundle(Message2 request) {
		Bundle bundle = (Bundle) Message2.getOrDefault(request, 76, null);
		if (bundle != null) {
			sendBundle(bundle);
		}
	}

	private boolean runCommand(Message2 request, Message2 reply) {
		return commandDispatcher.processCommand(467, request, reply);
	}

	public final void sendBundle(Bundle bundle) {
		Message2 request = Message2.obtain().put(76, bundle);
		commandDispatcher.processCommand(462, request, null);
		request.release();
	}

	@Override
	public final boolean handleMessage(int command, Message2 request,
			Message2 reply) {
		boolean handled = true;
		if (destroyed) {
			String log = "Controller is destoryed while handleMessage -> " + command;
			return handled;
		}
		switch (command) {
			case 948: {
				AccountManager.getInstance();
				request.put(77, Boolean.valueOf(AccountManager.isActive()));
				break;
			}
			default:
				break;
		}
		dispatch: switch (command) {
			case 115:
				processCommand(197, request, reply);
				break;
			case 116:
				processCommand(199, request, reply);
				break;
			case 117:
				processCommand(201, request, reply);
				break;
			case 118:
				setDefaultBrowser();
				processCommand(200, request, reply);
				break;
			case 119:
				processCommand(202, request, reply);
				break;
			case 120:
				processCommand(198, request, reply);
				break;
			case 121:
				processCommand(203, request, reply);
				break;
			case 126:
				processCommand(207, request, reply);
				break;
			case 130:
				processCommand(211, request, reply);
				break;
			case 131:
				commandDispatcher.processCommand(1161, null, null);
				break;
			case 132: {
				Message message = Message.obtain(handler, 0,
						Message2.copy(request));
				handler.sendMessage(message);
				break;
			}
			case 133:
				DisplayHelper.refresh();
				break;
			case 135:
				SystemInfo.getInstance().setBool("private_browsing", false);
				PluginManager.getInstance().attachPlugin(
						PluginClasses.NIGHT_MODE_CLASS);
				break;
			case 138:
				if (SystemInfo.getInstance().contains("private_browsing")) {
					refreshHomeView();
				}
				break;
			case 142: {
				boolean enabled = (Boolean) request.get(85, true);
				commandDispatcher.processCommand(484, request, null);
				initManager.applyPrivateMode(enabled);
				break;
			}
			case 143:
				commandDispatcher.processCommand(485, request, null);
				break;
			case 154:
				PlatformInfoManager.getInstance().writeInt(8,
						((Integer) request.get(74, true)).intValue());
				PlatformInfoManager.getInstance().writeInt(9,
						((Integer) request.get(75, true)).intValue());
				syncZoomLevel();
				webController.processCommand(1224, request, reply);
				break;
			case 155:
				commandDispatcher.processCommand(407, request, reply);
				break;
			case 174:
				TabManager.getInstance().processCommand(695, request, reply);
				sessionManager.saveSession();
				break;
			case 178:
				TabManager.getInstance().processCommand(717, request, reply);
				sessionManager.saveSession();
				break;
			case 185:
				refreshState();
				TabManager.getInstance().processCommand(713, request, reply);
				sessionManager.saveSession();
				break;
			case 189:
				TabManager.getInstance().processCommand(718, request, reply);
				updateCurrentTab(((Integer) Message2.getOrDefault(request, 104,
						Integer.valueOf(TabManager.getInstance().getInt(11)))).intValue());
				sessionManager.saveSession();
				break;
			case 193:
				TabManager.getInstance().processCommand(720, request, reply);
				break;
			case 197:
				TabManager.getInstance().processCommand(719, request, null);
				break;
			case 201:
				request.put(108, Boolean.valueOf(false));
				request.put(292, Boolean.valueOf(false));
				request.put(113, Integer.valueOf(TabManager.getInstance().getInt(11)));
				openNewWindow(request, reply);
				break;
			case 205:
				TabManager.getInstance().processCommand(743, request, null);
				break;
			case 232:
				TabManager.getInstance().processCommand(738, request, null);
				break;
			case 247:
				switch ((Integer) request.get(106, true)) {
					case 0:
						webController.processCommand(1192, request, reply);
						break;
					default:
						break;
				}
				break;
			case 254: {
				String url = (String) Message2.getOrDefault(request, 37, "");
				if (!interceptRequest(request) && !openExternalUrl(url)) {
					if ((Boolean) Message2.getOrDefault(request, 147,
							Boolean.valueOf(false))) {
						sendOpenFile(url);
						reply.put(71, Boolean.valueOf(true));
						break;
					}
					if ((Boolean) Message2.getOrDefault(request, 148,
							Boolean.valueOf(false))
							&& !url.equals(StringUtils.normalize(url))) {
						sendOpenFile(url);
						reply.put(71, Boolean.valueOf(true));
					}
					break;
				}
				reply.put(71, Boolean.valueOf(true));
				break;
			}
			case 407:
				processCommand(782, request, null);
				break;
			case 421:
				if (((String) request.get(243)).equals("set_default_browser")
						&& ((Integer) request.get(240)).intValue() == 1) {
					request.put(427, Boolean.valueOf(DefaultBrowserChecker
							.getInstance().isDefault()));
				}
				break;
			case 472:
			case 473: {
				request.put(112, Boolean.valueOf(TabManager.getInstance().getBool(25)));
				int gestureCount = SystemInfo.getInstance().getInt(
						"singergesture_backforward_with_gesture_count");
				int learnedThreshold = SystemInfo.getInstance().getInt(
						"singergesture_learned_threshold");
				boolean gestureEnabled = SystemInfo.getInstance().contains(
						"finger_gesture");
				int tutorialShownCount = SystemInfo.getInstance().getInt(
						"singergesture_tutorial_shown_count");
				request.put(413, Boolean.valueOf(gestureCount < learnedThreshold
						&& gestureEnabled
						&& tutorialShownCount == 0
						&& SystemInfo.getInstance().getInt(
								"singergesture_backforward_with_btnorkey_count")
						>= SystemInfo.getInstance().getInt(
								"singergesture_trigger_threshold")));
				request.put(412, Boolean.valueOf(SystemInfo.getInstance().getInt(
						"singergesture_unused_interval_days")
						> SystemInfo.getInstance().getInt(
								"singergesture_used_time_interval_threshold")));
				break;
			}
			case 520:
				if (((TaskBundle) request.get(185)).getInt(14, 1004) == 1003) {
					// Some task types show their own tip and skip the finish tip below
					switch ((Integer) request.get(184)) {
						case 1: {
							DownloadTipPresenter presenter = getDownloadTipPresenter();
							Message message = presenter.handler.obtainMessage(4, 0, 0,
									Message2.copy(request));
							presenter.handler.sendMessageDelayed(message, 50L);
							break dispatch;
						}
						case 4: {
							TaskBundle task = (TaskBundle) request.get(185, true);
							String path = task.getString(18, null) + task.getString(17, null);
							File file = new File(path);
							if (file.exists()) {
								Intent intent = new Intent();
								intent.addFlags(268435456);
								intent.setAction("android.intent.action.VIEW");
								intent.setDataAndType(Uri.fromFile(file),
										"application/vnd.android.package-archive");
								GlobalContext.getCurrentContext().startActivity(intent);
							}
							break dispatch;
						}
						case 6:
							break dispatch;
						case 7:
							DownloadTaskRepository.getInstance().reload();
							break;
						default:
							break;
					}
					if (SystemInfo.getInstance().contains("task_finish_tips")) {
						DownloadTipPresenter presenter = getDownloadTipPresenter();
						Message message = presenter.handler.obtainMessage(6, 0, 0,
								Message2.copy(request));
						presenter.handler.sendMessageDelayed(message, 50L);
					}
				}
				break;
			case 524:
				VideoDownloadManager.getInstance().cancelTask(
						((Integer) request.get(272)).intValue());
				break;
			case 585: {
				String path = (String) Message2.getOrDefault(request, 276, null);
				if (path != null) {
					SystemInfo.getInstance().setString("filemgr_startroot", path);
					SystemInfo.getInstance().save();
				}
				break;
			}
			case 586:
				StoragePathManager.getInstance();
				StoragePathManager.updateStoragePath(true);
				break;
			case 587:
				StoragePathManager.getInstance();
				StoragePathManager.updateStoragePath(false);
				break;
			case 595: {
				String path = (String) request.get(276);
				if (path != null) {
					request.put(415, Boolean.valueOf(path.startsWith(
							PlatformInfoManager.getInstance().readString(25,
									"/mnt/sdcard"))));
				}
				break;
			}
			case 639:
				handled = commandDispatcher.processCommand(1104, request, reply);
				break;
			case 645: {
				String url = (String) request.get(37);
				IntentLauncher.launch(activity, url);
				break;
			}
			case 646: {
				String url = (String) request.get(37);
				if (url != null) {
					composeEmail(url);
				}
				break;
			}
			case 647: {
				FaviconLoader loader = FaviconLoader.getInstance();
				String url = (String) request.get(37);
				String title = (String) request.get(175);
				Bitmap favicon;
				if (request.has(176)) {
					favicon = (Bitmap) request.get(176);
					FaviconLoader.saveFavicon(url, favicon);
					BookmarkManager.getInstance().refresh();
				} else {
					favicon = loader.getFavicon(url, 0);
				}
				if (favicon != null) {
					if (url != null && favicon != null) {
						HistoryModel.getInstance().setThumbnail(url, favicon);
					}
					loader.notifyListeners();
					break;
				}
				FaviconLoader.getInstance().requestFavicon(url, title, 0);
				break;
			}
			case 648:
			case 670:
			case 1141:
				break;
			case 650:
				"".equals((String) request.get(37));
				break;
			case 662:
				limitDownloadTasks();
				if (request != null) {
					String desp = (String) request.get(43);
					String mimetype = (String) request.get(42);
					boolean mediaFile = mimetype != null
							&& (mimetype.startsWith("video/")
									|| mimetype.startsWith("audio/")
									|| mimetype.equals("application/x-mpegurl"))
							&& (desp == null || !desp.regionMatches(true, 0,
									"attachment", 0, 10));
					if (mediaFile) {
						handleMessage(991, request, null);
						break;
					}
					startDownload2(request);
				}
				break;
			case 665:
				getDownloadTipPresenter().showDialog(request, 1);
				break;
			case 666:
				getDownloadTipPresenter().showDialog(request, 2);
				break;
			case 667:
				getDownloadTipPresenter().showDialog(request, 3);
				break;
			case 669: {
				DownloadTipPresenter presenter = getDownloadTipPresenter();
				Message message = presenter.handler.obtainMessage(2,
						Message2.copy(request));
				presenter.handler.sendMessageDelayed(message, 50L);
				break;
			}
			case 674: {
				FileChooserRequest chooser = (FileChooserRequest) request.get(336);
				if (chooser != null && chooser.uploadCallback != null) {
					pageLoader = new UploadChooser(this);
					pageLoader.chooseFile(chooser.uploadCallback, chooser.acceptType);
				}
				break;
			}
			case 681:
				PluginManager.getInstance().detachPlugin(
						PluginClasses.PLUGIN_E_CLASS);
				break;
			case 682:
				if (SystemInfo.getInstance().contains("finger_gesture")) {
					PluginManager.getInstance().attachPlugin(
							PluginClasses.PLUGIN_E_CLASS);
				}
				break;
			case 722:
				commandDispatcher.processCommand(1142, request, reply);
				break;
			case 831:
				processCommand(1519, request, null);
				break;
			case 840:
				processCommand(1362, request, null);
				break;
			case 841: {
				int messageType = (Integer) request.get(385);
				int durationType = (Integer) request.get(244);
				String msg;
				switch (messageType) {
					case 0:
						msg = ResourceManager.getInstance().getStringOrDefault("scale_in_current_page_saved",
								"scale_in_current_page_saved");
						break;
					case 1:
						msg = ResourceManager.getInstance().getStringOrDefault("unsupport_zoom_in_current_page",
								"unsupport_zoom_in_current_page");
						break;
					case 2:
						msg = ResourceManager.getInstance().getStringOrDefault("do_again_to_force_user_scalable",
								"do_again_to_force_user_scalable");
						break;
					default:
						msg = null;
						break;
				}
				if (msg != null) {
					UcToast.showTextWithIcon(2, msg, durationType == 0 ? ToastDuration.Short
							: ToastDuration.Long);
				}
				break;
			}
			case 851:
				commandDispatcher.processCommand(1379, request, null);
				break;
			case 863:
				ReferrerTracker.reportReferrer(GlobalContext.getCurrentContext());
				if (paused) {
					reportStat(0, true);
				}
				break;
			case 868:
				processCommand(418, request, reply);
				break;
			case 869:
				processCommand(419, request, reply);
				break;
			case 883: {
				String pageId = (String) request.get(60);
				String url = (String) request.get(37);
				String title = (String) request.get(39);
				int versionCode = (Integer) request.get(326);
				int storedVersionCode = (Integer) request.get(324);
				VersionRecordStore.getInstance();
				if (VersionRecordStore.contains(pageId, url)
						&& versionCode / 1000 != storedVersionCode / 1000) {
					break;
				}
				showUpdateNotice(url, pageId, title, storedVersionCode, versionCode);
				break;
			}
			case 899: {
				String pageId = (String) request.get(60);
				String url = (String) request.get(37);
				String title = (String) request.get(39);
				int versionCode = (Integer) request.get(326);
				showUpdateNotice(url, pageId, title,
						((Integer) request.get(324)).intValue(), versionCode);
				break;
			}
			case 922:
				processCommand(818, request, reply);
				break;
			case 925:
				processCommand(838, null, null);
				break;
			case 926: {
				int coreType = (Integer) request.get(55);
				SystemInfo.getInstance().setInt("web_core_type", coreType);
				SystemInfo.getInstance().commit();
				break;
			}
			case 952:
				AccountManager.getInstance();
				request.put(77, Boolean.valueOf(AccountManager.isActive()));
				break;
			case 958:
				processCommand(1447, request, null);
				break;
			case 964:
				if (ActionService.isAvailable(24)) {
					ActionEntry action = ActionService.create(24, 201);
					if (action != null) {
						reply.put(48, action.get(197));
					}
				}
				break;
			case 965: {
				int mode = (Integer) Message2.getOrDefault(request, 94,
						Integer.valueOf(0));
				TabStore.getInstance().setMode(mode);
				break;
			}
			case 978: {
				int type = (Integer) request.get(81);
				switch (type) {
					case 5:
					case 48:
					case 51:
						DataModel.of(type).reload();
						break;
					default:
						break;
				}
				break;
			}
			case 980:
				SilentDownloadCache.getInstance().updateCache();
				break;
			case 1024:
				SystemInfo.getInstance().setBool("ads_filtered_tips", false);
				break;
			case 1025:
				handleDownloadResult((TaskBundle) request.get(185));
				break;
			case 1026:
				openUrlPage((String) request.get(354));
				break;
			case 1028:
				if (StringUtils.matches(
						(String) Message2.getOrDefault(request, 37, ""),
						TabManager.getInstance().getString(1))) {
					int count = (Integer) request.get(78);
					boolean ads_filter_enabled = SystemInfo.getInstance()
							.contains("ads_filtered_tips");
					boolean not_support_jp = TabManager.getInstance().getBool(8);
					if (ads_filter_enabled && !not_support_jp) {
						if (SystemInfo.getInstance().contains("ads_filtered_tips_shown")) {
							if (count >= 20) {
								showFilteredTips(count);
							}
							break;
						}
						if (count > 0) {
							showFilteredTips(count);
							SystemInfo.getInstance().setBool("ads_filtered_tips_shown", true);
						}
					}
				}
				break;
			case 1030:
				if (gestureHandler2.consumeText(request)) {
					Message2 extra = Message2.copy(request).put(461, Integer.valueOf(4));
					processCommand(1535, extra, reply);
					extra.release();
				}
				break;
			case 1032: {
				Message2 extra = Message2.copy(request).put(461, Integer.valueOf(3));
				processCommand(1535, extra, null);
				extra.release();
				break;
			}
			case 1052:
			case 1055:
				commandDispatcher.processCommand(1555, null, null);
				break;
			case 1078:
				switchToWindow(request);
				break;
			case 1125:
				commandDispatcher.processCommand(1560, null, null);
				break;
			case 1140:
				TabDataManager.getInstance().onLanguagePreChange();
				break;
			default:
				handled = false;
				break;
		}
		handled |= PluginManager.hasInstance() && PluginManager.getInstance().dispatchCommand(command, request, reply);
		handled |= (dataSource != null) && dataSource.handleMessage(command, request, reply);
		commandDispatcher2.dispatchEvent(command, request);
		return handled;
	}

	private void showFilteredTips(int count) {
		Message2 request = Message2.obtain().put(461, Integer.valueOf(2))
				.put(78, Integer.valueOf(count));
		commandDispatcher.processCommand(1535, request, null);
		commandDispatcher2.dispatchCommandEvent(1535, request);
		request.release();
	}

	private void handleFormSave(Message2 request, Message2 reply) {
		if ("Tip Save".equals(SystemInfo.getInstance().lookup("form_save"))) {
			request.put(201, Integer.valueOf(103));
			commandDispatcher.processCommand(829, request, reply);
			reply.put(77, Boolean.valueOf(true));
		} else {
			request.put(182, Boolean.valueOf(false));
			webController.processCommand(1412, request, null);
			reply.put(77, Boolean.valueOf(false));
		}
	}

	private void handlePreReadTips(Message2 request) {
		TabManager.getInstance().processCommand(1367, request, null);
		int preRead_key = (Integer) request.get(111);
		String symbol;
		switch (preRead_key) {
			case 1:
				symbol = "pre_read_tips_leftcount";
				break;
			case 2:
				symbol = "pre_read_opend_tips_leftcount";
				break;
			default:
				return;
		}
		int count = SystemInfo.getInstance().getInt(symbol);
		if (count > 0) {
			SystemInfo settings = SystemInfo.getInstance();
			count--;
			settings.setInt(symbol, count);
			if (preRead_key == 1 && !DisplayHelper.isMediumScreen()) {
				boolean need_show_tip = TabManager.getInstance()
						.getInt(11) == ((Integer) request.get(116)).intValue();
				if (need_show_tip) {
					processCommand(1409, null, null);
					commandDispatcher.processCommand(837, null, null);
				}
			} else if (preRead_key == 2) {
				UcToast.showTextWithIcon(2, ResourceManager.getInstance().getStringOrDefault("pre_read_opened_tips",
						"pre_read_opened_tips"), ToastDuration.Short);
			}
		}
	}

	private void openStorePage() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		try {
			activity.startActivity(intent);
		} catch (Exception ex) {
			String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			Message2 request = Message2.obtain().put(108, Boolean.valueOf(false))
					.put(292, Boolean.valueOf(true)).put(37, url);
			processCommand(232, request, null);
			request.release();
		}
	}

	private void composeEmail(String emailAddress) {
		MailTo mailTo = MailTo.parse(emailAddress);
		Intent intent = new Intent("android.intent.action.SEND");
		intent.putExtra("android.intent.extra.EMAIL", new String[] { mailTo.getTo() });
		intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
		intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
		intent.putExtra("android.intent.extra.CC", mailTo.getCc());
		intent.setType("message/rfc822");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			UcToast.showTextWithIcon(1, ResourceManager.getInstance().getStringOrDefault("retry_after_install_email_application",
					"retry_after_install_email_application"), ToastDuration.Short);
		}
	}
}
