/*
 * A ViewFlinger holding two pages, the speed-dial grid and a WebContainer for the local home page,
 * that passes every message from either child up to the parent handler. The constructor adds the
 * speed-dial first and the web container second; ensureWebContainer tells the parent the
 * container's id before any content loads. loadHomePage prefers HTML supplied by DataService and
 * otherwise points the container at a bundled asset file. handleEvent routes theme, reload,
 * lifecycle, paging and move events to whichever child handles them.
 */
package com.ucweb.ui.view;

import android.content.Context;

import com.ucweb.event.DataItem;
import com.ucweb.event.MessageHandler;
import com.ucweb.event.MessageId;
import com.ucweb.event.MouseEvent;
import com.ucweb.event.MouseEventHandler;
import com.ucweb.param.ParamKey;
import com.ucweb.param.Region;
import com.ucweb.resource.ResourceManager;
import com.ucweb.service.DataService;
import com.ucweb.theme.ThemeColor;
import com.ucweb.theme.ThemeManager;
import com.ucweb.util.LayoutParamsUtil;
import com.ucweb.web.LoadUrlMode;
import com.ucweb.web.WebContainer;

public class HomePageTopView extends ViewFlinger implements MouseEventHandler, MessageHandler{
	
	/**
	 * Page-scroll events reach the web container only while this is 1.
	 */
	int pageMode = 0;
	private final MessageHandler parentListener;
	private SpeedDialView speedDialView;
	HomePageContent contentView;
	private WebContainer webContainer;
	ScrollListener scrollCallback = new HomePageScrollListener(this);
	FlingListener flingCallback = new HomePageFlingListener(this);

	public HomePageTopView (Context context, MessageHandler listener){
		super(context);
		
		this.parentListener = listener;
		this.setScrollListener(this.scrollCallback);
		this.setFlingListener(this.flingCallback);
		this.speedDialView = new SpeedDialView(getContext());
		// This view serves as both the flinger and the message handler, so controller messages go
		// through handleMessage to the parent.
		this.speedDialView.initController(this, this);
		addView(speedDialView, LayoutParamsUtil.MATCH_PARENT);
		
		ensureWebContainer();
		refreshBackground();
	}
	
	final void ensureWebContainer() {
		// Creates the container at most once; later calls do nothing.
		if (webContainer == null) {
			Region param = Region.obtain();
			param.put(ParamKey.CoreType, Integer.valueOf(0));
			webContainer = new WebContainer(getContext(), this, param);
			addView(webContainer, LayoutParamsUtil.MATCH_PARENT);
			// The same Region, now holding the core type and the new id, goes to the parent; it is
			// recycled straight after and must not be kept.
			param.put(ParamKey.HomepageWebContainerId, Integer.valueOf(webContainer.containerId));
			parentListener.handleMessage(MessageId.Homepage_OnWebContainerCreated, param, null);
			param.recycle();
			loadHomePage();
		}
	}
	
	private void loadHomePage() {
		Region region = Region.obtain();
		DataService service = DataService.getInstance();
		// Stays true, selecting the asset URL, unless a data item is found below.
		boolean hasDestFile = true; // = true -> load from local path
		if (service.hasData(8)) {
			DataItem data = service.getData(8, 700);
			if (data != null) {
				String content = (String) data.get(900);
				// Cuts anything after the last closing html tag, so "a</html>xyz" becomes
				// "a</html>"; with no such tag the text is used whole.
				int index = content.lastIndexOf("</html>");
				if (index >= 0) {
					content = content.substring(0, index + "</html>".length());
				}
				region.put(ParamKey.Data, content);
				region.put(ParamKey.MIMEType, "text/html");
				region.put(ParamKey.Encoding, "utf-8");
				region.put(ParamKey.LoadUrlMode, LoadUrlMode.LoadDataWithBaseUrl);
				hasDestFile = false;
			}
		}
		// The asset path comes from the resource table, defaulting to empty, which leaves only the
		// asset root.
		if (hasDestFile) {
			region.put(ParamKey.LoadUrlMode,
					LoadUrlMode.LoadUrl);
			region.put(ParamKey.Url,
					"file:///android_asset/"
							+ ResourceManager.getInstance().getResource("resourcedata_path", "home_page", ""));
		}
		webContainer.load(region);
		region.recycle();
	}
	
	private void refreshBackground() {
		speedDialView.setBackgroundColor(ThemeManager.getInstance().getColor(ThemeColor.app_bg));
	}
	
	@Override
	public final boolean handleMessage(MessageId messageId, Region params,
			Region extra) {
		// Forwards every message unchanged and returns the parent's answer.
		return this.parentListener.handleMessage(messageId, params, extra);
	}
	
	@Override
	public final boolean handleEvent(MouseEvent event, Region params,
			Region extra) {
		String str;

		boolean bool = true;
		switch (event) {
		case UpdateTheme:
			this.refreshBackground();
			this.speedDialView.handleEvent(event, params, extra);
			break;
		case Homepage_UpdateLocalPage:
			if (this.webContainer != null) {
				this.loadHomePage();
			}
			break;
		// Lifecycle events return the container's own result; with no container they fall out of
		// the switch and return true.
		case OnPause:
		case OnResume:
			if (this.webContainer != null) {
				return this.webContainer.handleEvent(event, params,
						extra);
			}
			break;
		case WebTabHost_PageUp:
		case WebTabHost_PageTop:
		case WebTabHost_PageBottom:
		case WebTabHost_PageDown:
			// Paging is forwarded only in page mode 1; otherwise the event is still reported as
			// handled.
			if ((this.pageMode == 1) && (this.webContainer != null)) {
				bool = this.webContainer.handleEvent(event, params,
						extra);
			}
			break;
		case StartMoveMyNavigation:
			this.speedDialView.startMoving();
			break;
		case EndMoveMyNavigation:
			this.speedDialView.stopMoving();
			break;
		default:
			str = "msg[" + event + "] not handled";
			bool = false;
		}
		return bool;
	}
	
	protected void onAttachedToWindow() {
		super.resetLayout();
	}
}
