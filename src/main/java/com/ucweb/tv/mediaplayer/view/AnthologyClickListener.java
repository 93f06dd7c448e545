/*
 * Turns clicks on the anthology view's two side layouts into messages for its listener: the right
 * layout sends 1113, the left sends 1114, and any other view sends nothing.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class AnthologyClickListener implements View.OnClickListener {

	final AnthologyView anthology;

    private AnthologyClickListener(AnthologyView anthology)
    {
        this.anthology = anthology;
    }

    /**
     * Package-visible constructor; the byte argument is ignored and the call just delegates to the
     * private one.
     */
    AnthologyClickListener(AnthologyView anthology, byte unused)
    {
        this(anthology);
    }

	@Override
	public void onClick(View v)
    {
		if (this.anthology.rightLayout == v)
        {
			this.anthology.listener.handleMessage(1113, null, null);
		}
        else if (this.anthology.leftLayout == v)
        {
			this.anthology.listener.handleMessage(1114, null, null);
		}
	}
}
