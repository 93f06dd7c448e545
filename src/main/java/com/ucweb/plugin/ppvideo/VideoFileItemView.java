/*
 * Displays one video file as a vertical item: a title row, where a type icon sits over the start
 * of the file name, above a one-line size label. setFile takes a path whose segments are separated
 * by '|' or '/' and uses the last segment as the file name. It reads the first separator-bounded
 * run of digits as a byte count and formats it, then stores the adjusted path and type and
 * refreshes the icon and size text. applyTheme reapplies background, text colours and icon from
 * the current theme, while refreshSize only rebuilds the size label.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoFileItemView extends LinearLayout {
	/**
	 * Matches digits only when both neighbours are '/' or '|', so digits inside the file name, or
	 * at either end of the path, are not taken.
	 */
	private static final Pattern SIZE_PATTERN = Pattern.compile("(?<=/|\\|)[0-9]+(?=/|\\|)");
    /**
     * Computed once when the class loads and applied below with COMPLEX_UNIT_PX, so they are not
     * scaled again.
     */
    private static final int TITLE_TEXT_SIZE = ScreenUtil.scaleToPixels(18f);
    private static final int SIZE_TEXT_SIZE = ScreenUtil.scaleToPixels(14f);
    
    private final TextView titleView;
    private final TextView sizeView;
    private final ImageView iconView;
    
    private String path;
    private String sizeText;
    private int type;
	
	public VideoFileItemView(Context context) {
		super(context);
				
		setOrientation(LinearLayout.VERTICAL);		
		int padding = ScreenUtil.scaleToPixels(12f);
		setPadding(0, padding, 0, padding);
		
		iconView = new ImageView(context);
		
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(0, 1.1f);
        
        // The icon and the title share one FrameLayout, so the icon overlaps the start of the
        // title; the transparent prefix set in setFile leaves room for it.
        FrameLayout f = new FrameLayout(context);
        f.addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));        
        f.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));                
        
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_TEXT_SIZE);
        sizeView.setSingleLine();
                    
        addView(f, ViewLayoutUtils.MATCH_WRAP_PARAMS);
        addView(sizeView, ViewLayoutUtils.MATCH_WRAP_PARAMS);        
        
        // applyTheme ends in updateIcon, which expects the icon to already have FrameLayout
        // params; with type still 0 here it only clears the image.
        applyTheme();
	}
	
	public final void setFile(int type, String path) {
		//文件名中带 / 时替换成 _，只影响显示的文件名和 newPath
		String newPath = path;
		String fileName = null;
		String[] strList;
		
		// A '|' anywhere switches the separator, so a name after the last '|' may still contain
		// '/'; with no '|', splitting on '/' never leaves a '/' in the name.
		if (path.contains("|")) {
			strList = path.split("\\|");
		} else {
			strList = path.split("/");
		}
		// split never returns null, but it returns an empty array when the path holds only
		// separators, e.g. "//"; fileName then stays null and falls back to the whole path.
		if (null != strList && strList.length > 0) {
			fileName = strList[strList.length-1];
		}
		if (fileName == null) {
			fileName = path;
		} else if (fileName.contains("/")) {
			// Example: "a|b|x/y.mp4" gives fileName "x/y.mp4", which becomes "x_y.mp4", and
			// newPath "a|b|x_y.mp4"; cutting the prefix by length works because the replacement
			// keeps the length.
			String replacedName = fileName.replace('/', '_');
			int len = replacedName.length();
			newPath = path.substring(0, path.length() - len) + replacedName;
			fileName = replacedName;	
		}
		//处理路径中  的数字，获取大小
		sizeText = "";
		Matcher matcher = SIZE_PATTERN.matcher(newPath);
		// Only the first match is used; for "dir|1536|clip.mp4" it is 1536.
		if (matcher.find()) {
			String strValue = null;
			try {
				strValue = matcher.group();
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(strValue)) {
				// A digit run too long for a long makes parseLong throw NumberFormatException,
				// which is not caught here.
				long n = Long.parseLong(matcher.group());
				// Whole units are truncated: 1536 gives "1K", 5000000 gives "4M"; from 1024 MiB on
				// two decimals are shown, e.g. 3221225472 gives "3.00G", formatted in the default
				// locale.
				if (n < 1024) {
					sizeText = n + "B"; 
				} else if ((n / 1024) < 1024){
					sizeText = n / 1024 + "K"; 
				} else if ((n / (1024*1024)) < 1024){					 
					sizeText = n / (1024*1024) + "M"; 
				} else {
					float size = (float)n / (1024 * 1024 * 1024);
					sizeText = String.format("%.2f", size) + "G";					 
				}
			}
		}
        // The two leading characters get colour 0, which is fully transparent, so they take width
        // at the start of the title without showing; toWideString is applied to the name only.
        final SpannableStringBuilder s = new SpannableStringBuilder("OO" + FileNameUtils.toWideString((CharSequence) fileName));
        s.setSpan(new ForegroundColorSpan(0), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
		titleView.setText(s);
		
		// Stores newPath, so getPath returns the display-adjusted path rather than the argument.
		this.path = newPath;
		this.type = type;
		
		updateIcon();
		updateSizeText();
	}
	
    private void updateSizeText() {
		// The prefix is looked up on every call, with "filesize: " as the fallback, which lets
		// refreshSize pick up a changed label without parsing the path again.
		String strPre = ResourceManager.getInstance().getString("video_file_size", "filesize: ");
		sizeView.setText(strPre + sizeText);
    }
    
	private void updateIcon() {
        final ThemeManager tm = ThemeHolder.getTheme();
        // Types 1 and 2 set a scaled image and a top margin on the icon's FrameLayout params; any
        // other type clears the image and leaves the margin as it was.
        final FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)iconView.getLayoutParams();
		switch (type) {
			case 1:
				iconView.setImageDrawable(
					tm.getDrawable(
							612220342,
						ScreenUtil.scaleToPixels(15f),  ScreenUtil.scaleToPixels(15f)));
				
				p.topMargin = ScreenUtil.scaleToPixels(5f);
				iconView.setLayoutParams(p);
				break;
			case 2:
				iconView.setImageDrawable(
					tm.getDrawable(
							733264690, 
							ScreenUtil.scaleToPixels(16f), ScreenUtil.scaleToPixels(14f)));
				p.topMargin = ScreenUtil.scaleToPixels(5f);
				iconView.setLayoutParams(p);
				break;
			default:
				iconView.setImageDrawable(null);
				break;
		}		
	}	
	
    public final String getPath() {
    	return path;
    }
    
    public final int getType() {
    	return type;
    }
    
	/**
	 * Called from the constructor and again to restyle; it ends with updateIcon because the icon
	 * drawable also comes from the theme.
	 */
	public final void applyTheme() {
        final ThemeManager tm = ThemeHolder.getTheme();
        this.setBackgroundDrawable(tm.getDrawable(62271476));
        titleView.setTextColor(tm.getColor(1484770003));
        sizeView.setTextColor(tm.getColor(-547666838));
        updateIcon();
	}

	public final void refreshSize() {
		updateSizeText();
	}
}
