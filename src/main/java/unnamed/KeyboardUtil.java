/*
 * Detects and hides the soft keyboard using an EditText's root view and window token.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * 可见区域比根视图矮出屏幕高度的 1/4 以上时认为软键盘已弹出
     */
    public static boolean isKeyboardShown(EditText editText) {
        View rootView = editText.getRootView();
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int heightDiff = rootView.getHeight() - visible.height();
        // For example, a root height of 1920 with a visible frame of 1100 gives a difference of
        // 820, above 480, so the keyboard counts as shown.
        return heightDiff > rootView.getHeight() / 4;
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard even if it was opened explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
