/*
 * Supplies a fixed metadata description whose title and summary are the same host string.
 */
package com.ucweb.web.u3.model;

import com.MelvaLor.metadata.Described;

public final class DefaultHostConfig implements Described {

    @Override
    public final String getTitle() {
        return "www.portal.example";
    }

    @Override
    public final String getSummary() {
        return "www.portal.example";
    }

}
