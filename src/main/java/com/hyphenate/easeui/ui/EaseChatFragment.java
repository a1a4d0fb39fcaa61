package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.LQHXMessageFilter;
import com.hyphenate.easeui.domain.DefPreMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One chat: the messages of the conversation with the other user, an input line with a send
 * button, quick phrases, a photo from the camera or the album, and a call button when the other
 * user's phone may be shown. The chat setup comes as the DefPreMessage argument "def_bean".
 * Every sent message carries the lq_* attributes that identify the courier and the order.
 */
public class EaseChatFragment extends Fragment {

    public static final String ARG_DEF_BEAN = "def_bean";

    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;

    protected DefPreMessage preMessage;
    protected String toChatUsername;

    private ListView listView;
    private EditText inputView;
    private MessageAdapter adapter;
    private File cameraFile;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public static EaseChatFragment newInstance(DefPreMessage preMessage) {
        EaseChatFragment fragment = new EaseChatFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEF_BEAN, preMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preMessage = getArguments().getParcelable(ARG_DEF_BEAN);
        toChatUsername = preMessage.getToHuanXinID();
        Activity activity = getActivity();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(activity);
        title.setText(preMessage.getToName());
        title.setTextSize(18);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (preMessage.isShowCustomerPhone() && !TextUtils.isEmpty(preMessage.getToPhoneNum())) {
            Button call = new Button(activity);
            call.setText("拨打电话");
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EaseChatFragmentPermissionsDispatcher.startCallPhoneWithPermissionCheck(EaseChatFragment.this);
                }
            });
            titleBar.addView(call);
        }
        root.addView(titleBar);

        listView = new ListView(activity);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout extendBar = new LinearLayout(activity);
        Button camera = new Button(activity);
        camera.setText("拍照");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseChatFragmentPermissionsDispatcher.takeCameraWithPermissionCheck(EaseChatFragment.this);
            }
        });
        extendBar.addView(camera);
        Button album = new Button(activity);
        album.setText("相册");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseChatFragmentPermissionsDispatcher.writeStorageWithPermissionCheck(EaseChatFragment.this);
            }
        });
        extendBar.addView(album);
        final String[] phrases = getQuickPhrases();
        if (phrases.length > 0) {
            Button quick = new Button(activity);
            quick.setText("常用语");
            quick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity()).setItems(phrases, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            inputView.setText(phrases[which]);
                            inputView.setSelection(phrases[which].length());
                        }
                    }).show();
                }
            });
            extendBar.addView(quick);
        }
        root.addView(extendBar);

        LinearLayout inputBar = new LinearLayout(activity);
        inputView = new EditText(activity);
        if (!TextUtils.isEmpty(preMessage.getExtraPreMessage())) {
            inputView.setText(preMessage.getExtraPreMessage());
        }
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                    inputView.setText("");
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * The quick phrases are the template of the chat setup, separated by '#'.
     */
    private String[] getQuickPhrases() {
        List<String> phrases = new ArrayList<String>();
        String template = preMessage.getExtraTemplateMessage();
        if (!TextUtils.isEmpty(template)) {
            for (String phrase : template.split("#")) {
                if (!TextUtils.isEmpty(phrase.trim())) {
                    phrases.add(phrase.trim());
                }
            }
        }
        return phrases.toArray(new String[phrases.size()]);
    }

    private void sendMessage(EMMessage message) {
        message.setAttribute(LQHXMessageFilter.LQ_HX_USER_ID, nonNull(preMessage.getHuanXinID()));
        message.setAttribute(LQHXMessageFilter.LQ_NAME, nonNull(preMessage.getFromName()));
        message.setAttribute(LQHXMessageFilter.LQ_PHONE_NUMBER, nonNull(preMessage.getFromPhoneNum()));
        message.setAttribute(LQHXMessageFilter.LQ_PHOTO_URL, nonNull(preMessage.getFromPhoto()));
        if (preMessage.getOrderID() != null) {
            message.setAttribute(LQHXMessageFilter.LQ_ORDER_ID, String.valueOf(preMessage.getOrderID()));
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * Shows the conversation's messages of this order (customer-service chats show all) and marks
     * them read.
     */
    private void refresh() {
        List<EMMessage> messages = new ArrayList<EMMessage>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        String orderId = preMessage.getOrderID() == null ? null : String.valueOf(preMessage.getOrderID());
        adapter.setMessages(LQHXMessageFilter.filterMessageList(messages, orderId));
    }

    void startCallPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + preMessage.getToPhoneNum()));
        startActivity(intent);
    }

    void takeCamera() {
        cameraFile = new File(getActivity().getExternalCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    void writeStorage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    void onTakeCameraDenied() {
        Toast.makeText(getActivity(), "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
    }

    void onTakeCameraNeverAskAgain() {
        Toast.makeText(getActivity(), "请到设置页开启相机权限", Toast.LENGTH_SHORT).show();
    }

    void onStorageDenied() {
        Toast.makeText(getActivity(), "没有存储权限，无法选择图片", Toast.LENGTH_SHORT).show();
    }

    void onStorageNeverAskAgain() {
        Toast.makeText(getActivity(), "请到设置页开启存储权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EaseChatFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                sendImage(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            String path = getImagePath(data.getData());
            if (path != null) {
                sendImage(path);
            }
        }
    }

    private void sendImage(String path) {
        sendMessage(EMMessage.createImageSendMessage(path, false, toChatUsername));
    }

    private String getImagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        void setMessages(List<EMMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            EMMessage message = getItem(position);
            boolean mine = message.getFrom() != null && message.getFrom().equals(preMessage.getHuanXinID());
            String text;
            if (message.getType() == EMMessage.Type.TXT) {
                text = ((EMTextMessageBody) message.getBody()).getMessage();
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                text = "[图片]";
            } else {
                text = "[消息]";
            }
            view.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            view.setText(text);
            view.setPadding(24, 12, 24, 12);
            return view;
        }
    }
}
