/*
 * Static helpers that build and show AlertDialogs: a custom-view dialog placed at the center or
 * the bottom, simple message and two-button prompts, and confirm, input and list dialogs. The
 * confirm, input and array-based list helpers build their dialog with create() and pass it to
 * show. When systemWindow is true, show switches the window to an overlay type so the dialog can
 * appear without an Activity. Input and list results come back through the InputCallback and
 * ItemCallback interfaces declared here. The custom dialog reports through the ItemCheckListener
 * handed to its view.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fennetor.ptr.Entry;

import java.util.List;

/**
 * 各种对话框
 */
public class DialogUtils2 {

    /**
     * 输入框的回调
     */
    public interface InputCallback {
        void onInput(String input);
    }

    /**
     * 列表框的回调
     */
    public interface ItemCallback {
        void onItemSelected(int which);
    }

    /**
     * 居中显示的自定义对话框。layoutId 的根视图须实现 SelectableItemView，entry 交给它显示，
     * 点击结果通过 listener 返回
     */
    public static AlertDialog showCenterDialog(Context context, Entry entry, int layoutId, ItemCheckListener listener) {
        return showItemDialog(context, entry, layoutId, listener, Gravity.CENTER);
    }

    /**
     * 底部弹出的自定义对话框，用法同 showCenterDialog
     */
    public static AlertDialog showBottomDialog(Context context, Entry entry, int layoutId, ItemCheckListener listener) {
        return showItemDialog(context, entry, layoutId, listener, Gravity.BOTTOM);
    }

    private static AlertDialog showItemDialog(Context context, Entry entry, int layoutId, ItemCheckListener listener, int gravity) {
        // Inflated without a parent because the view becomes the window's content rather than a
        // child of a layout.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // The cast throws ClassCastException if the layout's root view does not implement
        // SelectableItemView.
        SelectableItemView itemView = (SelectableItemView) view;
        itemView.setEntry(entry);
        itemView.setSelectionListener(listener);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is customised. setContentView after show()
        // replaces the layout the AlertDialog installs on first show; called earlier, that layout
        // would overwrite it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        // A transparent window background lets the custom view's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            // Bottom dialogs stretch to the full screen width with a height fitted to the content.
            // Centered ones keep the default width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A single-button notice. A null listener makes the button only dismiss the dialog.
     */
    public static void showMessage(Context context, String message, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    public static void showMessage(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * 订单还未到可抢时间时的提示
     */
    public static void showTwoTextDialog(Context context) {
        // Fixed text with no callback, so the button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("还未到接单时间，请稍后再抢")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Either listener may be null, in which case that button only dismisses the dialog.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, String positiveText, String negativeText,
                                           DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * @param systemWindow 从 Service 弹出时为 true，显示在其他应用之上
     */
    public static void showConfirmDialog(Context context, String message, String positiveText, String negativeText,
                                         DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                                         boolean systemWindow) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
        show(dialog, systemWindow);
    }

    public static void showInputDialog(Context context, String title, String positiveText, String negativeText,
                                       final InputCallback callback, boolean systemWindow) {
        // The EditText is created in code and captured by the positive-button listener, which
        // reads it when the user taps.
        final EditText editText = new EditText(context);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed, so whitespace-only text arrives as an empty string.
                        // The negative button calls nothing.
                        callback.onInput(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton(negativeText, null)
                .create();
        show(dialog, systemWindow);
    }

    public static void showListDialog(Context context, String title, String[] items, final ItemCallback callback, boolean systemWindow) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // `which` is the index of the tapped entry in items.
                        callback.onItemSelected(which);
                    }
                })
                .create();
        show(dialog, systemWindow);
    }

    public static void showListDialog(Context context, String title, List<String> items, DialogInterface.OnClickListener listener) {
        // The list is copied into an array for the builder, and clicks go straight to listener
        // with the item index.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[items.size()]), listener)
                .show();
    }

    private static void show(Dialog dialog, boolean systemWindow) {
        if (systemWindow) {
            // API 26 and above needs TYPE_APPLICATION_OVERLAY for app overlays, and older versions
            // use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // The window type must be set before show(), which is why it changes first.
        dialog.show();
    }
}
