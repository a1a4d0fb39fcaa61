/*
 * Builds the tip dialog used by the capture screen. The Builder inflates the tip_dialog layout
 * into a TipDialog styled with dialog_tip, and the dialog otherwise keeps the behavior of a plain
 * Dialog.
 */
package com.evrozo.ocr.scanner;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wzt.ocrlibrary.R;

public class TipDialog extends Dialog {
    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder{
        private Context context;
        private ImageView ivClose;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public TipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final TipDialog dialog = new TipDialog(context,R.style.dialog_tip);
            View layout = inflater.inflate(R.layout.tip_dialog, null);
            // The inflated layout has no parent when it is handed to the dialog, and the later
            // setContentView makes it the dialog's entire content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // Touches outside no longer dismiss the dialog, but it stays cancelable, so the back
            // key can still close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }


    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context,
                      int theme) {
        super(context, theme);

    }

    /**
     * Only delegates, so the back key cancels the dialog exactly as it would a plain Dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
