/*
 * Turns RecyclerView touches into item click and long-press calls. Each intercepted event goes to
 * a GestureDetector, and the gesture's coordinates are mapped to the child view under them.
 * Subclasses implement onItemClick and onItemLongClick. Events are never intercepted, so scrolling
 * and the child views still receive them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目点击和长按
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public ItemClickListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // recyclerView is assigned in onInterceptTouchEvent before the detector sees any
                // event, so the gesture callbacks can read it.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1) if the child is
                    // being removed or the data changed before a new layout.
                    onItemClick(child, recyclerView.getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    public abstract void onItemClick(View view, int position);

    public abstract void onItemLongClick(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the touch stream with the list, so the detector only observes it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
