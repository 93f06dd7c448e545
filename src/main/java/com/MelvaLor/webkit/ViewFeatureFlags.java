package com.MelvaLor.webkit;

/**
 * The flags of a view event posted through CallbackProxy.postViewEvent; a null one is not posted.
 */
public class ViewFeatureFlags {
}
