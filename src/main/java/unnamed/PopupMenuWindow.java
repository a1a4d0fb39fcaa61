/*
 * Wraps a PopupWindow sized to its content view. The Builder only collects that view, and create()
 * passes it to the private constructor, so each create() makes a new window; showAsDropDown
 * returns the wrapper so it can be kept for a later dismiss().
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉菜单弹窗：点击外部关闭
 */
public class PopupMenuWindow {
    private final PopupWindow popupWindow;

    private PopupMenuWindow(View contentView) {
        // The final true makes the window focusable, so it receives touches and the back key while
        // shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, is what lets outside touches dismiss a
        // PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupMenuWindow showAsDropDown(View anchor, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupMenuWindow create() {
            return new PopupMenuWindow(contentView);
        }
    }
}
