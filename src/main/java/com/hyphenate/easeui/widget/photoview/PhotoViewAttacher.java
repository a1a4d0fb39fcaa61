package com.hyphenate.easeui.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Reports taps on the photo shown by an ImageView, with the tap position relative to the photo.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener {

    /**
     * Interface definition for a callback to be invoked when the Photo is tapped with a single
     * tap.
     */
    public interface OnPhotoTapListener {

        /**
         * @param x where the user tapped from the left of the Drawable, as percentage of the
         *          Drawable width (0 to 1)
         * @param y where the user tapped from the top of the Drawable, as percentage of the
         *          Drawable height (0 to 1)
         */
        void onPhotoTap(android.view.View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event; without it the detector would not see the rest of
        // the gesture that confirms a tap.
        return true;
    }

    /**
     * Called only once the double-tap timeout has passed without a second tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without a listener the tap is not consumed.
        if (photoTapListener == null) {
            return false;
        }
        RectF displayRect = getDisplayRect();
        float x = e.getX();
        float y = e.getY();
        if (displayRect != null && displayRect.contains(x, y)) {
            // Example: a display rect from x 100 to 500 and a tap at x 300 give (300 - 100) / 400
            // = 0.5.
            float xResult = (x - displayRect.left) / displayRect.width();
            float yResult = (y - displayRect.top) / displayRect.height();
            photoTapListener.onPhotoTap(imageView, xResult, yResult);
        } else {
            // a tap beside the photo, or on an empty view, still counts, so the viewer can always
            // be closed
            photoTapListener.onPhotoTap(imageView, -1, -1);
        }
        return true;
    }

    /**
     * Where the drawable is drawn inside the view.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        // With no drawable or no intrinsic size there is no rect to map, so every tap reports -1,
        // -1.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = imageView.getImageMatrix();
        matrix.mapRect(rect);
        // The image matrix places the drawable inside the padding, so the padding is added to get
        // view coordinates.
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
