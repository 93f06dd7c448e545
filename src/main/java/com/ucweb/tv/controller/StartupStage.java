package com.ucweb.tv.controller;

/**
 * Stages of InitializationManager, in the order advanceStage walks them.
 */
enum StartupStage {
    /** Until start() has loaded the settings. */
    INIT,
    /** The splash page shows; keys are swallowed. */
    WELCOME_UI,
    /** Command 1027 has pushed the web settings and the UI frame is being built. */
    UI_FRAME,
    /** Widget data and services have started; the next step sends message 136. */
    WIDGET_DATA_AND_SERVICE
}
