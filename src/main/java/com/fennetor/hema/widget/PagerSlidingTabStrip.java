/*
 * Draws a scrollable row of text tabs for a ViewPager and keeps it in step with the pager.
 * setViewPager must be called first: it registers the inner PageListener on the pager and calls
 * notifyDataSetChanged, which builds one TextView per adapter page inside tabsContainer. While the
 * pager scrolls, the listener stores the page and the fraction swiped in currentPosition and
 * currentPositionOffset, scrolls the strip and invalidates. onDraw then reads those fields to
 * slide the indicator between two tabs. Page selection recolors the titles through
 * updateTabStyles, and every callback is then passed on to the optional delegate listener.
 */
package com.fennetor.hema.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one text tab per page, an indicator line under the selected tab that
 * follows the swipe, a thin underline along the bottom and dividers between the tabs. The
 * selected tab's title gets its own text color.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter whose tabs carry an icon next to the title; getPageIconResId
     * returns the drawable id for a tab, 0 for none.
     */
    public interface IconTabProvider {
        /**
         * Called once per page by notifyDataSetChanged; a non-zero id is drawn to the right of the
         * title.
         */
        int getPageIconResId(int index);
    }

    /**
     * Registered on the pager by setViewPager; it updates the strip first and then forwards every
     * callback to delegatePageListener.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The only child of the scroll view; its children are the tabs in page order, so child i
     * belongs to page i.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;

    private int tabCount;
    /**
     * The page at the left of the current scroll position and the fraction from 0 to 1 towards the
     * next page; onPageScrolled sets both and onDraw reads them.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * The page whose title uses selectTextColor; it changes only in onPageSelected and
     * notifyDataSetChanged, not while dragging.
     */
    private int selectedPosition = 0;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * Colors are ARGB ints. textColor and selectTextColor start equal, so the selected title
     * stands out only after setIndicatorSelectTextColorResource is called.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectTextColor = 0xFF666666;

    private boolean shouldExpand = false;

    /**
     * Pixel sizes converted from dp in the constructor; setIndicatorHeight and setDividerPadding
     * take pixels directly.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    // sp
    private int textSize = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setFillViewport lets tabsContainer stretch to the strip's width when the tabs are
        // narrower, which the weighted tabs of shouldExpand rely on. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: at density 2.0 the 3dp indicator is 6 px and the 24dp tab padding is 48 px; the
        // int cast drops any fraction.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The check runs before the listener is added, so a failed call leaves no listener on the
        // pager.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter, e.g. after the page titles changed.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so calling this again after the adapter changes does not
        // duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Icons are looked up only when the adapter implements IconTabProvider; 0 means no
            // icon.
            int icon = adapter instanceof IconTabProvider ? ((IconTabProvider) adapter).getPageIconResId(i) : 0;
            // A null title becomes an empty label.
            addTab(i, title == null ? "" : title.toString(), icon);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
        // Scrolls so that the current tab's left edge sits at the strip's left edge.
        scrollToChild(currentPosition, 0);
    }

    private void addTab(final int position, String title, int icon) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        if (icon != 0) {
            // The icon goes to the right of the text, at its intrinsic size.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only selects the page; the pager's own callbacks then move the indicator
                // and recolor the titles.
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand, width 0 and weight 1 give each tab an equal share of the row;
        // otherwise each tab is as wide as its text plus padding.
        tabsContainer.addView(tab, position, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        // Applied to every child on each call, so padding, size and colors set later also reach
        // the tabs that already exist.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setPadding(tabPadding, 0, tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tab.setTextColor(i == selectedPosition ? selectTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Nothing to scroll before any tabs exist or for a position past the built tabs.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // offset is in pixels; onPageScrolled passes the swiped fraction of the current tab's
        // width.
        scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isInEditMode skips drawing in the layout editor; with tabCount 0 there is no tab to
        // place the indicator under.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The indicator slides from the current tab towards the next one while the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates only between two pages and only when a next tab exists. Example: offset
        // 0.25, current tab spanning 0 to 100 and next tab 100 to 300 gives a line from 25 to 150.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is drawn before the underline, so where both cover the bottom edge the
        // underline paints over it.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // There are tabCount - 1 dividers, one at the right edge of each tab except the last, with
        // dividerPadding left clear above and below.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Example: on tab 2, 200 px wide, at offset 0.5, the strip scrolls to tab 2's left
                // edge plus 100.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Makes onDraw redraw the indicator at the new offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Titles are recolored only when a page is selected, not during the drag.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling settles, snaps the strip to the current tab's left edge and drops
                // any leftover partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setIndicatorColorResource(int resId) {
        // Only a redraw is needed because onDraw reads the indicator color.
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorSelectTextColorResource(int resId) {
        // Title colors live on the TextViews, so they are reapplied through updateTabStyles
        // instead of by a redraw.
        this.selectTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * In pixels.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * In pixels, above and below each divider.
     */
    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    /**
     * With true every tab gets an equal share of the width; it applies to tabs added afterwards.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // requestLayout leaves the existing tabs' LayoutParams as they are; notifyDataSetChanged
        // rebuilds the tabs with the new setting.
        requestLayout();
    }

    /**
     * In sp.
     */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    /**
     * In dp, left and right of each title.
     */
    public void setTabPaddingLeftRight(int paddingDp) {
        // Converted to pixels once here; for example, 16 dp at density 3.0 gives 48 px.
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        updateTabStyles();
    }
}
