/*
 * Lets a RecyclerView show fixed header views before its adapter's items and footer views after
 * them. Any adapter set on the view is wrapped in an inner adapter that shifts positions by the
 * header count when calling the wrapped adapter, and shifts the wrapped adapter's change notices
 * back the other way. The header and footer lists belong to the view and are read live by the
 * wrapper, so adding a view only has to request a full refresh. In a grid, headers and footers
 * span the whole row.
 */
package com.kevin.wraprecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A RecyclerView that can show header and footer views around its adapter's items: the adapter
 * set on it is wrapped, headers come first and footers last.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Header views in display order; header i sits at wrapper position i and gets view type -1000
     * - i.
     */
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the view; any other adapter is wrapped anew on each call.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Without an adapter there is nothing to refresh; the header shows once an adapter is set,
        // since the wrapper reads the list when asked.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Header view types count down from -1000, footer view types from -2000, so they never meet
     * the wrapped adapter's own (non-negative) types.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER = -1000;
        private static final int TYPE_FOOTER = -2000;

        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Stable ids are copied before any observer is attached to this wrapper, because
            // RecyclerView refuses to change this setting while observers are registered.
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // The wrapped adapter's position 0 is wrapper position 2 when there are two
                    // headers.
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are not mapped; the whole list is refreshed instead.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER - position;
            }
            int inner = position - headerViews.size();
            if (inner < adapter.getItemCount()) {
                // Wrapped item types must be greater than -1000, or onCreateViewHolder would send
                // them to the header or footer lists.
                return adapter.getItemViewType(inner);
            }
            // With 2 headers and 5 items, position 8 gives inner 6, footer index 1, and type
            // -2001.
            return TYPE_FOOTER - (inner - adapter.getItemCount());
        }

        @Override
        public long getItemId(int position) {
            int inner = position - headerViews.size();
            if (inner >= 0 && inner < adapter.getItemCount()) {
                return adapter.getItemId(inner);
            }
            // Headers and footers have no id.
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footers are tested first because their types are also at most TYPE_HEADER; -2001
            // gives footerViews.get(1).
            if (viewType <= TYPE_FOOTER) {
                return new FixedViewHolder(footerViews.get(TYPE_FOOTER - viewType));
            }
            if (viewType <= TYPE_HEADER) {
                // -1002 gives headerViews.get(2).
                return new FixedViewHolder(headerViews.get(TYPE_HEADER - viewType));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - headerViews.size();
            // Header and footer holders wrap fixed views and have nothing to bind.
            if (inner >= 0 && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // This check runs once, on attach, so a grid layout manager must be set before
            // setAdapter for headers and footers to span the row.
            if (layoutManager instanceof GridLayoutManager) {
                // headers and footers take a whole row
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // The lookup in place at attach time still decides the spans of real items, and it
                // gets their inner positions.
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = position - headerViews.size();
                        if (inner < 0 || inner >= adapter.getItemCount()) {
                            return gridManager.getSpanCount();
                        }
                        return lookup.getSpanSize(inner);
                    }
                });
            }
            // The wrapped adapter gets the attach call too, since RecyclerView only calls the
            // wrapper.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * Plain holder for a header or footer view.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
