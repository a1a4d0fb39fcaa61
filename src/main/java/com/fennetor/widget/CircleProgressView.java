/*
 * Draws a circular progress badge by painting stacked concentric shapes in a fixed order, then an
 * optional centre bitmap and lines of text. setValue stores a progress value of up to 100 and
 * invalidates, so the next onDraw turns it into a clockwise wedge starting at the top. setText and
 * setRingColor change what the next draw shows. Sizes are recomputed from the view's current width
 * and height on every draw.
 */
package com.fennetor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    // radius of view
    private int radius;

    // width of ring
    private int strokeWidth = dpToPx(2);


    /**
     * One paint is shared by every shape and text draw, so each step sets its own colour before
     * drawing.
     */
    private Paint paint = new Paint();
    private Rect textBounds = new Rect();

    /**
     * progress value of inner view
     */
    private int progress = 0;

    /**
     * text shown in progress
     */
    private String[] texts = null;

    /**
     * 圆环中符号的像素大小
     */
    private int textSize = dpToPx(16);

    /**
     * imageScale, content/border ratio
     */
    @Deprecated
    float imageScale = 0.15f;

    /**
     * inner circle color
     */

    private int innerColor = Color.parseColor("#ffffff");

    /**
     * progress circle color
     */
    private int progressColor = Color.parseColor("#1994D1");

    /**
     * background view size ratio
     */
    private float radiusRatio = 0.8f;

    /**
     * 圆环的颜色
     */
    private int ringColor =Color.parseColor("#4DC4FF") ;

    /**
     * 文字 图片颜色
     */
    private int textColor = innerColor;

    /**
     * start rotate Angle
     */
    private int startAngle = 270;

    private int viewWidth;
    private int viewHeight;

    private Bitmap centerImage;

    RectF arcBounds = new RectF();

    private ProgressListener listener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onDraw 绘制组件本身
     */
    @Override
    protected void onDraw(Canvas canvas) {

        viewWidth = getWidth();
        viewHeight = getHeight();

        // use the shorter side to calculate the radius
        final int d = viewHeight > viewWidth ? viewWidth : viewHeight;
        // For example, a 200x100 view gives d = 100 and radius = 40; the outer ring then extends
        // 6dp beyond that.
        radius = (int) (d * radiusRatio / 2);

        paint.setAntiAlias(true);

        //画圆环
        paint.setColor(ringColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius + dpToPx(6), paint);

        paint.setColor(innerColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);


        arcBounds.set(
                (viewWidth - radius * 2) / 2.0f,
                (viewHeight - radius * 2) / 2.0f,
                (viewWidth - radius * 2) / 2.0f + radius * 2,
                (viewHeight - radius * 2) / 2.0f + radius * 2);
        paint.setColor(progressColor);
        // Each progress point is 3.6 degrees, so progress 50 sweeps 180 degrees clockwise from
        // 270, which is twelve o'clock in Android's angle system.
        canvas.drawArc(arcBounds, startAngle, (float) 3.6 * this.progress, true, paint);


        //画填充
        paint.setColor(ringColor);
        // This ringColor disc covers the centre of the wedge, leaving only a band strokeWidth
        // (2dp) wide in which progress or innerColor shows.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - strokeWidth, paint);


        //画符号
        if (centerImage != null) {
            // These locals shadow the field. Each side is inset by 15% of the diameter, so the
            // bitmap fills the middle 70%. arcBounds is overwritten here but is reset at the start
            // of the next draw.
            int strokeWidth = (int) (arcBounds.width() * imageScale);
            int strokeHeight = (int) (arcBounds.height() * imageScale);
            arcBounds.set(arcBounds.left + strokeWidth,
                    arcBounds.top + strokeHeight,
                    arcBounds.right - strokeWidth,
                    arcBounds.bottom - strokeHeight);
            canvas.drawBitmap(centerImage, null, arcBounds, null);

        }


        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String[] text =this.texts;
        Point pointCenter = new Point(viewWidth / 2, viewHeight / 2);
        drawTexts(text, paint, canvas, pointCenter, Paint.Align.CENTER);

        super.onDraw(canvas);
    }

    /**
     * 按出入的先后顺序进行绘制对应的是在垂直方向的中心。
     */
    private void drawTexts(String[] texts, Paint textPaint, Canvas canvas, Point center,
                           Paint.Align align) {
        textPaint.setTextAlign(align);

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        final float top = fm.top;//基线到字体上边框的距离

        final float bottom = fm.bottom;//基线到字体下边框的距离
        int rows = texts.length;
        float baseline = -fm.ascent;
        float height = baseline + fm.descent;//字高
        // The line pitch is bottom - top; the block is centred on center.y and each earlier row
        // sits one pitch higher. For example, with ascent -15, descent 4, top -17, bottom 5 and
        // two rows: pitch 22, startY = (22 + 19) / 2 - 5 = 15.5, so the baselines land at center.y
        // - 6.5 and center.y + 15.5.
        float startY = (-top + bottom) * (rows - 1) + height;
        startY = (startY / 2) - bottom;

        for (int i = 0; i < texts.length; i++) {
            canvas.drawText(texts[i], center.x, -((rows - i - 1) * (-top + bottom)) + startY + center.y, textPaint);
        }
    }


    /**
     * 给圆环添加文字
     */
    public void setText(String[] texts) {
        this.texts = texts;
    }

    /***
     * 像素密度转化 对应
     */
    public int dpToPx(final int dp) {
        // Adding 0.5 rounds to the nearest pixel; at density 2.75, 2dp gives 5.5 + 0.5 = 6px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5);
    }


    /**
     * 设置当前进度，并传递信息给监听者
     */
    public void setValue(int value) {
        // Values above 100 are ignored and no listener is notified; values of 100 or less,
        // including negatives, are stored.
        if (value <= 100) {
            this.progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(value);
            }
        }
    }

    /**
     * 设置圆环的颜色
     */
    public CircleProgressView setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
        return this;
    }


    /**
     * 进度监听器
     */
    public static interface ProgressListener {
        public void onProgressChanged(int progress);
    }

}
