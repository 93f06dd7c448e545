/*
 * Renders one download task as a list row. The constructor inflates the layout, attaches click,
 * touch and long-press listeners to itemArea, and applies the theme. bindTask then copies the
 * TaskBundle's name (key 17), state (key 14), sizes (keys 15 and 16) and speed into the child
 * views. The state picks the row height, status and detail text, progress bar mode and drawable,
 * and status icon through the static helpers. The listeners read task, messageHost and
 * touchListener directly, so a task is expected to be bound before the row is clicked.
 * onThemeChanged re-applies colours and the background only.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ScreenUtil;

final class DownloadItemView extends LinearLayout implements ThemeChangeListener
{
	/**
	 * Adapter that owns this row; the listeners reach its messageHandler through this field.
	 */
	final DownloadListAdapter messageHost;
	/**
	 * Set only by bindTask with a non-null bundle; it is null until the first bind.
	 */
	TaskBundle task;

	ImageView iconView;
	TextView titleView;
	TextView detailView;
	ProgressBar progressBar;
	TextView statusView;
	TextView speedView;
	ImageView statusIcon;
	/**
	 * Clickable region inside the inflated layout. It, rather than the whole row, receives click,
	 * touch and long-press events, and it is the anchor view reported on long press.
	 */
	View itemArea;
	
	/**
	 * Records the touch-down point on itemArea so the long-press listener can report where the
	 * press happened.
	 */
	TouchPointTracker touchListener;
	
    private Context context = null;
    /**
     * Scale of the progress bar: progress is stored as a fraction of this value, so 1000 gives
     * steps of one tenth of a percent.
     */
    private int maxProgress = 1000;
	
	/**
	 * Created during field initialisation, which runs before the constructor body, so it already
	 * exists when it is attached to itemArea.
	 */
	private OnClickListener clickListener = new DownloadItemClickListener(this);

	/**
	 * Construct an item view
	 */
	public DownloadItemView(final DownloadListAdapter messageHost, final Context context)
	{
		super(context);
		this.messageHost = messageHost;
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(this.context);
		// With attachToRoot true, inflate returns this LinearLayout itself. findViewById on it
		// therefore searches the freshly added children.
		final View me = inflater.inflate(2130903070, this, true);
		
		/**
		 * Initialize views
		 */
        this.iconView = (ImageView) me.findViewById(2131558521);
        this.titleView = (TextView) me.findViewById(2131558523);
        this.detailView = (TextView) me.findViewById(2131558526);
        this.progressBar = (ProgressBar) me.findViewById(2131558524);
        // The max is set before any progress is written, so values scaled by maxProgress in
        // setProgress fit the bar.
        this.progressBar.setMax(maxProgress);
        this.progressBar.setIndeterminate(false);
        this.speedView = (TextView) me.findViewById(2131558527);
        this.statusView = (TextView) me.findViewById(2131558528);
        this.speedView.setGravity(Gravity.RIGHT);
        this.statusIcon = (ImageView) me.findViewById(2131558529);
        this.itemArea = me.findViewById(2131558522);

        this.itemArea.setOnClickListener(this.clickListener);
        this.touchListener = new TouchPointTracker();
        // The tracker must stay on itemArea because the long-press listener reads its down point.
        this.itemArea.setOnTouchListener(this.touchListener);
        this.itemArea.setOnLongClickListener(new DownloadItemLongClickListener(this));
        
        /* Apply theme */
        applyTheme();
        
		// Adjust fonts.
        this.titleView.setTextSize(0, ScreenUtil.scaleValue(18.0f));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are pixel values already scaled by
        // ScreenUtil.
        this.detailView.setTextSize(0, ScreenUtil.scaleValue(14.0f));
        this.speedView.setTextSize(0, ScreenUtil.scaleValue(14.0f));
        this.statusView.setTextSize(0, ScreenUtil.scaleValue(14.0f));
	}

	/**
	 * Sync item view display with view model. This method must be called from UI thread.
	 * 
	 * @param task the task to show; a null task leaves the view unchanged
	 */
	public final void bindTask(final TaskBundle task)
	{
		// A null bundle returns without touching any view, so the row keeps whatever it showed
		// before.
		if (task != null)
		{
			// Update task.
			this.task = task;

			/* Refresh title text */
			this.titleView.setText(this.task.getString(17, "unkown"));
			
			/* Refresh icon */
			final String fileName = this.task.getString(17, "unkown");
	        // The extension is the text after the last dot, e.g. "a.tar.gz" yields "gz". With no
	        // dot, lastIndexOf gives -1, so the index becomes 0 and the whole name is used.
	        this.iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(
	                FileUtils.getFileType(fileName.substring(fileName.lastIndexOf('.') + 1))
	                        , ScreenUtil.scaleToPixels(36.0f), ScreenUtil.scaleToPixels(36.0f)));
	        
			// Key 14 holds the task state, 1004 when it is missing.
			final int taskState = this.task.getInt(14, 1004);
			
            final int itemHeight;
            // The state decides where the size text goes. 1004 shows a failure message in
            // statusView. 1003 writes the total size into statusView and uses GROUP_HEIGHT. Any
            // other state hides statusView, writes progress into detailView and uses CHILD_HEIGHT.
            switch (taskState)
            {
			case 1004:
				this.statusView.setVisibility(View.VISIBLE);
	            this.statusView.setText(ResourceManager.getInstance().getString("download_file_failed", "download_file_failed"));
	            this.statusView.setTextColor(ThemeHolder.getTheme().getColor(2067086100));
	            itemHeight = DownloadListAdapter.CHILD_HEIGHT;
				break;
			case 1003:
				this.statusView.setVisibility(View.VISIBLE);
	            this.statusView.setTextColor(ThemeHolder.getTheme().getColor(-284790986));
	            DownloadItemView.showProgressText(this.statusView, this.task);
	            itemHeight = DownloadListAdapter.GROUP_HEIGHT;
				break;
			default:
				this.statusView.setVisibility(View.GONE);
	            DownloadItemView.showProgressText(this.detailView, this.task);
	            itemHeight = DownloadListAdapter.CHILD_HEIGHT;
				break;
			}
            
            /* Refresh layout */
            this.setLayoutParams(new AbsListView.LayoutParams(
            	    AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
	        this.setGravity(Gravity.CENTER_VERTICAL);

			/* Refresh progress bar */
			DownloadItemView.setProgress(this.progressBar, 
					this.task.getInt(14, 1004), 
					this.task.getLong(15),
					this.task.getLong(16),
					this.maxProgress);
			
			/* Refresh status icon */
	        this.statusIcon.setImageDrawable(DownloadItemView.getIconDrawable(
	        		this.task.getInt(14, 1004)));
	        // Every non-1003 state makes the icon visible again, which restores it on a recycled
	        // row that last showed a 1003 task.
	        if (this.task.getInt(14, 1004) == 1003)
	        {
	        	// Hide action button for complete state.
	        	this.statusIcon.setVisibility(View.GONE);
	        }
	        else
	        {
	        	this.statusIcon.setVisibility(View.VISIBLE);
	        }
	        
			/* Refresh speed text */
	        this.speedView.setText(DownloadItemView.getSpeedString(this.task));
	        
			/* Refresh details text */
			if (task.getInt(14, 1004) == 1003)
            {
            	((LinearLayout) this.findViewById(2131558525)).setVisibility(View.GONE);
            }
            else
            {
            	((LinearLayout) this.findViewById(2131558525)).setVisibility(View.VISIBLE);
            }
		}
	}

	/**
	 * Sets colours and the background from the current theme. statusView gets the failure colour
	 * only when a task is bound and its state is 1004. The constructor calls this before any bind,
	 * so there it always takes the normal colour.
	 */
	private void applyTheme()
	{
		final ThemeManager theme = ThemeHolder.getTheme();
		
		this.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(62271476));
		this.titleView.setTextColor(theme.getColor(1469480269));
		this.detailView.setTextColor(theme.getColor(-284790986));
		
        if ( null != this.task
                && this.task.getInt(14, 1004) == 1004)
        {
            this.statusView.setTextColor(ThemeHolder.getTheme().getColor(2067086100));
        }
        else
        {
            this.statusView.setTextColor(theme.getColor(-284790986));
        }

		this.speedView.setTextColor(theme.getColor(-284790986));
	}

	/**
	 * Progress is maxProgress * downloaded / size, computed in long before the int cast; e.g. 250
	 * of 1000 bytes with max 1000 gives 250. States 1000, 1002 and 1005 show a determinate bar
	 * that stays at 0 until both sizes are positive. State 1001 shows an indeterminate bar until
	 * then. 1003 and any other state hide the bar.
	 */
	private static void setProgress(final ProgressBar progressBar, 
			final int state, final long fileSize, final long fileDownloaded, final int maxProgress)
	{
		switch (state)
		{
		case 1000:
		case 1002:
		case 1005:
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(false);
			if(fileSize > 0 && fileDownloaded > 0)
			{
				// The drawable is swapped only once real progress is known; a bar left at 0 keeps
				// the drawable it already had.
				progressBar.setProgress((int) (maxProgress * fileDownloaded / fileSize));
				DownloadItemView.applyProgressDrawable(progressBar, state);
			}
			else
			{
				progressBar.setProgress(0);
			}
			break;
		case 1001:
		    progressBar.setVisibility(View.VISIBLE);
			if(fileSize > 0 && fileDownloaded > 0)
			{
				progressBar.setProgress((int) (maxProgress * fileDownloaded / fileSize));
				DownloadItemView.applyProgressDrawable(progressBar, state);
				progressBar.setIndeterminate(false);
			}
			else
			{
				// Without usable sizes, a 1001 bar animates indeterminately rather than sitting at
				// 0.
				progressBar.setIndeterminate(true);
			}
			break;
		case 1003:
			progressBar.setVisibility(View.GONE);
			break;
		default:
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	// Picks the progress drawable for the state, keeping the old bounds.
	private static void applyProgressDrawable(final ProgressBar progressBar, final int state)
	{
		Drawable drawable;
		switch (state)
		{
		case 1000:
			drawable = ThemeHolder.getTheme().getDrawable(1306317478);
			break;
		case 1002:
			drawable = ThemeHolder.getTheme().getDrawable(1277355579);
			break;
		default:
			drawable = ThemeHolder.getTheme().getDrawable(1080005111);
			break;
		}
		// Copying the old bounds lets the new drawable draw in the same area as the one it
		// replaces.
		if (null != progressBar.getProgressDrawable())
		{
			drawable.setBounds(progressBar.getProgressDrawable().getBounds());
		}
		progressBar.setProgressDrawable(drawable);
	}
    
    /**
     * For states 1000, 1001, 1002 and 1004, writes downloaded + " / " + total when the total is
     * positive, else only the downloaded amount. State 1003 shows the total alone, 1005 shows a
     * connecting message, and any other state leaves the text as it was.
     */
    private static void showProgressText(final TextView textView, final TaskBundle task)
    {
        final long downloadedSize = task.getLong(16);
        final long totalSize = task.getLong(15);
        
        switch (task.getInt(14, 1004))
        {
        case 1000:
        case 1001:
        case 1002:
        case 1004:
            if (totalSize > 0)
            {
                textView.setText(FileNameUtils.formatFileSize(
                        downloadedSize) + " / " + FileNameUtils.formatFileSize(totalSize));
            }
            else
            {
                textView.setText(FileNameUtils.formatFileSize(
                        downloadedSize));
            }
            break;
        case 1003:
            textView.setText(FileNameUtils.formatFileSize(totalSize));
            break;
        case 1005:
            textView.setText(ResourceManager.getInstance().getString("try_to_connect", "try to connect ..."));
            break;
        default:
            break;
        }
    }

    /**
     * Returns a square icon, 36 scaled units per side, for the state. 1000, 1001 and 1005 share
     * one drawable, 1002 and 1003 each have their own, and any other state falls back to a fourth.
     */
    private static Drawable getIconDrawable(final int state)
    {
        final ThemeManager theme = ThemeHolder.getTheme();
        final int bounds = ScreenUtil.scaleToPixels(36.0f);
        
        /* Pick icon */
        int drawableId = 0;
        switch (state)
        {
        case 1000:
            drawableId = 70660709;
            break;
        case 1001:
        case 1005:
            drawableId = 70660709;
            break;
        case 1002:
            drawableId = 147741815;
            break;
        case 1003:
            drawableId = 51469617;
            break;
        default:
            drawableId = 220111008;
            break;
        }
        
        return theme.getDrawable(drawableId, bounds, bounds);
    }
	
	/**
	 * Only state 1001 shows a rate: the int under key 23, formatted as a size, plus "/S". 1002
	 * shows the localised pause word. Every other state gets an empty string, which clears the
	 * previous text on a reused row.
	 */
	private static String getSpeedString(final TaskBundle task)
	{
	    String speedText = "";
	    switch (task.getInt(14, 1004))
	    {
	    case 1001:
            speedText = FileNameUtils.formatFileSize(
                    task.getInt(23, 0)) + "/S";
	        break;
	    case 1002:
	        speedText = ResourceManager.getInstance().getString("download_pause", "pause");
	        break;
	    default:
            break;
	    }
	    
	    return speedText;
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}

}
