/*
 * Drives barcode capture as a small state machine. The constructor starts a DecodeThread, opens
 * the camera driver and calls startPreview, which routes preview frames to the decode thread's
 * handler. handleMessage then reacts to decode results, failures and other control codes. The
 * state field gates each step, so frames and results count only in PREVIEW. quit moves to DONE and
 * shuts the decode thread down.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.ucweb.Barcode.client.android.DecodeThread;
import com.ucweb.Barcode.client.android.ViewfinderResultPointCallback;
import com.ucweb.Barcode.client.android.camera.CameraManager;
import com.ucweb.activity.CameraActivity;

/**
 * Handler for the barcode capture activity that ties together the
 * {@link DecodeThread} and the {@link CameraManager}.
 */
public final class CaptureHandler extends Handler {

    private final CameraActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while frames are decoded; SUCCESS before the first preview or after a result; STOP
     * and DONE make startPreview do nothing until a branch sets SUCCESS again.
     */
    private CaptureState state;
    private final CameraManager cameraManager;

    public CaptureHandler(CameraActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(this, new ViewfinderResultPointCallback(activity.getViewfinder()));
        this.decodeThread.start();
        // Starting in SUCCESS is what lets the startPreview call below switch to PREVIEW.
        this.state = CaptureState.SUCCESS;

        // Start capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.openDriver();
        startPreview();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 2131558407) {
            if (state == CaptureState.PREVIEW) {
                cameraManager.requestPreviewFrame(this);
            }

        } else if (message.what == 2131558415) {
            startPreview();

        } else if (message.what == 2131558411) {
            // Only the first result while previewing is taken; switching to SUCCESS makes later
            // results fall through.
            if (CaptureState.PREVIEW == state) {
                state = CaptureState.SUCCESS;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    bundle.getParcelable("barcode_bitmap");
                }
                activity.returnBarcodeResult((Result) message.obj);
            }
        } else if (message.what == 2131558410) {
            if (CaptureState.PREVIEW == state) {
                // When one decode fails, start another.
                Handler handler = decodeThread.getHandler();
                cameraManager.setPreviewHandler(handler);
            }

        } else if (message.what == 2131558416) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (message.what == 2131558421) {
            // STOP blocks frame requests and startPreview until the reset branch below sets
            // SUCCESS.
            state = CaptureState.STOP;
        } else if (message.what == 2131558420) {
            // Forcing SUCCESS first lets startPreview run even from STOP or DONE.
            state = CaptureState.SUCCESS;
            startPreview();
        }
    }

    public final void quit() {
        // DONE makes handleMessage ignore any result or failure still being delivered.
        state = CaptureState.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 2131558414);
        quit.sendToTarget();
        try {
            // Wait at most half a second for the decode thread to finish.
            decodeThread.join(500L);
        } catch (InterruptedException ie) {
            // continue
        }
        // Drops result and failure messages already queued on this handler.
        removeMessages(2131558411);
        removeMessages(2131558410);
    }

    private void startPreview() {
        // Only SUCCESS starts a preview, so repeated calls while previewing register nothing
        // twice.
        if (state == CaptureState.SUCCESS) {
            state = CaptureState.PREVIEW;
            cameraManager.setPreviewHandler(decodeThread.getHandler());
            cameraManager.requestPreviewFrame(this);
            activity.refreshViewfinder();
        }
    }

}
