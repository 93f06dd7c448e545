// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** What is under a long press: a node type and its URLs. */
public class HitTestResult {
    private int type;
    private String extra;
    private String imageUrl;
    private String linkUrl;
    private boolean editableNode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getAnchorUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String url) {
        linkUrl = url;
    }

    public boolean getEditableNode() {
        return editableNode;
    }
}
