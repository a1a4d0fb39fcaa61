/*
 * Completion callback for a notification sound: once playback ends it releases the MediaPlayer and
 * then stops the service it was given.
 */
package unnamed;

import android.app.Service;
import android.media.MediaPlayer;

/**
 * 提示音播放完后释放播放器并结束服务
 */
public class NoticeCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Service service;

    public NoticeCompletionListener(Service service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        service.stopSelf();
    }
}
