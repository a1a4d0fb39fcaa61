/*
 * Diffs a MultiTypeAdapter's current items against a new list with DiffUtil and sends only the
 * resulting insert, remove, move and change notices to the adapter.
 */
package unnamed;

import android.support.v7.util.DiffUtil;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表更新：与当前数据比较后只刷新变化的行
 */
public class AdapterUtil {

    public static void update(MultiTypeAdapter adapter, final List<?> newItems) {
        final List<?> oldItems = adapter.getItems();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // An item counts as the same row only if it is the very same object; an equal but
                // new object is treated as a remove plus an insert.
                return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Same-object rows are then checked with equals to decide whether the row must be
                // redrawn.
                return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
            }
        });
        // Only the row changes computed above are sent to the adapter; no full data-set refresh is
        // issued.
        result.dispatchUpdatesTo(adapter);
    }
}
