/*
 * Single-method consumer that receives one entry.
 */
package unnamed;

/**
 * 成员消息者
 *
 */
public interface EntryConsumer<E> {
    void accept(E entry);
}
