package com.ucweb.ui;

/**
 * 视图类型
 * 
 */
public enum ViewType {
	/**
	 * Reordering these constants changes their ordinal values and the order of values().
	 */
	NAVI_BAR,// 导航栏
	TAB_BAR,// tab栏
	QUICK_TOOL_BAR,// 快速工具栏
	WEB_VIEW,// 内容显示区
	CAMERA_BARCODE_WIDGET,// 摄像机二维码
	BOOKMARK_HISTORY, // 历史记录,书签
	TOPBAR, // topbar 
	TEXT_FINDDER // 查找文字div
}
