/*
 * Adds vertical spacing around the items of a list RecyclerView, with dp values converted to
 * pixels once in the constructor. The first item gets topSpacing above and itemSpacing below. The
 * last item gets lastItemBottomSpacing below instead of itemSpacing, and every other item gets
 * itemSpacing below.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private int topSpacing;
    private int itemSpacing;
    private int lastItemBottomSpacing;

    public ListSpacingItemDecoration(Context context,
                                     int topSpacing,
                                     int itemSpacing,
                                     int lastItemBottomSpacing) {
        this.context = context;
        this.topSpacing = dpToPx(topSpacing);
        this.itemSpacing = dpToPx(itemSpacing);
        this.lastItemBottomSpacing = dpToPx(lastItemBottomSpacing);
    }

    /**
     * Single-value form: spacing only between items, with zero top spacing and zero spacing after
     * the last item.
     */
    public ListSpacingItemDecoration(Context context, int itemSpacing) {
        this(context, 0, itemSpacing, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The base implementation zeroes the rectangle, so left and right stay 0 and only top and
        // bottom are set below.
        super.getItemOffsets(outRect, view, parent, state);

        int childPosition = parent.getChildAdapterPosition(view);
        // Holds the index of the last item, not a count: with 5 items it is 4.
        int itemCount = parent.getAdapter().getItemCount() - 1;

        // Position 0 is tested first, so in a one-item list that item gets topSpacing and
        // itemSpacing, never lastItemBottomSpacing.
        if (childPosition == 0) {
            outRect.top = topSpacing;
            outRect.bottom = itemSpacing;
        } else if (childPosition == itemCount) {
            outRect.bottom = lastItemBottomSpacing;
        } else {
            outRect.bottom = itemSpacing;
        }
    }

    public int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
