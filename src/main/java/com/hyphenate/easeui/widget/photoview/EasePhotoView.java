package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView for a single photo: the photo is fitted to the view and taps on it are reported
 * through {@link PhotoViewAttacher.OnPhotoTapListener}.
 */
public class EasePhotoView extends ImageView {

    private final PhotoViewAttacher mAttacher;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public EasePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher is created after super() has run, so the view already has its context for
        // the gesture detector.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The attacher claims every down event, so this view keeps receiving the gesture; super
        // only gets events the gesture detector did not handle.
        return mAttacher.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
