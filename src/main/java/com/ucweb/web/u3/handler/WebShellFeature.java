/*
 * Sets up the webkit core when accept runs: it loads the native libraries, picks the theme from
 * the night flag, hands the callback objects to the core, loads the setting defaults and builds
 * the U3WebView with its clients. processCommand then maps shell command codes onto
 * SettingsDefaults updates, core calls or key events on that view. Most setting values arrive in
 * args under key 244. handleMessage closes the loop for core extras: WebChromeBridge sends them as
 * 648 to this feature, and this feature forwards them to the host. Commands that touch the view
 * need accept to have run first.
 */
package com.ucweb.web.u3.handler;

import android.app.Activity;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebViewClientAdapter;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.web.CoreHandler;
import com.ucweb.web.CoreView;
import com.ucweb.web.settings.WebSettingKey;
import com.ucweb.web.u3.theme.DefaultTheme;
import com.ucweb.web.u3.theme.NightTheme;
import com.ucweb.web.u3.theme.ThemeHolder;
import com.ucweb.web.u3.handler.callbacks.AdFilterStatsListener;
import com.ucweb.web.u3.handler.callbacks.EmptyAhListener;
import com.ucweb.web.u3.handler.callbacks.EmptyCuListener;
import com.ucweb.web.u3.handler.callbacks.EmptyDbListener;
import com.ucweb.web.u3.handler.callbacks.EmptyEdListener;
import com.ucweb.web.u3.handler.callbacks.MemoryTrimListener;
import com.ucweb.web.u3.handler.callbacks.NoOpMemoryListener;
import com.ucweb.web.u3.handler.callbacks.ThemeResourceProvider;
import com.ucweb.web.u3.model.SettingsDefaults;
import com.ucweb.web.view.U3WebView;

/**
 * Core handler for the U3 webkit: sets up the webkit core and its callbacks,
 * owns the {@link U3WebView} and maps shell commands onto core settings.
 */
public final class WebShellFeature extends CoreHandler {

	/**
	 * Stays null until accept runs, so the view commands (749, 750 and 1284 to 1287) throw
	 * NullPointerException if they arrive earlier.
	 */
	private U3WebView webView = null;
	/**
	 * Keeps the bridge reachable from this feature, while the bridge holds this feature only
	 * weakly.
	 */
	private WebChromeBridge chromeClient = null;

	public WebShellFeature(MessageHandler annotatedHost) {
		super(annotatedHost);
	}

	/**
	 * Initializes the webkit core, registers its callbacks and creates the web
	 * view.
	 */
	@Override
	public final boolean accept(Message2 context) {

		NativeLibLoader.loadLibraries(6);

		// Initialize the theme from the night mode flag.
		if ((Boolean) Message2.get(context, 279, false))
			ThemeHolder.getTheme().setProvider(NightTheme.NIGHT);
		else
			ThemeHolder.getTheme().setProvider(DefaultTheme.DEFAULT);

		// Register the core callbacks.
		Activity mainThread = (Activity) GlobalContext.getCurrentContext();
		// Receives the current context cast to Activity, and is called before any of the e() calls
		// below; a context that is not an Activity fails the cast with ClassCastException.
		UCMobileWebKit.a(mainThread);
		UCMobileWebKit.e().a(new EmptyEdListener());
		UCMobileWebKit.e().a(new EmptyDbListener());
		UCMobileWebKit.e().a(new AdFilterStatsListener(host));
		
		UCMobileWebKit.e().a(new EmptyAhListener());
		UCMobileWebKit.e().a(new ThemeResourceProvider());
		// Both memory callbacks are passed together: MemoryTrimListener may request garbage
		// collection, and NoOpMemoryListener ignores its value.
		UCMobileWebKit.e().a(new MemoryTrimListener(), new NoOpMemoryListener());
		UCMobileWebKit.e().a(new EmptyCuListener());

		// Sends code 964 to the host with the setup context in the rets slot, after the core
		// listeners are handed over and before the setting defaults load.
		host.handleMessage(964, null, context);

		SettingsDefaults.getInstance().loadDefaults(context);

		webView = new U3WebView(mainThread);

		// The bridge turns core extras into message 648 to this feature, and handleMessage below
		// passes that message on to the host.
		chromeClient = new WebChromeBridge(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClientAdapter());

		webView.notifyCoreMenuChanged();

		return true;
	}

	/**
	 * Each case sets accept from the SettingsDefaults update or to true, and unknown codes return
	 * false. A missing value for the unboxed cases (1000, 1008, 1002, 1009, 1531) throws
	 * NullPointerException.
	 */
	@Override
	public final boolean processCommand(int cmdCode, Message2 args, Message2 rets) {
		boolean accept = true;

		switch (cmdCode) {
		// Key 182 carries the flag and key 56 the view to change; if either is missing, the call
		// throws NullPointerException.
		case 1412: {
			Boolean bBtn = (Boolean) args.get(182);
			CoreView view = (CoreView) args.get(56);
			view.setLongClickable(bBtn.booleanValue());
			break;
		}
		case 991: {
			String userAgent = (String) args.get(244);
			accept = SettingsDefaults.getInstance().update(WebSettingKey.UserAgentString, userAgent);
			break;
		}
		case 749: {
			// Turns on the no-footmark setting and the view's private browsing together; command
			// 750 turns both off the same way.
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE, true);
			webView.setPrivateBrowsing(true);
			break;
		}
		case 750: {
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_IS_NO_FOOTMARK_MODE, false);
			webView.setPrivateBrowsing(false);
			break;
		}
		case 759: {
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY, true);
			break;
		}
		case 760: {
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_IMAGE_QUALITY, false);
			break;
		}
		case 1000: {
			int formSave = (Integer) args.get(244);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_FORM_SAVE, formSave);
			break;
		}
		case 1008: {
			boolean blockAds = (Boolean) args.get(244);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_AD_BLOCK, blockAds);
			break;
		}
		case 1002: {
			boolean intelligentLayout = (Boolean) args.get(244);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_ENABLE_INTELLIGENT_LAYOUT,
					intelligentLayout);
			break;
		}
		case 1014: {
			// The value comes from the image component's stored pre_read_option, not from args.
			boolean pre_read_option = ComponentRegistry.getInstance().getImageComponent()
					.getBool("pre_read_option");
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_PREREAD_OPTIONS, pre_read_option);
			break;
		}
		case 1450: {
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PREREAD_REGEX, args.get(244));
			break;
		}
		case 1009: {
			boolean diskCache = (Boolean) args.get(244);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_ADVANCED_DISK_CACHE_MODE, diskCache);
			break;
		}
		case 999: {
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_LINK_OPEN_POLICY, args.get(244));
			break;
		}
		case 1451: {
			// Updates the host list setting with null instead of a value taken from args.
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_CHINA_SPECIAL_HOST_LIST, null);
			break;
		}
		case 1531: {
			int defaultFontSize = (Integer) args.get(244);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_PAGE_UC_CUSTOM_FONT_SIZE, defaultFontSize);
			break;
		}
		case 1224: {
			// Calls r only when b reports true, yet the command is accepted either way.
			if (UCMobileWebKit.b()) {
				UCMobileWebKit.e().r();
			}
			accept = true;
			break;
		}
		case 200:
			UCMobileWebKit.e().j();
			accept = true;
			break;
		case 201:
			UCMobileWebKit.e().i();
			accept = true;
			break;

		case 1284:
			webView.sendKeyEventToCoreH();
			accept = true;
			break;
		case 1285:
			webView.sendKeyEventToCoreA();
			accept = true;
			break;
		case 1286:
			// Sends five key events, in the order D, C, E, F, G.
			webView.sendKeyEventToCoreD();
			webView.sendKeyEventToCoreC();
			webView.sendKeyEventToCoreE();
			webView.sendKeyEventToCoreF();
			webView.sendKeyEventToCoreG();
			accept = true;
			break;
		case 1287:
			webView.sendKeyEventToCoreB();
			accept = true;
			break;

		case 400:
			// The result of checkPaths becomes the command result.
			accept = SettingsDefaults.getInstance().checkPaths();
			break;
		case 406: {
			// The night flag defaults to false when key 279 is absent, the same as in accept.
			boolean night = (Boolean) Message2.get(args, 279, false);
			ThemeHolder.getTheme().setProvider(night ? NightTheme.NIGHT : DefaultTheme.DEFAULT);
			accept = SettingsDefaults.getInstance().update(
					WebSettingKey.ID_SYS_INFO_TYPE_UI_IS_NIGHT_MODE, night);
			if (UCMobileWebKit.b()) {
				// When b is true, calls o and hands over a fresh ThemeResourceProvider. Its theme
				// and language flags start false, so its first image request builds paths from the
				// theme set at the top of this case.
				UCMobileWebKit.e().o();
				UCMobileWebKit.e().a(new ThemeResourceProvider());
			}
			break;
		}
		default:
			accept = false;
		}
		return accept;
	}

	/**
	 * Only code 648, sent by WebChromeBridge, goes to the host, and the host's result is returned;
	 * every other code returns false.
	 */
	@Override
	public final boolean handleMessage(int msgCode, Message2 args, Message2 rets) {
		boolean accept = true;

		switch (msgCode) {
		case 648:
			// Forwarded to the host.
			accept = host.handleMessage(msgCode, args, rets);
			break;
		default:
			accept = false;
		}
		return accept;
	}

}
