package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.ed;

/**
 * Empty implementation of the webkit {@link ed} callback.
 */
public final class EmptyEdListener implements ed {

}
