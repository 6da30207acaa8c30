package com.dalvalix.android.ui.util;

import android.hardware.Camera;
import android.view.Surface;

public class CameraUtils {

    public static final int INVALID_CAMERA_ID = -1;

    public static boolean isFrontFacingCamera(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static int numDeviceCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Get the Id of some Camera in the system other than the given one.
     * If the given camera is a back-facing camera, we will try to get some front-facing camera; else we will try to get some back-facing camera.
     * If we can't find an "other camera", -1 will be returned
     *
     * @param currentCamId Id of the current camera
     * @return the Id of some Camera in the system other than the given one.
     */
    public static int getOtherCameraId(int currentCamId) {
        // Only the first camera with the opposite facing is returned. A device with one camera, or
        // with none facing the other way, gives INVALID_CAMERA_ID. Any camera that is not
        // front-facing counts as back, so the search then looks for a front one.
        int retVal = INVALID_CAMERA_ID;

        int numCams = Camera.getNumberOfCameras();
        if (numCams > 1) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(currentCamId, info);

            int oppositeFacing;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                oppositeFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                oppositeFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }

            for (int i = 0; i < numCams; ++i) {
                Camera.CameraInfo otherInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, otherInfo);

                if (otherInfo.facing == oppositeFacing) {
                    retVal = i;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Rotation values other than the four Surface constants are treated as 0 degrees.
     */
    public static int getDisplayOrientation(int rotation, int cameraOrientation, int cameraFacing) {

        int screenRotationDegrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                screenRotationDegrees = 0;
                break;

            case Surface.ROTATION_90:
                screenRotationDegrees = 90;
                break;

            case Surface.ROTATION_180:
                screenRotationDegrees = 180;
                break;

            case Surface.ROTATION_270:
                screenRotationDegrees = 270;
                break;
        }

        int result;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera at 270 with rotation 90 gives (270 + 90) % 360 = 0, then
            // (360 - 0) % 360 = 0.
            result = (cameraOrientation + screenRotationDegrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the result non-negative. A back camera at 90 with rotation 270
            // gives (90 - 270 + 360) % 360 = 180.
            result = (cameraOrientation - screenRotationDegrees + 360) % 360;
        }
        return result;
    }

}
