/*
 * Shows a non-cancelable alert whose title is the given message and whose single negative button
 * finishes the held Activity; release drops that reference.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialog帮助类
 *
 */
public class DialogHelper {

    private Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(msg)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Because the dialog is not cancelable, this button is the only way out
                        // and it always ends the screen.
                        activity.finish();
                    }
                })
                .setCancelable(false).create();
        alertDialog.show();
    }

    public void release(){
        this.activity = null;
    }
}
