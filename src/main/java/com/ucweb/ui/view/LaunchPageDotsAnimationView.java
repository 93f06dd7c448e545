package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.util.LaunchPageUtil;

public class LaunchPageDotsAnimationView extends View {

	public LaunchPageDotsAnimationView(Context context){
		super(context);
	}

	/** The number of dots in the animation */
	int dotCount = 5;

	/** The time to display each frame */
	private int frameDelay = 300;

	/** the current shift in dot pattern */
	int frameOffset = 0;

	/** the space between the dots */
	private int dotSpacing = 40;

	/** the size of the dots */
	private int dotSize = 24;

	/** the patten of dots to display for each frame of the animation */
	int[] pattern = new int[] { 1, 2, 3, 2, 1 };

	/** The paint used to draw the dots */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** A Runnable to run for each frame to display the pattern on the next frame */
	private final Runnable frameRunnable = new DotsTicker(this);

	private Bitmap dot1 = LaunchPageUtil.decodeLaunchPageBitmap("ic_dot1.png", null, null);
	private Bitmap dot2 = LaunchPageUtil.decodeLaunchPageBitmap("ic_dot2.png", null, null);
	private Bitmap dot3 = LaunchPageUtil.decodeLaunchPageBitmap("ic_dot3.png", null, null);

	/** set the dot size */
	public void setSize(int size) {
		dotSize = size;
	}

	/** Width spans all dots with their spacing, height is one dot */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 5 dots give a width of 4×40+24 = 184 and a height of 24. The measure specs are
		// ignored.
		setMeasuredDimension((dotCount - 1) * dotSpacing + dotSize, dotSize);
	}

	/** Draw the dots */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		Bitmap bmp = null;
		for (int i = 0; i < dotCount; i++) {
			// Adding dotCount keeps the index non-negative while frameOffset is at most dotCount.
			// Example: i=0 with offset 2 gives pattern[3] = 2.
			switch (pattern[(i - frameOffset + dotCount) % dotCount]) {
			case 1:
				bmp = dot1;
				break;
			case 2:
				bmp = dot2;
				break;
			case 3:
				bmp = dot3;
				break;
			default:
				break;
			}
			canvas.drawBitmap(bmp, i * dotSpacing, 0, paint);
		}

		// Post the next frame
		postDelayed(frameRunnable, frameDelay);
	}
}
