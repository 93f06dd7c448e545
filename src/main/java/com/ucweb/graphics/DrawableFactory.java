package com.ucweb.graphics;

/**
 * Hands out builders for the drawables the themes compose in code.
 */
public final class DrawableFactory {

    private static final DrawableFactory INSTANCE = new DrawableFactory();

    private DrawableFactory() {
    }

    public static DrawableFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call gives a new builder, so each built drawable is its own.
     */
    public GradientBuilder newGradientBuilder() {
        return new GradientBuilder();
    }
}
