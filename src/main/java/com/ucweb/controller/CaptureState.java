package com.ucweb.controller;

/**
 * States of the barcode capture handler.
 */
enum CaptureState {
    /**
     * CaptureHandler requests frames and accepts results only in PREVIEW, and starts a preview
     * only from SUCCESS.
     */
    PREVIEW, SUCCESS, DONE, STOP
}
