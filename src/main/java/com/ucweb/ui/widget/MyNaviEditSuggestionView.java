/*
 * Shows a list of suggestion items with a centered empty message; the owner fills it through
 * setData and stores its click listener through setOnWebsiteItemClickListener. The adapter is
 * attached only in setup, so setup must run before the list can show rows. Command 406 reapplies
 * the theme to the view and the adapter.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SuggestionItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.CentralIconTextView;
import com.ucweb.ui.view.ModelChangeListener;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class MyNaviEditSuggestionView extends FrameLayout implements
		CommandHandler {
	Context context;
	private CentralIconTextView emptyView;
	NaviSuggestionAdapter adapter;
	private ListView listView;
	ModelChangeListener websiteListener;

	public MyNaviEditSuggestionView(Context ctx) {
		super(ctx);
		init(ctx);
	}

	public MyNaviEditSuggestionView(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public MyNaviEditSuggestionView(Context ctx, AttributeSet attrs, int style) {
		super(ctx, attrs, style);
		init(ctx);
	}

	private void init(Context ctx) {
		this.context = ctx;
		// Inflated into this frame, so the lookups below find the list and the empty view among
		// its children.
		LayoutInflater.from(ctx).inflate(2130903098, this);

		listView = (ListView) findViewById(R.id.navi_suggestion_listview);
		emptyView = (CentralIconTextView) findViewById(R.id.navi_suggestion_empty);
		// A transparent selector keeps taps from painting the default highlight.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);

		adapter = new NaviSuggestionAdapter(this);
		applyTheme();
		emptyView.setText(ResourceManager.getInstance().getString(
				"address_list_is_empty", "Address List is Empty"));
		listView.setOnItemClickListener(new NaviSuggestionItemClickListener(
				this));
	}

	public void setData(List<SuggestionItem> items) {
		adapter.setItems(items);
		// A null or empty list shows the empty message; otherwise the message is made INVISIBLE,
		// so it keeps its layout space.
		if (items == null || items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}

	public void setup() {
		// setup clears the items before attaching the adapter, so the list starts empty.
		adapter.setItems(null);
		listView.setAdapter(adapter);
	}

	public void setOnWebsiteItemClickListener(ModelChangeListener l) {
		this.websiteListener = l;
	}

	private void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();
		int iconSize = ScreenUtil.scaleToPixels(100.0F);
		emptyView.setIcon(theme.getDrawable(
				732604225, iconSize, iconSize));
		emptyView.setTextColor(theme.getColor(1066844338));
		listView.setDivider(theme.getColorDrawable(-1579487238));
		// At least one pixel thick, even when scaling rounds 1.0 down to 0.
		listView.setDividerHeight(Math.max(1, ScreenUtil.scaleToPixels(1.0F)));
	}

	@Override
	public boolean processCommand(int id, Message2 msg, Message2 result) {
		// Returns true for 406 and 400; 400 is accepted without doing any work, and any other code
		// returns false.
		boolean ret = false;
		switch (id) {
		case 406:
			ret = true;
			applyTheme();
			adapter.onThemeChanged();
			break;
		case 400:
			ret = true;
			break;
		}
		return ret;
	}
}
