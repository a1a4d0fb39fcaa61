// Stand-in for BubbleSeekBar (com.xw.repo): a seek bar over a float range [min, max] with a
// progress listener. Built on the platform SeekBar (no bubble is drawn); the range and progress
// are set through getConfigBuilder()...build() or setProgress.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class BubbleSeekBar extends FrameLayout {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /** A listener with empty callbacks, to override only the ones needed. */
    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }
    }

    public class ConfigBuilder {
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.max;
        private float progress = BubbleSeekBar.this.getProgressFloat();

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = Math.max(min, max);
            seekBar.setMax(Math.round(BubbleSeekBar.this.max - min));
            setProgress(progress);
        }
    }

    private final SeekBar seekBar;
    private float min = 0;
    private float max = 100;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round(max - min));
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, getProgress(), getProgressFloat());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the progress, kept inside [min, max]. */
    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        seekBar.setProgress(Math.round(value - min));
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    /**
     * Progress is stored as whole steps on the platform SeekBar, so values are rounded. With min
     * 0.5, setProgress(1.2) stores round(0.7) = 1 step and reads back as 1.5, while the library's
     * BubbleSeekBar keeps the float progress itself.
     */
    public float getProgressFloat() {
        return min + seekBar.getProgress();
    }
}
