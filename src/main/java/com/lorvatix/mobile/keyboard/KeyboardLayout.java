/*
 * Scales a keyboard designed for one screen to the real screen width, and derives sizes for
 * several key kinds plus the offset that centers a grid of keys. The constructor computes every
 * size once from a single width ratio. Size is a mutable width/height pair whose scale and copy
 * return new instances.
 */
package com.lorvatix.mobile.keyboard;

import com.lorvatix.mobile.log.MLog;

final class KeyboardLayout
{
    private double scale;
    Size keyboardSize, keySize,  shiftKeySize, spaceKeySize, wideKeySize, doubleKeySize, marginSize, extraOffset, screenSize;


    public KeyboardLayout(final Size screen, final Size designScreen,
                          final Size key, final Size margin, final int gap, final int cols){
        this.screenSize = screen.copy();
        // Only the width ratio is used, and heights reuse it, so proportions are kept. For
        // example, a 1080 screen over a 720 design width gives 1.5.
        this.scale = screen.width*1.0/designScreen.width;
        this.keyboardSize = new Size(screen.width, (int) (designScreen.height*scale));
        this.keySize = key.scale(this.scale);
        this.marginSize = margin.scale(this.scale);
        this.shiftKeySize = new Size(keySize.width*4/3 + marginSize.width, keySize.height);
        // Integer arithmetic truncates here. A key width of 60 gives 125 before the three margins
        // are added.
        this.spaceKeySize = new Size(keySize.width*25/12 + marginSize.width*3, keySize.height);
        this.wideKeySize = new Size(keySize.width*5 + marginSize.width*8, keySize.height);
        this.doubleKeySize = new Size(keySize.width*2, keySize.height*2);

        // leftover space around a grid of cols x 4 keys, split evenly on both sides
        final int extraX = ( keyboardSize.width - keySize.width*cols - marginSize.width*2*cols ) / 2;
        // Four rows are assumed, each with a margin above and below.
        final int extraY = (keyboardSize.height - keySize.height*4 - marginSize.height*2*4)/2;
        extraOffset = new Size(extraX, extraY);
        MLog.traceInfo("keyboard: " + keyboardSize.toString());
        MLog.traceInfo("normal: " + keySize.toString());
        MLog.traceInfo("margin: " + marginSize.toString());
        MLog.traceInfo("extra: " + extraOffset.toString());
    }

    static int scale(final double scale, final int value){
        // The cast truncates instead of rounding, so 7 at scale 1.5 gives 10.
        return (int) ((double)value*scale);
    }

    static final class Size {
        public int width, height;

        @Override
        public final Object clone() {
            return copy();
        }

        public Size(final int w, final int h){
            width = w; height =h;
        }

        public final Size scale(final double scale){
            return new Size((int) ((double)width*scale), (int) ((double)height*scale));
        }

        public final Size copy(){
            return new Size(width, height);
        }

        @Override
        public final String toString(){
            return String.valueOf(width) + ", " + height;
        }
    }
}
