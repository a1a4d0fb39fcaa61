/*
 * Lets an item view receive the entry it should show when EntryAdapter binds it.
 */
package unnamed;

/**
 * 单例值绑定器
 *
 */
public interface EntryBinder<Entry> {

    void bind(Entry entry);

}
