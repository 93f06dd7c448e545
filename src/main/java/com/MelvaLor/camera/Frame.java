package com.MelvaLor.camera;

/**
 * One preview picture of the camera: image format (ImageFormat.NV21), camera facing, display
 * rotation in degrees, size as shown, and the image bytes.
 */
public final class Frame {
    public final int format;
    public final int facing;
    public final int rotation;
    public final int width;
    public final int height;
    public final byte[] data;

    public Frame(int format, int facing, int rotation, int width, int height, byte[] data) {
        this.format = format;
        this.facing = facing;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
