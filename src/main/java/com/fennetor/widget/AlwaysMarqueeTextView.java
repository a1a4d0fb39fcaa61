/*
 * Keeps a marquee scrolling regardless of real focus. isFocused always answers true, and both
 * kinds of focus-loss event are swallowed, so TextView never sees them.
 */
package com.fennetor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports itself focused so its marquee keeps scrolling.
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context){
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Only focus gains are forwarded; a loss never reaches TextView, so TextView never stops
        // the marquee.
        if(focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused){
        // Window focus is handled the same way: only gains are passed on.
        if (focused){
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused(){
        return true;
    }
}
