package unnamed;

/**
 * 多类型列表项，getType 决定使用的布局
 */
public interface TypedItem {

    /**
     * Items that return the same value are shown with the same layout.
     */
    int getType();
}
