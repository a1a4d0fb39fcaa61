/*
 * Receives the confirmed choice from OptionPicker: the wheel position and the option at that
 * position in the list.
 */
package unnamed;

/**
 * 选项选择器的回调
 */
public interface OptionSelectListener<T> {

    void onSelect(int position, T option);
}
