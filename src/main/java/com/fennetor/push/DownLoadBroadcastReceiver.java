/*
 * Opens the system package installer on a finished download, but only for the download whose id
 * the update screen stored under the "fennetor" key. On a match the file's content Uri from
 * DownloadManager goes into an ACTION_VIEW intent typed as an Android package.
 */
package com.fennetor.push;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * 下载完成打开更新安装
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver{
    @SuppressLint("NewApi")
	@Override
    public void onReceive(Context context, Intent intent) {
    	Log.e("TAG", "");
        long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadlinjia",0);
        long refernece = sPreferences.getLong("fennetor", 0);
        if(refernece == myDwonloadID){
        	DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);  
        	Intent install = new Intent(Intent.ACTION_VIEW);  
        	Uri downloadFileUri = dManager.getUriForDownloadedFile(myDwonloadID);  
        	install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");  
        	// NEW_TASK is required to start an activity from a receiver context, and the read
        	// grant lets the installer open the content Uri.
        	install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        	install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	try {
				context.startActivity(install);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
