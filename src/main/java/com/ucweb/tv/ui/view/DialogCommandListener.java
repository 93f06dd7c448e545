/*
 * Base hook for dialog commands; the default handles nothing and returns false, so subclasses
 * override it only for commands they care about.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.core.Message2;

public abstract class DialogCommandListener
{
    public boolean onDialogCommand(final UcDialog dialog, final int n,
            final Message2 dataSetGet)
    {
        return false;
    }
}
