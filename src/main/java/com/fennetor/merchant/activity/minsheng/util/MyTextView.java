/*
 * Draws a TextView's content turned 90 degrees about a point inside its measured box.
 */
package com.fennetor.merchant.activity.minsheng.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView  extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot is at 40% of the measured size, using integer maths: a width of 250 gives a
        // pivot x of 250×10/25 = 100.
        canvas.rotate(90, getMeasuredWidth() * 10/25 , getMeasuredHeight() * 10/25);
        super.onDraw(canvas);
    }
}
