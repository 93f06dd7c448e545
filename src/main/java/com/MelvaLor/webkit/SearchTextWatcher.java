package com.MelvaLor.webkit;

/**
 * A console message of the page, handed to WebEventListener.handleRequest: its source is the
 * origin and its level the feature.
 */
final class SearchTextWatcher extends FeatureRequest {
    final int lineNumber;

    SearchTextWatcher(String message, String sourceId, int lineNumber, ClearHistoryClickListener level) {
        super(sourceId, message, level.name());
        this.lineNumber = lineNumber;
    }
}
