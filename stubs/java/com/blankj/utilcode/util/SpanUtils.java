// Stand-in for blankj AndroidUtilCode's SpanUtils (com.blankj.utilcode.util): builds styled text
// piece by piece; a style set after append() applies to the text just appended.
package com.blankj.utilcode.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;
    private boolean bold;
    private Integer foregroundColor;

    public SpanUtils append(CharSequence text) {
        applyStyles();
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setBold() {
        bold = true;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    public SpannableStringBuilder create() {
        applyStyles();
        return builder;
    }

    private void applyStyles() {
        int end = builder.length();
        if (end > start) {
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (foregroundColor != null) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        bold = false;
        foregroundColor = null;
    }
}
