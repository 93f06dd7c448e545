/*
 * Keeps the single shared SearchState, created when this holder first loads.
 */
package com.ucweb.tv.controller.handler;

final class SearchStateHolder {
    static final SearchState INSTANCE = new SearchState();

}
