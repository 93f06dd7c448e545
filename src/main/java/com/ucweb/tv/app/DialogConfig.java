/*
 * Plain holder for the four texts that UcMobile.showRestartDialog copies into the restart
 * activity's intent extras.
 */
package com.ucweb.tv.app;

public final class DialogConfig {
	public String title;
	public String content;
	public String okText;
	public String cancelText;
	
	public DialogConfig(String title, String content, String ok, String cancel) {
		this.title = title;
		this.content = content;
		this.okText = ok;
		this.cancelText = cancel;
	}
}
