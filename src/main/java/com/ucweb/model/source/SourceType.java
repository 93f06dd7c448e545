package com.ucweb.model.source;

/**
 * Lists the nine entry kinds. Source.toString gives weights to four of them, and every other kind
 * gets weight 0.
 */
public enum SourceType {
    SOURCE_TYPE_NONE,
    SOURCE_TYPE_BOOKMARK,
    SOURCE_TYPE_HISTORY,
    SOURCE_TYPE_INPUT_HISTORY,
    SOURCE_TYPE_HOTSITE,
    SOURCE_TYPE_SEARCH_HISTORY,
    SOURCE_TYPE_AUTO_COMPLETE,
    SOURCE_TYPE_PRESET_URL,
    SOURCE_TYPE_SEARCH_SELF
}
