/*
 * Shows a modal progress dialog. The constructor inflates the layout, finds the message text view
 * and image view, and starts Glide playing an animated GIF drawable in the image view. setMessage
 * replaces the text and hides the text view when there is nothing to show. The back key can
 * dismiss the dialog, but touches outside it cannot.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennetor.merchant.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private ImageView progressView;

    public LoadingDialog(Context context) {
        super(context, R.style.LQ_Theme_Dialog);
        setContentView(R.layout.common_dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(com.wzt.ocrlibrary.R.id.text);
        progressView = (ImageView) findViewById(R.id.progress);

        // asGif makes Glide decode the drawable resource as an animation. DiskCacheStrategy.SOURCE
        // keeps the undecoded source data in the disk cache.
        Glide.with(context)
                .load(Integer.valueOf(R.drawable.hema_loading))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(progressView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
        // TextUtils.isEmpty is true for both null and "", so either value collapses the text view
        // and leaves only the animation showing.
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
