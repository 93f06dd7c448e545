/*
 * Builds the large-screen homepage as a vertical scroll view over a frame that stacks a six-column
 * FamousSitesView above a WebContainer. Data comes from the NewsPageLoader singleton. reloadData
 * gives its topics to the grid and loads its first page into the web container, and applyTheme
 * paints every layer one theme color. onMeasure re-derives sizes and margins from screen fractions
 * on each pass. processCommand maps reload, theme and top-site commands onto these helpers, while
 * messages from the children go up to the outer handler.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.Message2;
import com.ucweb.service.CatalogAdapter;
import com.ucweb.service.NewsPageLoader;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.util.ScreenUtil;
import com.ucweb.web.LoadType;

import java.util.List;

public class NavigationPageHD extends ScrollView implements CommandHandler, MessageHandler
{
  private MessageHandler messageHandler;
  private FamousSitesView famousSites;
  private WebContainer webContainer;
  private FrameLayout container;
  private NewsPageLoader dataManager;
  
  public NavigationPageHD(Context context, MessageHandler handler)
  {
    super(context);
    this.messageHandler = handler;
    
    setVerticalScrollBarEnabled(false);
    setVerticalFadingEdgeEnabled(false);
    
    this.famousSites = new FamousSitesView(context, this);
    this.famousSites.setColumnCount(6);
    this.famousSites.setExpanded(true);
    // Width, height and top margin are replaced on every measure pass; only the gravity set here
    // lasts.
    this.famousSites.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    
    // Web container options travel in a pooled Message2, which is recycled as soon as the
    // constructor returns.
    Message2 webArgs = Message2.obtain().put(41, ComponentRegistry.getInstance().getUiComponent().resolve("iPad")).put(119, Boolean.valueOf(true)).put(108, Boolean.valueOf(true));
    
    this.webContainer = new WebContainer(context, this, webArgs, null);
    webArgs.recycle();
    this.webContainer.setExpanded(true);
    this.webContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    
    this.webContainer.setDescendantFocusability(393216);
    this.webContainer.setFocusable(false);
    
    this.container = new FrameLayout(context);
    this.container.setPadding(0, 0, 0, 0);
    this.container.addView(this.famousSites);
    this.container.addView(this.webContainer);
    addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    this.dataManager = NewsPageLoader.getInstance();
    // loadPages runs here and then again at the start of reloadData.
    this.dataManager.loadPages();
    
    reloadData();
    applyTheme();
  }
  
  protected void onConfigurationChanged(Configuration newConfig)
  {
    clearFocus();
    super.onConfigurationChanged(newConfig);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // readInt(35, 2) equal to 1 picks the first value of each pair below.
    boolean landscape = PlatformInfoManager.getInstance().readInt(35, 
      2) == 1;
    
    this.famousSites.setColumnSpacingRatio(landscape ? 0.74285716F : 1.252381F);
    FrameLayout.LayoutParams sitesParams = (FrameLayout.LayoutParams)this.famousSites.getLayoutParams();
    
    // The grid and the web container get the same width fraction, so their edges line up inside
    // the centered frame.
    sitesParams.width = ((int)ScreenUtil.clampScaleX(landscape ? 0.85F : 0.67057294F, 0.0F));
    sitesParams.height = ((int)ScreenUtil.clampScaleY(landscape ? 0.14930555F : 0.23888889F, 0.0F));
    sitesParams.topMargin = ((int)ScreenUtil.clampScaleY(landscape ? 0.046006944F : 0.056944445F, 0.0F));
    this.famousSites.setLayoutParams(sitesParams);
    
    FrameLayout.LayoutParams webParams = (FrameLayout.LayoutParams)this.webContainer.getLayoutParams();
    
    webParams.width = ((int)ScreenUtil.clampScaleX(landscape ? 0.85F : 0.67057294F, 0.0F));
    // This margin places the web content below the grid. In the false branch the grid ends at
    // 0.0569 + 0.2389 = 0.2958 of the scaled height and the web content starts at 0.3528. In the
    // true branch it is 0.0460 + 0.1493 = 0.1953 against 0.2318.
    webParams.topMargin = ((int)ScreenUtil.clampScaleY(landscape ? 0.23177083F : 0.35277778F, 0.0F));
    
    this.webContainer.setLayoutParams(webParams);
    
    // Params are updated before the base measurement so this pass already uses them.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public boolean handleMessage(int msgId, Message2 args, Message2 rst)
  {
    return this.messageHandler.handleMessage(msgId, args, rst);
  }
  
  public boolean processCommand(int cmdId, Message2 args, Message2 rst)
  {
    // Unknown ids return false, telling the caller the command was not consumed here.
    boolean ret = true;
    
    switch (cmdId) {
    case 400:
    case 1172:
      reloadData();
      break;
    case 406:
      applyTheme();
      // The theme command is also passed to the web container so it can apply the change itself.
      this.webContainer.processCommand(cmdId, args, rst);
      break;
    case 1173:
      loadTopSite();
      break;
    default:
      ret = false;
    }
    
    return ret;
  }
  
  private void reloadData()
  {
    if (this.dataManager != null) {
      this.dataManager.loadPages();
      this.famousSites.setData(this.dataManager.getTopics());
      // Once the grid has its topics, the first page is loaded into the web container and index 0
      // is selected in the loader.
      loadTopSite();
      this.dataManager.selectPage(0);
    }
  }
  
  private void loadTopSite() {
    // Only the first page is ever shown. A null or empty list leaves the web container as it is.
    List pages = this.dataManager.getPages();
    CatalogAdapter page = null;
    if ((pages != null) && (pages.size() > 0)) {
      page = (CatalogAdapter)pages.get(0);
    }
    
    if (page != null) {
      // PB pages load with LoadPB and all others as data with a base URL. The pooled argument
      // message is recycled right after loadUrl.
      LoadType type = page.isPbPage() ? LoadType.LoadPB : LoadType.LoadDataWithBaseUrl;
      Message2 loadArgs = Message2.obtain().put(59, type)
        .put(50, page.getBaseUrl()).put(48, page.getData())
        .put(37, page.getUrl());
      this.webContainer.loadUrl(loadArgs);
      loadArgs.recycle();
    }
  }
  
  private void applyTheme() {
    // The scroll view, frame and web background share one theme color so no seam shows between
    // layers; refresh re-applies the grid's selector.
    setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    this.container.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    this.webContainer.setWebBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
    this.famousSites.refresh();
  }
}
