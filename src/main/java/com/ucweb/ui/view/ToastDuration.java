/*
 * Length choice for UcToast: Long maps to the long toast duration, Short to the short one.
 */
package com.ucweb.ui.view;

public enum ToastDuration {
    Long,
    Short
}
