/*
 * Supplies per-item spacing for a RecyclerView laid out as a grid. Sizes given in dp are converted
 * to pixels once, at construction, and getItemOffsets applies them to each item whenever the list
 * lays out. Items in the first row also get an extra top offset, so the grid can start lower than
 * the gap between rows. Offsets are set only when the layout manager is a GridLayoutManager; with
 * any other manager this decoration sets nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int firstRowOffset;
    private final int bottomOffset;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(Context context,
                                     int firstRowTopOffset,
                                     int horizontalSpacing,
                                     int verticalSpacing,
                                     int bottomOffset) {
        this.context = context;
        this.firstRowOffset = dpToPx(firstRowTopOffset);
        this.horizontalSpacing = dpToPx(horizontalSpacing);
        this.verticalSpacing = dpToPx(verticalSpacing);
        this.bottomOffset = dpToPx(bottomOffset);
    }

    /**
     * Two-argument form: no extra first-row top offset and no bottom offset.
     */
    public GridSpacingItemDecoration(Context context, int horizontalSpacing, int verticalSpacing) {
        this(context, 0, horizontalSpacing, verticalSpacing, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int maxTopOffsetCount = childCount - childCount % spanCount;

            // Adapter positions below spanCount form the first row. For example, with spanCount 3,
            // positions 0 to 2 get verticalSpacing + firstRowOffset on top.
            if (childPosition < spanCount) {    // top edge
                outRect.top = verticalSpacing + firstRowOffset;
            } else {
                outRect.top = verticalSpacing;
            }

            // Every item gets the same bottom and side spacing, so the visible gap between two
            // neighbouring items is twice each value (one item's bottom plus the next one's top,
            // or right plus left).
            outRect.bottom = verticalSpacing;

            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
