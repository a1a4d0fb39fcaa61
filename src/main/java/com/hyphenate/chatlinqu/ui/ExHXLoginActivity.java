package com.hyphenate.chatlinqu.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatlinqu.DemoHelper;
import com.hyphenate.easeui.domain.DefPreMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * Signs in to the chat server with the courier's HX account of the chat setup "def_bean" (when not
 * signed in yet) and then opens the chat.
 */
public class ExHXLoginActivity extends Activity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DefPreMessage preMessage = getIntent().getParcelableExtra(EaseChatFragment.ARG_DEF_BEAN);
        if (preMessage == null) {
            finish();
            return;
        }
        if (DemoHelper.getInstance().isLoggedIn()) {
            startChat(preMessage);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接客服...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        DemoHelper.getInstance().setCurrentUserName(preMessage.getHuanXinID());
        EMClient.getInstance().login(preMessage.getHuanXinID(), preMessage.getHuanXinPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        startChat(preMessage);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(ExHXLoginActivity.this, "登录聊天失败：" + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    private void startChat(DefPreMessage preMessage) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(EaseChatFragment.ARG_DEF_BEAN, preMessage);
        startActivity(intent);
        finish();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
