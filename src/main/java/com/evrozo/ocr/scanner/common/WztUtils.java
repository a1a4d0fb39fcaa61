package com.evrozo.ocr.scanner.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evrozo.ocr.scanner.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the scanner: screen orientation, photo rotation and saving pictures.
 */
public final class WztUtils {

    /**
     * Rotation in degrees from the camera's frames to the screen, set when the camera is
     * configured (0 in landscape, 90 in portrait).
     */
    public static int currentOri = 0;

    /**
     * File types for {@link #saveBitmapToData}.
     */
    public enum Extension {
        /**
         * The name is used as the file extension; saveBitmapToData always writes PNG.
         */
        png
    }

    private WztUtils() {
    }

    /**
     * @return {@link android.content.res.Configuration#ORIENTATION_PORTRAIT} (1) or
     * {@link android.content.res.Configuration#ORIENTATION_LANDSCAPE} (2)
     */
    public static int getScreenOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Rotates a bitmap clockwise by the given degrees; 0 returns it unchanged.
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int orientationDegree) {
        // A null bitmap comes back as null. Any multiple of 360, such as -360 or 720, leaves it
        // unchanged.
        if (bitmap == null || orientationDegree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        // A turn of 90 swaps the sides, e.g. 1920x1080 becomes 1080x1920. The source bitmap is not
        // recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves a bitmap in the app's files directory as name.extension. A null bitmap is skipped.
     *
     * @param quality 0-100, ignored for png
     */
    public static void saveBitmapToData(Context context, Bitmap bitmap, String name, Extension extension, int quality) {
        if (bitmap == null) {
            return;
        }
        // The same name overwrites the previous file.
        File file = new File(context.getFilesDir(), name + "." + extension.name());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so quality has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.flush();
        } catch (IOException e) {
            DebugLog.w("save bitmap failed: " + file, e);
        } finally {
            if (out != null) {
                try {
                    // A failed close is ignored, since the data was already flushed.
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
