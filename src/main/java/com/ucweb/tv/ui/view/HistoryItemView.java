/*
 * Builds one row of the browse-history list, with a thumbnail, title and URL on the left and a
 * hidden action picker on the right made of a previous arrow, the current action label and a next
 * arrow. The list listeners call showActions when the row becomes current and hideActions when it
 * stops being current. showActions rebuilds the actions (open, then delete) and selects the first,
 * and the arrow click listeners step through them with selectPrevious and selectNext. The owner
 * reads getSelectedAction and getItem to run the choice, and the adapter calls bind each time the
 * row is reused for another entry.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.HistorySource;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;
import java.util.List;

final class HistoryItemView extends LinearLayout {
	final BrowseHistoryItemView owner;

	private HistorySource item;

	/**
	 * Each size goes through ScreenScale.scaleForScreen; widths and text sizes here pass 1 as the
	 * second argument and heights pass 2.
	 */
	private final int itemMargin = ScreenScale.scaleForScreen(30, 1);
	private final int itemWidth = ScreenScale.scaleForScreen(1630, 1);
	private final int titleTextSize = ScreenScale.scaleForScreen(48, 1);
	private final int subtitleTextSize = ScreenScale.scaleForScreen(36, 1);

	private final int actionsWidth = ScreenScale.scaleForScreen(244, 1);
	private final int actionsHeight = ScreenScale.scaleForScreen(100, 2);
	private final int infoWidth = ScreenScale.scaleForScreen(1386, 1);
	private final int infoHeight = ScreenScale.scaleForScreen(100, 2);

	private final int iconSize = ScreenScale.scaleForScreen(60, 1);
	private final int iconHeight = ScreenScale.scaleForScreen(78, 2);
	private final int thumbWidth = ScreenScale.scaleForScreen(40, 1);
	private final int thumbHeight = ScreenScale.scaleForScreen(40, 2);
	private final int actionTextSize = ScreenScale.scaleForScreen(36, 1);

	private Context context = null;

	private LinearLayout infoLayout;
	private LinearLayout actionLayout = null;
	private ImageView thumbView;
	private TextView titleView;
	private TextView subtitleView;

	private ImageView prevIcon = null;
	private TextView actionText = null;
	private ImageView nextIcon = null;

	/**
	 * actions is empty until showActions and again after hideActions; hideActions does not clear
	 * selectedAction, so it keeps the last choice.
	 */
	private HistoryItemAction selectedAction = null;
	private int actionIndex = 0;
	private final List<HistoryItemAction> actions;

	public HistoryItemView(BrowseHistoryItemView owner, Context context) {
		super(context);

		this.owner = owner;
		this.context = context;
		this.actions = new ArrayList<HistoryItemAction>();
		// Row height comes from the owner so every row shares it; AbsListView params are needed
		// because the row sits in a list.
		setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.owner.itemHeight));
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		this.infoLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.infoWidth, this.infoHeight);
		this.infoLayout.setLayoutParams(lp);
		this.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.infoLayout.setGravity(Gravity.CENTER_VERTICAL);

		this.thumbView = new ImageView(this.context);
		lp = new LinearLayout.LayoutParams(this.thumbWidth, this.thumbHeight);
		this.thumbView.setLayoutParams(lp);
		lp.setMargins(this.itemMargin, 0, 0, 0);

		this.titleView = new TextView(this.context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.titleView.setLayoutParams(lp);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize);
		lp.setMargins(this.itemMargin, 0, 0, 0);

		this.subtitleView = new TextView(this.context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.subtitleView.setLayoutParams(lp);
		this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.subtitleTextSize);
		lp.setMargins(this.itemMargin, 0, 0, 0);

		this.infoLayout.addView(this.thumbView);
		this.infoLayout.addView(this.titleView);
		this.infoLayout.addView(this.subtitleView);

		this.actionLayout = new LinearLayout(this.context);
		lp = new LinearLayout.LayoutParams(this.actionsWidth, this.actionsHeight);
		this.actionLayout.setLayoutParams(lp);
		this.actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.actionLayout.setGravity(Gravity.CENTER);
		// INVISIBLE rather than GONE keeps the picker's space, so the info area does not shift
		// when it appears.
		this.actionLayout.setVisibility(INVISIBLE);

		this.prevIcon = new ImageView(this.context);
		lp = new LinearLayout.LayoutParams(this.iconSize, this.iconHeight);
		this.prevIcon.setLayoutParams(lp);

		this.actionText = new TextView(this.context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.actionText.setLayoutParams(lp);
		this.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.actionTextSize);

		this.nextIcon = new ImageView(this.context);
		lp = new LinearLayout.LayoutParams(this.iconSize, this.iconHeight);
		this.nextIcon.setLayoutParams(lp);

		this.actionLayout.addView(this.prevIcon);
		this.actionLayout.addView(this.actionText);
		this.actionLayout.addView(this.nextIcon);

		addView(this.infoLayout);
		addView(this.actionLayout);

		this.prevIcon.setOnClickListener(new PreviousActionClickListener(this));
		this.nextIcon.setOnClickListener(new NextActionClickListener(this));

		// The arrow drawables set here are the same pair that showActions restores for index 0.
		Theme theme = ThemeManager.getTheme();
		this.titleView.setTextColor(theme.getColor(-155223497));
		this.subtitleView.setTextColor(theme.getColor(917794598));
		this.actionText.setTextColor(theme.getColor(-155223497));
		this.prevIcon.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));
		this.nextIcon.setBackgroundDrawable(theme.getDrawable(636396859, -1, -1));
		this.actionText.setText(ResourceManager.getInstance().getString("open", "open"));
	}

	/**
	 * Makes this row current: shows the picker with two fresh actions, selects open at index 0 and
	 * restores the arrow pair for index 0. It then sends message 85 to the owner's handler, with 0
	 * under key 62 and, under key 63, the row's vertical offset summed over the owner, its list
	 * and this row, for example 0 + 120 + 240 = 360.
	 */
	@SuppressLint("NewApi")
	public final void showActions() {
		Theme theme = ThemeManager.getTheme();

		this.actionLayout.setVisibility(VISIBLE);

		this.actions.clear();
		this.actions.add(new HistoryItemAction(this, HistoryActionType.open,
				ResourceManager.getInstance().getString("open", "open")));
		this.actions.add(new HistoryItemAction(this, HistoryActionType.delete,
				ResourceManager.getInstance().getString("delete", "delete")));

		this.nextIcon.setVisibility(VISIBLE);
		this.prevIcon.setVisibility(VISIBLE);
		this.nextIcon.setBackgroundDrawable(theme.getDrawable(636396859, -1, -1));
		this.prevIcon.setBackgroundDrawable(theme.getDrawable(553799703, -1, -1));

		this.selectedAction = this.actions.get(0);
		this.actionIndex = 0;
		this.actionText.setText(this.selectedAction.label);

		setBackgroundDrawable(theme.getDrawable(291333799, -1, -1));

		// The pooled message is recycled as soon as handleMessage returns.
		Message2 m = Message2.obtain();
		m.put(62, Integer.valueOf(0));
		m.put(63, Integer.valueOf((int) (getViewY(this.owner) + getViewY(this.owner.listView) + getViewY(this))));
		owner.messageHandler.handleMessage(85, m, null);
		m.recycle();
	}

	/**
	 * Returns the view's layout top plus the Y translation from its FluxViewAnimator, creating one
	 * if needed; a top of 200 with a translation of -40 gives 160.
	 */
	@SuppressLint("NewApi")
	private static float getViewY(View view) {
		return FluxViewAnimator.getOrCreate(view).getTranslationY() + view.getTop();
	}

	/**
	 * Hides the picker and empties the actions, then replaces the background that showActions set
	 * with a solid theme color.
	 */
	public final void hideActions() {
		this.actionLayout.setVisibility(INVISIBLE);
		this.actions.clear();
		this.actionIndex = 0;
		this.setBackgroundDrawable(new ColorDrawable(ThemeManager.getTheme().getColor(-1487148750)));
	}

	/**
	 * Steps one action left unless already at index 0, restoring the next arrow's normal drawable;
	 * landing on or staying at index 0 sets the previous arrow's drawable for the first entry.
	 * With two actions at index 1, one call moves to open at index 0.
	 */
	public final void selectPrevious() {
		if (this.actionIndex > 0) {
			this.actionIndex--;
			this.selectedAction = this.actions.get(this.actionIndex);
			this.actionText.setText(this.selectedAction.label);
			this.nextIcon.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(636396859, -1, -1));
		}

		if (this.actionIndex == 0) {
			this.prevIcon.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(553799703, -1, -1));
		}
	}

	/**
	 * Steps one action right unless at the last index, switching the previous arrow's drawable;
	 * reaching the last index gives the next arrow its end drawable. With actions empty, size - 1
	 * is -1, so neither branch runs.
	 */
	public final void selectNext() {
		if (this.actionIndex < this.actions.size() - 1) {
			this.actionIndex++;
			this.selectedAction = this.actions.get(this.actionIndex);
			this.actionText.setText(this.selectedAction.label);
			this.prevIcon.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(636324088, -1, -1));
		}

		if (this.actionIndex == this.actions.size() - 1) {
			this.nextIcon.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(676700976, -1, -1));
		}
	}

	/**
	 * Uses the entry's bitmap or, if there is none, a 16 by 16 theme drawable, then
	 * middle-ellipsizes the title and URL to 14 and 15 times their text sizes; a titleTextSize of
	 * 48 allows 672 px.
	 */
	public final void bind(HistorySource item) {
		this.item = item;

		final Bitmap bitmap = this.item.getBitmap();
		this.thumbView.setImageDrawable(bitmap != null ? new BitmapDrawable(bitmap) : ThemeManager.getTheme()
				.getDrawable(732620557, 16, 16));

		final CharSequence title = TextUtils.ellipsize(this.item.getTitle(), this.titleView.getPaint(),
				this.titleTextSize * 14, TextUtils.TruncateAt.MIDDLE);
		this.titleView.setText(title);

		final CharSequence url = TextUtils.ellipsize(this.item.getUrl(), this.subtitleView.getPaint(),
				this.subtitleTextSize * 15, TextUtils.TruncateAt.MIDDLE);
		this.subtitleView.setText(url);
	}

	public final HistorySource getItem() {
		return this.item;
	}

	public final HistoryItemAction getSelectedAction() {
		return this.selectedAction;
	}
}
