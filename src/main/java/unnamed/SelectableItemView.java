package unnamed;

import com.fennetor.ptr.Entry;

/**
 * 可选项视图
 *
 */
public interface SelectableItemView<E> extends EntryConsumer<E>, SelectionNotifier<Entry> {
    /**
     * Binds the entry to the view.
     */
    void setEntry(E entry);
}
