package com.ucweb.plugin.novel.view;

/**
 * Log of the novel search. NovelContainer.searchKeyword takes the instance before each search;
 * nothing else of it is called, so it holds no state.
 */
final class NovelLog {
    private static NovelLog instance = null;

    static NovelLog getInstance() {
        if (instance == null) {
            instance = new NovelLog();
        }
        return instance;
    }

    private NovelLog() {
    }
}
