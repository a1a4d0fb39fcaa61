/*
 * Fetches the share content's image URL on a background thread, scales the decoded bitmap to a
 * 150x150 thumbnail, and stores its PNG bytes in the ShareContent. The same object then goes to
 * the callback on the main thread. A failure is logged and the content is returned unchanged, so
 * the callback still runs after an error.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载分享内容的图片，缩成缩略图放入 ShareContent 后回调
 */
public class DownloadTask extends AsyncTask<Void, Void, ShareContent> {

    /**
     * 下载完成（失败时缩略图不变）
     */
    public interface DownloadCallback {
        void onDownloaded(ShareContent content);
    }

    /** 微信缩略图边长 */
    private static final int THUMB_SIZE = 150;

    private final ShareContent content;
    private final DownloadCallback callback;

    /**
     * The activity argument is not kept. Only content and callback are stored.
     */
    public DownloadTask(Activity activity, ShareContent content, DownloadCallback callback) {
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected ShareContent doInBackground(Void... params) {
        InputStream input = null;
        try {
            input = new URL(content.getImageUrl()).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // A stream that fails to decode gives null and leaves the thumb data as it was.
            if (bitmap != null) {
                // Scaling ignores the aspect ratio, so a 300x150 image is squashed to 150x150. The
                // original is recycled only when a new bitmap came back, because
                // createScaledBitmap may return the same object when the size already matches.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                if (thumb != bitmap) {
                    bitmap.recycle();
                }
                content.setThumbData(AppUtils.bitmapToPngBytes(thumb, true));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return content;
    }

    @Override
    protected void onPostExecute(ShareContent result) {
        callback.onDownloaded(result);
    }
}
