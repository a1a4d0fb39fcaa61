/*
 * Shows a full-screen, top-sliding notice for an incoming chat message and lets the user open that
 * chat or dismiss the notice. onCreate reads the mode flag and either a JSON consult order or a
 * chat message from the intent extras. setupView then fills the name, avatar and text from that
 * message and wires the tap handlers. Both setupView and the overridden finish re-hide the system
 * bars and apply the same push-top animation, so showing and closing look alike.
 */
package com.fennetor.merchant.chatlist;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.LQHXMessageFilter;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsOrderConsult;

import unnamed.ChatManager;
import unnamed.StorageManager;
import unnamed.AppUtils;
import unnamed.ErrorLogger;

public class ChatMsgNoticeActivity extends ParentActivity {

    /**
     * Views are bound in setupView; the message-specific ones are only filled in single-message
     * mode.
     */
    private TextView nameView;
    private TextView contentView;
    private TextView bottomButton;
    private ImageView headView;
    private boolean isSingle = false;
    private CsOrderConsult consultOrder;
    private EMMessage message;
    private boolean showDefault = true;
    /**
     * Set in setupView when the sender is treated as customer service; the click handlers read it
     * to choose how the chat is opened.
     */
    private boolean isCustomerService = false;
    /**
     * Stays null when the message carries no order id or a non-numeric one.
     */
    private Long orderId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        // Non-single mode needs a consult order parsed from JSON; a parse error is logged and
        // leaves it null, which closes the activity.
        if (!isSingle) {
            try {
                consultOrder = new Gson().fromJson(getIntent().getStringExtra("orderConsultLink"), CsOrderConsult.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.log(e);
            }

            if (consultOrder == null) {
                finish();
            }
        } else {
            // Single mode needs the message passed as a parcelable extra; without it the activity
            // closes.
            try {
                message = getIntent().getParcelableExtra("message");
            } catch (JsonSyntaxException e) {
                ErrorLogger.log(e);
            }

            if (message== null) {
                finish();
            }
        }
        init(R.layout.ac_chat_msg_notice);
        getSupportActionBar().hide();
    }

    @Override
    protected void setupView() {
        super.setupView();
        nameView = (TextView) findViewById(R.id.chat_notice_name_tv);
        contentView = (TextView) findViewById(R.id.chat_notice_content_tv);
        bottomButton = (TextView) findViewById(R.id.chat_notice_bottom_1_tv);
        headView = (ImageView) findViewById(R.id.chat_notice_head_iv);
        if (isSingle) {
            String name = LQHXMessageFilter.getMessageString(message, "lq_name");
            String orderIdStr = LQHXMessageFilter.getMessageString(message, "lq_orderId");
            String headUrl = LQHXMessageFilter.getMessageString(message, "lq_photoUrl");
            message.getFrom();
            LQHXMessageFilter.getMessageString(message, "lq_phoneNumber");
            try {
                // Long.parseLong throws NumberFormatException for null as well as for non-numeric
                // text, so both cases are logged and leave orderId null.
                orderId = Long.parseLong(orderIdStr);
            } catch (NumberFormatException e) {
                ErrorLogger.log(e);
            }
            // A sender id containing "support" is treated as customer service and gets the
            // built-in avatar and a fixed name instead of the message's own name and photo.
            if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().contains("support")) {
                //消息来自客服
                StorageManager.loadString("hx_c_cs");
                isCustomerService = true;
                headView.setImageDrawable(getResources().getDrawable(R.drawable.default_cs));
                nameView.setText("客服MM");
            } else {
                if (!TextUtils.isEmpty(headUrl)) {
                    AppUtils.displayCircleImage(headUrl, headView);
                }
                // Falls back to a fixed name when the message has no name attribute.
                if (!TextUtils.isEmpty(name)) {
                    nameView.setText(name);
                } else {
                    nameView.setText("小邻哥");
                }
            }

            // Text messages show their body, image messages show a placeholder, and other types
            // leave the content view as laid out.
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                contentView.setText(body.getMessage());
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                contentView.setText("[图片]");
            }

            // Customer-service chats are opened by order id, which may be null; other chats are
            // opened from the message itself. The notice closes either way.
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开聊天
                    if (isCustomerService) {
                        ChatManager.getInstance().openChat(ChatMsgNoticeActivity.this, orderId);
                    } else {
                        ChatManager.getInstance().openChatFromMessage(ChatMsgNoticeActivity.this, message);
                    }
                    finish();
                }
            });
            // Tapping the content area does the same as the bottom button.
            findViewById(R.id.chat_notice_content_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开聊天
                    if (isCustomerService) {
                        ChatManager.getInstance().openChat(ChatMsgNoticeActivity.this, orderId);
                    } else {
                        ChatManager.getInstance().openChatFromMessage(ChatMsgNoticeActivity.this, message);
                    }
                    finish();
                }
            });
        }

        // Tapping the outer layout only dismisses the notice; this applies in both modes.
        findViewById(R.id.chat_notice_main_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hideSystemBars();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);
        overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit uses the same push-top animation as the entry.
        hideSystemBars();
        overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
    }

    /**
     * API 12–18 sets a visibility value on the decor view. API 19 and up hides the status and
     * navigation bars in sticky immersive mode, where a swipe shows them only briefly. API 11 and
     * below does nothing. Any exception is logged rather than thrown.
     */
    protected void hideSystemBars() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }
}
