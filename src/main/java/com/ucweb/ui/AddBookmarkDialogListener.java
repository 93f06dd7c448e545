/*
 * Fills an add-bookmark confirmation dialog when it receives message type 829. It reads the page
 * title from a ValueHolder stored under key 253 and loads the heading and prompt through the
 * owning DialogController, each with a literal fallback. The title is then put into the prompt's
 * $TITLE$ placeholder. Any other message type returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.data.ValueHolder;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class AddBookmarkDialogListener extends MessageInterceptor {
        final DialogController owner;
        
        AddBookmarkDialogListener(DialogController owner) {
            this.owner = owner;
        }
            
        @Override
        public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
            boolean r = true;
            switch (type) {
            case 829:
                String title;
                try {
                    // If the object under key 253 is not a ValueHolder, or its value is not a
                    // String, the cast fails and the literal fallback title is used, so the dialog
                    // still gets text.
                    ValueHolder host = (ValueHolder) in.get(253);
                    title = (String) host.getValue();
                } catch (ClassCastException ex) {
                    ex.getMessage();
                    title = "error title";
                }
                String maintitle = owner.getString("add_bookmark",
                        "Add bookmark");
                /** The replaced text. */
                String replaced = owner.getString("sure_to_add_bookmark",
                        "Sure to add $TITLE$ to bookmark?");
                // Every occurrence of the placeholder is replaced; a title of "News" turns the
                // default prompt into "Sure to add News to bookmark?".
                replaced = replaced.replace("$TITLE$", title);
                dialog.setTitleText(maintitle);
                // The cast requires the dialog to have been built with a simple confirm content
                // view; any other content type throws ClassCastException here.
                DialogSimpleConfirmContentView cv = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                cv.setText(replaced);
                break;
            default:
                r = false;
            }
            return r;
        }
    }
