/*
 * Stacks five full-size child screens: shelf, search, web window, reader and panel. processCommand
 * routes numeric commands; some switch the visible screen through showView and then forward,
 * others only forward, and commands 0 and 1 go to all five screens. Each child is built with this
 * container as its MessageHandler, and handleMessage passes every child message on to
 * parentListener. Focus is requested after each command so that dispatchKeyEvent sees the back
 * key; a back release that no child consumes becomes message 12 to the parent.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.view.reader.NovelReaderWidget;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelContainer extends FrameLayout
        implements CommandHandler, MessageHandler {
    private MessageHandler parentListener;
    private NovelSearchWidget searchWidget;
    private NovelBookShelf bookShelf;
    private NovelWebWindow webWindow;
    private NovelReaderWidget readerWidget;
    private NovelPanel panel;

    public NovelContainer(Context context, MessageHandler listener) {
        super(context);

        this.parentListener = listener;
        this.bookShelf = new NovelBookShelf(context, this);
        this.searchWidget = new NovelSearchWidget(context, this);
        this.webWindow = new NovelWebWindow(context, this);
        this.readerWidget = new NovelReaderWidget(context, this);
        this.panel = new NovelPanel(context, this);

        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.bookShelf, localLayoutParams);
        addView(this.searchWidget, localLayoutParams);
        addView(this.webWindow, localLayoutParams);
        addView(this.readerWidget, localLayoutParams);

        // Added last, so the panel draws above the other screens.
        addView(this.panel);

        setFocusableInTouchMode(true);
    }

    public boolean processCommand(int command, Message2 payload, Message2 extraInfo) {
        boolean bool = false;
        switch (command) {
            // Commands 9, 12 and 8 are accepted without action; unknown commands return false.
            case 9:
            case 12:
                bool = true;
                break;
            case 0:
            case 1:
                this.readerWidget.processCommand(command, null, null);
                this.searchWidget.processCommand(command, null, null);
                this.bookShelf.processCommand(command, null, null);
                this.webWindow.processCommand(command, null, null);
                this.panel.processCommand(command, null, null);
                bool = true;
                break;
            case 3:
                // The shelf is shown first, and only then are its books reloaded from the
                // repository.
                showView(this.bookShelf);
                this.bookShelf.reloadBooks();
                bool = true;
                break;
            case 4:
                showView(this.searchWidget);
                this.searchWidget.reset();
                bool = true;
                break;
            case 5:
                this.panel.processCommand(command, payload, extraInfo);
                showView(this.panel);
                bool = true;
                break;
            case 6:
                showView(this.readerWidget);
                // The reader gets command 117 and then 106, both with the same payload.
                this.readerWidget.processCommand(117, payload, extraInfo);
                this.readerWidget.processCommand(106, payload, extraInfo);
                bool = true;
                break;
            case 7:
            case 416:
                showView(this.webWindow);
                this.webWindow.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 8:
                bool = true;
                break;
            case 22:
            case 203:
                this.bookShelf.reloadBooks();
                bool = true;
                break;
            case 201:
                this.bookShelf.refreshItems();
                bool = true;
                break;
            case 26:
                this.bookShelf.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 23:
                this.readerWidget.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 204:
            case 412:
                this.webWindow.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 406:
                // The keyword is read under key 84; searchKeyword ignores a null keyword.
                String str2 = (String) payload.get(84);
                searchKeyword(str2);
                bool = true;
                break;
            case 407:
                String str1 = NovelSuggestionProvider.getInstance().getKeyword();
                searchKeyword(str1);
                bool = true;
                break;
            case 10:
                // Hides only the panel; the screen beneath stays as it was.
                this.panel.setVisibility(GONE);
                bool = true;
                break;
            case 301:
                this.panel.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 119:
            case 120:
            case 121:
            case 122:
                this.readerWidget.processCommand(command, payload, extraInfo);
                bool = true;
                break;
            case 11:
                // Command 11 reaches the reader as command 118.
                this.readerWidget.processCommand(118, payload, extraInfo);
                bool = true;
        }
        // Focus is requested after every command, whether or not it was handled.
        if (!hasFocus()) {
            requestFocus();
        }
        return bool;
    }

    private void showView(View view) {
        int i = getChildCount();

        for (int j = 0; j < i; j++) {
            View localView = getChildAt(j);
            // The chosen view is shown and focused. The others are hidden unless the chosen view
            // is the panel, in which case the panel overlays whichever screen is showing.
            if (view == localView) {
                localView.setVisibility(View.VISIBLE);
                view.requestFocus();
            } else if (view != this.panel) {
                localView.setVisibility(View.GONE);
            }
        }
    }

    public final void showCurrentSearch() {
        String str = this.searchWidget.getTitleBar().getText();
        searchKeyword(str);
    }

    private void searchKeyword(String keyword) {
        if (keyword != null) {
            // The search widget receives the keyword, the repository's hot words and the
            // suggestions matching the keyword together.
            List localList1 = NovelSuggestionProvider.getInstance().search(keyword);

            NovelLog.getInstance();

            NovelRepository.getInstance();
            List localList2 = NovelRepository.listHotWords();

            this.searchWidget.updateSuggestions(keyword, localList2, localList1);
        }
    }

    public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
        // Child messages such as the shelf's 210 and 301 pass through unchanged.
        return this.parentListener.handleMessage(msgId, param1, param2);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bool = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Children get the back release first, for example through NovelBookShelf.handleBack;
            // if none consumes it, the parent is asked with message 12.
            bool = super.dispatchKeyEvent(event);
            if (!bool)
                bool = this.parentListener.handleMessage(12, null, null);
        } else {
            bool = super.dispatchKeyEvent(event);
        }
        return bool;
    }
}
