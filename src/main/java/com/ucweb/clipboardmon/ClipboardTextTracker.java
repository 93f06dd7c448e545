/*
 * Tracks whether clipboard text changed, in two steps. requestUpdate asks the clipboard service
 * for its history and arms the tracker, but only when a client was supplied. consumeText then
 * reads the reply message once and reports whether its text differs from the last text seen.
 */
package com.ucweb.clipboardmon;

import com.ucweb.core.Message2;
import com.ucweb.service.clipboard.ClipBoardClient;

public final class ClipboardTextTracker {
    private ClipBoardClient clipboard = null;
    private String lastText = "";
    private int state = 0;

    public ClipboardTextTracker(ClipBoardClient clipBoardClient) {
        this.clipboard = clipBoardClient;
    }

    public final void requestUpdate() {
        if (this.clipboard != null) {
            ClipBoardClient.requestClipHistory();
            this.state = 1;
        }
    }

    public final boolean consumeText(Message2 message2) {
        boolean z = false;
        switch (this.state) {
            case 1:
                String str = (String) message2.get(354);
                // A null or unchanged text returns false and leaves lastText as it is, but the
                // state still drops back to idle.
                if (str != null && !this.lastText.equals(str)) {
                    z = true;
                    this.lastText = str;
                }
                this.state = 0;
                return z;
            default:
                return false;
        }
    }
}
