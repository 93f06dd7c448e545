/*
 * Builds a scrolling login form. It holds a message line, account and password inputs, a row with
 * a remember checkbox and a forgot-password link, register and login buttons, and a horizontally
 * scrolling list of sites loaded from SiteListStore. submitLogin checks the entered values and
 * either writes an error into the message line or sends message 938 to the listener with the
 * account, password and remember flag, then changes the login label to a connecting text.
 * processCommand handles theme (406), text reload (400), resetting and prefilling from the saved
 * session (829), login failure codes (1429) and 1431. Both 1429 and 1431 restore the login label.
 * handleMessage passes only message 942 from the site list on to the listener.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabQuery;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.SiteItem;
import com.ucweb.model.SiteListStore;
import com.ucweb.service.AccountManager;
import com.ucweb.service.ServiceInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.widget.ThirdPartyTabList;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

public class DialogUserLoginWidget
        extends FrameLayout
        implements CommandHandler, MessageHandler {
    private static final int iconPadding = ScreenUtil.scaleToPixels(22);
    private static final int tipHeight = ScreenUtil.scaleToPixels(25);
    private static final int accountInputHeight = ScreenUtil.scaleToPixels(45);
    private static final int passwordInputHeight = ScreenUtil.scaleToPixels(45);
    private static final int buttonHeight = ScreenUtil.scaleToPixels(45);
    private static final int buttonSideMargin = ScreenUtil.scaleToPixels(15);
    private static final int thirdPartyTopPadding = ScreenUtil.scaleToPixels(50);
    private static final int thirdPartyPadding = ScreenUtil.scaleToPixels(33);
    private static final int textSize = ScreenUtil.scaleToPixels(20);
    private static final int checkboxTopMargin = ScreenUtil.scaleToPixels(30);
    private static final int checkboxBottomMargin = ScreenUtil.scaleToPixels(30);

    /**
     * These fields are package-visible so that submitLogin and the click listener classes built
     * with this widget can read and change them.
     */
    TextView messageView;
    EditText accountInput;
    EditText passwordInput;
    TextView loginView;
    private TextView registerView;
    CheckBox rememberCheckBox;
    MessageHandler listener;
    private FrameLayout loginContainer;
    private FrameLayout registerContainer;
    private FrameLayout messageContainer;
    private TwoChildLayout rememberRow;
    private LinearLayout buttonRow;
    private LinearLayout contentLayout;
    private TextView forgetPasswordView;
    private ThirdPartyTabList thirdPartyTabs;
    private LinearLayout thirdPartyColumn;
    private TextView thirdPartyTitle;
    private ScrollView scrollView;
    private FrameLayout thirdPartyContainer;
    private FrameLayout thirdPartyTitleContainer;
    private HorizontalScrollView thirdPartyScroll;

    static final int buttonMargin = ScreenUtil.scaleToPixels(15);

    // Runs a model query for the given value and returns its string result.
    static String queryString(String value) {
        return TabQuery.create(46).setColumn(210).whereText(209, 9, value).execute().getStringValue();
    }

    // Validates the entered credentials and, if they are acceptable, sends a login request.
    static void submitLogin(DialogUserLoginWidget widget, String account, String password, Boolean remember) {
        // The checks run in a fixed order: both empty, account empty, password empty, then length.
        // For example, account "a" with password "12345" passes the empty checks and stops at the
        // length check, since 5 < 6. TextUtils.isEmpty treats null the same as "".
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            widget.messageView.setText(ResourceManager.getInstance().getString("account_and_password_not_valid", "Account and password not valid"));
        } else if (TextUtils.isEmpty(account)) {
            widget.messageView.setText(ResourceManager.getInstance().getString("account_not_valid", "Account not valid"));
        } else if (TextUtils.isEmpty(password)) {
            widget.messageView.setText(ResourceManager.getInstance().getString("password_not_valid", "Password not valid"));
        } else if (password.length() < 6) {
            widget.messageView.setText(ResourceManager.getInstance().getString("password_not_less_than_six", "Password not less than six"));
        } else {
            Message2 message = Message2.obtain();
            // Keys 389, 390 and 393 carry the account, the password and the remember flag to the
            // listener.
            message.put(389, account);
            message.put(390, password);
            message.put(393, remember);
            widget.listener.handleMessage(938, message, null);
            // The message is recycled as soon as handleMessage returns, so its contents are meant
            // to be read only during that call.
            message.recycle();
            // This label stays until processCommand receives 1429 or 1431 and calls
            // resetLoginButton.
            widget.loginView.setText(ResourceManager.getInstance().getString("login_loading", "Connecting..."));
        }
    }

    public DialogUserLoginWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        final Context context2 = getContext();

        scrollView = new ScrollView(context2);
        // The ScrollView lets the form scroll when it is taller than the space the dialog gives
        // it.
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout = new LinearLayout(context2);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setPadding(ScreenUtil.scaleToPixels(60), ScreenUtil.scaleToPixels(16), ScreenUtil.scaleToPixels(60), ScreenUtil.scaleToPixels(55));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        messageContainer = new FrameLayout(context2);
        messageContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context2);
        // The message line has a fixed height and a single line, so showing or clearing a message
        // does not move the inputs below it.
        messageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, tipHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        messageView.setSingleLine();

        accountInput = new EditText(context2);
        accountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, accountInputHeight));
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        accountInput.setSingleLine();
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        passwordInput = new EditText(context2);
        passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, passwordInputHeight));
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordInput.setSingleLine();
        // The transformation masks the typed characters. The account input instead turns off
        // suggestions through its input type.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        rememberRow = new TwoChildLayout(this, context2);
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, checkboxTopMargin, 0, checkboxBottomMargin);
            rememberRow.setLayoutParams(lp);
        }

        rememberCheckBox = new CheckBox(context2);
        rememberCheckBox.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT | Gravity.CENTER_VERTICAL)
        );
        rememberCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The remember box starts checked.
        rememberCheckBox.setChecked(true);
        rememberCheckBox.setPadding(iconPadding, 0, 0, 0);

        forgetPasswordView = new TextView(context2);
        forgetPasswordView.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT | Gravity.CENTER_VERTICAL)
        );
        forgetPasswordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        buttonRow = new LinearLayout(context2);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        registerContainer = new FrameLayout(context2);
        {
            // Both button containers have weight 1 and the same width setting, so they split the
            // row equally. Each one's buttonSideMargin is on its inner side, leaving a gap of
            // twice that value between them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
            lp.setMargins(0, 0, buttonSideMargin, 0);
            registerContainer.setLayoutParams(lp);
        }

        registerView = new TextView(context2);
        registerView.setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        );
        registerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        loginContainer = new FrameLayout(context2);
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
            lp.setMargins(buttonSideMargin, 0, 0, 0);
            loginContainer.setLayoutParams(lp);
        }

        loginView = new TextView(context2);
        loginView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        thirdPartyColumn = new LinearLayout(context2);
        thirdPartyColumn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thirdPartyColumn.setOrientation(LinearLayout.VERTICAL);
        thirdPartyColumn.setPadding(0, thirdPartyTopPadding, 0, 0);

        thirdPartyTitleContainer = new FrameLayout(context2);
        thirdPartyTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        thirdPartyTitle = new TextView(context2);
        thirdPartyTitle.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        thirdPartyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        thirdPartyContainer = new FrameLayout(context2);
        thirdPartyContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thirdPartyContainer.setPadding(0, thirdPartyPadding, 0, 0);

        thirdPartyScroll = new HorizontalScrollView(context2);
        thirdPartyScroll.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The list gets this widget as its message handler, so its messages arrive in
        // handleMessage.
        thirdPartyTabs = new ThirdPartyTabList(context2, this);
        thirdPartyTabs.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        loadThirdPartyTabs();

        {
            messageContainer.addView(messageView);
        }
        {
            rememberRow.addView(rememberCheckBox);
            rememberRow.addView(forgetPasswordView);
        }
        {
            loginContainer.addView(loginView);
            registerContainer.addView(registerView);
            buttonRow.addView(registerContainer);
            buttonRow.addView(loginContainer);
        }
        {
            thirdPartyTitleContainer.addView(thirdPartyTitle);
            thirdPartyScroll.addView(thirdPartyTabs);
            thirdPartyContainer.addView(thirdPartyScroll);
            thirdPartyColumn.addView(thirdPartyTitleContainer);
            thirdPartyColumn.addView(thirdPartyContainer);
        }
        {
            contentLayout.addView(messageContainer);
            contentLayout.addView(accountInput);
            contentLayout.addView(passwordInput);
            contentLayout.addView(rememberRow);
            contentLayout.addView(buttonRow);
            contentLayout.addView(thirdPartyColumn);
            scrollView.addView(contentLayout);
        }
        addView(scrollView);

        applyTheme();

        // Listeners are attached after the theme is applied and before the texts are set. Each
        // listener receives this widget.
        loginContainer.setOnClickListener(new LoginClickListener(this));
        registerContainer.setOnClickListener(new RegisterClickListener(this));
        forgetPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));

        refreshTexts();
    }

    private void loadThirdPartyTabs() {
        // Clearing first keeps a reload on command 400 from adding the same sites twice.
        thirdPartyTabs.clearTabs();
        SiteListStore.getInstance();
        ArrayList<SiteItem> sites = SiteListStore.loadSites();
        int size = sites.size();
        for (int index = 0; index < size; index++) {
            thirdPartyTabs.addTab(sites.get(index));
        }
    }

    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();

        messageView.setTextColor(theme.getColor(-568933984));
        accountInput.setHintTextColor(theme.getColor(-1476054871));
        passwordInput.setHintTextColor(theme.getColor(-1476054871));
        // The buttons use a ColorStateList, so their text colour can change with the view's state,
        // such as pressed or focused.
        loginView.setTextColor(theme.getColorStateList(1098998190));
        registerView.setTextColor(theme.getColorStateList(1098998190));
        rememberCheckBox.setTextColor(theme.getColor(-1215421316));
        // The checkbox mark is requested at a scaled 22 by 22 pixels to match iconPadding.
        rememberCheckBox.setButtonDrawable(theme.getDrawable(139996315, ScreenUtil.scaleToPixels(22), ScreenUtil.scaleToPixels(22)));
        loginContainer.setBackgroundDrawable(theme.getDrawable(216571561));
        registerContainer.setBackgroundDrawable(theme.getDrawable(216571561));
        forgetPasswordView.setTextColor(theme.getColor(-531432553));
        thirdPartyTitle.setTextColor(theme.getColor(-1215421316));
        accountInput.setBackgroundDrawable(theme.getDrawable(173988560));
        passwordInput.setBackgroundDrawable(theme.getDrawable(173988560));
    }

    private void refreshTexts() {
        final ResourceManager rm = ResourceManager.getInstance();

        messageView.setText(" ");
        accountInput.setHint(rm.getString("user_login_account_hint", "Account"));
        passwordInput.setHint(rm.getString("user_login_password_hint", "Password"));
        loginView.setText(rm.getString("user_login", "login"));
        registerView.setText(rm.getString("user_register", "register"));
        rememberCheckBox.setText(rm.getString("user_login_remember_password_hint",
                "Remenber the password"));
        forgetPasswordView.setText(rm.getString("user_login_if_forget_password_hint",
                "Forget the password?"));
        thirdPartyTitle.setText(rm.getString("user_login_third_party_login_hint",
                "Or Login by third party"));
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        boolean r = true;
        switch (commandId) {
            case 406:
                applyTheme();
                // A theme change is also passed to the site list so it can restyle itself.
                thirdPartyTabs.processCommand(commandId, p1, p2);
                break;
            case 400:
                refreshTexts();
                // Command 400 refreshes every text and reloads the site list.
                loadThirdPartyTabs();
                break;
            case 829: {
                rememberCheckBox.setChecked(false);
                // Command 829 clears the inputs and the message line before any saved session is
                // applied.
                accountInput.setText("");
                passwordInput.setText("");
                messageView.setText(" ");
                rememberCheckBox.setChecked(true);

                AccountManager.getInstance();
                // If a session exists, the account input takes getText(), or getCount() when
                // getText() is null, and the password input takes getName().
                ServiceInfo info = AccountManager.getSessionInfo();
                if (info != null) {
                    if (info.getText() != null) {
                        accountInput.setText(info.getText());
                    } else {
                        accountInput.setText(info.getCount());
                    }
                    passwordInput.setText(info.getName());
                    rememberCheckBox.setChecked(true);
                }
            }
            break;
            case 1429:
                // p1 must carry an Integer under key 391, because a missing value fails the
                // unboxing. Codes 10 to 16 share the connection-failed text. Code 42 also clears
                // the account and code 44 also clears the password. Any unlisted code leaves the
                // message line unchanged.
                switch ((Integer) p1.get(391)) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        messageView.setText(ResourceManager.getInstance().getString("connection_failed", "　　Connection failed, please try again"));
                        break;
                    case 41:
                        messageView.setText(ResourceManager.getInstance().getString("information_not_valid", "Login information not valid, please try again"));
                        break;
                    case 42:
                        accountInput.setText("");
                        messageView.setText(ResourceManager.getInstance().getString("account_not_exist", "Account not exist"));
                        break;
                    case 43:
                        messageView.setText(ResourceManager.getInstance().getString("account_suspended", "Account Suspended"));
                        break;
                    case 44:
                        messageView.setText(ResourceManager.getInstance().getString("account_and_password_do_not_match", "Account or password not match, please try again"));
                        passwordInput.setText("");
                        break;
                    case 47:
                        messageView.setText(ResourceManager.getInstance().getString("login_out_of_limit_daily", "Reach login limits, please try later"));
                        break;
                    case 48:
                        messageView.setText(ResourceManager.getInstance().getString("login_out_of_limit_monthly", "Reach login limits, please try later"));
                        break;
                }
                // The login label is restored for every failure code, including unlisted ones.
                resetLoginButton();
                break;
            case 1431:
                resetLoginButton();
                break;
            default:
                r = false;
                break;
        }
        return r;
    }

    private void resetLoginButton() {
        loginView.setText(ResourceManager.getInstance().getString("user_login", "login"));
    }

    @Override
    public boolean handleMessage(int commandId, Message2 p1, Message2 p2) {
        // Only message 942 is passed on. The method returns false for every id, including the one
        // it forwards.
        switch (commandId) {
            case 942:
                listener.handleMessage(commandId, p1, p2);
                break;
            default:
                break;
        }
        return false;
    }
}
