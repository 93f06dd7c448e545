package com.ucweb.service.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;

/**
 * Adds each plain-text clip to the shared history, tagged by the copy mode in force at that
 * moment.
 */
final class ClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener{

    final ClipBoardService service;

    ClipChangedListener(ClipBoardService service) {
        this.service = service;
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Only plain-text clips are recorded; other MIME types are ignored.
        if (service.clipboardManager.hasPrimaryClip() && service.clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData cd = service.clipboardManager.getPrimaryClip();
            String clipText = "";
            if (cd.getItemCount() > 0) {
                // Only the first item is read; any further items are ignored.
                clipText = cd.getItemAt(0).getText().toString();
            }
            // A clip with zero items or empty text produces no record.
            if (TextUtils.isEmpty(clipText)) {
                return;
            }
            ClipItem data = new ClipItem(clipText,System.currentTimeMillis());
            // The flag is read when the clip changes, so the tag reflects the mode at copy time.
            if(ClipBoardService.fromInternal){
                data.setSource(ClipItem.SOURCE_INTERNAL);
            } else {
                data.setSource(ClipItem.SOURCE_SYSTEM);
            }
            // add the record to history
            ClipBoardService.clipHistory.add(data);
        }
    }

}
