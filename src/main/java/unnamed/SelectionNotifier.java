/*
 * Lets an adapter or item view take the listener it reports item check changes to.
 */
package unnamed;

/**
 * 选择通知
 *
 */
public interface SelectionNotifier<E> {
    void setSelectionListener(ItemCheckListener<E> listener);

}
