/*
 * Keeps one lazily created UiFacade whose ModelChangeNotifier collects Refreshable views through
 * bindModel, and offers a static ActionButton factory. The first getInstance call also registers
 * an AppLifecycleCallback with LifecycleDispatcher. access$800 clears the stored instance, so the
 * next getInstance builds a new one and registers another callback.
 */
package com.ucweb.ui;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.Refreshable;
import com.ucweb.model.adapter.ModelChangeNotifier;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.ui.actionbutton.ActionButton;

public final class UiFacade {
    static UiFacade instance = null;
    ModelChangeNotifier adapter = new ModelChangeNotifier();

    static UiFacade access$800() {
        instance = null;
        return null;
    }

    private UiFacade() {
    }

    public static UiFacade getInstance() {
        // The null check is not synchronized.
        if (instance == null) {
            instance = new UiFacade();
            LifecycleDispatcher.addCallback(new AppLifecycleCallback());
        }
        return instance;
    }

    public static ActionButton createActionButton(Context context, MessageHandler handler, SourceGroup sourceGroup) {
        // The SourceGroup is set right after construction. The handler is only passed to the
        // constructor.
        ActionButton button = new ActionButton(context, handler);
        button.setData(sourceGroup);
        return button;
    }

    public final void bindModel(Refreshable view) {
        this.adapter.addListener(view);
    }
}
