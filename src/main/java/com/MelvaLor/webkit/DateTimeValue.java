package com.MelvaLor.webkit;

/**
 * The value of a date or time input, posted through CallbackProxy.postDateTimeChooser.
 */
public class DateTimeValue {
}
