/*
 * Drives the name prompt for creating a directory (mode 0) or renaming an entry (mode 1). The mode
 * comes from key 202 and the target FileEntry from key 219. onMessage fills the dialog on message
 * 400 (input hint) and on message 829 (title and starting text). onPreMessage checks the typed
 * name on message 628 when key 208 is 1. It reads the mode from the dialog's pending message, not
 * from the 628 message, so a pending message that holds key 202 must already be set on the dialog.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.service.FileEntry;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;
import com.ucweb.util.FileNameUtils;

import java.io.File;

final class FileNameInputHandler
  extends MessageInterceptor
{
  final DialogController outer;

  FileNameInputHandler(DialogController controller)
  {
    this.outer = controller;
  }
  
  @Override
  public final boolean onPreMessage(UcAlertDialog dialog, int msgId, Message2 msg)
  {
    switch (msgId)
    {
    case 628: 
      // Only value 1 under key 208 gets checked; any other value falls through to return false.
      if (((Integer)msg.get(208)).intValue() == 1)
      {
        FileEntry entry = (FileEntry)msg.get(219);
        String oldName = entry.getName();
        DialogSimplePromptContentView view = (DialogSimplePromptContentView)dialog.getCustomContent();
        // Trimmed, so a name made only of spaces counts as empty.
        String newName = view.getInputValues()[0].trim();
        // An empty name clears the input and returns true without reaching either validator.
        if (newName.length() == 0)
        {
          view.setInputs("");
          return true;
        }
        switch ((Integer)dialog.getPendingMessage().get(202))
        {
        case 0: 
        {
          // In mode 0 the entry's path is the folder the new directory goes in, so /sdcard with
          // the name docs gives /sdcard/docs.
          String newPath = entry.getPath() + File.separator + newName;
          return DialogController.validateNewDirName(view, newName, newPath);
        }
        case 1: 
        {
          String path = entry.getPath();
          // Keep the parent directory and replace only the last path segment
          int lastIndexOf = path.lastIndexOf('/');
          String newPath;
          if (lastIndexOf != -1)
          {
            // Moving past the slash keeps it: /sdcard/a.txt renamed to b.txt gives /sdcard/b.txt,
            // while a path with no slash becomes just the new name.
            lastIndexOf++;
            newPath = path.substring(0, lastIndexOf) + newName;
          }
          else
          {
            newPath = newName;
          }
          // The outcome of outer.confirmRename is returned as is; it also gets the old name and
          // whether the entry is a directory.
          return this.outer.confirmRename(view, newName, oldName, entry.isDirectory(), newPath);
        }
        default: 
          break;
        }
      }
      break;
    default: 
      break;
    }
    // False is returned for unmatched ids, for key 208 values other than 1 and for modes other
    // than 0 and 1.
    return false;
  }
  
  @Override
  public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 msg)
  {
    switch (msgId)
    {
    case 400: 
    {
      DialogSimplePromptContentView view = (DialogSimplePromptContentView)dialog.getCustomContent();
      view.setInputHints(new String[] { DialogController.getString("name", "name") });
      break;
    }
    case 829: 
    {
      DialogSimplePromptContentView view = (DialogSimplePromptContentView)dialog.getCustomContent();
      FileEntry entry = (FileEntry)msg.get(219);
      switch ((Integer)msg.get(202))
      {
      case 0: 
      {
        dialog.setTitleText(DialogController.getString("new_dir", "new dir"));
        String defaultName = DialogController.getString("new_dir", "filemgr_newdir");
        // A null path returns false after the title is already set but before the input is filled.
        if (entry.getPath() == null) {
          return false;
        }
        view.setInputs(FileNameUtils.uniqueFileName(defaultName, entry.getPath(), 1));
        return true;
      }
      case 1: 
      {
        dialog.setTitleText(DialogController.getString("rename", "rename"));
        view.setInputs(entry.getName());
        if (!entry.isDirectory())
        {
          // Preselect the name without its extension
          int lastIndexOf = entry.getName().lastIndexOf('.');
          if (lastIndexOf != -1) {
            // For photo.jpg the dot is at index 5, so the selection ends just before the
            // extension; a name with no dot gets no selection here.
            view.setSelection(0, 0, lastIndexOf);
          }
        }
        return true;
      }
      default: 
        // Unknown modes are still reported as handled, with only the view and entry fetched.
        return true;
      }
    }
    default: 
      return false;
    }
    // Reached only from message 400, through its break.
    return true;
  }
}
