package com.ucweb.controller;

/**
 * Kinds of input and environment events that the UI hands to its ActionListener.
 */
public enum ViewEvent {
    Touch,
    Key,
    KeyPreIme,
    Orientation,
    PlatfromLanguageChanged
}
