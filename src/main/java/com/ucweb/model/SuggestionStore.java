/*
 * Answers keyword suggestions from table 45, which TabDataManager loads when the singleton is
 * built, and falls back to an asynchronous ActionService request when no stored entry matches.
 * getInstance creates the store once and registers a SuggestionStoreCallback that can later drop
 * it. getSuggestions is static and walks three levels: a type row under the table's root, a
 * keyword row under that type, and suggestion rows under the keyword.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.service.ActionService;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionStore {
    static SuggestionStore instance = null;
    private TabDataManager database = null;

    private SuggestionStore() {
        this.database = TabDataManager.getInstance();
        this.database.load(45);
    }

    public static SuggestionStore getInstance() {
        if (instance == null) {
            instance = new SuggestionStore();
            LifecycleDispatcher.addCallback(new SuggestionStoreCallback());
        }
        return instance;
    }

    public static List<String> getSuggestions(String keyword, int type, boolean doClound) {
        // A null or empty keyword yields null, not an empty list, and starts no request.
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        List<String> suggestions = new ArrayList<>();
        // A result of -1 is treated as no matching row, both here for the type row and below for
        // the keyword row.
        int typeId = TabQuery.create(45).setColumn(3).whereInt(4, 3, DBBridge.getRootId(45)).whereInt(206, 3, type).execute().getIntValue();
        boolean isLocalSuggestion = true;
        if (typeId != -1) {
            int parenId = TabQuery.create(45).setColumn(3).whereInt(4, 3, typeId).whereText(205, 9, keyword).execute().getIntValue();
            if (-1 != parenId) {
                for (TabRow row : TabQuery.create(45).whereInt(4, 3, parenId).execute()) {
                    String suggest = row.getString(207);
                    if (!TextUtils.isEmpty(suggest)) {
                        suggestions.add(suggest);
                    }
                }
                // The flag turns false once a keyword row is found, even if every child string was
                // empty, so an empty result then starts no remote request.
                isLocalSuggestion = false;
            }
        }
        // nothing stored locally for this keyword: ask the service for it
        if (doClound && isLocalSuggestion && ActionService.prepareAction(4)) {
            ActionService.setStringAttribute(4, 67, keyword);
            ActionService.setIntAttribute(4, 68, type);
            ActionService.requestAsyncWithArg(4, 122, 500);
        }
        // The returned list holds only stored suggestions; the async request does not add to it.
        return suggestions;
    }
}
