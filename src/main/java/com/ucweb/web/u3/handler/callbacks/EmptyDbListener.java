package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.db;

/**
 * Empty implementation of the webkit {@link db} callback.
 */
public final class EmptyDbListener implements db {

}
