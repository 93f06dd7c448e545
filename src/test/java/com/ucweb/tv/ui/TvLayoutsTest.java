package com.ucweb.tv.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ucbrowser.tv.R;

import com.ucweb.core.ComponentRegistry;
import com.ucweb.core.DefaultSettings;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.RoundImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each layout the TV screens inflate, inflated as they inflate it (into the same kind of parent),
 * holds the views they look up, of the types they cast them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvLayoutsTest {

    @Before
    public void setUp() {
        ComponentRegistry.createInstance(new DefaultSettings());
    }

    /** A layout, the parent it is inflated into (null: none) and its looked-up ids with types. */
    private static Object[] layout(int layoutId, Class<? extends ViewGroup> parent, Class<? extends View> rootType,
            Object... idsAndTypes) {
        return new Object[] {layoutId, parent, rootType, idsAndTypes};
    }

    @Test
    public void everyInflatedLayoutHoldsTheViewsTheCodeCasts() throws Exception {
        final Object[][] layouts = {
            layout(R.layout.before_exit_comment_seekbar, FrameLayout.class, null,
                    R.id.before_exit_comment_seekbar, UcSeekBar.class),
            layout(R.layout.panel_comment_video_seekbar, FrameLayout.class, null,
                    R.id.panel_comment_video_seekbar, UcSeekBar.class),
            layout(R.layout.seekbar_voice, LinearLayout.class, null,
                    R.id.media_player_voice_seekbar, UcSeekBar.class),
            layout(R.layout.seekbar_position, LinearLayout.class, null,
                    R.id.tv_media_player_position_seekbar, SeekBar.class),
            layout(R.layout.dialog_simple_confirm, LinearLayout.class, null,
                    R.id.tv_dialog_simple_confirm, TextView.class),
            layout(R.layout.download_manage_progress, null, LinearLayout.class,
                    R.id.download_manage_progress_percent, TextView.class,
                    R.id.download_manage_progress_bar, ProgressBar.class,
                    R.id.download_manage_progress_netspeed, TextView.class),
            layout(R.layout.home_page_tab, null, FrameLayout.class, R.id.tab_icon, ImageView.class),
            layout(R.layout.homepage_tile_item, RelativeLayout.class, null,
                    R.id.im_bg, ImageView.class, R.id.im_icon, ImageView.class,
                    R.id.tv_title, TextView.class, R.id.im_front, ImageView.class),
            layout(R.layout.launch_layout, LinearLayout.class, null, R.id.title_version, TextView.class),
            layout(R.layout.search_and_url_input_bar, null, FrameLayout.class,
                    R.id.tv_priority_video_search, Button.class),
            layout(R.layout.system_settings_item_text, null, TextView.class),
            layout(R.layout.system_settings_item_checkbox, null, RelativeLayout.class,
                    R.id.sys_settings_menu_item_checkbox_text, TextView.class,
                    R.id.sys_settings_menu_item_checkbox_checkbox, ImageView.class),
            layout(R.layout.system_settings_item_popup, null, RelativeLayout.class,
                    R.id.sys_settings_menu_item_title, TextView.class,
                    R.id.sys_settings_menu_item_value, TextView.class),
            layout(R.layout.tv_inputting_view, LinearLayout.class, null,
                    R.id.tv_inputting_bg, LinearLayout.class, R.id.tv_inputting_text, EditText.class,
                    R.id.tv_go_btn, Button.class),
            layout(R.layout.tv_status_bar, RelativeLayout.class, null,
                    R.id.tv_left_icon, ImageView.class, R.id.tv_left_tip, TextView.class,
                    R.id.tv_time_tip, TextView.class, R.id.im_network, ImageView.class,
                    R.id.im_remote_control, ImageView.class, R.id.tv_remote_control, TextView.class),
            layout(R.layout.tv_titlebar, LinearLayout.class, null,
                    R.id.tv_titlebar_title, TextView.class, R.id.tv_titlebar_url, TextView.class),
            layout(R.layout.tv_video_search_panel, LinearLayout.class, null,
                    R.id.qwerty_dial, LinearLayout.class, R.id.video_search_back, ImageView.class,
                    R.id.tv_search_content, EditText.class, R.id.dialpad, LinearLayout.class,
                    R.id.tv_search_result_content, LinearLayout.class, R.id.tv_search_panel, LinearLayout.class),
            layout(R.layout.uc_button1, null, Button.class),
            layout(R.layout.uc_dialog, LinearLayout.class, null,
                    R.id.uc_dialog_title, TextView.class,
                    R.id.uc_dialog_content_container, FrameLayout.class,
                    R.id.uc_dialog_buttons_container, LinearLayout.class),
            layout(R.layout.uc_toast, null, View.class,
                    R.id.layout_root, LinearLayout.class, R.id.tv_toast, TextView.class,
                    R.id.iv_toast, ImageView.class),
            layout(R.layout.video_shopping, LinearLayout.class, null,
                    R.id.tipsLL, LinearLayout.class, R.id.mid, RoundImageView.class,
                    R.id.botLL, LinearLayout.class),
        };
        final Context context = RuntimeEnvironment.getApplication();
        final LayoutInflater inflater = LayoutInflater.from(context);
        for (Object[] entry : layouts) {
            final int layoutId = (Integer) entry[0];
            final String name = context.getResources().getResourceEntryName(layoutId);
            @SuppressWarnings("unchecked")
            final Class<? extends ViewGroup> parentType = (Class<? extends ViewGroup>) entry[1];
            final View root;
            if (parentType != null) {
                final ViewGroup parent = parentType.getConstructor(Context.class).newInstance(context);
                inflater.inflate(layoutId, parent, true);
                root = parent;
            } else {
                root = inflater.inflate(layoutId, null);
                assertTrue(name + " root", ((Class<?>) entry[2]).isInstance(root));
            }
            final Object[] ids = (Object[]) entry[3];
            for (int i = 0; i < ids.length; i += 2) {
                final View view = root.findViewById((Integer) ids[i]);
                final String what = name + "/" + context.getResources().getResourceEntryName((Integer) ids[i]);
                assertNotNull(what, view);
                assertTrue(what + " is " + view.getClass().getSimpleName(), ((Class<?>) ids[i + 1]).isInstance(view));
            }
        }
    }

    @Test
    public void theCodesDirectChildCastsHold() {
        final Context context = RuntimeEnvironment.getApplication();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // ToastHelper casts the icon's and text's params to LinearLayout's, UrlInputView the go
        // button's, TileItemView the icon's to RelativeLayout's, LaunchPageWidget the version's to
        // LinearLayout's.
        final View toast = inflater.inflate(R.layout.uc_toast, null);
        assertTrue(toast.findViewById(R.id.iv_toast).getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertTrue(toast.findViewById(R.id.tv_toast).getLayoutParams() instanceof LinearLayout.LayoutParams);
        final LinearLayout input = new LinearLayout(context);
        inflater.inflate(R.layout.tv_inputting_view, input, true);
        assertTrue(input.findViewById(R.id.tv_go_btn).getLayoutParams() instanceof LinearLayout.LayoutParams);
        final RelativeLayout tile = new RelativeLayout(context);
        inflater.inflate(R.layout.homepage_tile_item, tile, true);
        assertTrue(tile.findViewById(R.id.im_icon).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        final LinearLayout launch = new LinearLayout(context);
        inflater.inflate(R.layout.launch_layout, launch, true);
        assertTrue(launch.findViewById(R.id.title_version).getParent() == launch);
        final LinearLayout search = new LinearLayout(context);
        inflater.inflate(R.layout.tv_video_search_panel, search, true);
        assertTrue(search.findViewById(R.id.video_search_back).getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertTrue(search.findViewById(R.id.tv_search_content).getLayoutParams() instanceof LinearLayout.LayoutParams);
    }
}
