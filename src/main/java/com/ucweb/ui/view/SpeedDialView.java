/*
 * A RelativeLayout that inflates the speed-dial layout, holding a DraggableGridView and a
 * decorative image, and hands grid behaviour to a SpeedDialController. initController must run
 * before startMoving, stopMoving or a theme update, since each of those calls the controller.
 * onMeasure gives the decorator image 14% of this view's height in portrait and zero height in
 * landscape.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ucbrowser.tv.R;
import com.ucweb.event.MessageHandler;
import com.ucweb.event.MouseEvent;
import com.ucweb.event.MouseEventHandler;
import com.ucweb.param.Region;
import com.ucweb.ui.widget.SpeedDialController;
import com.ucweb.util.ScreenMetrics;

public class SpeedDialView extends RelativeLayout implements MouseEventHandler{
	protected DraggableGridView gridView = null;
	protected SpeedDialController gridController = null;
	
	protected ImageView decoratorImage = null;
	protected MessageHandler listener = null;
	
	private float heightRatio = 0.14F;
	
	public SpeedDialView(Context context){
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.homepage_speed_dial_view, this, true);
		
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.decoratorImage = ((ImageView)findViewById(R.id.homepage_decorator_img));
		this.gridView = ((DraggableGridView)findViewById(R.id.my_navigation));

		// A transparent selector hides the grid's default selection highlight.
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 2 is OVER_SCROLL_NEVER, turning off overscroll effects on the grid.
		this.gridView.setOverScrollMode(2);
	}
	
	public final void startMoving(){
		this.gridController.startMoving();
	}
	
	public final void initController(ViewFlinger flinger, MessageHandler callback){
		// Replaces any earlier controller; it gets the callback, the grid and the flinger that
		// holds this view.
		this.gridController = new SpeedDialController(callback, this.gridView, flinger);
	}

	@Override
	public final boolean handleEvent(MouseEvent event, Region params, Region extra){
		boolean result = true;
		
		switch (event) {
		case UpdateTheme:
			this.gridController.handleEvent(event, params, extra);
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}

	public final void stopMoving(){
		this.gridController.stopMoving();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		ScreenMetrics temp = ScreenMetrics.getInstance();
		temp.update();
		
		int width = getMeasuredWidth(); 
		int height = getMeasuredHeight();
		
		// A zero size means nothing to compute yet, and the image keeps its height.
		if(width == 0 || height == 0){
			return;
		}
		
		// Example: a measured height of 1080 gives the decorator 151 pixels.
		int tmpHeight = (int) (height * this.heightRatio);
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.decoratorImage.getLayoutParams();
		localLayoutParams.height = tmpHeight;
		this.decoratorImage.setLayoutParams(localLayoutParams);
		
		// Landscape overrides the height just set with 0 on the same params object, hiding the
		// image.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			localLayoutParams.height = 0;
	        this.decoratorImage.setLayoutParams(localLayoutParams);
		}
		
	}
}
