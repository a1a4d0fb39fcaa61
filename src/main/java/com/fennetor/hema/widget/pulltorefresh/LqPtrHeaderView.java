/*
 * Builds, in code, a centered horizontal row holding a small spinner and a refreshing label, with
 * 12dp of padding above and below.
 */
package com.fennetor.hema.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header of an LqRecycleView: a small spinner and "正在刷新..." shown while a refresh runs.
 */
public class LqPtrHeaderView extends LinearLayout {

    public LqPtrHeaderView(Context context) {
        this(context, null);
    }

    public LqPtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same 12dp value in pixels serves as the vertical padding and as the gap between the
        // spinner and the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        // Passing progressBarStyleSmall as the default style attribute gives the platform's small
        // spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }
}
