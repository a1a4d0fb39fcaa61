/*
 * Plays a notice sound from a raw resource while vibrating, each time the service is started. A
 * new start first stops and releases a sound that is still playing, then reads the resource id and
 * play count from the intent. Static accessors expose the private player and counters to outside
 * code, such as the completion listener attached in startPlayback.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.fennetor.merchant.R;

import unnamed.NoticeCompletionListener;

public class PlayNoticeService extends Service {
    private String tag = "PlayNoticeService";

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * Overwritten on each start by the intent's playCount extra, and also used as the vibration
     * repeat index.
     */
    private int playCount = 1;
    private int playedCount = 0;

    public static int incrementPlayedCount(PlayNoticeService service) {
        // Post-increment returns the count before adding one: with 0 stored, it returns 0 and the
        // field becomes 1.
        return service.playedCount++;
    }

    public static MediaPlayer setMediaPlayer(PlayNoticeService service, MediaPlayer mediaPlayer) {
        service.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static int getPlayedCount(PlayNoticeService service) {
        return service.playedCount;
    }

    public static int getPlayCount(PlayNoticeService service) {
        return service.playCount;
    }

    public static MediaPlayer getMediaPlayer(PlayNoticeService service) {
        return service.mediaPlayer;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(tag, "onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can give a null intent; nothing is played then.
        Log.e(tag, "onStartCommand");
        //停止正在播放的提示音
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Checked after the stop, so a null restart still silences any sound left playing.
        if (intent == null) {
            return START_STICKY;
        }
        int raw = intent.getIntExtra("raw", R.raw.overtime_long_notic_62306501);
        playCount = intent.getIntExtra("playCount", 1);
        startPlayback(raw);
        return START_STICKY;
    }

    private void startVibration() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Entries alternate wait and vibrate times in milliseconds: 100 ms off, 500 ms on, five
        // times. The repeat index must lie between -1 and 9 for this ten-entry pattern.
        long[] pattern = {100, 500, 100, 500, 100, 500, 100, 500, 100, 500};
        //从下标playCount处循环振动，直到取消
        vibrator.vibrate(pattern, playCount);
    }

    private void startPlayback(int rawId) {
        //震动
        startVibration();

        mediaPlayer = MediaPlayer.create(this, rawId);
        mediaPlayer.setOnCompletionListener(new NoticeCompletionListener(this));
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        // Only the vibration is cancelled here; the media player is left as it is.
        vibrator.cancel();//停止震动
        Log.d(tag, "onDestroy");
    }
}
