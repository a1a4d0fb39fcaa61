/*
 * Opens a camera through the android.hardware.Camera API, picks a preview size and display
 * orientation for the current screen, then drives preview, focus and release. openCamera must run
 * first. It records the screen size, cameraId and previewWidth/previewHeight, which
 * getPreviewLayoutParams and getDisplayOrientation read later. startPreview binds a
 * SurfaceTexture. stopPreview releases the camera and clears the field, so later calls become
 * no-ops until the camera is opened again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像机帮助类
 *
 */
public class CameraHelper {
    public  Camera camera;
    public int previewWidth;
    public int previewHeight;
    private int screenWidth;
    private int screenHeight;
    private boolean frontFacing = false;
    /**
     * Index passed to Camera.open; it stays 0 unless openCamera finds a front-facing camera while
     * frontFacing is set.
     */
    private int  cameraId  =      0;

    public CameraHelper(boolean front) {
        frontFacing = front;
    }

    /**
     * Opens the first front camera when frontFacing is set, otherwise camera 0; any failure returns
     * null with the exception swallowed.
     */
    public Camera openCamera(Activity activity) {
        try {
            this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            this.screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            // The frontFacing check in the loop condition skips the scan entirely for the back
            // camera; when no front camera exists, cameraId keeps its previous value.
            for (int i = 0; frontFacing && i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            Camera.Parameters parameters = camera.getParameters();
            // Sizes are matched against the raw screen width and height, and a 1280x720 entry wins
            // outright if the device lists one.
            Camera.Size size = chooseBestPreviewSize(camera.getParameters(), screenWidth, screenHeight);
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // This focus mode is applied only when the device lists it as supported; otherwise the
            // default focus mode stays.
            if (focusModes.contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
            }

            // Orientation is computed from the chosen cameraId, so it must follow the front-camera
            // scan above.
            camera.setDisplayOrientation(getDisplayOrientation(activity));
            camera.setParameters(parameters);

            return camera;
        } catch (Exception e) {
        }
        return null;
    }

    public void autoFocus() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    // Any focus cycle in progress is cancelled before the mode is reapplied and a
                    // fresh autoFocus pass starts with no callback.
                    camera.cancelAutoFocus();
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(params);
                    camera.autoFocus(null);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public RelativeLayout.LayoutParams getPreviewLayoutParams(Activity activity) {
        // Scales the preview to fit inside the screen while keeping its aspect ratio. For example,
        // a 1080x1920 screen with a 1280x720 preview gives ratios 0.84375 and 2.67. The smaller
        // one wins, giving a 1080x607 view.
        float ratio1 = 1.0f * screenWidth / previewWidth;
        float ratio2 = 1.0f * screenHeight / previewHeight;
        float ratio = Math.min(ratio1, ratio2);
        int width = (int) (previewWidth * ratio);
        int height = (int) (previewHeight * ratio);

        // For the front camera the preview's width and height are swapped before fitting. For
        // example, 720x1280 against 1080x1920 gives ratio 1.5 and a 1080x1920 view.
        if (frontFacing) {
            ratio1 = 1.0f * screenWidth / previewHeight;
            ratio2 = 1.0f * screenHeight / previewWidth;
            ratio = Math.min(ratio1, ratio2);
            width = (int) (previewHeight * ratio);
            height = (int) (previewWidth * ratio);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // The preview callback is cleared before release so no frames reach it afterwards;
            // nulling the field makes every other method skip the camera.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns 1280x720 when supported. Otherwise it sorts the device's list in place by how close
     * each aspect ratio is to width/height, with larger widths first on ties, and returns the
     * head.
     */
    public static Camera.Size chooseBestPreviewSize(Camera.Parameters parameters, final int width, final int height) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizes) {
            if (size.width == 1280 && size.height == 720) {
                return size;
            }
        }

        Collections.sort(previewSizes, new Comparator< Camera .Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return compareSizes(lhs, rhs);
            }

            public int compareSizes(Camera.Size size1, Camera.Size size2) {
                // The ratio distance is multiplied by 1000 and truncated, so it is compared only
                // to thousandths.
                int ratio1 = (int) (Math.abs((float) size1.width / (float) size1.height - (float) width / (float) height) * 1000);
                int ratio2 = (int) (Math.abs((float) size2.width / (float) size2.height - (float) width / (float) height) * 1000);
                // Shifting the ratio score left 16 bits puts it above any width, so width only
                // breaks ties and a larger width sorts first. For example, target 1080/1920
                // against 1920x1080 gives score 1215 and key 1215<<16 minus 1920.
                return (ratio1 << 16) - size1.width - ((ratio2 << 16) - size2.width);
            }
        });

        return previewSizes.get(0);
    }

    /**
     * Combines the sensor mounting angle with the display rotation in degrees, mirroring the
     * result for a front camera. For example, a back camera at 90 with ROTATION_0 gives 90. A
     * front camera at 270 with ROTATION_90 gives (270+90)%360=0, then (360-0)%360=0.
     */
    public int getDisplayOrientation(Activity activity) {
        int rotation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 before the modulo keeps the result non-negative when the display rotation
            // exceeds the sensor angle, e.g. 0-270+360 = 90.
            result = (info.orientation - rotation + 360) % 360;
        }
        return result;
    }
}
