package com.framework.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 设备相关操作
 */
public class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * 打开拨号界面并填好号码（不直接拨出）
	 */
	public static void dialTo(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
