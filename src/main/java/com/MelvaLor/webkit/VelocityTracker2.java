/*
 * Ring buffer of the last five float samples with a running sum, changed through static helpers
 * that take the tracker as an argument.
 */
package com.MelvaLor.webkit;

final class VelocityTracker2 {
    final ZoomController controller;
    float samples[];
    int count;
    float sum;
    int index;

    static void reset(VelocityTracker2 tracker) {
        int i = 0;
        tracker.count = 0;
        tracker.sum = 0.0F;
        tracker.index = 0;
        for (; i < 5; i++) {
            tracker.samples[i] = 0.0F;
        }
    }

    // keeps a running sum over the last five samples
    static void addSample(VelocityTracker2 tracker, float sample) {
        tracker.sum += sample;
        if (tracker.count < 5) {
            tracker.count++;
        } else {
            // Once five samples are held, the slot about to be overwritten leaves the sum. With
            // samples 1 to 5 (sum 15), adding 6 gives 15 + 6 − 1 = 20.
            tracker.sum -= tracker.samples[tracker.index];
        }
        tracker.samples[tracker.index] = sample;
        tracker.index = (tracker.index + 1) % 5;
    }

    VelocityTracker2(ZoomController zoomController) {
        controller = zoomController;
        samples = new float[5];
        count = 0;
        sum = 0.0F;
        index = 0;
    }
}
