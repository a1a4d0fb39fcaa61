/*
 * A RecyclerView smooth scroller whose speed is set in milliseconds per inch, 25 by default; a
 * larger value scrolls more slowly.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * 平滑滚动到指定消息，速度可调（滚动 1 英寸所用毫秒数）
 */
public class MessageScroller extends LinearSmoothScroller {
    private float millisPerInch = 25f;

    public MessageScroller(Context context) {
        super(context);
    }

    /**
     * Returns this so the speed can be set in the same expression that creates the scroller.
     */
    public MessageScroller withSpeed(float millisPerInch) {
        this.millisPerInch = millisPerInch;
        return this;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Converts to milliseconds per pixel: at 25 ms per inch on a 480 dpi screen each pixel
        // takes about 0.052 ms, so 1000 px take roughly 52 ms.
        return millisPerInch / displayMetrics.densityDpi;
    }
}
