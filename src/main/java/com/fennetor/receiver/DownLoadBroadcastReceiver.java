/*
 * Handles a download-finished broadcast. It acts only when the broadcast's download id equals the
 * id stored in shared preferences, and then asks the system to open the downloaded file as an APK
 * install.
 */
package com.fennetor.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import unnamed.ErrorLogger;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TAG", "");
        // A missing extra yields -1; when nothing is stored, the saved id reads 0.
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        //if download id doesn't equal to the downloadapkid saved to sharedPreferences, then return.
        SharedPreferences downSharedPreferences = context.getSharedPreferences("downloadlinjia", 0);
        long savedDownloadId = downSharedPreferences.getLong("fennetor", 0);
        if (savedDownloadId != downloadApkId) {
            return;
        }

        //install the downloaded apk.
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadResult = downloadApkId;

        Intent install = new Intent(Intent.ACTION_VIEW);

        install.setDataAndType(downManager.getUriForDownloadedFile(downloadResult), "application/vnd.android.package-archive");

        // NEW_TASK is needed because the receiver's context is not an activity; the
        // read-permission flag lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try{
            context.startActivity(install);
        }catch (Exception e) {
            // If no installer can be started, the failure is logged instead of escaping the
            // receiver.
            ErrorLogger.log(e);
        }

    }
}
