/*
 * Holder returned by SearchEngineManager.getConfig that shares the manager's live group list.
 */
package com.ucweb.model;

import java.util.List;

public final class SearchEngineConfig {
    public List<SearchEngineGroup> groups = null;
}
