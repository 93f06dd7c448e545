/*
 * Lets a caller set a skip-layout flag on an implementing object.
 */
package com.ucweb.ui.view;

public interface SkipLayoutable {
    void setWillSkipLayout(boolean z);
}
