/*
 * Screen for rejecting a dispatched order. The Order comes from the launching intent. sendRequest
 * asks the server for reject reasons, and the mode 12 reply is shown as one tappable row per
 * reason plus an "other" row with a free-text box. On submit, the chosen reasons are joined into
 * `reason`, a progress dialog is shown, a "reject_order" event is routed and the phone-state
 * action starts. After onPhoneStateChanged starts location, the first usable fix in
 * onReceiveLocation is saved, location updates stop, and an OrderActionTask sends status 4 with
 * the coordinates and the reason.
 */
package com.fennetor.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fennetor.frame.ParentActivity;
import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsGetRejectPaidanReasonsResponse;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.OrderActionTask;
import unnamed.StorageManager;

public class RejectPaiDanActivity extends ParentActivity implements BDLocationListener {

    @ViewInject(R.id.ll_cancel_order_reason_bg)
    LinearLayout reasonContainer;

    @ViewInject(R.id.et_cancel_reason)
    EditText reasonEdit;

    @ViewInject(R.id.tv_cancel_order_reason_top_tip)
    TextView topTipView;

    @ViewInject(R.id.tv_remain_count)
    TextView remainCountView;

    @ViewInject(R.id.rl_other_reason)
    View otherReasonRow;

    @ViewInject(R.id.ll_other_reason)
    View otherReasonContainer;

    private Order order;

    /**
     * Check icon of the last tapped row, shared by the list rows and the "other" row.
     * clearSelection hides it before a different row's icon is toggled.
     */
    private View selectedReasonIcon = null;

    private String reason;

    /**
     * Holds -1 except inside sendRejectRequest, where it is 4 while the task is built.
     */
    private byte orderStatus = -1;

    private double longitude;

    private double latitude;

    /**
     * Set in setupView and used by showReasons to inflate the reason rows.
     */
    protected LayoutInflater inflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // order is set only when the extra is present. sendRequest and submit both read its id.
        if (intent.hasExtra("ORDER")) {
            order = (Order) intent.getSerializableExtra("ORDER");
        }
        init(R.layout.activity_reject_pai_dan);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void sendRequest() {
        serviceHelper.getRejectPaidanReasons(order.getId());
    }


    @Override
    public void setupResponse(int mode, int position, HashMap table) {
        switch (mode) {
            case 12:
                CsGetRejectPaidanReasonsResponse response = (CsGetRejectPaidanReasonsResponse) table.get("PARA_RESPONSE");
                showReasons(response);
                break;
        }
    }

    private void showReasons(CsGetRejectPaidanReasonsResponse response) {
        // The server text replaces the top tip only when it is non-empty.
        if (!TextUtils.isEmpty(response.getDescription())) {
            topTipView.setText(response.getDescription());
        }
        // Clearing the container first keeps a repeated reply from adding duplicate rows.
        reasonContainer.removeAllViews();
        List<String> reasonList = response.getRejectReasons();
        for (int i = 0; i < reasonList.size(); i++) {
            View view = inflater.inflate(R.layout.adapter_reject_pai_dan_reason, null);
            TextView tvReason = (TextView) view.findViewById(R.id.tv_cancel_order_reason);
            tvReason.setText(reasonList.get(i));
            view.findViewById(R.id.iv_cancel_order_reason_choosed);
            view.findViewById(R.id.rl_cancel_order_reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a listed reason always hides the free-text box for "other".
                    otherReasonContainer.setVisibility(View.GONE);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_cancel_order_reason_choosed);
                    // Tapping a different row clears the old icon first. Tapping the same row just
                    // toggles it. Example: tap A (A on), tap B (A off, B on), tap B again (B off).
                    if (selectedReasonIcon != iv) {
                        clearSelection();
                    }
                    if (iv.getVisibility() == View.VISIBLE) {
                        iv.setVisibility(View.INVISIBLE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                    }
                    selectedReasonIcon = iv;
                }
            });
            reasonContainer.addView(view);
        }
        otherReasonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the view is otherReasonRow itself, so this finds the "other" row's own
                // icon. The text box is shown or hidden together with that icon.
                ImageView iv = (ImageView) view.findViewById(R.id.iv_cancel_order_reason_choosed);
                if (selectedReasonIcon != iv) {
                    clearSelection();
                }
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.INVISIBLE);
                    otherReasonContainer.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    otherReasonContainer.setVisibility(View.VISIBLE);
                }
                selectedReasonIcon = iv;
            }
        });
    }

    private void clearSelection() {
        if (selectedReasonIcon != null) {
            selectedReasonIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setupData() {
        super.setupData();
    }

    @Override
    protected void setupView() {
        showTitleBar("拒绝派单", true);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter caps its count at 200 but does not trim the text. 205 typed
                // characters still show "200/200".
                String subString = charSequence.toString();
                if (subString.length() > 200) {
                    subString = subString.substring(0, 200);
                }
                remainCountView.setText(subString.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        reasonEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from intercepting touches while the finger is on the text box,
                // so the box can scroll its own text. Interception is allowed again on ACTION_UP.
                // Returning false lets the EditText handle the touch as usual.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(reasonEdit.getWindowToken(), 0);
        // The keyboard starts hidden, and the window resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @OnClick({R.id.btn_reject})
    public void submit(View view) {
        List<String> reasonList = new ArrayList<>();
        // Collects the text of every listed reason whose check icon is visible.
        for (int i = 0; i < reasonContainer.getChildCount(); i++) {
            ImageView ivChosen = (ImageView) reasonContainer.getChildAt(i).findViewById(R.id.iv_cancel_order_reason_choosed);
            TextView tvReason = (TextView) reasonContainer.getChildAt(i).findViewById(R.id.tv_cancel_order_reason);
            if (ivChosen.getVisibility() == View.VISIBLE) {
                reasonList.add(tvReason.getText().toString());
            }
        }

        ImageView vChosen = (ImageView) otherReasonRow.findViewById(R.id.iv_cancel_order_reason_choosed);
        // "Other" counts only when its icon is on and the box has text. A checked "other" with an
        // empty box adds nothing and leads to the toast below.
        if ((vChosen.getVisibility() == View.VISIBLE) && (!TextUtils.isEmpty(reasonEdit.getText().toString()))) {
            reasonList.add(reasonEdit.getText().toString());
        }

        if (reasonList.size() <= 0) {
            toaster.showToast("请输入取消原因");
        } else {
            // The reasons are concatenated with no separator, so ["A", "B"] becomes "AB".
            reason = "";
            for (int i = 0; i < reasonList.size(); i++) {
                reason += reasonList.get(i);
            }
            Log.e("TAG", "orderId = " + order.getId() + "; reason = " + reason);
            submitReject();
        }
    }

    private void submitReject() {
        showProgressCancelable("处理中", false);
        MessageRouter.route(new Event("reject_order"));
        // The reject request is not sent here. Location starts in onPhoneStateChanged, and the
        // request goes out from onReceiveLocation.
        startPhoneStateAction();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            double lon = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            // 经纬度接近0视为定位无效
            if (Math.abs(lon) < 10 || Math.abs(lat) < 10) {
                Toast.makeText(this, "定位失败，无法放单，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
            } else {
                latitude = lat;
                longitude = lon;
                // The fix is saved with its own time, converted to milliseconds.
                StorageManager.saveLocation(latitude, longitude, AppUtils.parseDateToMillis(bdLocation.getTime(), AppUtils.dateTimePattern));
                // Unregistering and stopping here keeps later fixes from sending the reject again.
                if (null != locationClient) {
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }
                Log.e("startTask", "UpdateOrderStatusTask ---------->");
                dismissLoading();
                sendRejectRequest();
            }
        } else {
            Toast.makeText(this, "定位失败，无法放单，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
        }
    }

    private void sendRejectRequest() {
        // Notifies OrderDetailFragment with event 3 through the framework's EventBus, which is
        // separate from the one in RegisterSupplyActivity.
        EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 3, null);
        orderStatus = 4;
        // The task gets status 4, the saved coordinates and the joined reason text. The field goes
        // back to -1 right after the task starts.
        OrderActionTask task = new OrderActionTask(this, order.getId(), orderStatus, null, null, longitude, latitude, reason);
        task.execute();
        orderStatus = -1;
    }

    @Override
    public void onPhoneStateChanged(boolean flag) {
        super.onPhoneStateChanged(flag);
        // Location is started only after the base class has handled the phone-state change.
        startLocation();
    }
}
