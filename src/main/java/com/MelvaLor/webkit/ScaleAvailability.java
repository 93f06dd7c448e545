/*
 * Resolves the user-scalable flag on the first isEnabled call, from whether
 * ZoomScaleResolver.getForceUserScalable() equals FORCE_USER_SCALABLE_ENABLE, and caches it.
 * setEnabled overrides the value and marks it resolved, so after it the global setting is never
 * read.
 */
package com.MelvaLor.webkit;

/**
 * Lazily resolved user-scalable policy.
 */
final class ScaleAvailability {

    public ScaleAvailability(ZoomScaleResolver resolver) {
        this.resolver = resolver;
        this.initialized = false;
        this.enabled = false;
    }

    public final boolean isEnabled() {
        if (!this.initialized) {
            if (ZoomScaleResolver.getForceUserScalable() == WebSettings.FORCE_USER_SCALABLE_ENABLE) {
                this.enabled = true;
            } else {
                this.enabled = false;
            }
            this.initialized = true;
        }
        return this.enabled;
    }

    public final void setEnabled(boolean pEnabled) {
        this.initialized = true;
        this.enabled = pEnabled;
    }

    private boolean enabled;
    private boolean initialized;
    final ZoomScaleResolver resolver;
}
