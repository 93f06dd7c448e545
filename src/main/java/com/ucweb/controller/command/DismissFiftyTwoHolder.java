package com.ucweb.controller.command;

/**
 * Simplified singleton helper.
 */
final class DismissFiftyTwoHolder {

    /**
     * Built once, when the JVM first initializes this holder class.
     */
    static final DismissFiftyTwoCommand INSTANCE = new DismissFiftyTwoCommand();
}
