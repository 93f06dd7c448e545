/*
 * Mutable holder for four dialog strings; UcMobile.startRestartActivity copies each one into an
 * extra of the restart intent.
 */
package com.ucweb.app;

public final class DialogInfo {
    public String title;
    public String content;
    public String okText;
    public String cancelText;
    
    public DialogInfo(String title, String content, String okText, String cancelText) {
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }
}
