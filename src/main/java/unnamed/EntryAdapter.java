/*
 * RecyclerView adapter over a list of Entry items, where each item's getPosition value serves as
 * its view type and layout resource id. Binding stamps each entry with its adapter position. It
 * then hands the entry to the item view through whichever of NeighborAware, SelectableItemView and
 * EntryBinder the view implements. Check changes reported by item views flow through
 * itemSelectionListener. That listener updates the selected EntryList and then forwards the change
 * to an outside listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennetor.entity.EntryList;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据表对应的RecyclerView的通用项
 *
 */
public class EntryAdapter<E extends Entry> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectableAdapter<Entry> {

    private Context context;
    private LayoutInflater inflater;
    private ItemCheckListener<Entry> selectionListener;
    /**
     * Currently selected entries; updateSelection keeps them free of duplicates.
     */
    protected EntryList entries = new EntryList();
    private List<E> dataList = new ArrayList<>();
    private int defaultLayoutId = 0;
    public EntryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Stable ids come from getItemId, which uses each item's hashCode.
        this.setHasStableIds(true);
    }

    public Entry getItem(int position) {
        // Out-of-range positions yield null instead of throwing; bindEntry relies on this for the
        // missing neighbours of the first and last rows.
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setItems(List<E> entries) {
        // The given list is copied, so later changes to it do not reach the adapter, and null
        // leaves the adapter empty. No notify happens here, so callers must notify.
        dataList.clear();

        if (entries != null) {
            dataList.addAll(entries);
        }
    }

    public void updateSelection(final Entry entry, final boolean isSelected) {
        if (isSelected) {
            if (!entries.contains(entry)) {
                entries.add(entry);
            }
        } else {
            entries.remove(entry);
        }
    }
    @Override
    public void setSelectionListener(final ItemCheckListener<Entry> listener) {
        selectionListener = listener;
    }

    public final void onBindItem(ItemViewHolder viewHolder, int position) {
        Entry entry = getItem(position);

            // The index stored here is what bindEntry later uses to look up neighbours.
            entry.setIndex(position);
            bindEntry(viewHolder, entry);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        // Every holder is cast to ItemViewHolder, the type createItemViewHolder builds.
        onBindItem((ItemViewHolder) u,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    protected final void bindEntry(ItemViewHolder holder, Entry entry) {

        // previous and next
        if (holder.itemView instanceof NeighborAware) {
            NeighborAware<Entry> neighborView = (NeighborAware<Entry>) holder.itemView;
            // For row 0, getItem(-1) returns null, so the view gets no previous entry; the last
            // row likewise gets a null next entry.
            neighborView.setPrevious(getItem(entry.getIndex() - 1));
            neighborView.setNext(getItem(entry.getIndex() + 1));
        }

        if (holder.itemView instanceof SelectableItemView) {
            SelectableItemView<Entry> selectableItemView = (SelectableItemView<Entry>) holder.itemView;
            selectableItemView.setEntry(entry);
            selectableItemView.setSelectionListener(itemSelectionListener);
        }

        if (holder.itemView instanceof EntryBinder) {
            EntryBinder<Entry> entryBinder = (EntryBinder<Entry>) holder.itemView;
            entryBinder.bind(entry);
        }
    }

    /**
     * Given to every SelectableItemView so selection state is recorded before the outside listener
     * sees the change.
     */
    protected final ItemCheckListener<Entry> itemSelectionListener = new ItemCheckListener<Entry>() {
        @Override
        public void onItemChecked(Entry entry, boolean isSelected) {
            updateSelection(entry, isSelected);

            if (selectionListener != null) {
                selectionListener.onItemChecked(entry, isSelected);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() <= position) {
            return super.getItemViewType(position);
        } else {
            // The entry's getPosition value doubles as the view type, which createItemViewHolder
            // then inflates as a layout resource.
            return dataList.get(position).getPosition();
        }
    }

    @Override
    public long getItemId(int position) {
       return getItem(position).hashCode();
    }

    public ItemViewHolder createItemViewHolder(final ViewGroup viewGroup, final int viewType) {

        ItemViewHolder viewHolder = null;
        final View itemView;
        // View type 0 falls back to defaultLayoutId; when that is also 0, nothing is inflated and
        // null is returned.
        int viewResId = viewType == 0 ? defaultLayoutId : viewType;
        if (viewResId != 0) {
            itemView = inflater.inflate(viewResId, viewGroup, false);
            viewHolder = new ItemViewHolder(itemView);
        }

        return viewHolder;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(final View itemView) {
            super(itemView);
        }
    }

}
