/*
 * Resolves Camera and Camera.Parameters methods by reflection once, when the class loads, so
 * callers can test each field for null instead of calling the method directly.
 */
package com.MelvaLor.camera;

import android.hardware.Camera;

import java.lang.reflect.Method;

public final class CameraReflection {

    static Class<?> cameraClass = Camera.class;

    static Method isPreviewEnabledMethod;

    static Method setDisplayOrientationMethod;

    static Method getNumberOfCamerasMethod;

    static Method openMethod;

    static Class<?> cameraInfoClass;

    static Method getCameraInfoMethod;

    static Class<?> parametersClass = Camera.Parameters.class;

    static Method setPreviewFpsRangeMethod;

    static Method getPreviewFpsRangeMethod;

    static Method getSupportedPreviewFpsRangeMethod;

    static {
        // All lookups share one try and run in order. If one is missing, it and every later field
        // stay null; for example, without getNumberOfCameras the open(int) and camera-info lookups
        // are null too. The failure is swallowed.
        try {
            isPreviewEnabledMethod = cameraClass.getMethod("previewEnabled");
            setDisplayOrientationMethod = cameraClass.getMethod("setDisplayOrientation", int.class);
            getNumberOfCamerasMethod = cameraClass.getMethod("getNumberOfCameras");
            openMethod = cameraClass.getMethod("open", int.class);
            cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            getCameraInfoMethod = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
            setPreviewFpsRangeMethod = parametersClass.getMethod("setPreviewFpsRange", int.class, int.class);
            getPreviewFpsRangeMethod = parametersClass.getMethod("getPreviewFpsRange", int[].class);
            getSupportedPreviewFpsRangeMethod = parametersClass.getMethod("getSupportedPreviewFpsRange");
        } catch (Exception ignored) {
        }
    }

}
