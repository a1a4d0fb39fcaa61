package com.evrozo.ocr.scanner.camera;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.decode.CaptureActivityHandler;
import com.evrozo.ocr.scanner.view.ScanBoxView;

import java.io.IOException;
import java.util.List;

/**
 * Opens and configures the back camera, runs the preview and hands preview frames and taken
 * pictures to the decoder. In portrait the frames are rotated by 90 degrees
 * ({@link WztUtils#currentOri}), so the framing rectangle in preview coordinates is given for the
 * rotated frame.
 */
public final class CameraManager {

    /** Largest preview size that is looked for, in pixels. */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    /**
     * The scan box in (rotated) preview frame coordinates, computed again after
     * {@link #setFramingRectInPreviewNull()}.
     */
    private static Rect framingRectInPreview;

    private final CaptureActivity activity;
    private Camera camera;
    private boolean previewing;
    private Point previewResolution;

    public CameraManager(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera driver and shows the preview on the given surface.
     *
     * @throws IOException when the camera cannot be opened or shown
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused, so calling again only re-attaches the surface and
        // reconfigures.
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                // Camera.open() returns null on a device without a back camera.
                throw new IOException("no back camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        configure(theCamera);
    }

    private void configure(Camera theCamera) {
        boolean portrait = WztUtils.getScreenOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
        // Landscape keeps the sensor's own orientation; portrait turns the display by 90 degrees.
        int rotation = portrait ? 90 : 0;
        theCamera.setDisplayOrientation(rotation);
        // Stored statically so the decoders rotate frames by the same angle the display uses.
        WztUtils.currentOri = rotation;

        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size previewSize = findBestSize(parameters.getSupportedPreviewSizes());
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // The picture size is set only when it exactly equals the preview size. Then the
            // framing rectangle in preview coordinates also fits taken pictures; otherwise the
            // camera's default picture size stays.
            Camera.Size pictureSize = findSize(parameters.getSupportedPictureSizes(),
                    previewSize.width, previewSize.height);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus needs no autoFocus calls. AUTO is the fallback; with neither,
        // the driver default remains.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        theCamera.setParameters(parameters);

        // Read back from the driver, because frames arrive in the size it actually applied.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewResolution = new Point(size.width, size.height);
        // A new resolution makes the scaled box invalid.
        framingRectInPreview = null;
    }

    /**
     * The largest supported size up to {@link #MAX_PREVIEW_PIXELS}.
     */
    private static Camera.Size findBestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        // Returns null for a null list or when no size fits; the driver's default preview size
        // then stays.
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            // Example: of 2560x1440 (3686400 px) and 1920x1080 (2073600 px), only 1920x1080 fits
            // under the limit.
            if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private static Camera.Size findSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Exact match only; no nearest size is chosen.
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing the camera also ends its preview.
            previewing = false;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Cleared first so no requested frame arrives after the preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message {@code what}: obj is the NV21 frame,
     * arg1 its width and arg2 its height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // The box is computed before the frame arrives, so the decoder finds it ready.
            updateFramingRectInPreview();
            // One-shot: each request yields exactly one frame. The decoder's reply asks for the
            // next, so only one frame is decoded at a time.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    // Local copy, so the check and the use see the same value.
                    Point resolution = previewResolution;
                    if (resolution != null) {
                        handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Takes a picture and hands it to the activity's handler for decoding. The preview stops.
     */
    public synchronized void startTakePicture() {
        if (camera != null && previewing) {
            updateFramingRectInPreview();
            // takePicture stops the preview itself, so the flag is cleared when the picture
            // arrives.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera theCamera) {
                    synchronized (CameraManager.this) {
                        // Under the lock, because every other method reads the flag under it.
                        previewing = false;
                    }
                    // The JPEG is not rotated; the decoder turns it by WztUtils.currentOri.
                    Camera.Size size = theCamera.getParameters().getPictureSize();
                    Handler handler = activity.getHandler();
                    if (handler instanceof CaptureActivityHandler) {
                        ((CaptureActivityHandler) handler).decodePicture(data, size.width, size.height);
                    }
                }
            });
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Unsupported modes are skipped, e.g. on devices without a flash.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void zoomIn() {
        zoomBy(1);
    }

    public synchronized void zoomOut() {
        zoomBy(-1);
    }

    private void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Clamped to 0..getMaxZoom(); with a maximum of 30, zoomIn at 30 stays at 30.
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * Makes the framing rectangle be computed again for the next frame, e.g. after the scan box or
     * the mode changed.
     */
    public void setFramingRectInPreviewNull() {
        // Static, so clearing it affects every instance.
        framingRectInPreview = null;
    }

    /**
     * @return the scan box in (rotated) preview frame coordinates, or null before the first frame
     */
    public static Rect getFramingRectInPreview() {
        return framingRectInPreview;
    }

    /**
     * Scales the scan box from the scan box view to the preview frame, turned to screen
     * orientation.
     */
    private void updateFramingRectInPreview() {
        // Computed once and cached until cleared or reconfigured.
        if (framingRectInPreview != null || previewResolution == null) {
            return;
        }
        ScanBoxView scanBoxView = activity.getScanBoxView();
        // Before layout the view has no size; the box stays null and is tried again on the next
        // request.
        if (scanBoxView == null || scanBoxView.getWidth() == 0 || scanBoxView.getHeight() == 0) {
            return;
        }
        Rect rect = new Rect(scanBoxView.getFramingRect());
        // Example: portrait with preview 1920x1080 gives a 1080x1920 frame. In a 1080x2000 view,
        // top 700 maps to 700*1920/2000 = 672.
        boolean rotated = WztUtils.currentOri % 180 != 0;
        int frameWidth = rotated ? previewResolution.y : previewResolution.x;
        int frameHeight = rotated ? previewResolution.x : previewResolution.y;
        // Multiplying before dividing keeps precision; integer division rounds down.
        rect.left = rect.left * frameWidth / scanBoxView.getWidth();
        rect.right = rect.right * frameWidth / scanBoxView.getWidth();
        rect.top = rect.top * frameHeight / scanBoxView.getHeight();
        rect.bottom = rect.bottom * frameHeight / scanBoxView.getHeight();
        framingRectInPreview = rect;
        DebugLog.i("framing rect in preview: " + rect);
    }
}
