/*
 * Named metadata item whose name is always the literal test.
 */
package com.ucweb.web.u3.model;

import com.MelvaLor.metadata.NamedItem;

public final class TestConfig implements NamedItem {

    @Override
    public final String getName() {
        return "test";
    }

}
