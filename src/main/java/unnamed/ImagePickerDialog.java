/*
 * Untitled dialog with three buttons that reports the choice to the caller's Handler: btn1 sends
 * message 0, btn2 sends message 1 and btn3 sends nothing. Every button then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.fennetor.merchant.R;

/**
 * Description：显示从相册还是拍照的对话框
 */
public class ImagePickerDialog extends Dialog implements View.OnClickListener {

    private Handler handler;

    public ImagePickerDialog(Context context, Handler handler) {
        super(context);
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setWindowAnimations(R.style.Theme_Dialog_Push);
        setContentView(R.layout.dialog_image_picker);

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The message is sent before dismiss, and the handler passed to the constructor must be
        // non-null.
        switch (v.getId()){
            case R.id.btn1:
                handler.sendEmptyMessage(0);
                dismiss();
                break;
            case R.id.btn2:
                handler.sendEmptyMessage(1);
                dismiss();
                break;
            case R.id.btn3:
                dismiss();
                break;
        }
    }
}
