/*
 * Called with the UcSeekBar whose value changed.
 */
package com.ucweb.tv.ui.view;

public interface SeekBarCallback
{
    void onSeekBarChange(UcSeekBar seekbar);
}
