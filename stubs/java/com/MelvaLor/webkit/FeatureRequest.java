// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** A page's request for a feature, such as a permission, with its origin and message. */
public class FeatureRequest {
    private final String origin;
    private final String message;
    private final String feature;

    public FeatureRequest(String origin, String message, String feature) {
        this.origin = origin;
        this.message = message;
        this.feature = feature;
    }

    public String getOrigin() {
        return origin;
    }

    public String getMessage() {
        return message;
    }

    public String getFeature() {
        return feature;
    }
}
