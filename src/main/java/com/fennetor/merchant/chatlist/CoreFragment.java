/*
 * Runs a chat screen: a bottom-anchored RecyclerView of ChatMessage items, a text input with left
 * and right action buttons, and an accept-order button that counts down until the order's enable
 * time. The host must call setCallback before bindView or createPresenter, because setPresenter
 * hands the presenter to the callback. Setting the callback before onCreate also lets the fragment
 * share the callback's message list. The presenter reports back through onMessageSent and
 * onMessagesLoaded, which change the shared list and notify the adapter. The fragment is
 * registered on EventBus from onCreate to onDestroy, and each LongWrapper event refreshes the
 * countdown label.
 */
package com.fennetor.merchant.chatlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.Order;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.AdapterUtil;
import unnamed.ChatContract;
import unnamed.KeyboardUtil;
import unnamed.ChatMessage;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ChatConfig;
import unnamed.ChatListener;
import unnamed.ChatPresenter;
import unnamed.Checks;
import unnamed.ItemClickListener;
import unnamed.ChatConstants;
import unnamed.MessageScroller;
import org.greenrobot.eventbus.EventBus;
import unnamed.ValueHolders;
import unnamed.DialogUtils2;
import unnamed.TextMessage;
import unnamed.TextMessageBinder;

public class CoreFragment extends Fragment implements ChatContract.View, View.OnClickListener {
    /**
     * The adapter reads this same list, so every change to it must be followed by an adapter
     * notify call.
     */
    private List<ChatMessage> messages;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ChatConfig chatConfig;
    private EditText inputEdit;
    private ImageButton leftAction, rightAction;
    private Button acceptButton;
    private RecyclerView.SmoothScroller smoothScroller;
    private ChatListener listener;
    private ItemClickListener itemClickListener;
    private GestureDetector gestureDetector;
    private ChatContract.Callback callback;
    private ChatContract.Presenter presenter;
    private Order order;

    /**
     * Remembers that accepting was enabled, so a view created later starts with the button
     * visible.
     */
    boolean acceptEnabled = false;

    /**
     * A null order is simply not stored, so onCreate reads null and the countdown and click delay
     * are both skipped.
     */
    public static CoreFragment newInstance(Order order) {
        CoreFragment core = new CoreFragment();
        Bundle args = new Bundle();
        if (null != order) {
            args.putSerializable("ORDER", order);
        }
        core.setArguments(args);
        return core;
    }

    public void setCallback(@NonNull ChatContract.Callback callback) {
        this.callback = Checks.checkNotNull(callback);
    }

    public void bindView(@NonNull ChatContract.Host host) {
        createPresenter(Checks.checkNotNull(host));
    }

    public void setListener(@NonNull ChatListener listener) {
        this.listener = Checks.checkNotNull(listener);
    }

    @NonNull
    public ChatContract.Presenter createPresenter(@NonNull ChatContract.Host host) {
        Checks.checkNotNull(host);
        ChatContract.Presenter newPresenter = new ChatPresenter(this, host);
        setPresenter(newPresenter);
        return newPresenter;
    }

    /**
     * Throws if callback is still null, which is why setCallback has to come first.
     */
    public void setPresenter(@NonNull ChatContract.Presenter presenter) {
        this.presenter = Checks.checkNotNull(presenter);
        this.callback.bindPresenter(presenter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.order = (Order) getArguments().getSerializable("ORDER");
        // With a callback already set, the fragment and the callback share one list instance;
        // otherwise the fragment keeps a private empty list.
        this.messages = (this.callback == null ? new ArrayList<ChatMessage>() : this.callback.getMessages());
        this.adapter = new MultiTypeAdapter(this.messages);
        setupAdapter(this.adapter);
        this.chatConfig = new ChatConfig.Builder()
                .setSender(ChatConstants.SELF)
                .setName("")
                .build();
        EventBus.getDefault().register(this);
    }

    /**
     * The linker returns TextMessageBinder for every item, so every message is rendered by that
     * binder whatever its content type.
     */
    private void setupAdapter(@NonNull MultiTypeAdapter adapter) {
        adapter
                .register(ChatMessage.class)
                .to(new TextMessageBinder())
                .withClassLinker(new ClassLinker<ChatMessage>() {
                    @Override
                    @NonNull
                    public Class<? extends ItemViewBinder<ChatMessage, ?>> index(int position, @NonNull ChatMessage data) {
                        if (data.content.getClass() == TextMessage.class) {

                        }
                        return TextMessageBinder.class;
                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_core, container, false);

        setupRecyclerView(layout);

        acceptButton = (Button) layout.findViewById(R.id.btn);

        // Initial visibility comes from acceptEnabled; updateAcceptButton then sets the label and
        // background only if the button is visible.
        if (acceptEnabled) {
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            acceptButton.setVisibility(View.GONE);
        }

        updateAcceptButton();
        acceptButton.setOnClickListener(this);

        leftAction = (ImageButton) layout.findViewById(R.id.left_action);
        inputEdit = (EditText) layout.findViewById(R.id.input);
        rightAction = (ImageButton) layout.findViewById(R.id.right_action);

        leftAction.setOnClickListener(this);
        rightAction.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupRecyclerView(@NonNull View layout) {
        Checks.checkNotNull(layout);
        recyclerView = (RecyclerView) layout.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps short chats anchored to the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        itemClickListener = new ItemClickListener(getContext()) {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the shared list, which the adapter also displays, so
                // it maps to the message that was tapped.
                if (listener != null) listener.onMessageClick(messages.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (listener != null) listener.onMessageLongClick(messages.get(position));
            }
        };
        recyclerView.addOnItemTouchListener(itemClickListener);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                boolean rst = false;
                if (KeyboardUtil.isKeyboardShown(inputEdit)) {
                    KeyboardUtil.hideKeyboard(inputEdit);
                    rst = true;
                }
                return rst;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        smoothScroller = new MessageScroller(getContext())
                .withSpeed(200f);
    }


    @Override
    public void onMessageSent(@NonNull ChatMessage message) {
        // Adds the message to the list before telling the listener, so the listener sees it
        // already on screen.
        Checks.checkNotNull(message);
        appendMessage(message);
        if (listener != null) listener.onMessageSent(message);
    }

    @Override
    public void onMessagesLoaded(@NonNull ArrayList<ChatMessage> messageList) {
        AdapterUtil.update(adapter, messageList);
        // Replaces the contents of the shared list in place rather than swapping the reference the
        // adapter holds, then redraws everything.
        messages.clear();
        messages.addAll(messageList);
        adapter.notifyDataSetChanged();
        scrollToBottomIfNeeded();
    }

    private void appendMessage(@NonNull ChatMessage message) {
        Checks.checkNotNull(message);
        // The old size is the new item's position; with 5 messages the new one is inserted at
        // index 5.
        int index = messages.size();
        messages.add(message);
        adapter.notifyItemInserted(index);
        scrollToBottomIfNeeded();
    }

    @Override
    public void setInputText(@NonNull CharSequence content) {
        Checks.checkNotNull(content);
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());
    }

    @Override
    public void onOrderAcceptEnabled() {
        // The button can be missing before onCreateView; the flag set below still makes it appear
        // once the view is built.
        if (!EmptyUtils.isEmpty(acceptButton)) {
            acceptButton.setVisibility(View.VISIBLE);
        }
        updateAcceptButton();
        acceptEnabled = true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn) {
            long nowTime = System.currentTimeMillis();
            // Accepting is refused with a dialog while the enable time is at least 1000 ms away.
            // For example, enable time = now + 1500 shows the dialog, and now + 999 accepts. This
            // is the same threshold updateAcceptButton uses, so the button's label and its click
            // behaviour agree.
            if (null != order && order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - nowTime >= 1000) {
                DialogUtils2.showTwoTextDialog(getContext());
            } else {
                callback.onAcceptOrder();
            }

        } else if (viewId == R.id.left_action) {
            callback.onLeftAction();

        } else if (viewId == R.id.right_action) {
            // Empty input is ignored. Otherwise the text becomes a self-sent message, and it is
            // sent and the input cleared only if neither the callback nor the presenter intercepts
            // it.
            if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                TextMessage message = new TextMessage(inputEdit.getText().toString());
                ChatMessage chatMessage = this.chatConfig.createMessage(message);

                if (!callback.interceptSend()) {
                    if (!presenter.interceptMessage(chatMessage)) {
                        inputEdit.setText("");
                        presenter.sendMessage(chatMessage);
                    }
                }
                callback.interceptSend();
            }
        }
    }

    /**
     * Auto-scrolls only when the user is within 3 items of the end. With 20 messages, last = 19: a
     * last visible position of 16 scrolls, while 15 leaves the user where they are reading.
     */
    private void scrollToBottomIfNeeded() {
        int last = messages.size() - 1;
        Log.d("findLastVisiblePosition", layoutManager.findLastVisibleItemPosition() + " last - 2: " + (last - 2));
        if (layoutManager.findLastVisibleItemPosition() >= last - 3) {
            smoothScroller.setTargetPosition(last);
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnItemTouchListener(itemClickListener);
    }

    /**
     * Does nothing without a visible button and an order. With no enable time, or less than 1 s
     * left, it shows the ready label. Otherwise it shows a countdown: hours only when above zero,
     * minutes and seconds padded to two digits. For example, 3 725 000 ms left gives t = 3725, h =
     * 1, m = 2, s = 5, so "1:02:05", and 65 000 ms gives "01:05".
     */
    private void updateAcceptButton() {
        if (acceptButton != null && acceptButton.getVisibility() == View.VISIBLE
                && order != null) {

            long nowTime = System.currentTimeMillis();

            if (null == order.getEnableAcceptOrderTime() || order.getEnableAcceptOrderTime() - nowTime < 1000) {
                acceptButton.setBackgroundResource(R.drawable.btn_default);
                acceptButton.setText("抢单");
            } else {
                //开始计时
                long t = (order.getEnableAcceptOrderTime() - nowTime) / 1000;
                long h = t / 3600;
                long m = t % 3600 / 60;
                long s = t % 60;

                StringBuffer stringBuffer = new StringBuffer();
                if (h > 0) {
                    stringBuffer.append(h + ":");
                }
                if (m < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(m + ":");

                if (s < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(s).append(" 后可抢");
                acceptButton.setText(stringBuffer);
                acceptButton.setBackgroundResource(R.drawable.btn_enable_bg);

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(ValueHolders.LongWrapper holder) {
        updateAcceptButton();
    }


}
