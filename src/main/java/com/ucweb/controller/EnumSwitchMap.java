package com.ucweb.controller;

/**
 * Ordinal lookup table used to switch over {@link InputAction} values.
 */
final class EnumSwitchMap {
    /**
     * Maps each InputAction ordinal to a fixed case number from 1 to 5, so the switch does not
     * depend on declaration order. 0 means unmapped.
     */
    static final int[] idmap = new int[InputAction.values().length];

    static {
        try {
            idmap[InputAction.Touch.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[InputAction.Key.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[InputAction.KeyPreIme.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[InputAction.Orientation.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            idmap[InputAction.PlatfromLanguageChanged.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
