package com.ucweb.ui.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pad search box: typed text goes up as a suggestion query (822), and the action button
 * submits the trimmed keyword (823) or reports an empty box (837).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchContentViewTest {
    private final List<String> sent = new ArrayList<>();

    private SearchContentView newView() {
        MessageHandler handler = new MessageHandler() {
            @Override
            public boolean handleMessage(int id, Message2 msg, Message2 ret) {
                sent.add(id + (Message2.has(msg, 84) ? ":" + msg.get(84) : "")
                        + (Message2.has(msg, 113) ? "/" + msg.get(113) : ""));
                return true;
            }
        };
        return new SearchContentView(RuntimeEnvironment.getApplication(), handler);
    }

    // Children in order: icons, input, clear button, action button.
    private static EditText input(SearchContentView view) {
        return (EditText) view.getChildAt(1);
    }

    private static View actionButton(SearchContentView view) {
        return view.getChildAt(3);
    }

    @Test
    public void typedKeywordIsQueriedThenSubmittedTrimmed() {
        SearchContentView view = newView();
        view.enterEditMode();
        input(view).setText("  cats ");
        actionButton(view).performClick();
        assertTrue(sent.toString(), sent.contains("822:cats"));
        assertEquals("823:cats/2", sent.get(sent.size() - 1));
    }

    @Test
    public void blankBoxIsReportedInsteadOfSubmitted() {
        SearchContentView view = newView();
        view.enterEditMode();
        input(view).setText("   ");
        actionButton(view).performClick();
        assertEquals("837", sent.get(sent.size() - 1));
        assertTrue(sent.toString(), sent.contains("822:"));
    }
}
