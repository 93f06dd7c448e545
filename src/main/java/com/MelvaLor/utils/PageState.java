package com.MelvaLor.utils;

/** The URL of the page last shown: WebViewEx sets it, HandlerStat reports it with a stat. */
public final class PageState {
    public static String currentUrl;
}
