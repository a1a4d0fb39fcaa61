/*
 * Chooses the first screen from cached login state, then finishes. A user object plus a non-empty
 * access token counts as signed in.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.AppManager;
import unnamed.StorageManager;
import unnamed.SyncConfigTask;

/**
 * 启动入口：已登录的配送员（缓存了用户和 token）先同步配置再进首页，其余进注册页（可转登录）。
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = AppManager.getInstance().getUser() != null
                && !TextUtils.isEmpty(StorageManager.loadAccessToken());
        if (signedIn) {
            // The sync runs asynchronously, and HomeActivity starts without waiting for it.
            new SyncConfigTask(this).execute();
        }
        startActivity(new Intent(this, signedIn ? HomeActivity.class : RegisterActivity.class));
        // Finishing keeps this screen off the back stack.
        finish();
    }
}
