package com.ucweb.tv.videosearch;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.util.ScreenScale;

import java.util.List;

/**
 * Shown when a search found nothing: a prompt, a button that searches the web instead (message
 * 53), and the recommended videos.
 */
public class VideoNoSearchResultWidget extends LinearLayout implements CommandHandler {
    private static final int promptTextSize = ScreenScale.scaleForScreen(36, 2);
    private static final int buttonHeight = ScreenScale.scaleForScreen(80, 2);
    private static final int sectionMargin = ScreenScale.scaleForScreen(30, 2);

    final MessageHandler callback;
    private final TextView promptView;
    private final Button webSearchButton;
    private final FocusChangeAdapter buttonFocusListener;
    private final RecommendVideoWidget recommendWidget;

    public VideoNoSearchResultWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        setOrientation(LinearLayout.VERTICAL);
        int textColor = ThemeProvider.getTheme().getColor(-2112627241);

        this.promptView = new TextView(context);
        this.promptView.setTextSize(0, promptTextSize);
        this.promptView.setTextColor(textColor);
        this.promptView.setText(ResourceManager.getInstance().getString("video_search_no_result", "No video found"));
        addView(this.promptView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.webSearchButton = new Button(context);
        this.webSearchButton.setGravity(Gravity.CENTER);
        this.webSearchButton.setTextSize(0, promptTextSize);
        this.webSearchButton.setTextColor(textColor);
        this.webSearchButton.setText(ResourceManager.getInstance().getString("search_in_web", "Search the web"));
        this.webSearchButton.setFocusableInTouchMode(true);
        this.webSearchButton.setOnClickListener(new NoResultClickListener(this));
        this.buttonFocusListener = new NoResultFocusListener(this);
        this.webSearchButton.setOnFocusChangeListener(this.buttonFocusListener);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
        buttonParams.topMargin = sectionMargin;
        addView(this.webSearchButton, buttonParams);

        this.recommendWidget = new RecommendVideoWidget(context, callback);
        LinearLayout.LayoutParams recommendParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        recommendParams.weight = 1.0f;
        recommendParams.topMargin = sectionMargin;
        addView(this.recommendWidget, recommendParams);
    }

    public void setItems(List<SearchResult> recommends) {
        this.recommendWidget.setItems(recommends);
    }

    /**
     * 127 (back in the search from a page): the button's next focus gain is not taken as a click.
     */
    @Override
    public boolean processCommand(int command, Message2 args, Message2 result) {
        if (command == 127) {
            this.buttonFocusListener.setSuppressClick(false);
            return true;
        }
        return false;
    }
}
