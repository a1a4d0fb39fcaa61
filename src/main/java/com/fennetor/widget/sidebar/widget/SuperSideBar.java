/*
 * Draws a vertical column of index letters, one equal-height slot per letter, and turns touches
 * into scrolls of a LinearLayoutManager. setItems builds the letters shown, while
 * DataHelper.processData separately maps each letter to its first position in the list data. Both
 * derive letters through letterOf, so the letters and the positions only match when both are fed
 * matching data. While a finger is down, the slot under it is highlighted, the hint view may show
 * its letter, and the list jumps to that letter's first entry. Lifting or cancelling the touch
 * clears the highlight and hides the hint.
 */
package com.fennetor.widget.sidebar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseItem;
import unnamed.ValueItem;

/**
 * A-Z index bar beside a list. Each entry's letter is the first letter of its value (a city's
 * pinyin alias), "#" when that is not a letter. Touching a letter scrolls the list to the first
 * entry with it and, when enabled, shows the letter in the hint view.
 */
public class SuperSideBar extends View {

    /**
     * A single helper per bar, reached through getDataHelper; it must be filled with processData
     * before touches can scroll.
     */
    private final DataHelper dataHelper = new DataHelper();
    private List<String> letters = new ArrayList<>();
    private TextView hintView;
    private boolean hintEnabled = false;
    private LinearLayoutManager layoutManager;
    private Paint paint;
    /**
     * The highlighted slot, or -1 when no touch is in progress; onDraw reads it to choose colours.
     */
    private int touchedIndex = -1;

    public SuperSideBar(Context context) {
        this(context, null);
    }

    public SuperSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 sp converted to pixels for the current display metrics, so the text
        // scales with the user's font setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * The letters shown are those of the items, in the items' order, each once.
     */
    public void setItems(List<? extends BaseItem> items) {
        // A fresh list is built each time, so a null argument leaves the bar empty and nothing is
        // drawn.
        letters = new ArrayList<>();
        if (items != null) {
            for (BaseItem item : items) {
                String letter = DataHelper.letterOf(item);
                // Each letter is kept once, at its first occurrence. For items with values
                // "beijing", "baoding" and "chengdu", the list is B, C.
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        invalidate();
    }

    public SuperSideBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public SuperSideBar setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
        return this;
    }

    public SuperSideBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the height; for example, 260 px and 26 letters give
        // 10 px per slot.
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.BLUE : Color.DKGRAY);
            // The ascent is negative and the descent positive, so subtracting half their sum moves
            // the baseline until the glyphs are centred vertically in the slot.
            float baseline = itemHeight * i + itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters there is nothing to hit, so the event goes to the default View
            // handling.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Ending the touch resets the highlight and hides the hint, whether or not hints are
        // enabled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        // The slot is found from the touch position. For example, y = 135 on a 270 px bar with 27
        // letters gives 13.5, which truncates to index 13.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // A drag can go above the top or below the bottom of the bar, giving indexes below 0 or
        // past the end; clamping keeps the index in range.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // The bar reacts only when the slot changes, so moving within one letter neither scrolls
        // again nor redraws.
        if (index != touchedIndex) {
            touchedIndex = index;
            String letter = letters.get(index);
            if (hintEnabled && hintView != null) {
                hintView.setText(letter);
                hintView.setVisibility(View.VISIBLE);
            }
            // This is null when processData did not see this letter, and then the list does not
            // scroll.
            Integer position = dataHelper.positionOf(letter);
            if (position != null && layoutManager != null) {
                // An offset of 0 puts the first entry for the letter at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            invalidate();
        }
        return true;
    }

    /**
     * Knows, for the list the bar scrolls, where each letter starts.
     */
    public static class DataHelper {

        /**
         * The insertion order follows the list order, and each letter maps to its lowest index.
         */
        private Map<String, Integer> firstPositions = new LinkedHashMap<>();

        /**
         * Records the first position of every letter in the list data.
         */
        public void processData(List<ValueItem> data) {
            // The old map is replaced before the null check, so processData(null) clears every
            // position.
            firstPositions = new LinkedHashMap<>();
            if (data == null) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                String letter = letterOf(data.get(i));
                // Only the first index for each letter is stored. For data "beijing", "baoding",
                // "chengdu", B maps to 0 and C to 2.
                if (!firstPositions.containsKey(letter)) {
                    firstPositions.put(letter, i);
                }
            }
        }

        public Integer positionOf(String letter) {
            return firstPositions.get(letter);
        }

        /**
         * Items that are not ValueItems, or that have empty values, get "#". Only ASCII A to Z
         * count as letters, so a value starting with a digit or any other character also gives
         * "#".
         */
        static String letterOf(BaseItem item) {
            String value = item instanceof ValueItem ? ((ValueItem) item).getValue() : null;
            if (!TextUtils.isEmpty(value)) {
                char c = Character.toUpperCase(value.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    return String.valueOf(c);
                }
            }
            return "#";
        }
    }
}
