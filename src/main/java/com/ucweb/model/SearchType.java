/*
 * Search kinds that SearchEngineManager maps from a group's lowercased type string.
 */
package com.ucweb.model;

public enum SearchType {
    VIDEO,
    WEB,
    IMAGE,
    NEWS
}
