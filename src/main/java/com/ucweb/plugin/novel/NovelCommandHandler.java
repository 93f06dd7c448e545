/*
 * Dispatches the novel plugin's commands and messages for its NovelPlugin owner. processCommand
 * forwards most reading and shelf commands unchanged to owner.novelContainer. It handles the rest
 * itself: closing the window, building and dismissing the delete confirmation dialog, starting and
 * stopping a refresh task posted one hour ahead, and search history. handleMessage answers book
 * messages through NovelPlugin's static helpers, and any message it leaves unprocessed is offered
 * to owner.controller when one is set. Touch and key input is never consumed here.
 */
package com.ucweb.plugin.novel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.InputHandler;
import com.ucweb.controller.state.State;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.model.ResourceManager;
import com.ucweb.plugin.novel.data.SearchHistory;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.ButtonType;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.util.RequestModelBuilder;
import com.ucweb.util.SchemeUtil;

final class NovelCommandHandler extends InputHandler {
	final NovelPlugin owner;
	
	NovelCommandHandler(NovelPlugin ref) {
		owner = ref;
	}
	
	@Override
	public final boolean processCommand(int cmd, Message2 in_, Message2 out_) {
		boolean processed = true;
		switch (cmd) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 22:
		case 23:
		case 119:
		case 120:
		case 121:
		case 122:
		case 201:
		case 203:
		case 204:
		case 301:
		case 406:
		case 407:
		case 412:
		case 416:
			// Forwarded with both messages; the result stays true whatever the container does with
			// them.
			owner.novelContainer.processCommand(cmd, in_, out_); break;
		case 2:
			NovelPlugin.closeNovelWindow(owner);
			break;
		case 24:
			// Stored in owner.uiView so command 25 can dismiss it later; building another dialog
			// replaces the earlier reference.
			owner.uiView = new UcAlertDialog(GlobalContext.getCurrentContext(), this, ButtonType.OKCancel);
			DialogSimpleConfirmContentView confirmView = new DialogSimpleConfirmContentView(GlobalContext.getCurrentContext());
			// $TITLE$ is replaced by key 60 of the input, or simply removed when that key is
			// missing.
			confirmView.setText(ResourceManager.getInstance().getString("novel_delete_bookshelf_item", "NOVEL_DELETE_BOOKSHELF_ITEM").replace("$TITLE$", (String) Message2.getOrDefault(in_, 60, "")));
			owner.uiView.setCustomContent(confirmView);
			owner.uiView.setMessageInterceptor(new DeleteDialogCloseListener(this));
			owner.uiView.hideTitle();
			// Button messages go to DeleteDialogButtonListener, which passes them on to
			// owner.controller.
			owner.uiView.setMessageFilter(new DeleteDialogButtonListener(this));
			// Hands the incoming message to the dialog as command 829 before it is shown.
			owner.uiView.processCommand(829, in_, null);
			owner.uiView.show();
			break;
		case 25:
			// Does nothing when no dialog is stored; clearing the field makes a repeated 25 a
			// no-op.
			if (owner.uiView != null) {
				owner.uiView.processCommand(825, null, null);
				owner.uiView = null;
			}
			break;
		case 20:
			// 60 * 60 * 1000 = 3,600,000 ms, one hour; command 21 cancels the same task.
			MainHandler.postDelayed(owner.refreshTask, 60 * 60 * 1000L);
			break;
		case 21:
			MainHandler.cancel(owner.refreshTask);
			break;
		case 26:
			owner.novelContainer.processCommand(cmd, in_, out_);
			break;
		case 408: {
			String url = (String) in_.get(84);
			// An empty or missing url under key 84 leaves the command unprocessed, so the caller
			// gets false.
			if (!TextUtils.isEmpty(url)) {
				SearchHistory.getInstance().addHistory(url);
			} else {
				processed = false;
			}
			}break;
		case 409: {
			SearchHistory.getInstance().clearHistory();
			// Redraws the container's search view once the history is gone.
			owner.novelContainer.showCurrentSearch();
			}break;
		case 410:
			NovelPlugin.markBookReading(in_);break;
		case 411:
			owner.sendToHost(191, null, null); 
			break;
		case 413: {
			NovelPlugin.checkBookContents(owner, in_, out_);
			} break;	
		case 415:
			owner.initialize(in_);
			break;
			default:
			processed = false;
			break;
		}
		return processed;
	}

	@Override
	public final boolean handleMessage(int msgId, Message2 in_, Message2 out_) {
		boolean processed = true;
		switch (msgId) {
		case 31:
			// Message 31 reuses command 410 and takes over its result.
			processed = processCommand(410, in_, out_);
			break;
		case 18:
			NovelPlugin.startBookDownload(owner, in_);
			break;
		case 19: {
			boolean ret = NovelPlugin.prepareBookOpen(in_);
			// A false result from prepareBookOpen lets the check below offer the message to the
			// controller as well.
			processed = ret;
			break;
			}
		case 17: {
			String url = NovelPlugin.getBookStatus(in_);
			// The status goes to key 226 only when the caller supplied an output message.
			if (out_ != null) {
				out_.put(226, url);
			}
			break;
			}
		case 107:
			NovelPlugin.syncChapterIndex(in_);
			break;
		case 16:
		case 208:
			owner.remapBookId(in_);
			break;
		case 106:
			NovelPlugin.recordProgress(owner, in_);
			break;
		case 210:
			NovelPlugin.downloadBooks(in_);
			break;
		case 125:
			NovelPlugin.reloadBook(in_);
			break;
		case 209: {
			String url = (String) in_.get(37);
			if (!TextUtils.isEmpty(url)) {
				String normalized = SchemeUtil.removeCloudPrefix(url);
				// The url is tested after its cloud prefix is stripped; only a valid request model
				// built from it triggers command 412, which is forwarded to the container with
				// null messages.
				if (SchemeUtil.isExtScheme(normalized)) {
					DownloadTaskInfo info = RequestModelBuilder.buildRequestModel(normalized);
					if (info != null && info.isValid()) {
						processCommand(412, null, null);
					}
				}
			}
			} break;
		case 10:
			NovelPlugin.prepareChapterOpen(in_);
			// not consumed here, so the controller also gets the message
		default:
			processed = false;
			break;
		}
		// Every message left unprocessed, case 10 included, goes on to the controller and takes
		// its answer; with no controller the result stays false.
		if (!processed) {
			if (owner.controller != null) {
				processed = owner.controller.handleMessage(msgId, in_, out_);
			}
		}
		return processed;
	}

	@Override
	public final State createEventSink() {
		// No event sink is provided, and the three input hooks below return false so input passes
		// through.
		return null;
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean handleKey(KeyEvent event) {
		return false;
	}

	@Override
	public final boolean handleKeyPreIme(KeyEvent event) {
		return false;
	}
}
