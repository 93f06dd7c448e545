package com.ucweb.tv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.ucbrowser.tv.R;
import com.ucweb.model.TabManager;
import com.ucweb.service.ActionService;
import com.ucweb.tv.videosearch.VideoSearchWidget;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertNull;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartJobs2ScratchTest {
    @Test
    public void clearingBringsHotWordsBack() throws Exception {
        Activity activity = StartTvBrowser.launch(Duration.ofSeconds(5)).get();
        View decor = activity.getWindow().getDecorView();
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        VideoSearchWidget search = (VideoSearchWidget) StartTvBrowser.find(decor, "VideoSearchWidget");
        EditText query = (EditText) activity.findViewById(R.id.tv_search_content);
        for (int i = 0; i < 6; i++) {
            StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        StartTvBrowser.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Harbour Lights", query.getText().toString());
        assertNotNull(StartTvBrowser.find(search, "VideoSearchResultWidget"));
        assertNull(StartTvBrowser.find(search, "HotVideoSearchResultWidget"));
        search.handleMessage(40, null, null);
        StartTvBrowser.run(Duration.ofSeconds(1));
        assertEquals("", query.getText().toString());
        assertNotNull("hot back", StartTvBrowser.find(search, "HotVideoSearchResultWidget"));
    }
}
