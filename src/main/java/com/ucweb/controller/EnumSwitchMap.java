package com.ucweb.controller;

/**
 * Ordinal lookup table used to switch over {@link ViewEvent} values.
 */
final class EnumSwitchMap {
    /**
     * Maps each ViewEvent ordinal to a fixed case number from 1 to 5, so the switch does not
     * depend on declaration order. 0 means unmapped.
     */
    static final int[] idmap = new int[ViewEvent.values().length];

    static {
        try {
            idmap[ViewEvent.Touch.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[ViewEvent.Key.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[ViewEvent.KeyPreIme.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[ViewEvent.Orientation.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[ViewEvent.PlatfromLanguageChanged.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
