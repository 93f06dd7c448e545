/*
 * Plain holder of three public boolean flags, each false until set.
 */
package com.MelvaLor.webkit;

public final class FeatureFlags {

    public boolean enabled;

    public boolean locked;

    public boolean visible;
}
