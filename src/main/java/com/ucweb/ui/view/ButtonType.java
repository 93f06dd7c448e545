/*
 * Names each preset dialog button layout, and maps a layout to how many buttons it shows and to
 * the localized label of each button slot. The two switches agree case by case: the four
 * single-button layouts are counted as one and label slot 0, the nine two-button layouts are
 * counted as two and label slots 0 and 1, and NULL counts zero and labels nothing.
 */
package com.ucweb.ui.view;

import com.ucweb.model.ResourceManager;

public enum ButtonType
{
	NULL,
	OK,
	Set_Now,
	Clear_Not,
	OKCancel,
	ShareOrNot,
	Cancel,
	PlayOrDownload,
	ContinueOrNot,
	CancelSubmit,
	PromptOrNext,
	CancelOrSave,
	SecurityProceedOrCancel,
	CombineUserDataOrNot;

	/**
	 * Returns 0, 1 or 2. For example, OK gives 1, OKCancel gives 2, and NULL or any constant not
	 * listed gives 0.
	 */
	public static int getButtonCount(ButtonType type)
	{
		int countButton = 0;
		switch (type)
		{
			case OK:
			case Cancel:
			case Set_Now:
			case Clear_Not:
			{
				countButton = 1;
				break;
			}

			case OKCancel:
			case ShareOrNot:
			case PlayOrDownload:
			case ContinueOrNot:
			case CancelSubmit:
			case PromptOrNext:
			case CancelOrSave:
			case SecurityProceedOrCancel:
			case CombineUserDataOrNot:
			{
				countButton = 2;
				break;
			}

			case NULL:
			default:
			{
				break;
			}
		}
		return countButton;
	}

	/** set localized button texts on the given {@link UcDialogView} */
	public static void applyButtons(UcDialogView dialogView, ButtonType type)
	{
		// Callers should pass a dialog view that already has as many buttons as getButtonCount
		// reports for the same type. In OKCancel, ContinueOrNot, CancelSubmit, CancelOrSave and
		// SecurityProceedOrCancel, the cancel text takes slot 0 and the confirming text takes slot
		// 1.
		switch (type)
		{
			case OK:
			{
				dialogView.setButtonText(0, localizedText("ok", "ok"));
				break;
			}

			case Cancel:
			{
				dialogView.setButtonText(0, localizedText("cancel", "cancel"));
				break;
			}

			case Set_Now:
			{
				dialogView.setButtonText(0, localizedText("set_now", "set now"));
				break;
			}

			case Clear_Not:
			{
				dialogView.setButtonText(0, localizedText("clear_now", "clear now"));
				break;
			}

			case OKCancel:
			{
				dialogView.setButtonText(0, localizedText("cancel", "cancel"));
				dialogView.setButtonText(1, localizedText("ok", "ok"));
				break;
			}

			case ShareOrNot:
			{
				dialogView.setButtonText(0, localizedText("share", "share"));
				dialogView.setButtonText(1, localizedText("no_share", "noshare"));
				break;
			}

			case PlayOrDownload:
			{
				dialogView.setButtonText(0, localizedText("media_play", "play"));
				dialogView.setButtonText(1, localizedText("media_download", "download"));
				break;
			}

			case ContinueOrNot:
			{
				dialogView.setButtonText(0, localizedText("cancel", "cancel"));
				dialogView.setButtonText(1, localizedText("continue", "continue"));
				break;
			}

			case CancelSubmit:
			{
				dialogView.setButtonText(0, localizedText("cancel", "cancel"));
				dialogView.setButtonText(1, localizedText("submit", "submit"));
				break;
			}

			case PromptOrNext:
			{
				dialogView.setButtonText(0, localizedText("immediately_download", "prompt"));
				dialogView.setButtonText(1, localizedText("next_time", "next"));
				break;
			}

			case CancelOrSave:
			{
				dialogView.setButtonText(0, localizedText("cancel", "cancel"));
				dialogView.setButtonText(1, localizedText("save_path", "save"));
				break;
			}

			case SecurityProceedOrCancel:
			{
				dialogView.setButtonText(0, localizedText("security_cancel", "Cancel"));
				dialogView.setButtonText(1, localizedText("security_proceed", "Proceed"));
				break;
			}

			case CombineUserDataOrNot:
			{
				dialogView.setButtonText(0, localizedText("user_data_combine", "Combine"));
				dialogView.setButtonText(1, localizedText("user_data_not_combine", "Not Combine"));
				break;
			}

			case NULL:
			default:
			{
				break;
			}
		}
	}

	/**
	 * Looks the key up through the ResourceManager singleton, passing the English text as the
	 * second argument; every case above supplies both.
	 */
	private static String localizedText(String key, String fallback)
	{
		return ResourceManager.getInstance().getString(key, fallback);
	}
}
