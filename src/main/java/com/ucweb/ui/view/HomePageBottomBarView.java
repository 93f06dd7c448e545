/*
 * A themed bottom bar with two text tabs, an arrow button and an underline indicator, whose look
 * follows one progress value between the my-navi and sites tabs. The constructor inflates the
 * layout, attaches click listeners, wraps the views in ViewAnimators, then applies theme and
 * language; refreshLanguage re-measures both labels and resets the indicator, arrow and tab scale
 * and alpha for the current progress. handleEvent reapplies theme or language on request.
 * onMeasure sets the bar's height to a fraction of the height first offered and pads its content
 * into the container width dimensions shared with the home page grid.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ucbrowser.tv.R;
import com.ucweb.animation.view.ViewAnimator;
import com.ucweb.event.MessageHandler;
import com.ucweb.event.MouseEvent;
import com.ucweb.event.MouseEventHandler;
import com.ucweb.param.Region;
import com.ucweb.resource.ResourceManager;
import com.ucweb.theme.ThemeColor;
import com.ucweb.theme.ThemeDrawable;
import com.ucweb.theme.ThemeManager;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ScreenMetrics;

public class HomePageBottomBarView extends RelativeLayout implements MouseEventHandler{
    /**
     * Size in dip of the arrow drawable requested in applyTheme.
     */
    private final int buttonWidth = 44;
    private final int buttonHeight = 44;
    protected int state = 0;
    protected MessageHandler callback = null;
    protected BottomBarObserver observer = null;

    private Button myNaviButton = null;
    private Button sitesButton = null;
    private ImageButton arrowButton = null;
    private ImageView indicator = null;
    
    /**
     * Computed once in pixels; setTextSize with unit 0 (pixels) applies it without further
     * scaling.
     */
    private static final float buttonTextSize = DensityUtil.dipToPx(32.0F);
    
    /**
     * Label widths in pixels from refreshLanguage; the indicator's base width and its stretch
     * toward the sites tab are derived from them.
     */
    private float myNaviTextWidth = 0.0F;
    private float sitesTextWidth = 0.0F;
    
    private float landscapeHeightRatio = 0.18F;
    private float portraitHeightRatio = 0.16F;
    /**
     * baseHeight is the height the parent offered; appliedHeight is the height this view last
     * assigned itself, so a measured height equal to it is not taken as a new base, or the bar
     * would shrink by the ratio on every pass. Example: offered 720 in landscape gives 129; the
     * next pass measures 129, matches appliedHeight, and the base stays 720.
     */
    private int baseHeight = 0;
    private int appliedHeight = -1;
    
    private ViewAnimator indicatorAnimator = null;
    private ViewAnimator myNaviAnimator = null;
    private ViewAnimator sitesAnimator = null;
    private ViewAnimator arrowAnimator = null;
    
    /**
     * Per refreshLanguage, 0 shows the my-navi tab emphasised and the indicator under it, and 1
     * the sites tab.
     */
    private float animationProgress = 0.0F;
	
	public HomePageBottomBarView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.homepage_bottombar, this);
		
		this.arrowButton = (ImageButton)findViewById(R.id.homepage_bottombar_button_arrow_right);
		// The listener fields are instance initializers, which run before this constructor body,
		// so they are already set here.
		this.arrowButton.setOnClickListener(this.arrowClickListener);
		this.arrowButton.setPadding(0, 0, 0, 0);
		
		this.myNaviButton = (Button)findViewById(R.id.homepage_bottombar_button_my_navi);
		this.myNaviButton.setOnClickListener(this.myNaviClickListener);
		this.myNaviButton.setTextSize(0, buttonTextSize);
		// refreshLanguage at the end of the constructor replaces this text with the getString
		// value.
		this.myNaviButton.setText(ResourceManager.getInstance().getResource("resourcedata_string", "my_navi", "mynavi"));
		this.myNaviButton.setPadding(0, 0, 0, 0);
		
		this.sitesButton = (Button)findViewById(R.id.homepage_bottombar_button_sites);
		this.sitesButton.setOnClickListener(this.sitesClickListener);
		this.sitesButton.setTextSize(0, buttonTextSize);
		this.sitesButton.setText(ResourceManager.getInstance().getResource("resourcedata_string", "sites_navi", "sitesnavi"));
		this.sitesButton.setPadding(0, 0, 0, 0);
		
		this.indicator = (ImageView)findViewById(R.id.homepage_bottombar_screen_indicant);
		
		this.indicatorAnimator = ViewAnimator.wrap(this.indicator);
		// Pivot at the left edge so scaleX stretches the indicator rightward from the point
		// translationX moves it to.
		this.indicatorAnimator.setPivotX(0.0F);
		
		this.myNaviAnimator = ViewAnimator.wrap(this.myNaviButton).setGravity(3).apply();
		this.sitesAnimator = ViewAnimator.wrap(this.sitesButton).setGravity(3).apply();
		// Starting look matches progress 0: sites at 75% scale and 60% alpha.
		this.sitesAnimator.setScale(0.75F);
		this.sitesAnimator.setAlpha(0.6F);
		
		this.arrowAnimator = ViewAnimator.wrap(this.arrowButton);
		
		// refreshLanguage must follow the animator setup above, since it drives every animator.
		applyTheme();
		refreshLanguage();
	}
	
	private void refreshLanguage() {
		this.myNaviButton.setText(ResourceManager.getInstance().getString("my_navi", "mynavi"));
		this.sitesButton.setText(ResourceManager.getInstance().getString("sites_navi", "sitesnavi"));
		this.myNaviTextWidth = this.myNaviButton.getPaint().measureText((String)this.myNaviButton.getText());
		this.sitesTextWidth = this.sitesButton.getPaint().measureText((String)this.sitesButton.getText());
		
		this.indicatorAnimator.setWidth(this.myNaviTextWidth);
		float tempValue = this.animationProgress;
		this.animationProgress = tempValue;
		// Example: my-navi 120 px wide, sites 180 px, progress 1: scaleX is 1 + 60/120 = 1.5, so
		// the 120 px indicator spans 180 px starting at x 120, under the sites label.
		this.indicatorAnimator.setScaleX(1.0F + (this.sitesTextWidth - this.myNaviTextWidth) * tempValue / this.myNaviTextWidth);
		this.indicatorAnimator.setTranslationX(this.myNaviTextWidth * tempValue);
		this.arrowAnimator.setRotation(-180.0F * tempValue);
		// The two tabs trade scale between 1 and 0.75 and alpha between 1 and about 0.6; at
		// progress 0.5 both are at scale 0.875 and alpha 0.8.
		this.myNaviAnimator.setScale(1.0F - 0.25F * tempValue);
		this.myNaviAnimator.setAlpha(1.0F - 0.39999998F * tempValue);
		this.sitesAnimator.setScale(1.0F - (1.0F - tempValue) * 0.25F);
		this.sitesAnimator.setAlpha(0.6F + tempValue * 0.39999998F);
	}

	private void applyTheme() {
		// Labels and indicator share the text_disabled colour, and the button backgrounds are
		// transparent over the bar's app_bg colour.
		setBackgroundColor(ThemeManager.getInstance().getColor(ThemeColor.app_bg));
		
		ThemeManager tmpTheme = ThemeManager.getInstance();
		
		this.myNaviButton.setBackgroundColor(tmpTheme.getColor(ThemeColor.transparent));
		this.myNaviButton.setTextColor(tmpTheme.getColor(ThemeColor.text_disabled));
		
		this.sitesButton.setBackgroundColor(tmpTheme.getColor(ThemeColor.transparent));
		this.sitesButton.setTextColor(tmpTheme.getColor(ThemeColor.text_disabled));
		
		this.arrowButton.setBackgroundColor(tmpTheme.getColor(ThemeColor.transparent));
		
		this.indicator.setBackgroundColor(tmpTheme.getColor(ThemeColor.text_disabled));
		this.arrowButton.setImageDrawable(ThemeManager.getInstance().getDrawable(ThemeDrawable.homepage_btm_bar_arrow_right, DensityUtil.dipToPxInt(this.buttonWidth), DensityUtil.dipToPxInt(this.buttonHeight)));
	}

	View.OnClickListener myNaviClickListener = new MyNaviButtonClickListener(this);
	    
	View.OnClickListener sitesClickListener = new SitesButtonClickListener(this);
	    
	View.OnClickListener arrowClickListener = new ArrowButtonClickListener(this);
	
	@Override
	public final boolean handleEvent(MouseEvent event, Region params, Region extra) {
		switch (event) {
		case UpdateTheme:
			this.applyTheme();
			break;
		case UpdateLanguage:
			this.refreshLanguage();
			break;
		default:
			return false;
		}
		return true;
		
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		ScreenMetrics.getInstance().update();

		int curWidth = this.getMeasuredWidth();
		int curHeight = this.getMeasuredHeight();
		
		// A zero size means there is nothing to compute yet, and padding stays unchanged.
		if ((curWidth == 0) || (curHeight == 0)){
			return;
		}

		if (curHeight != this.appliedHeight)
			this.baseHeight = curHeight;
		// Portrait uses 16% of the base height and landscape 18%.
		int heightTmp = (int) (this.baseHeight * this.portraitHeightRatio);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			heightTmp = (int) (this.baseHeight * this.landscapeHeightRatio);
		this.appliedHeight = heightTmp;
		
		// The parent must give RelativeLayout.LayoutParams; setting them again asks for a new
		// layout with the new height.
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		localLayoutParams.height = heightTmp;		
		setLayoutParams(localLayoutParams);
		
		// Orientations other than landscape and portrait keep the existing padding.
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		
		int distanceY = getResources().getDimensionPixelSize(R.dimen.bottom_bar_padding_top_offset);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int distanceX = getResources().getDimensionPixelSize(R.dimen.home_page_container_width_landscape);
			if (distanceX < curWidth)
				left = (curWidth - distanceX) / 2;
			else {
				left = getResources().getDimensionPixelSize(R.dimen.home_page_container_padding_left_or_right);
			}
			
			right = left + getResources().getDimensionPixelSize(R.dimen.home_page_bottom_bar_padding_right_offset);
			// Centres the bar item height in the new bar height, then lifts it by the offset; bar
			// 129, item 80 and offset 10 give 24 - 10 = 14.
			top = (heightTmp - getResources().getDimensionPixelSize(R.dimen.bottom_bar_item_height)) / 2 - distanceY;
			
			bottom = 0;
			
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int distanceX = getResources().getDimensionPixelSize(R.dimen.home_page_container_width_portrait);
			if (distanceX < curWidth)
				left = (curWidth - distanceX) / 2;
			else {
				left = getResources().getDimensionPixelSize(R.dimen.home_page_container_padding_left_or_right);
			}
			right = left + getResources().getDimensionPixelSize(R.dimen.home_page_bottom_bar_padding_right_offset);
			top = (heightTmp - getResources().getDimensionPixelSize(R.dimen.bottom_bar_item_height)) / 2 - distanceY;
			
			bottom = 0;
		}
		// A bar shorter than its item would make top negative, so it is clamped to 0.
		if (top < 0){
			top = 0;
		}
		setPadding(left, top, right, bottom);		
	}

}
