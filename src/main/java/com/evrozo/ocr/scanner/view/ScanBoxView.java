package com.evrozo.ocr.scanner.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evrozo.ocr.scanner.camera.CameraManager;

/**
 * The scan frame drawn over the camera preview: the area outside the box is dimmed, the box edges
 * turn green as the engine finds the document's edges on them, a line sweeps the box while
 * scanning and a tip text is shown under it.
 * <p>
 * The box size is given in percent of the view's width: the barcode sizes are used in landscape,
 * the QR code sizes in portrait. Without a height the box takes a bank card's shape.
 */
public class ScanBoxView extends View {

    /** Width to height of an ID-1 card (85.6 x 54 mm). */
    private static final float CARD_RATIO = 85.6f / 54f;
    private static final long ANIMATION_DELAY = 30L;

    /**
     * Percent of the view width. A height of 0 makes the box card-shaped.
     */
    private int mBarcodeRectWidth = 85;
    private int mBarcodeRectHeight = 0;
    private int mQRCodeRectWidth = 85;
    private int mQRCodeRectHeight = 0;
    private String mTipText;

    /** Edge bits from the engine: 1 left, 2 top, 4 right, 8 bottom. */
    private int alignmentLine;
    /** Position of the sweeping line, 0 to 100 percent of the box height. */
    private int pointProgress;

    private CameraManager cameraManager;
    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect framingRect = new Rect();

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 0x60 is about 38 percent black.
        maskPaint.setColor(0x60000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(3));
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setmBarcodeRectWidth(int width) {
        mBarcodeRectWidth = width;
        updateFrame();
    }

    public void setBarcodeRectHeight(int height) {
        mBarcodeRectHeight = height;
        updateFrame();
    }

    public void setmQRCodeRectWidth(int width) {
        mQRCodeRectWidth = width;
        updateFrame();
    }

    public void setmQRCodeRectHeight(int height) {
        mQRCodeRectHeight = height;
        updateFrame();
    }

    public void setMyTipText(String tipText) {
        mTipText = tipText;
        postInvalidate();
    }

    /**
     * Marks the document edges the engine found; may be called from the decode thread.
     */
    public void setAlignmentLine(int alignmentLine) {
        // postInvalidate because this may run off the UI thread.
        this.alignmentLine = alignmentLine;
        postInvalidate();
    }

    /**
     * Resets the sweeping line and the found edges.
     */
    public void clearPointProgress() {
        pointProgress = 0;
        alignmentLine = 0;
        postInvalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * The box in this view's coordinates.
     */
    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int widthPercent = portrait ? mQRCodeRectWidth : mBarcodeRectWidth;
        int heightPercent = portrait ? mQRCodeRectHeight : mBarcodeRectHeight;
        int boxWidth = width * widthPercent / 100;
        // Heights are also percent of the width. Example: width 1080 at 85 percent gives 918; with
        // height 0, 918/1.585 gives 579.
        int boxHeight = heightPercent > 0 ? width * heightPercent / 100 : (int) (boxWidth / CARD_RATIO);
        // Capped so the box never extends past the view.
        boxHeight = Math.min(boxHeight, height);
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        // The same Rect is reused on every call, so callers copy it before keeping it.
        framingRect.set(left, top, left + boxWidth, top + boxHeight);
        return framingRect;
    }

    private void updateFrame() {
        if (cameraManager != null) {
            // The preview box must be rescaled for the new size.
            cameraManager.setFramingRectInPreviewNull();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = new Rect(getFramingRect());
        // Empty before layout; nothing is drawn and no animation is scheduled.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // Four rectangles around the box leave its inside undimmed.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        drawEdge(canvas, 1, frame.left, frame.top, frame.left, frame.bottom);
        drawEdge(canvas, 2, frame.left, frame.top, frame.right, frame.top);
        drawEdge(canvas, 4, frame.right, frame.top, frame.right, frame.bottom);
        drawEdge(canvas, 8, frame.left, frame.bottom, frame.right, frame.bottom);

        linePaint.setColor(Color.GREEN);
        float y = frame.top + frame.height() * pointProgress / 100f;
        canvas.drawLine(frame.left + dp(4), y, frame.right - dp(4), y, linePaint);
        // Moves 2 percent per frame and wraps at 100: about 50 frames of 30 ms, or 1.5 s per
        // sweep.
        pointProgress = (pointProgress + 2) % 100;

        if (mTipText != null && mTipText.length() > 0) {
            canvas.drawText(mTipText, width / 2f, frame.bottom + dp(24), tipPaint);
        }

        if (getVisibility() == VISIBLE) {
            // Only the box area is redrawn, and only while visible, so a hidden view stops the
            // animation.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private void drawEdge(Canvas canvas, int bit, float startX, float startY, float stopX, float stopY) {
        // Edges whose bit the engine reported are drawn green.
        linePaint.setColor((alignmentLine & bit) != 0 ? Color.GREEN : Color.WHITE);
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
