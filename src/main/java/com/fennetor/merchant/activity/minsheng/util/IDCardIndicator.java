/*
 * Draws a camera-style guide for framing an ID card. During layout it works out the largest
 * centred rectangle with a 1.55 width-to-height ratio that fits within 95% of the limiting side.
 * When drawing, it darkens the four bands around that rectangle and then draws short corner marks
 * and faint edge lines along its border. getPosition reports the rectangle as fractions of the
 * view's size, so other code can map it onto an image of a different size.
 */
package com.fennetor.merchant.activity.minsheng.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IDCardIndicator extends View{

    private Rect cardRect = null;
    private Paint paint = null;
    /**
     * Card width divided by height; both the fit test and the size calculation in onLayout use it.
     */
    private float aspectRatio  = 1.55f;
    /**
     * Share of the limiting side that the card fills, leaving a margin.
     */
    private float scale        = 0.95f;
    private Rect maskRect = null;

    public IDCardIndicator(Context context) {
        super(context);
        initPaints();
    }

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IDCardIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        cardRect = new Rect();
        maskRect = new Rect();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF0000FF);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;

        // Centre of the view, found with a shift right by one, which halves and rounds down for
        // non-negative sizes.
        int cx = (w >> 1);
        int cy = (h >> 1);

        int cardWidth;
        int cardHeight;
        // 按宽高比确定卡片框大小
        if( (float)w / (float)h < aspectRatio)
        {
            // 宽度受限
            cardWidth = (int)(w * scale);
            // Example for 1080×1920: 1080/1920 = 0.5625 < 1.55, so the width limits the card.
            // cardWidth = 1026 and cardHeight = (int)(1026/1.55) = 661.
            cardHeight = (int)(cardWidth / aspectRatio);
        }
        else
        {
            // 高度受限
            cardHeight = (int)(h * scale);
            // Example for 1920×1080: 1.78 ≥ 1.55, so the height limits the card. cardHeight = 1026
            // and cardWidth = (int)(1026×1.55) = 1590.
            cardWidth = (int)(cardHeight * aspectRatio);
        }

        // Halving in integers can trim a pixel. For 1080×1920 the card spans left 27 to right 1053
        // and top 630 to bottom 1290, which is 660 pixels tall, not 661.
        cardRect.left = (cx - cardWidth / 2);
        cardRect.top = (cy - cardHeight / 2);

        cardRect.right = (cx + cardWidth / 2);
        cardRect.bottom = (cy + cardHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        paint.setStyle(Paint.Style.FILL);
        // The four bands cover the whole view except the card area, which stays clear, and they do
        // not overlap one another.
        paint.setColor(0xA0000000);
        // 框的正上方
        maskRect.set(0, 0, getWidth(), cardRect.top);
        canvas.drawRect(maskRect, paint);
        // 框的正下方
        maskRect.set(0, cardRect.bottom, getWidth(), getHeight());
        canvas.drawRect(maskRect, paint);
        // 框的左方
        maskRect.set(0, cardRect.top, cardRect.left, cardRect.bottom);
        canvas.drawRect(maskRect, paint);
        // 框的右方
        maskRect.set(cardRect.right, cardRect.top, getWidth(), cardRect.bottom);
        canvas.drawRect(maskRect, paint);

        // 绘制四限角线
        drawCornerMarks(canvas);
    }

    /**
     * 绘制四限角线
     */
    private void drawCornerMarks(Canvas canvas) {
        // The style is set back to STROKE because onDraw has just switched the shared paint to
        // FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00D3FF);
        paint.setStrokeWidth(2);

        // 四个角线长度为高度的1/16
        int cornerLen = cardRect.height() / 16;

        // 四个角的端点坐标
        // 1 =====  4
        // ||       ||
        // 2        3
        int x1 = cardRect.left;
        // For a card 660 pixels tall, each corner mark is 660/16 = 41 pixels long.
        int y1 = cardRect.top;
        int x2 = cardRect.left;
        int y2 = cardRect.bottom;
        int x3 = cardRect.right;
        int y3 = cardRect.bottom;
        int x4 = cardRect.right;
        int y4 = cardRect.top;

        // 绘制四个角点
        // 横着的角
        canvas.drawLine(x1, y1, x1+cornerLen, y1, paint);
        canvas.drawLine(x2, y2, x2+cornerLen, y2, paint);
        canvas.drawLine(x3, y3, x3-cornerLen, y3, paint);
        canvas.drawLine(x4, y4, x4-cornerLen, y4, paint);
        // 竖着的角
        canvas.drawLine(x1, y1, x1, y1+cornerLen, paint);
        canvas.drawLine(x2, y2, x2, y2-cornerLen, paint);
        canvas.drawLine(x3, y3, x3, y3-cornerLen, paint);
        canvas.drawLine(x4, y4, x4, y4+cornerLen, paint);

        // 绘制边框
        paint.setColor(0x20FFFFFF);
        // 横着的边框
        canvas.drawLine(x1+cornerLen, y1, x4-cornerLen, y4, paint);
        // The edge lines run only between the corner marks, so the two colours do not overlap.
        canvas.drawLine(x2+cornerLen, y2, x3-cornerLen, y3, paint);
        // 竖着的边框
        canvas.drawLine(x1, y1+cornerLen, x2, y2-cornerLen, paint);
        canvas.drawLine(x4, y4+cornerLen, x3, y3-cornerLen, paint);
    }


    /**
     * @return 卡片框在视图中所占的相对位置（按宽高的比例）
     */
    public RectF getPosition() {
        // Example for 1080×1920: left = 27/1080 = 0.025 and top = 630/1920 ≈ 0.328. Before layout
        // the width and height are zero, so the float divisions give NaN.
        RectF position = new RectF();
        position.left  = (float)cardRect.left  / (float)getWidth();
        position.top   = (float)cardRect.top  / (float)getHeight();
        position.right = (float)cardRect.right  /(float)getWidth();
        position.bottom  = (float)cardRect.bottom / (float)getHeight();
        return position;
    }
}
