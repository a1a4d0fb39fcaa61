/*
 * Draws a header bar with a group tag above the first row of each group in a RecyclerView. Rows
 * whose tag differs from the previous row's tag start a group. getItemOffsets reserves height
 * pixels above those rows, and onDraw fills that gap with the divider colour and the tag text.
 * Both methods use the same isSectionStart test and sectionOffset. The chained setters return this
 * and need to be called before the list lays out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 分组列表的分组标题：在每组第一行上方画出标题栏
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseItem> sections;
    private int height;
    private int dividerColor;
    private int textSize;
    private int textColor;
    /** 列表中分组数据之前的行数 */
    private int sectionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int textLeft;

    public SectionDecoration(Context context, List<? extends BaseItem> sections) {
        this.sections = sections;
        // Left inset of the tag text: 15 dp, converted to pixels once for this context.
        this.textLeft = AppUtils.dpToPx(context, 15);
    }

    public SectionDecoration setHeight(int height) {
        this.height = height;
        return this;
    }

    public SectionDecoration setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public SectionDecoration setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SectionDecoration setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SectionDecoration setSectionOffset(int sectionOffset) {
        this.sectionOffset = sectionOffset;
        return this;
    }

    public void setSections(List<? extends BaseItem> sections) {
        this.sections = sections;
    }

    /**
     * 下标对应的条目是否是本组的第一行
     */
    private boolean isSectionStart(int index) {
        if (index < 0 || sections == null || index >= sections.size()) {
            return false;
        }
        // Compares each row with the previous one, so the list must already be ordered by tag;
        // tags A, A, B give group starts at 0 and 2.
        return index == 0 || !sections.get(index).getSectionTag().equals(sections.get(index - 1).getSectionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows before the grouped data give a negative index and so get no header space.
        int index = parent.getChildAdapterPosition(view) - sectionOffset;
        if (isSectionStart(index)) {
            outRect.set(0, height, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        paint.setTextSize(textSize);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - sectionOffset;
            if (!isSectionStart(index)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - height;
            paint.setColor(dividerColor);
            canvas.drawRect(left, top, right, bottom, paint);
            String tag = sections.get(index).getSectionTag();
            paint.setColor(textColor);
            paint.getTextBounds(tag, 0, tag.length(), textBounds);
            // Places the baseline so the text is vertically centred: with height 60 and text
            // bounds 20 tall, y = top + 40.
            canvas.drawText(tag, left + textLeft, top + (height + textBounds.height()) / 2f, paint);
        }
    }
}
