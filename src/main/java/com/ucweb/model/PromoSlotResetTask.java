/*
 * Clears the PromoSlot singleton, so the next getInstance builds a new one.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class PromoSlotResetTask extends LifecycleCallback
{
    @Override
    public final boolean isDone()
    {
        PromoSlot.instance = null;
        return true;
    }
}
