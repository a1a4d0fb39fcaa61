/*
 * A generic callback that reports an item of type E and whether it became checked or unchecked.
 */
package unnamed;

/**
 * 列表项/选项被选中或取消选中的回调
 */
public interface ItemCheckListener<E> {

    void onItemChecked(E item, boolean checked);
}
