package unnamed;

/**
 * 可选项适配器
 *
 */
public interface SelectableAdapter<E> extends SelectionNotifier<E> {
}
