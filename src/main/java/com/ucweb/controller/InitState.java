package com.ucweb.controller;

/**
 * Startup stages of the main activity, in the order InitializationManager walks them: the
 * welcome page of a new or upgraded install, the terms of use, the splash page, the main frame,
 * the home page, then done.
 */
enum InitState {
    INIT,
    WELCOME_UI,
    TERM_OF_USE,
    SPLASH_UI,
    UI_FRAME,
    LAUNCH_HOME_PAGE,
    LAUNCH_COMPLETED
}
