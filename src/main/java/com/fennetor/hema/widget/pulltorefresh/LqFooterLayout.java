/*
 * Shows either a loading state, with a visible spinner and loading text, or a no-more state, with
 * the spinner gone and noMoreMsg shown. setHasData and setNoData switch between the two, and
 * hasData records which one is on.
 */
package com.fennetor.hema.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.merchant.R;

/**
 * Load-more footer of an LqRecycleView (layout load_more_footer): a spinner with "正在加载..."
 * while a next page may come, or the no-more message once the list is complete.
 */
public class LqFooterLayout extends LinearLayout {

    private View progressBar;
    private TextView textView;
    private String noMoreMsg = "没有更多了";
    /**
     * True while the loading state shows; setNoMoreMsg checks it to decide whether to change the
     * visible text.
     */
    private boolean hasData = true;

    public LqFooterLayout(Context context) {
        this(context, null);
    }

    public LqFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, true);
        progressBar = findViewById(R.id.load_more_progressBar);
        textView = (TextView) findViewById(R.id.load_text);
        // The footer starts in the loading state.
        setHasData();
    }

    public void setHasData() {
        hasData = true;
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在加载...");
    }

    public void setNoData() {
        hasData = false;
        // GONE rather than INVISIBLE, so the hidden spinner takes up no space beside the message.
        progressBar.setVisibility(View.GONE);
        textView.setText(noMoreMsg);
    }

    public void setNoMoreMsg(String message) {
        noMoreMsg = message;
        // While loading, the new message is only stored, and it appears at the next setNoData.
        if (!hasData) {
            textView.setText(noMoreMsg);
        }
    }

    /**
     * An overload taking a color int; View.setBackground(Drawable) still works as before.
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }
}
