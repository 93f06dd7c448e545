package com.ucweb.model.source;

/**
 * One option of a page action button (table 39): its title, the name of its icon constant and the
 * state that the button takes while the option is selected.
 */
public final class ButtonOption {
    private String title;
    private final String iconKey;
    private final int state;

    public ButtonOption(String title, String iconKey, int state) {
        this.title = title;
        this.iconKey = iconKey;
        this.state = state;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /** Name of the ThemeData constant of the option's icon. */
    public final String getIconKey() {
        return this.iconKey;
    }

    public final int getState() {
        return this.state;
    }
}
