/*
 * Static camera helpers. They count and open a camera of a requested facing through the reflective
 * lookups in CameraReflection, set display orientation, turn device rotation into display
 * rotation, and pick the supported preview size that best fits a target. A few entry points hand
 * media-stream checks to native code.
 */
package com.MelvaLor.camera;

import android.hardware.Camera;

import com.MelvaLor.Annotation.Jni;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class Util {

    private static DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Returns 1 when the reflective camera count is unavailable.
     */
    @Jni
    public static int cameraCount() {

        return getCameraCount();
    }

    public static boolean isMediaStream(String source) {

        // True for sources ending in the literal LocalMediaStream marker, or when the native check
        // sets bit 0 of its result.
        return source.endsWith("[object%20LocalMediaStream]") || 1 == (nativeUrlMediaStream(source) & 1);
    }

    public static int getCameraFacing(String source) {

        return nativeGetCameraFacing(source);
    }

    public static void check(boolean condition) {

        if (!condition) {
            // Throws whether or not JVM assertions are enabled.
            throw new AssertionError();
        }
    }

    /**
     * Returns null when there are no cameras or when open fails in any way; failures while filling
     * outCameraInfo are swallowed and can leave it partly filled.
     */
    static Camera openCamera(int expectedFacing, int[] outCameraId, CameraInfo outCameraInfo) {

        try {
            int numberOfCameras = getCameraCount();
            if (numberOfCameras == 0) {
                return null;
            }

            int index = 0;
            // With one camera, index 0 is used without querying facing. With several, the first
            // camera whose reported facing equals expectedFacing is chosen.
            if (numberOfCameras > 1) {
                int[] cameraInfo = new int[2];
                for (index = 0; index != numberOfCameras; ++index) {
                    // Reset on each pass so that a failed query compares the default facing, not
                    // the previous camera's.
                    CameraInfo.fillDefaultFacing(cameraInfo);
                    try {
                        if (CameraReflection.cameraInfoClass != null && CameraReflection.getCameraInfoMethod != null) {
                            Object cameraInfoObject = CameraReflection.cameraInfoClass.newInstance();
                            CameraReflection.getCameraInfoMethod.invoke(null, index, cameraInfoObject);
                            Class<?> tempClass = cameraInfoObject.getClass();
                            Field facingField = tempClass.getField("facing");
                            cameraInfo[0] = facingField.getInt(cameraInfoObject);
                            cameraInfo[1] = cameraInfo[0];
                        }
                    } catch (Exception e) {
                    }
                    if (cameraInfo[0] == expectedFacing)
                        break;
                }
                // no camera with the expected facing: fall back to the first one
                if (index == numberOfCameras) {
                    index = 0;
                }
            }
            Camera camera;
            if (CameraReflection.openMethod != null) {
                camera = (Camera) CameraReflection.openMethod.invoke(null, index);
            } else {
                camera = Camera.open();
            }
            if (camera != null) {
                if (outCameraId != null) {
                    outCameraId[0] = index;
                }

                if (outCameraInfo != null) {
                    // Without open(int), Camera.open() was used, so the info is read for camera 0
                    // rather than the scanned index.
                    if (CameraReflection.openMethod == null) {
                        index = 0;
                    }
                    try {
                        outCameraInfo.cameraId = index;
                        // Sentinels: if facing is still -1 after the query, the default facing and
                        // orientation 0 are filled in.
                        outCameraInfo.orientation = -1;
                        outCameraInfo.facing[0] = -1;
                        if (CameraReflection.cameraInfoClass != null && CameraReflection.getCameraInfoMethod != null) {
                            Object cameraInfoObject = CameraReflection.cameraInfoClass.newInstance();
                            CameraReflection.getCameraInfoMethod.invoke(null, index, cameraInfoObject);
                            Class<?> tempClass = cameraInfoObject.getClass();
                            Field facingField = tempClass.getField("facing");
                            Field orientationField = tempClass.getField("orientation");
                            outCameraInfo.facing[0] = (byte) facingField.getInt(cameraInfoObject);
                            // facing[1] mirrors facing[0]; CameraController.getFrame passes
                            // facing[1] into each Frame.
                            outCameraInfo.facing[1] = outCameraInfo.facing[0];
                            outCameraInfo.orientation = orientationField.getInt(cameraInfoObject);
                        }
                        if (outCameraInfo.facing[0] == -1) {
                            CameraInfo.fillDefaultFacing(outCameraInfo.facing);
                            outCameraInfo.orientation = 0;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return camera;

        } catch (Exception e) {
            return null;
        }
    }

    private static int getCameraCount() {

        try {
            if (CameraReflection.getNumberOfCamerasMethod != null) {
                return (Integer) CameraReflection.getNumberOfCamerasMethod.invoke(null);
            }
        } catch (Exception e) {
        }
        return 1;
    }

    public static void setDisplayOrientation(Camera camera, int degrees) {

        try {
            if (CameraReflection.setDisplayOrientationMethod != null) {
                // Does nothing when setDisplayOrientation is unavailable; invocation errors are
                // swallowed.
                CameraReflection.setDisplayOrientationMethod.invoke(camera, degrees);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When setDisplayOrientation exists, facing 0 gives (sensor - device + 360) % 360 and other
     * facings mirror it. With sensor 90 and device 0 the result is 90 for facing 0 and 270
     * otherwise; with device 90 it is 0 and 180. Without the method the device rotation is
     * returned unchanged.
     */
    public static int getDisplayRotation(int currentOrientation, int cameraFacing, int outOfDisplayOrientation) {

        if (CameraReflection.setDisplayOrientationMethod != null) {
            return cameraFacing == 0 ?
                    (outOfDisplayOrientation - currentOrientation + 360) % 360 :
                    (360 - (outOfDisplayOrientation + currentOrientation) % 360) % 360;
        }
        return currentOrientation;
    }

    public static Camera.Size chooseBestPreviewSize(Camera.Parameters parameters, int targetWidth, int targetHeight) {

        // The supported list must be non-empty, because objects[0] is the starting candidate and
        // also the answer when a target is 0.
        List<Camera.Size> list = parameters.getSupportedPreviewSizes();
        Camera.Size size = parameters.getPreviewSize();
        Object[] objects = list.toArray();
        check(objects != null);

        Camera.Size bestSize = (Camera.Size) objects[0];
        if (targetWidth != 0 && targetHeight != 0) {
            float targetAspectRatio = (float) targetWidth * 1.0F / (float) targetHeight;
            long targetArea = (long) targetWidth * (long) targetHeight;
            long bestArea = computeArea(bestSize, targetWidth, targetHeight, targetAspectRatio);
            for (int index = 1; index < objects.length; ++index) {
                Camera.Size candidate = (Camera.Size) objects[index];
                long candidateArea = computeArea(candidate, targetWidth, targetHeight, targetAspectRatio);
                // A candidate wins if its computed area is closer to the target area, or, on equal
                // area, if its width is closer. For a 640x480 target (307200), 320x240 scores
                // 76800 and 1280x720 scores 230400, so 1280x720 wins.
                if (Math.abs(candidateArea - targetArea) < Math.abs(bestArea - targetArea) || (candidateArea == bestArea && Math.abs(candidate.width - targetWidth) < Math.abs(bestSize.width - targetWidth))) {
                    bestSize = candidate;
                    bestArea = candidateArea;
                }
            }
        }
        // keep the current preview size if it has the same aspect ratio and a closer area
        float bestRatio = (float) bestSize.width * 1.0F / (float) bestSize.height;
        float originRatio = (float) size.width * 1.0F / (float) size.height;
        // This step compares raw areas rather than computeArea scores, with an aspect tolerance of
        // 0.01.
        if (Math.abs(bestRatio - originRatio) < 0.01F && Math.abs((long) size.width * (long) size.height - (long) targetWidth * (long) targetHeight) < Math.abs((long) bestSize.width * (long) bestSize.height - (long) targetWidth * (long) targetHeight)) {
            bestSize = size;
        }
        return bestSize;
    }

    /**
     * Scores a size against the target. If the size is smaller in both dimensions, the score is
     * its own area; otherwise it is the target clipped to the size's aspect ratio. For example,
     * 1280x720 against 640x480 keeps width 640, cuts height to 360 and scores 230400.
     */
    private static long computeArea(Camera.Size size, int targetWidth, int targetHeight, float targetAspectRatio) {

        if (size.width < targetWidth && size.height < targetHeight) {
            targetWidth = size.width;
            targetHeight = size.height;
        } else {
            float aspectRatio = (float) size.width * 1.0F / (float) size.height;
            if (targetAspectRatio > aspectRatio) {
                targetWidth = (int) (aspectRatio * (float) targetHeight);
            } else {
                targetHeight = (int) ((float) targetWidth / aspectRatio);
            }
        }
        return (long) targetWidth * (long) targetHeight;
    }

    private static Camera.ShutterCallback shutterCallback;

    public static Camera.ShutterCallback createShutterCallback() {

        // Each call creates a new ShutterCallbackImpl and replaces the static reference to the
        // previous one.
        shutterCallback = new ShutterCallbackImpl();
        return shutterCallback;
    }

    private static native int nativeGetCameraFacing(String source);

    private static native int nativeUrlMediaStream(String source);

}
