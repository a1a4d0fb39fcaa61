/*
 * AlertDialog subclass that is constructed through DialogBuilder, since its constructor is
 * protected. The builder collects a title, a message, two buttons, an item list and cancel
 * behaviour, then applies each value that was set when create runs. show is create followed by
 * showing the dialog. Item lists use a ListView placed as the dialog's view, and the builder's own
 * handler dismisses the dialog after each item click.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 通用提示框：标题、内容、确定/取消按钮或选项列表
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String[] items;
        private DialogInterface.OnClickListener itemsListener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Defaults to true, and create always applies it, so the back key cancels the dialog
         * unless setCancelable(false) was called.
         */
        private boolean cancelable = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resolves the string resource with the builder's context at the moment of the call.
         */
        public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Each part is applied only if it was set, so an unset title or message leaves that
            // part out.
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // A button appears only when its text is set: a listener given without text is
            // dropped, while text with a null listener still shows a button.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            // Item clicks pass the row index into items, so tapping the second entry passes 1. The
            // dialog is dismissed after the listener runs, and also when no listener was set.
            if (items != null) {
                ListView listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemsListener != null) {
                            itemsListener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setView(listView);
            }
            dialog.setCancelable(cancelable);
            // cancelListener runs when the dialog is cancelled, for example by the back key; it
            // does not run when a button or an item click dismisses it.
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
