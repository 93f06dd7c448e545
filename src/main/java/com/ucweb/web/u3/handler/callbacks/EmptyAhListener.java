package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.ah;

/**
 * Empty implementation of the webkit {@link ah} callback.
 */
public final class EmptyAhListener implements ah {

}
