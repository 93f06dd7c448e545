/*
 * Shows a file's attributes. Message 400 sets the title. Message 829 takes the FileEntry under key
 * 219 and writes four lines into the multi-line content: name, path, formatted size and modified
 * date. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.service.FileEntry;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogMultiLineContentView;
import com.ucweb.util.FileNameUtils;

final class FileInfoDialogHandler extends MessageInterceptor {
    final DialogController owner;

    FileInfoDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                dialog.setTitleText(DialogController.getString("attribute", "attr"));
                return true;
            case 829:
                DialogMultiLineContentView content2 = (DialogMultiLineContentView) dialog.getCustomContent();
                // Key 219 must hold a FileEntry. Nothing catches a missing or wrongly typed value,
                // so it throws here or at the first getter.
                FileEntry file = (FileEntry) param.get(219);
                String filename = DialogController.getString("file_name_colon", "filename");
                String filepath = DialogController.getString("file_path_colon", "filepath");
                String filesize = DialogController.getString("file_size_colon", "filesize");
                String lasttime = DialogController.getString("modified_date_colon", "lasttime");
                // Each line is a middle dot, the label and then the value, with no separator
                // added. Any spacing must come from the label string. The size passes through
                // FileNameUtils.formatFileSize, and the date is appended as returned.
                content2.setText("·" + filename + file.getName(), "·" + filepath + file.getPath(), "·" + filesize + FileNameUtils.formatFileSize(file.getSize()), "·" + lasttime + file.getModifiedDate());
                return true;
            default:
                return false;
        }
    }
}
