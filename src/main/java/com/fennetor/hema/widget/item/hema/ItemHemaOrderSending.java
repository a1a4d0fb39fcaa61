/*
 * Renders one waybill in a delivery list and keeps two values live, the time left or overdue and
 * the distance from the current location. accept stores the CsBatchWaybill in the waybill field
 * and fills address, SKU count, index, easy-mistake list, receiver and remark; updateTimeLeft,
 * updateDistance and onClick read that same field later. While attached, the view registers with
 * CountdownManager and LocationManager2 under its hashCode. Each onTick posts message 111 through
 * the SafeHandler, whose callback refreshes the countdown, and each successful location result
 * recomputes the distance. Taps are turned into intents and handed to selectionListener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchWaybill;

import java.util.List;

import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.SafeHandler;
import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.AppUtils;

public class ItemHemaOrderSending extends ItemLinearLayout<WrapperObj<CsBatchWaybill>>
        implements LocationCallback, View.OnClickListener, CountdownCallback {

    private View holdView;
    private TextView timeText;
    private TextView distanceText;
    private TextView addressText;
    private TextView skuNumText;
    private TextView receiverText;
    private TextView easyMistakeText;
    private TextView remarkText;
    private TextView userIndexText;
    private LinearLayout easyMistakeLayout;

    /**
     * The last bound waybill, shared by accept, both update methods and onClick; it stays null
     * until accept receives a wrapper with data.
     */
    private CsBatchWaybill waybill;

    /**
     * Only message 111 is acted on: onTick posts it and this callback recomputes the countdown.
     * Returning false reports the message as not consumed.
     */
    private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (111 == msg.what) {
                updateTimeLeft();
            }
            return false;
        }
    });

    public ItemHemaOrderSending(Context context) {
        super(context);
    }

    public ItemHemaOrderSending(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderSending(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The countdown is hidden when there is no waybill, no latest arrival time, or status 7, the
     * same status for which accept shows the hold view instead.
     */
    private void updateTimeLeft() {
        if (waybill == null || waybill.getLatestArrvieTime() == null || 7 == waybill.getStatus().byteValue()) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            long readyTime = waybill.getLatestArrvieTime();
            // Milliseconds left until the latest arrival time; integer division by 60000
            // truncates, so 150000 ms left shows 2 minutes remaining.
            long timeCount = readyTime - System.currentTimeMillis();
            // Zero counts as not overdue, so exactly at the deadline the text reads 0 minutes
            // remaining in the normal colour.
            if (timeCount >= 0) {
                timeText.setText("剩" + (timeCount / (1000 * 60)) + "分钟");
                timeText.setTextColor(getResources().getColor(R.color.hema_queuing_name_color));
            } else {
                timeText.setTextColor(getResources().getColor(R.color.bar_text_color));
                // Negating gives the positive overdue amount, so 150000 ms late shows 2 minutes
                // overdue and anything under a full minute late shows 0.
                timeText.setText("超时" + ((-1 * timeCount) / (1000 * 60)) + "分钟");
            }
        }
    }

    @Override
    protected void initViews() {
        holdView = findView(R.id.item_hema_order_sending_hold_vw);
        timeText = (TextView) findView(R.id.item_hema_order_sending_time_tv);
        userIndexText = (TextView) findView(R.id.item_hema_order_sending_user_index_tv);
        addressText = (TextView) findView(R.id.item_hema_order_sending_address_tv);
        skuNumText = (TextView) findView(R.id.item_hema_order_sending_sku_num_tv);
        receiverText = (TextView) findView(R.id.item_hema_order_sending_receiver_tv);
        distanceText = (TextView) findView(R.id.item_hema_order_sending_distance_tv);
        easyMistakeText = (TextView) findView(R.id.item_hema_order_sending_easy_mistake_tv);
        easyMistakeLayout = (LinearLayout) findView(R.id.item_hema_order_sending_easy_mistake_ll);
        remarkText = (TextView) findView(R.id.item_hema_order_sending_remark_tv);

        // The whole item and the receiver and distance areas all route to onClick. These views
        // must be found before accept or a countdown tick writes into them.
        setOnClickListener(this);
        findViewById(R.id.item_hema_order_sending_receiver_rl).setOnClickListener(this);
        findViewById(R.id.item_hema_order_sending_distance_rl).setOnClickListener(this);
    }

    /**
     * Status 7 swaps the countdown and index for the hold view. Any other status shows the index
     * taken from the entry's level and refreshes the countdown at once rather than waiting for the
     * next tick.
     */
    @Override
    public void accept(WrapperObj<CsBatchWaybill> entry) {
        if (entry != null) {
            waybill = entry.getData();
            if (waybill != null) {
                addressText.setText(waybill.getReceiverAddress());
                skuNumText.setText("共" + waybill.getSkuNum() + "件");
                updateDistance();
                if (7 != waybill.getStatus().byteValue()) {
                    timeText.setVisibility(View.VISIBLE);
                    userIndexText.setVisibility(View.VISIBLE);
                    holdView.setVisibility(View.GONE);
                    // Levels under 10 get a leading zero, for example level 3 shows 03 while level
                    // 12 shows 12.
                    if (entry.getLevel() < 10) {
                        userIndexText.setText("0" + entry.getLevel());
                    } else {
                        userIndexText.setText(entry.getLevel() + "");
                    }
                    updateTimeLeft();
                } else {
                    timeText.setVisibility(View.GONE);
                    userIndexText.setVisibility(View.GONE);
                    holdView.setVisibility(View.VISIBLE);
                }
                // The block shows a header with the count, then each name on its own line; for
                // example two names give a header for 2 kinds followed by two lines. A null or
                // empty list hides the whole layout.
                List<String> easyMistakes = waybill.getFillibleSkus();
                if (easyMistakes != null && easyMistakes.size() > 0) {
                    easyMistakeLayout.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    sb.append(easyMistakes.size() + "种易错商品");
                    for (String easyMistake : easyMistakes) {
                        sb.append("\n");
                        sb.append(easyMistake);
                    }
                    easyMistakeText.setText(sb.toString());
                } else {
                    easyMistakeLayout.setVisibility(View.GONE);
                }
                receiverText.setText(waybill.getReceiver());
                // The remark is inserted into the hema_remark string resource and hidden entirely
                // when null or empty.
                if (!TextUtils.isEmpty(waybill.getOrderRemark())) {
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText(String.format(getContext().getString(R.string.hema_remark), waybill.getOrderRemark()));
                } else {
                    remarkText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs both waybill coordinates and a stored location from LocationManager2; if any of them
     * is missing the method falls through to the fixed 0 km text.
     */
    private void updateDistance() {
        if (waybill != null) {
            if (waybill.getLongitude() != null && waybill.getLatitude() != null) {
                BDLocation curLocation = LocationManager2.getInstance().getLocation();
                if (curLocation != null) {
                    // The current position is passed first and the waybill's second, each as
                    // latitude then longitude; formatDistance formats the result and the km suffix
                    // is added here.
                    double distance = AppUtils.distanceKm(
                            curLocation.getLatitude(),
                            curLocation.getLongitude(),
                            waybill.getLatitude(),
                            waybill.getLongitude()
                    );
                    distanceText.setText(AppUtils.formatDistance(distance) + "公里");
                    return;
                }
            }
        }
        distanceText.setText("0公里");
    }

    @Override
    public void onClick(View v) {
        // A receiver tap sends a new WrapperObj holding the receiver's phone number with the
        // call-phone action, rather than the row's own entry.
        if (v.getId() == R.id.item_hema_order_sending_receiver_rl) {
            if (waybill != null && selectionListener != null) {
                WrapperObj<String> phoneObj = new WrapperObj<String>();
                phoneObj.setData(waybill.getReceiverPhone());
                phoneObj.setIntent(new Intent("com.call.phone.num"));
                selectionListener.onItemChecked(phoneObj, true);
            }
        }
        // A distance tap reuses the bound entry with the navigation action; setIntent replaces
        // whatever action an earlier click left on that same entry.
        if (v.getId() == R.id.item_hema_order_sending_distance_rl) {
            if (waybill != null && selectionListener != null) {
                Intent intent = new Intent("com.map.navigation");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        } else if (v.getId() == R.id.item_hema_order_sending_vw) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.sending.order.item.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }

    /**
     * Ticks only enqueue message 111; the handler callback then updates the text.
     */
    @Override
    public void onTick() {
        Message message = Message.obtain();
        message.what = 111;
        handler.sendMessage(message);
    }

    /**
     * Registration is keyed by hashCode and removed in onDetachedFromWindow and
     * onStartTemporaryDetach, then added again in onFinishTemporaryDetach, so every attach path is
     * paired with a detach path.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CountdownManager.getInstance().register(this.hashCode(), this);
        LocationManager2.getInstance().addListener(this.hashCode(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountdownManager.getInstance().unregister(this.hashCode());
        LocationManager2.getInstance().removeListener(this.hashCode());
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        CountdownManager.getInstance().unregister(this.hashCode());
        LocationManager2.getInstance().removeListener(this.hashCode());
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        CountdownManager.getInstance().register(this.hashCode(), this);
        LocationManager2.getInstance().addListener(this.hashCode(), this);
    }

    /**
     * Failed or null results keep the last distance; updateDistance reads the location stored in
     * LocationManager2 rather than the one passed in here.
     */
    @Override
    public void onLocationResult(BDLocation location, boolean succ) {
        if (succ && location != null) {
            updateDistance();
        }
    }
}
