/*
 * Dismissing the popup sends message 405, with no message or extra argument, to the handler of the
 * owning PopupFactory.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class InstallNewVersionDismissNotifier extends PopupDismissCallback
{

	InstallNewVersionDismissNotifier(PopupFactory factory)
	{
		super();
		this.factory = factory;
	}

	@Override
	public final void onDismiss()
	{
		factory.handler.handleMessage(405, null, null);
	}

	final PopupFactory factory;
}
