/*
 * Builds the app's UcAlertDialogs by numeric id and holds the name checks used by rename and
 * new-folder prompts. createDialog picks a button set, a content view and two listeners for each
 * id, and each listener is constructed with this controller. Most ids go through
 * createConfirmDialog, createPromptDialog or createCheckboxDialog, which set the id-specific
 * listener first and a shared result handler second; custom-content cases do the same pairing by
 * hand. Every dialog is built with the DialogManager given at construction. confirmRename and
 * validateNewDirName lead to validateRename, which on a refused name shows a toast, rewrites the
 * prompt input and returns true so the dialog stays open.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.R;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.ui.view.ButtonType;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;
import com.ucweb.ui.view.dialog.DialogClearDefaultBrowserContentView;
import com.ucweb.ui.view.dialog.DialogMultiLineContentView;
import com.ucweb.ui.view.dialog.DialogSetAsDefaultBrowserContentView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;
import com.ucweb.ui.view.dialog.DialogUserLoginWidget;
import com.ucweb.ui.view.dialog.DialogUserLogoutWidget;
import com.ucweb.ui.view.dialog.SystemSettingsPopupView;
import com.ucweb.ui.view.dialog.WebCheckBoxWidget;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.ui.widget.CheckUpdateWidget;
import com.ucweb.ui.widget.ClearDataSettingWidget;
import com.ucweb.ui.widget.EditBookmarkPopupWidget;
import com.ucweb.ui.widget.FeedbackWidget;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;

public final class DialogController
{
    int defaultHeight = 600;

    /**
     * Used to build every dialog and content view; case 59 also reads a dimension from its
     * Resources.
     */
    private final Context context;
    /**
     * Passed to every UcAlertDialog constructor and used by confirmRename to send message 429.
     */
    final DialogManager handler;

    /**
     * Sends message 429 when the name is unchanged, otherwise validates the new name.
     * Returns true when the dialog should stay open.
     */
    boolean confirmRename(DialogSimplePromptContentView view, String newName, String originName, boolean isDir, String path)
    {
        boolean result;
        // newName is dereferenced first, so a null newName throws NullPointerException, while a
        // null originName simply counts as a changed name.
        if(newName.equals(originName))
        {
            Message2 message2 = Message2.obtain();
            // The message is sent with no entries and is recycled as soon as handleMessage
            // returns.
            handler.handleMessage(429, message2, null);
            message2.recycle();
            result = true;
        } else
        {
            // validateRename takes its arguments in a different order from this method: origin
            // before new name, then path, then isDir.
            result = validateRename(view, originName, newName, path, isDir);
        }
        return result;
    }

    /**
     * Checks a name for a new directory: the origin passed is an empty string, so a too-long name
     * resets the input to no text, and isDir true makes the selection length cover the whole name,
     * dots included.
     */
    static boolean validateNewDirName(DialogSimplePromptContentView view, String newName, String path)
    {
        return validateRename(view, "", newName, path, true);
    }

    public DialogController(Context c, DialogManager h)
    {
        this.context = c;
        this.handler = h;
    }

    /**
     * Builds a new dialog on each call, so callers own what is returned; an id with no case
     * returns null. Titles stay visible unless a case calls hideTitle.
     */
    public final UcAlertDialog createDialog(int id)
    {
        switch(id)
        {
        // Custom-content cases call setListener twice, first the id-specific listener and then a
        // result handler, matching what the create helpers do; the content fills the width and
        // wraps its height.
        case 1:
        {
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
            MyNaviEditWidget content = new MyNaviEditWidget(context, dialog);
            dialog.setCustomContent(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setListener(new MyNaviInit(this));
            dialog.setListener(new MyNaviEditResultHandler(this));
            return dialog;
        }

        case 2:
        {
            // hideTitle returns the dialog, which lets it be chained onto the helper's result as
            // here and in cases 103, 3, 4, 5, 7, 8, 30 and 31.
            return createOkCancelDialog(new NaviDeleteConfirmHandler(this)).hideTitle();
        }

        case 103:
        {
            UcAlertDialog dialog3 = createOkCancelDialog(new ConfirmTasksDialogHandler(this));
            return dialog3.hideTitle();
        }
        
        case 3:
        {
            UcAlertDialog dialog4 = createOkCancelDialog(new DeleteBookmarkHandler(this));
            return dialog4.hideTitle();
        }

        case 4:
        {
            UcAlertDialog dialog5 = createOkCancelDialog(new DeleteBookmarkDialogHandler(this));
            return dialog5.hideTitle();
        }

        case 5:
        {
            UcAlertDialog dialog6 = createOkCancelDialog(new ClearAllHistoryDialogInit(this));
            return dialog6.hideTitle();
        }

        // Unlike cases 2 to 5, this OK/Cancel dialog keeps its title.
        case 6:
            return createOkCancelDialog(new OpenTipsInit(this));

        case 10:
            // Every prompt dialog (ids 10, 23, 13 and 18) gets a DialogSimplePromptContentView and
            // PromptDialogResultHandler; only the first listener differs.
            return createPromptDialog(new RenameDialogListener(this));

        case 23:
            return createPromptDialog(new FileNameInputHandler(this));

        case 7:
        {
            // The first argument is the checkbox count given to DialogCheckboxConfirmContentView:
            // 1 here and for ids 8 and 14, 2 for id 25.
            UcAlertDialog dialog = createCheckboxDialog(1, ButtonType.OKCancel, new ClearTasksDialogHandler(this));
            return dialog.hideTitle();
        }

        case 8:
        {
            UcAlertDialog dialog = createCheckboxDialog(1, ButtonType.OKCancel, new DeleteTaskDialogHandler(this));
            return dialog.hideTitle();
        }

        case 9:
            return createOkCancelDialog(new PauseDownloadDialogListener(this));

        case 13:
            return createPromptDialog(new JsPromptDialogListener(this));

        case 56:
            return createOkCancelDialog(new AlertConfirmDialogListener(this));

        case 11:
        case 12:
        {
            // Id 11 gets only an OK button and id 12 gets OK and Cancel; both use the same
            // JsConfirmDialogListener and the simple confirm layout.
            ButtonType type = id == 11 ? ButtonType.OK : ButtonType.OKCancel;
            return createConfirmDialog(type, new JsConfirmDialogListener(this));
        }

        case 30:
            return createOkCancelDialog(new VideoDeleteDialogHandler(this)).hideTitle();

        case 31:
            return createOkCancelDialog(new VideoClearDialogHandler(this)).hideTitle();

        case 32:
        	return createOkCancelDialog(new VideoCrashDialogHandler(this));
            
        case 15:
            return createOkCancelDialog(new ResetSettingsDialogListener(this));
        
        case 59:
        {
    		UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.CancelOrSave);
    		
        	FileMgr content = new FileMgr(context,dialog,true);
            dialog.setCustomContent(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The save-path picker gets a fixed dimension-resource height rather than growing
            // with its content.
            dialog.setDialogHeight(context.getResources().getDimensionPixelSize(R.dimen.ucdef_dialog_select_savepath_max_height));
            // DownloadPathInit is set before DownloadPathResultHandler, following the usual
            // listener-then-result-handler order.
            dialog.setListener(new DownloadPathInit(this));
            dialog.setListener(new DownloadPathResultHandler(this));
    		
   		    return dialog;
        }
        case 60:
           		return createConfirmDialog(ButtonType.OK, new InfoCloseHandler(this));

        case 14:
        {
            // ShareOrNot buttons with one checkbox; this checkbox dialog keeps its title.
            return createCheckboxDialog(1, ButtonType.ShareOrNot, new RememberCheckboxDialogListener(this));
        }

        case 62:{
		    // The radio and checkbox choice dialogs (62 and 63) build their widgets from the
		    // context alone, hide the title, and pair a handler with a listener.
		    UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
		    WebRadioBoxWidget content = new WebRadioBoxWidget(context);
		    dialog.setCustomContent(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		    dialog.hideTitle();
		    dialog.setListener(new RadioBoxDialogHandler(this));
		    dialog.setListener(new RadioBoxDialogListener(this));
		    return dialog;
		}

        case 63:
        {
		    UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
		    WebCheckBoxWidget content = new WebCheckBoxWidget(context);
		    dialog.setCustomContent(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		    dialog.hideTitle();
		    dialog.setListener(new CheckBoxDialogHandler(this));
		    dialog.setListener(new CheckBoxDialogListener(this));
		    return dialog;
		}

        case 28:
        {
            ButtonType buttontype = ButtonType.PlayOrDownload;
            // Built by hand rather than through createConfirmDialog because the second listener is
            // AltConfirmHandler instead of SimpleResultHandler; the content view is added without
            // layout params.
            PlayOrDownloadDialogHandler playOrDownloadDialogHandler = new PlayOrDownloadDialogHandler(this);
            UcAlertDialog dialog = new UcAlertDialog(context, handler, buttontype);
            DialogSimpleConfirmContentView dialogsimpleconfirmcontentview = new DialogSimpleConfirmContentView(context);
            dialog.setCustomContent(dialogsimpleconfirmcontentview);
            dialog.setListener(playOrDownloadDialogHandler);
            dialog.setListener(new AltConfirmHandler(this));
            return dialog;
        }

        case 17:
            return createOkCancelDialog(new DeleteConfirmDialogListener(this));
 
        case 16:
            return createConfirmDialog(ButtonType.OK, new AutoHideTipDialogListener(this));

        case 19:
            return createOkCancelDialog(new AddBookmarkDialogListener(this));

        case 20:
            return createOkCancelDialog(new QuickDialAddHandler(this));
        
        case 21:
            return createOkCancelDialog(new BookmarkQuickDialAddHandler(this));

        case 22:
            return createConfirmDialog(ButtonType.OKCancel, new KeyExpiredDialogListener(this));

        case 25:
        {
            UcAlertDialog dialog = createCheckboxDialog(2, ButtonType.OKCancel, new ExitConfirmHandler(this));
            // Width is 385 scaled by ScreenUtil.scaleToPixels; no height is set for this
            // two-checkbox dialog.
            dialog.setDialogWidth(ScreenUtil.scaleToPixels(385.0F));
            return dialog;
        }

        case 18:
            return createPromptDialog(new DirInputHandler(this));

        case 26:
        {
            // The file-info text can be long, so its height is fixed at 360 scaled by ScreenUtil.
            int height = ScreenUtil.scaleToPixels(360.0F);
            ButtonType buttonType = ButtonType.OK;
            FileInfoDialogHandler fileInfoDialogHandler = new FileInfoDialogHandler(this);
            UcAlertDialog dialog = new UcAlertDialog(context, handler, buttonType);
            dialog.setCustomContent(new DialogMultiLineContentView(context));
            dialog.setDialogHeight(height);
            dialog.setListener(fileInfoDialogHandler);
            // MultiLineResultHandler takes the place of the SimpleResultHandler a confirm dialog
            // would get.
            dialog.setListener(new MultiLineResultHandler(this));
            return dialog;
        }

        case 72:
            return createOkCancelDialog(new ClearWatchHistoryDialogHandler(this));

        case 70:
        {
            // Only a Cancel button; the SystemSettingsPopupView receives the dialog and is centred
            // horizontally.
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.Cancel);
            SystemSettingsPopupView systemSettingsPopupView = new SystemSettingsPopupView(context, dialog);
            dialog.setCustomContent(systemSettingsPopupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            dialog.setListener(new BookmarkTitleInit(this));
            dialog.setListener(new ViewStateResultHandler(this));
            return dialog;
        }
        case 50:
            return createOkCancelDialog(new DownloadPathDialogHandler(this));

        case 51:
            return createOkCancelDialog(new PlayerDownloadDialogHandler(this));

        case 52:
            //with title
            return createOkCancelDialog(new DownloadPluginDialogHandler(this));

        case 53:
            //with title
            return createConfirmDialog(ButtonType.SecurityProceedOrCancel, new SecurityWarningHandler(this));

        case 54:
        {
            ButtonType buttontype = ButtonType.CancelSubmit;
            ToggleResultHandler toggleResultHandler = new ToggleResultHandler(this);
            // CancelSubmit buttons; FeedbackWidget receives the dialog, and FeedbackTitleInit is
            // set before ToggleResultHandler.
            UcAlertDialog dialog= new UcAlertDialog(context, handler, buttontype);
            FeedbackWidget feedbackWidget = new FeedbackWidget(context, dialog);
            dialog.setCustomContent(feedbackWidget, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setListener(new FeedbackTitleInit(this));
            dialog.setListener(toggleResultHandler);
            return dialog;
        }
        case 55:
        {
            ButtonType buttontype1 = ButtonType.PromptOrNext;
            DefaultConfirmHandler defaultConfirmHandler = new DefaultConfirmHandler(this);
            // PromptOrNext buttons around a CheckUpdateWidget, with DefaultConfirmHandler as the
            // second listener.
            UcAlertDialog dialog = new UcAlertDialog(context, handler, buttontype1);
            CheckUpdateWidget widget = new CheckUpdateWidget(context);
            dialog.setCustomContent(widget, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setListener(new CheckUpdateInit(this));
            dialog.setListener(defaultConfirmHandler);
            return dialog;
        }

        case 58:
        {
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
            ClearDataSettingWidget clearDataSettingWidget = new ClearDataSettingWidget(context);
            dialog.setCustomContent(clearDataSettingWidget, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setListener(new ClearDataTitleInit(this));
            dialog.setListener(new ClearDataResultHandler(this));
            return dialog;
        }

        case 65:
        {
            // Only a Cancel button; the login widget receives the dialog, and CloseHandler follows
            // AccountLoginInit.
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.Cancel);
            DialogUserLoginWidget userLoginContentView = new DialogUserLoginWidget(context, dialog);
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            dialog.setCustomContent(userLoginContentView, layoutparams);
            dialog.setListener(new AccountLoginInit(this));
            dialog.setListener(new CloseHandler(this));
            return dialog;
        }

        case 66:
        {
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
            com.ucweb.ui.view.dialog.DialogUserLogoutWidget loguserlogoutwidget = new DialogUserLogoutWidget(context, dialog);
            FrameLayout.LayoutParams layoutparams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            dialog.setCustomContent(loguserlogoutwidget, layoutparams1);
            // Width is 400 scaled by ScreenUtil.scaleToPixels, slightly wider than the 385 used
            // for id 25.
            dialog.setDialogWidth(ScreenUtil.scaleToPixels(400.0F));
            dialog.setListener(new LogoutAccountInit(this));
            dialog.setListener(new ChoiceCommandHandler(this));
            return dialog;
        }

        case 67:
            return createConfirmDialog(ButtonType.CombineUserDataOrNot, new UserDataCombineTipsInit(this));

        case 71:
            return createConfirmDialog(ButtonType.OKCancel, new ActionConfirmDialogListener(this));

        case 101:
            return createOkCancelDialog(new BookmarkConfirmDialogHandler(this));

        case 102:
        {
            UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.OKCancel);
            EditBookmarkPopupWidget content = new EditBookmarkPopupWidget(context, dialog);
            dialog.setCustomContent(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            // Here the result handler is set before the init listener, the reverse of the order
            // used in the other custom cases.
            dialog.setListener(new EditBookmarkResultHandler(this));
            dialog.setListener(new EditBookmarkInit(this));
            return dialog;
        }

        case 104:
            return createOkCancelDialog(new DeleteBookmarkTipsDialogListener(this));

        case 68:
            {
            	 //dont show title
			     UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.Set_Now);
		         DialogSetAsDefaultBrowserContentView browercontentview = new DialogSetAsDefaultBrowserContentView(context);
		         // Wraps in both directions.
		         FrameLayout.LayoutParams brower = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		         // The height comes from ScreenUtil.getDimensionPixels and is set before the
		         // content is added; the content is centred.
		         dialog.setDialogHeight(ScreenUtil.getDimensionPixels(2131493000));
		         dialog.setCustomContent(browercontentview, brower);
		         dialog.hideTitle();
		         dialog.setListener(new SetDefaultBrowserHandler(this));
		         dialog.setListener(new DefaultBrowserListener(this));
		         return dialog;
            }

        case 69:
		    {
        	    //dont show title
			     UcAlertDialog dialog = new UcAlertDialog(context, handler, ButtonType.Clear_Not);
		         DialogClearDefaultBrowserContentView browercontentview = new DialogClearDefaultBrowserContentView(context);
		         FrameLayout.LayoutParams brower = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
		         // Top and bottom margins use the same dimension; this case fixes the dialog width
		         // where case 68 fixes the height.
		         brower.topMargin=ScreenUtil.getDimensionPixels(2131493002);
		         brower.bottomMargin=ScreenUtil.getDimensionPixels(2131493002);
		         dialog.setDialogWidth(ScreenUtil.getDimensionPixels(2131493001));
		         dialog.setCustomContent(browercontentview, brower);
		         dialog.hideTitle();
		         dialog.setListener(new ClearDefaultBrowserHandler(this));
		         dialog.setListener(new ConfirmResultHandler(this));
		         return dialog;
            }
      
        }
       String msg = "dialog id " + id + " is undefined";
        
        // Ids with no case reach this point and get null, so callers must check the result before
        // showing it.
        return null;

}
    /**
     * Length of the name without its extension: for a file, up to the last dot, so "photo.jpg"
     * gives 5 and "a.b.c" gives 3; a file name with no dot, or any directory name, gives the full
     * length, so "my.folder" as a directory gives 9.
     */
    private static int baseNameLength(boolean isDir, String name)
    {
        int length = name.length();
        if(!isDir)
        {
        	 int i = name.lastIndexOf('.');
             if(-1 != i)//if found the '.',length should excepted the '.'
            	 length = i;
        }
        return length;
    }

    /**
     * Returns true when the name is refused, after showing a toast and resetting the input;
     * returns false only when newStr passes both checks and the repository reports nothing for
     * pathStr.
     */
    static boolean validateRename(DialogSimplePromptContentView view, String originStr, String newStr, String pathStr, boolean isDir)

    {
    	boolean flag = false;
        int i = 0;
        // Length is checked before characters, so a name that is both too long and has invalid
        // characters is reported only as too long and reverted to originStr; the limit is 127, so
        // a 128-character name is refused.
        if(newStr.length() > 127)
        {
        	UcToast.showTextWithIcon(1, getString("too_long_dir_name", "filename toolong"),ToastDuration.Short);
            i = 1;
            flag = true;
        } else
        if(FileNameUtils.hasInvalidFileNameChar(newStr))
        {
        	UcToast.showTextWithIcon(1, getString("remove_invalid_characters", "filename invalid"),ToastDuration.Short);
            i = 2;
            flag = true;
        }

        if(flag)
        {
            // i is 1 or 2 here: case 2 strips the invalid characters and keeps the rest, while the
            // default case (too long) restores originStr.
            switch(i)
            {
            case 2:
                newStr = FileNameUtils.removeInvalidFileNameChars(newStr);
                view.setInputs(newStr);
                // The selection length is measured on the cleaned name, so removing characters
                // shifts where the extension begins.
                view.setSelection( 0, 0, baseNameLength(isDir,newStr));
                break;
            default:
            	view.setInputs(originStr);
            	int len=baseNameLength(isDir,originStr);
            	  view.setSelection(0, 0, len);
                break;
            }
            return true;
        }
        // Reached only when newStr passed both checks; the repository is asked about pathStr as
        // the caller gave it, not about newStr.
        boolean flag1 = DownloadTaskRepository.getInstance().isEnabledFor(pathStr);

        if(flag1)
        {
        	// isDir only picks the toast text; the input reset below is the same for files and
        	// folders.
        	if (isDir)
        		UcToast.showTextWithIcon(1, getString("same_dir_exists_rename", "folder exist"),ToastDuration.Short);
        	else
        		UcToast.showTextWithIcon(1, getString("same_file_exists_rename", "file exist"),ToastDuration.Short);
        }

        if(flag1)
        {
        	  view.setInputs(originStr);
        	  int i2=baseNameLength(isDir, originStr);
            view.setSelection(0, 0,i2 );
            return true;
        } else
        {
            // false tells the caller that the name was accepted.
            return false;
        }
    }

	/**
	 * ok and cancel
	 */
	private UcAlertDialog createOkCancelDialog(final MessageInterceptor handler) {
		// Same as createConfirmDialog with ButtonType.OKCancel, giving an OK/Cancel dialog with
		// the simple confirm content.
		return createConfirmDialog(ButtonType.OKCancel, handler);
	}

	/**
	 * simple alert dialog
	 */
	private UcAlertDialog createConfirmDialog(ButtonType buttonType, MessageInterceptor handler) {
		// The handler parameter shadows the field, so this.handler is the DialogManager given to
		// the dialog and handler is the id-specific listener; swapping them would wire the wrong
		// object.
		final UcAlertDialog dialog = new UcAlertDialog(context,this.handler, buttonType);

		final DialogSimpleConfirmContentView content = new DialogSimpleConfirmContentView(context);
		dialog.setCustomContent(content);
		dialog.setListener(handler);
		// Every dialog built here gets SimpleResultHandler after its own listener.
		dialog.setListener(new SimpleResultHandler(this));
		return dialog;
	}
	/**
	 * simple prompt dialog
	 */
	private UcAlertDialog createPromptDialog(final MessageInterceptor listener) {
		// Buttons are always OKCancel; the prompt view receives the dialog as well as the context.
		final UcAlertDialog dialog = new UcAlertDialog(context,this.handler, ButtonType.OKCancel);

		final DialogSimplePromptContentView promptContentView = new DialogSimplePromptContentView(context, dialog);
		dialog.setCustomContent(promptContentView);

		dialog.setListener(listener);
		dialog.setListener(new PromptDialogResultHandler(this));
		return dialog;
	}

	/**
	 * simple checkbox dialog
	 */
	private UcAlertDialog createCheckboxDialog(int checkNumber, ButtonType buttonType, final MessageInterceptor listener) {
		final UcAlertDialog dialog = new UcAlertDialog(context,this.handler, buttonType);
		// checkNumber sets how many checkboxes the content view gets; createDialog passes 1 or 2.
		final DialogCheckboxConfirmContentView content = new DialogCheckboxConfirmContentView(context, checkNumber);
		dialog.setCustomContent(content);
		dialog.setListener(listener);
		dialog.setListener(new CheckboxConfirmResultHandler(this));
		return dialog;
	}

    /**
     * Looks up s through the ResourceManager singleton, passing s1 along; the call sites in this
     * class pass a key and a short English text.
     */
    static  String  getString(String s,String s1)
    {
    	return ResourceManager.getInstance().getString(s,s1);
    }
}
