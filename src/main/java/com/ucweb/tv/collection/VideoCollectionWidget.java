/*
 * Hosts the video collection page: a horizontally scrolling area that shows either a two-row
 * TilePanel of collected videos or an empty-state prompt, above a fixed-height RecentVideoBar.
 * refreshContent chooses between the two from CollectionManager's count. It runs once in the
 * constructor, which also registers collectionObserver with CollectionManager. processCommand
 * handles paging, selecting and deleting the focused tile, and clearing all items, and it forwards
 * some commands to the panel or the recent bar. handleMessage relays messages from child views to
 * the parent handler and adds the current tab index to message 7.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.recentwatched.RecentVideoBar;
import com.ucweb.tv.ui.view.HorizontalScrollTilePanel;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.util.ScreenScale;

/**
 * 视频收藏容器视图
 */
@SuppressLint("ViewConstructor")
public class VideoCollectionWidget extends LinearLayout implements CommandHandler,MessageHandler {
	private static final int sideMargin = ScreenScale.scaleForScreen(116,
			1);
	/**
	 * Negative top and bottom margins let the scroll area extend beyond its share of this layout
	 * at both edges.
	 */
	private static final int topMargin = -ScreenScale.scaleForScreen( 33, 2 );
	private static final int bottomMargin = -ScreenScale.scaleForScreen( 40,
			2 );
	/**
	 * Negative vertical spacing makes the two tile rows overlap by this amount.
	 */
	private static final int verticalSpacing =
	        -ScreenScale.scaleForScreen( 30, 2 );
	private static final int horizontalSpacing =
	        ScreenScale.scaleForScreen( 60, 1 );
	private static final int recentBarHeight = ScreenScale.scaleForScreen( 104, 2 );
	private int unitHeight = ScreenScale.scaleForScreen( 380, 2 );
    private int unitWidth = ScreenScale.scaleForScreen( 220, 1 );
    /**
     * These are the ratios of the scaled unit height and width to their base sizes of 380 and 220;
     * the constructor compares them to pick which dimension to recompute.
     */
    private float widthScale = unitHeight / 380f;
    private float heightScale = unitWidth / 220f;
    MessageHandler handler = null;
    private Context context = null;
    /**
     * 当前tab的位置
     */
    int currentTabIndex = -1;
    /**
     * The tile marked selected by command 100, and the target of delete command 122.
     */
    private VideoCollectionTileItemView focusedTile = null;
    private TilePanel tilePanel;
    private CollectionEmptyContainerPromptView emptyView = null;
    private HorizontalScrollTilePanel scrollPanel = null;
    private RecentVideoBar recentBar;
    private final Refreshable collectionObserver = new VideoCollectionRefreshListener(this);


	public VideoCollectionWidget(Context context,MessageHandler handler) {
		super(context);
		this.handler = handler;
		this.context = context;
		if ( tilePanel == null ) {
            tilePanel = new TilePanel( this.context );
            tilePanel.setNumUnitRows( 2 );
            tilePanel.setUseFocusTraceRecorder( false );
            tilePanel.setFocusSwitchObserver( new VideoCollectionCallback(this) );
            updateColumnCount();
            // When heightScale exceeds widthScale and is not exactly 1, the width is recomputed
            // from widthScale; otherwise the height is recomputed from heightScale. For example, a
            // scaled height of 285 (widthScale 0.75) and a scaled width of 264 (heightScale 1.2)
            // take the second branch and set unitWidth to 165, which keeps the 220:380 ratio.
            if( widthScale < heightScale && heightScale < 1){
                unitWidth = (int) (220 * widthScale);
            }else if( heightScale > widthScale && heightScale >1){
                unitWidth = (int) (220 * widthScale);
            }else {
                unitHeight = (int) (380 * heightScale);
            }
            tilePanel.setVerticalSpacing( verticalSpacing );
            tilePanel.setHorizontalSpacing( horizontalSpacing );
            tilePanel.setUnitWidth( unitWidth );
            tilePanel.setUnitHeight( unitHeight );
            tilePanel.setLayoutMode( 1 );
            tilePanel.setAdapter( new VideoCollectionAdapter(this,this.context) );
            tilePanel.setFirstFocusView( 0 );
            tilePanel.setOnItemClickListener( new VideoCollectionItemClickListener(this) );
            tilePanel.setOnItemFocusListener( new VideoCollectionFocusListener(this) );
        }
		
		if ( recentBar == null ) {
            recentBar = new RecentVideoBar( this.context, this );
        }
		
		setOrientation( VERTICAL );
		setLayoutParams( new LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        scrollPanel = new HorizontalScrollTilePanel( this.context );
        LayoutParams scrollPanelLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT );
        // Weight 1 lets the scroll area take all the height left over after the recent bar.
        scrollPanelLayoutParams.weight = 1;
        scrollPanelLayoutParams.topMargin = topMargin;
        scrollPanelLayoutParams.bottomMargin = bottomMargin;
        scrollPanelLayoutParams.leftMargin = sideMargin;
        scrollPanelLayoutParams.rightMargin = sideMargin;
        addView( scrollPanel, scrollPanelLayoutParams );
        scrollPanel.setHorizontalScrollBarEnabled( false );
        scrollPanel.setScrollbarFadingEnabled( false );
        scrollPanel.setHorizontalFadingEdgeEnabled( false );
        // Clipping is turned off along the whole chain so focused tiles can draw past the bounds
        // of the panel and the scroll area.
        scrollPanel.setTilePanel( tilePanel );
        tilePanel.setClipChildren( false );
        scrollPanel.setClipChildren( false );
        scrollPanel.setFocusable( false );
        setClipChildren( false );
        LayoutParams recentBarLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recentBarLayoutParams.height = recentBarHeight;
        recentBarLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The fixed height keeps the bar the same size whether the grid or the empty prompt is
        // showing.
        addView( recentBar, recentBarLayoutParams );
		
        if ( emptyView != null ) {
            emptyView.setPromptText(
                    ResourceManager.getInstance().getString( "no_video_collection_tip", "" ) );
        }
        refreshContent();
        CollectionManager.getInstance().addListener( collectionObserver );
	}

    public void setCurrentTabIndex( int currentTabIndex ) {
        this.currentTabIndex = currentTabIndex;
    }
    
    final void refreshContent() {
        // In the empty state, the prompt is built once and reused on every later empty refresh.
        if ( CollectionManager.getInstance().getCount() <= 0 ) {
            if ( emptyView == null ) {
                emptyView = new CollectionEmptyContainerPromptView( context );
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT );
                layoutParams.gravity = Gravity.CENTER;
                emptyView.setLayoutParams( layoutParams );
                emptyView.setFocusable( false );
                emptyView.setPromptText(
                        ResourceManager.getInstance().getString( "no_video_collection_tip", "") );
            }
            // The view swap and message 105 happen only on the change into the empty state, not on
            // every refresh while the page is already empty.
            if(scrollPanel.getChildAt( 0 ) != emptyView){
                handler.handleMessage( 105, null, null );
                scrollPanel.removeAllViews();
                scrollPanel.addView( emptyView );
            }
        } else {
            // In the non-empty state, columns are recomputed before the adapter is notified, so
            // the panel lays out with the new count.
            updateColumnCount();
            tilePanel.getAdapter().notifyDataSetChanged();
            if(scrollPanel.getChildAt( 0 ) != tilePanel ) {
                scrollPanel.removeAllViews();
                scrollPanel.addView( tilePanel );
            }
            // On every non-empty refresh, the starting focus is reset to the first tile.
            tilePanel.setFirstFocusView( 0 );
        }
    }

    // 两行排列，计算所需的列数
    private void updateColumnCount() {
        // Two rows are filled column by column, so the column count is half the item count rounded
        // up: 5 items give 3 columns and 4 items give 2. An empty collection falls back to 6.
        final int count = CollectionManager.getInstance().getCount();
        if ( count <= 0 ) {
            tilePanel.setNumUnitColumns( 6 );
        } else {
            final int cols = count % 2 == 0 ? count / 2 : count / 2 + 1;
            tilePanel.setNumUnitColumns( cols );
        }
    }
    
    @Override
    public boolean processCommand( int command, Message2 extra, Message2 result ) {
        boolean handled = false;
        switch( command ) {
            // Commands 31 and 32 return the scroll result directly, paging in direction 1 and 0
            // respectively.
            case 31: return scrollPanel.scrollPage( 1 );
            case 32: return scrollPanel.scrollPage( 0 );
            // Clears the selected look but keeps focusedTile set, so a later command 122 can still
            // delete that tile.
            case 103: if (focusedTile != null)
                            focusedTile.setSelected( false );
                      handled = true; break;
			//编辑状态下
			case 100: View focusTile = tilePanel.getFocusedChild();
			    // Only a focused child that is a tile gets selected and triggers message 59 to the
			    // parent; any other focus leaves focusedTile unchanged.
			    if ( focusTile != null && ( focusTile instanceof VideoCollectionTileItemView) ) {
			        focusedTile = (VideoCollectionTileItemView) focusTile;
			        focusedTile.setSelected(true);
		            //向主Widget发送消息
		            handler.handleMessage( 59, null, null );
		        }
			    handled = true;
			    break;
			case 125: if ( tilePanel != null )
    		        tilePanel.processCommand( command, extra, result );
			    handled = true; break;
			case 166: case 168: if ( recentBar != null )
    	            recentBar.processCommand( command, extra, result );
			    handled = true; break;
			//删除选中项
			case 122:
			    // Removes the item in the selected tile's slot and refreshes only if
			    // CollectionManager reports a removal; the selection is dropped either way.
			    if (focusedTile != null) {
			        int pos = focusedTile.getPosition();
			        if (CollectionManager.getInstance().remove( pos )) {
			            refreshContent();
			        }
			    }
			    focusedTile = null;
			    handled = true;
			break;
			//清空内容
			case 121:
			    // Every item is cleared, so the refresh that follows switches to the empty prompt.
			    CollectionManager.getInstance().clear();
			    refreshContent();
			    handled = true;
			break;
        }
        return handled;
    }
	
	@Override
    public boolean handleMessage( int message, Message2 extra, Message2 result ) {
	    switch ( message ) {
	        //向主Widget发送消息
	        case 7: Message2 msg = Message2.obtain().put( 104, currentTabIndex );
    	            handler.handleMessage( 7, msg, result );
    	            msg.recycle(); break;
            // Every other message is passed through unchanged, and every message is reported as
            // handled.
            default: handler.handleMessage( message, extra, result ); break;
	    }
        return true;
    }
}
