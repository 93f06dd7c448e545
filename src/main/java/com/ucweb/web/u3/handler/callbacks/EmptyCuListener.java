/*
 * Empty cu implementation that WebShellFeature hands to the core during setup.
 */
package com.ucweb.web.u3.handler.callbacks;

import com.MelvaLor.webkit.cu;

public final class EmptyCuListener implements cu {
}
