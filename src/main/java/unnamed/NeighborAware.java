/*
 * Lets an item view learn the entries just before and after it; either may be null at list edges.
 */
package unnamed;

/**
 * 邻居意识
 *
 */
public interface NeighborAware<E> {
    void setPrevious(E entry);

    void setNext(E entry);
}
