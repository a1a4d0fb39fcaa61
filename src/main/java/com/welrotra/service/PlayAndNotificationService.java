/*
 * Either plays an alert sound with vibration or posts a persistent status notification, depending
 * on the start intent. startRefresh sends the extra value 10000, which makes onStartCommand show
 * the notification and move the service to the foreground. Any other start plays the raw resource
 * named in the intent the requested number of times. statusShown links the two paths: once the
 * notification is up, a finished sound only cancels vibration and the service stays; otherwise the
 * service stops itself. onDestroy stops sound and vibration and removes the foreground
 * notification.
 */
package com.welrotra.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;

import unnamed.AppUtils;

public class PlayAndNotificationService extends Service {
    private Vibrator vibrator;

    private MediaPlayer mediaPlayer;
    private String tag = "PlayAndNotificationService";
    /**
     * The total number of times the sound plays; completedCount counts the runs that have
     * finished.
     */
    private int playCount = 1;
    private int completedCount = 0;
    private boolean statusShown = false;

    private static String refreshExtraKey = "key_intent_refresh_notification";

    public static void startRefresh(Context context) {
        Intent intent = new Intent(context, PlayAndNotificationService.class);
        intent.putExtra(refreshExtraKey, 10000);
        context.startService(intent);
    }
    
    /**
     * stopService leads to onDestroy, which stops sound and vibration and drops the notification.
     */
    public static void stop(Context context) {
    	Intent intent = new Intent(context, PlayAndNotificationService.class);
    	context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "onStartCommand");
        // Because of START_STICKY, the system can restart the service with a null intent; such a
        // start does nothing.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        switch (intent.getIntExtra(refreshExtraKey, 0)) {
            case 10000:
                showNotification();
                break;
            default:
                // A sound that is still playing is stopped and released before the new one is
                // created.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                Log.e(tag, "intent = " + intent);
                // Defaults to the silent resource and a single play when the extras are absent.
                int rawId = intent.getIntExtra("raw", R.raw.silent);
                playCount = intent.getIntExtra("playCount", 1);
                completedCount = 0;
                playSound(rawId);
                break;
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    private void startVibration() {
        if (vibrator != null) {
            // Cancels any vibration from an earlier alert before starting a new one.
            vibrator.cancel();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);// 获取系统震动服务
        long[] pattern = { 100, 500, 100, 500, 100, 500, 100, 500, 100, 500 };// 停止 开启 停止 开启
        if (vibrator != null) {
            // The second argument is the index in the pattern to repeat from. With playCount 1,
            // the pattern repeats from the first 500 ms pulse onward until cancel is called.
            vibrator.vibrate(pattern, playCount);
        }
    }

    private void playSound(int rawid) {
        startVibration();
        mediaPlayer = MediaPlayer.create(this, rawid);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                completedCount++;
                // Example: with playCount 3, the sound restarts after the first and second
                // completions and is released after the third.
                if (completedCount < playCount) {
                    mp.start();
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    if (statusShown) {
                        // The service stays for the status notice, so onDestroy does not run;
                        // the repeating vibration is cancelled here instead.
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    } else {
                        stopSelf();
                    }
                }
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();// 关闭震动
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Also removes the status notification that showNotification posted.
        stopForeground(true);
        Log.d(tag, "onDestroy");
    }

    /**
     * 显示通知栏信息
     */
    private void showNotification() {

        Intent startIntent = new Intent(this, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addNextIntent(startIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every refresh
        // and updates it in place; the stack builder makes HomeActivity the root of the launched
        // task.
        PendingIntent nextPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        // The content text depends on whether the delivery user is currently marked available.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(
                        BitmapFactory.decodeResource(
                                getResources(),
                                com.wzt.ocrlibrary.R.drawable.ic_launcher
                        ))
                .setAutoCancel(true)
                .setContentTitle("快邦配送版提示")
                .setContentText(
                        AppUtils.getDeliverUser().getAvailable() ? "你当前处于在线状态，将接受派单抢单通知" : "你当前处于离线状态，将不接受派单抢单通知"
                                )
                .setContentIntent(nextPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        Notification notification = null;
        // Builders before API 16 offer only getNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = mBuilder.build();
        } else {
            notification = mBuilder.getNotification();
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(10011, notification);
        }
        // Using the same id 10011 for both notify and startForeground keeps a single notification
        // entry, and each refresh replaces it.
        startForeground(10011, notification);
        statusShown = true;
    }

}
