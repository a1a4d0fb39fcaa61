package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.core.base.ResponseHandler;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OfferPriceActivity;
import com.fennetor.merchant.chatlist.ChatListActivity;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsAnonymousCallResponse;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.fragment.OrderListFragment;
import com.welrotra.fragment.OrderPickupDialog;
import com.welrotra.list.adapter.orderlist.common.OrderListItemBottomView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrderListBottomAdapter implements ResponseHandler, HttpLoadingInterface {
    //订单轮询倒计时显示view
    private List<View> countdownViews = new ArrayList<>();

    //刷新轮询倒计时Handler
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result of this obtainMessage() call is discarded. The loop below is what
            // refreshes each registered countdown row once per tick.
            obtainMessage();
            // Once the screen that created the rows is gone, the rows are dropped and the tick
            // stops. createViewHolder starts it again for a new screen.
            if (context instanceof Activity && (((Activity) context).isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && ((Activity) context).isDestroyed()))) {
                countdownViews.clear();
                return;
            }
            // Rows stay in countdownViews after they are rebound, so each tick redraws whichever
            // order is currently stored in a row's tag.
            for (View view : countdownViews) {
                // Only rows that updateCountdown has tagged with a CsOrder are redrawn. Untagged
                // or null entries are skipped.
                if (view != null && view.getTag() != null) {
                    CsOrder order = (CsOrder) view.getTag();
                    TextView line1Title = (TextView) view.findViewById(R.id.tv_line1_title);
                    TextView line1Value = (TextView) view.findViewById(R.id.tv_line1_value);
                    updateCountdown(view, line1Title, line1Value, order);
                }
            }
            // This re-arms the one-second tick, so the loop runs for as long as the screen is
            // alive. The constructor starts the first tick.
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Each holder creation overwrites context, toastHelper and orderApi. All later dialogs
     * and requests therefore use the context of the most recently created holder's parent.
     */
    protected BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
        toastHelper = new BaseUiHelper(context, this);
        orderApi = new DeliverApi(context, this, this);
        View view = inflater.inflate(R.layout.item_order_list_bottom, parent, false);
        return new OrderBottomViewHolder(view);
    }

    /**
     * This fills the bottom strip of one order row from its status. Statuses 2, 4 and 5 return
     * early. Statuses 0 and 3 fall through to the shared grab and chat buttons below the switch.
     * Any other status leaves the strip fully hidden, as resetViews set it.
     */
    protected void bindViewHolder(@NonNull OrderBottomViewHolder holder, @NonNull final OrderWrapper wrapper) {
        final CsOrder order = wrapper.getOrder();
        final Double[] amounts = wrapper.getAmounts();
        final Activity activity = (Activity) holder.itemView.getContext();
        // Holders are recycled, so every visibility, background and text colour is reset first.
        // Each branch then only turns on what it needs.
        holder.resetViews();

        holder.orderItemBottom.setmOrder(order);
        switch (order.getStatus()) {
            case 0:
                break;
            case 2: {
                Long endTime = order.getEndTime();
                // Without an end time there is no duration to show, so the whole lines area is
                // hidden.
                if (EmptyUtils.isEmpty(endTime)) {
                    holder.linesLayout.setVisibility(View.GONE);
                    return;
                }

                holder.linesLayout.setVisibility(View.VISIBLE);
                // This is the duration in whole minutes, truncated. For example, 125,000 ms
                // between accept and end gives 2.
                long used_min = (endTime - order.getAcceptTime()) / 1000 / 60;

                holder.line2Layout.setVisibility(View.VISIBLE);
                // For this source and type, the duration is measured from creation instead of
                // acceptance, but only when a creation time exists. 0x58 is the same value as the
                // 88 tested in updateCountdown.
                if (order.getSource() != null && order.getType() == 2
                        && order.getSource() == (byte) 0x58) {
                    if (order.getCreateTime() != null) {
                        used_min = (order.getEndTime() - order.getCreateTime()) / 1000 / 60;
                    }
                }
                holder.line2Value.setText(String.format(Locale.CHINA, "%d分钟", used_min));

                holder.line3Layout.setVisibility(View.VISIBLE);
                holder.line3Value.setText(AppUtils.formatDateTimeMinutes(new Date(endTime)));
                return;
            }
            // Status 3 only adds the offer button for type-121 orders. It then falls through to
            // the shared buttons after the switch.
            case 3:
                if (AppUtils.isType121Order(order)) {
                    holder.button2Container.setVisibility(View.VISIBLE);
                    List<CsOrderOfferItem> offerItems = order.getOrderOfferItems();
                    if (!EmptyUtils.isEmpty(offerItems)) {
                        // This counts offers still in the initial state. The count is shown in the
                        // badge next to the offer button.
                        int queueSize = 0;
                        for (CsOrderOfferItem offerItem : offerItems) {
                            if (offerItem.getStatus().byteValue() == CsOrderOfferItem.TYPE_INIT) {
                                queueSize++;
                            }
                        }

                        // If this rider already has an offer, its state decides the button. A
                        // cancelled offer can be re-submitted, and any other state can be
                        // cancelled.
                        final CsOrderOfferItem offerItem = AppUtils.findMyOfferItem(offerItems);
                        if (!EmptyUtils.isEmpty(offerItem)) {
                            if (offerItem.getStatus().byteValue() == CsOrderOfferItem.TYPE_CANCEL) {
                                showUnreadBadge(holder.messagePoint2, queueSize);
                                holder.button2.setText("报价");
                                holder.button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        orderApi.addOrderOfferItem(offerItem);
                                    }
                                });
                            } else {
                                holder.button2.setText("取消出价");
                                holder.button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        orderApi.cancelOrderOfferItem(offerItem.getId(), order.getId());
                                    }
                                });
                            }
                        } else {
                            showUnreadBadge(holder.messagePoint2, queueSize);
                            bindOfferButton(holder, order);
                        }
                    } else {
                        bindOfferButton(holder, order);
                    }
                }
                break;
            case 4: {
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                bindContactButtons(holder, order, amounts);

                final Boolean isShowBtnEnable = order.getListBtnEnable();
                // Customer-deliver orders get an accept button. bindContactButtons has already
                // turned button 1 into a reject button for these orders.
                if (order != null && order.getIsCustomerDeliverOrder() != null && order.getIsCustomerDeliverOrder()) {
                    holder.button2Container.setVisibility(View.VISIBLE);
                    holder.button2.setText("接受");
                    holder.button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderActionTask task = new OrderActionTask(activity, order.getId(),
                                    (byte) 10, null, null, amounts[1], amounts[0], true);
                            task.execute();
                        }
                    });
                } else if (!EmptyUtils.isEmpty(isShowBtnEnable) && isShowBtnEnable && !isOrderUnavailable(order)) {
                    holder.button2Container.setVisibility(View.VISIBLE);

                    // The same button either reports arrival at the shop or pickup.
                    // handleStatusAction re-reads the same flag to decide which flow runs.
                    if (order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable()) {
                        holder.button2.setText("到店");
                        holder.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleStatusAction(activity, order, amounts[0], amounts[1]);
                            }
                        });
                    } else {
                        holder.button2.setText("取货");
                        holder.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleStatusAction(activity, order, amounts[0], amounts[1]);
                            }
                        });
                    }
                }
                return;
            }
            case 5: {
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                bindContactButtons(holder, order, amounts);

                final Boolean isShowBtnEnable2 = order.getListBtnEnable();
                // A null or false flag, or an excluded order kind, leaves only the contact
                // buttons.
                if (EmptyUtils.isEmpty(isShowBtnEnable2) || !isShowBtnEnable2 || isOrderUnavailable(order)) {
                    return;
                }

                holder.button2Container.setVisibility(View.VISIBLE);
                holder.button2.setText("完成");
                holder.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleStatusAction(activity, order, amounts[0], amounts[1]);
                    }
                });
                return;
            }
            default:
                return;
        }

        // These orders show no grab or chat buttons in the list.
        if (AppUtils.isZhuanXiangAccepted(order) || AppUtils.isDirectDeliver(order)) {
            return;
        }

        holder.buttonsLayout.setVisibility(View.VISIBLE);
        // getDiscussPriceEnable() is unboxed directly, so a null value from the order throws here.
        if (order.getDiscussPriceEnable()) {
            holder.button1Container.setVisibility(View.VISIBLE);
            if (MessageNumHelper.getInstance().isHaveUnreadMsg(order.getId())) {
                holder.messagePoint1.setVisibility(View.VISIBLE);
            } else {
                holder.messagePoint1.setVisibility(View.GONE);
            }
            holder.button1.setText(order.getDeliverDiscussPriceBtnText());
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This clears the row's flag before opening chat.
                    wrapper.setFlagged(false);

                    //跳转到聊天页面
                    ChatListActivity.start(v.getContext(), order);
                    // The event name begins with a space, exactly as it stands.
                    MessageRouter.route(new Event(" order_list_chat_user", order.getCity() + "-" + order.getType()));
                }
            });
        }

        if (!AppUtils.isType121Order(order)) {
            holder.button2Container.setVisibility(View.VISIBLE);
            long systemTime = System.currentTimeMillis();
            // Grabbing is locked until enableAcceptOrderTime. Less than a second remaining counts
            // as already open, so the label never shows 00:00.
            if (order.getEnableAcceptOrderTime() != null && (order.getEnableAcceptOrderTime() - systemTime >= 1000)) {
                // The time is truncated to whole seconds. For example, 3,725,400 ms gives 3725 s,
                // which is shown as "1:02:05 后可抢". The hour part appears only when it is above
                // zero.
                long countdownTime = (order.getEnableAcceptOrderTime() - systemTime) / 1000;
                StringBuffer sb = new StringBuffer();
                long hour = countdownTime / 3600;
                long minute = countdownTime % 3600 / 60;
                long second = countdownTime % 60;
                if (hour > 0) {
                    sb.append(hour + ":");
                }

                if (minute < 10) {
                    sb.append("0");
                }
                sb.append(minute + ":");

                if (second < 10) {
                    sb.append("0");
                }
                sb.append(second).append(" 后可抢");
                // This text is a snapshot taken at bind time. The countdown handler does not
                // refresh button 2, so the label only changes when the row is rebound.
                holder.button2.setText(sb);
                holder.button2.setBackgroundResource(R.drawable.btn_enable_bg);
            } else {
                holder.button2.setBackgroundResource(R.drawable.btn_default);
                holder.button2.setText("抢单");
            }

            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock is re-checked at click time, because the label may be stale. A
                    // locked order shows a dialog instead of grabbing.
                    long systemTime = System.currentTimeMillis();
                    if (order.getEnableAcceptOrderTime() != null && (order.getEnableAcceptOrderTime() - systemTime >= 1000)) {
                        DialogUtils2.showTwoTextDialog(context);
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("请确认抢单!");
                        // The score line is added only for a non-zero score. Positive scores get
                        // an explicit plus sign, for example "+3分。".
                        if (order.getAcceptOrderScore() != null && order.getAcceptOrderScore() != 0) {
                            sb.append("此单完成后，抢单分");
                            if (order.getAcceptOrderScore() > 0) {
                                sb.append("+");
                            }
                            sb.append(order.getAcceptOrderScore() + "分。");
                        }

                        StringBuffer noticg = sb;
                        // A server-provided accept notice fully replaces the built message,
                        // including the score line.
                        if (!TextUtils.isEmpty(order.getAcceptNotice())) {
                            noticg = new StringBuffer(order.getAcceptNotice());
                        }

                        final Context context = v.getContext();
                        Dialog dialog = new CustomDialog.DialogBuilder(context)
                                .setMessage(noticg.toString())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The grab is sent only after the rider confirms.
                                        handleStatusAction(activity, order, amounts[0], amounts[1]);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * These order kinds never get the status action button in the list.
     */
    private boolean isOrderUnavailable(CsOrder order) {
        return AppUtils.isDirectDeliver(order) || AppUtils.isZhuanXiangAccepted(order)
                || AppUtils.isType101(order.getDestPayway());
    }

    private void bindContactButtons(@NonNull OrderBottomViewHolder holder, CsOrder order, Double[] amounts) {
        final Activity activity = (Activity) holder.itemView.getContext();
        Byte orderType = order.getType();
        // For types 2, 5, 6 and 7, button 1 is hidden at first. Both branches below set it back to
        // VISIBLE, however, so the final state is decided there.
        if (orderType == 2 || orderType == 6 || orderType == 5 || orderType == 7) {
            holder.button1Container.setVisibility(View.GONE);
        } else {
            holder.button1Container.setVisibility(View.VISIBLE);
        }

        // A customer-deliver order turns button 1 into a red reject button. resetViews restores
        // its normal style when the holder is recycled.
        if (order != null && order.getIsCustomerDeliverOrder() != null && order.getIsCustomerDeliverOrder()) {
            holder.button1.setText("拒绝");
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderActionTask task = new OrderActionTask(activity, order.getId(),
                            (byte) 6, null, null,
                            amounts != null ? amounts[1] : 0, amounts != null ? amounts[0] : 0, "");
                    task.execute();
                }
            });
            holder.button1.setBackgroundResource(R.drawable.btn_reject_bg);
            holder.button1.setTextColor(activity.getResources().getColor(R.color.reject_red_color));
        } else {
            holder.button1Container.setVisibility(View.VISIBLE);
            // The unread count comes back as an Integer and is unboxed into showUnreadBadge. A
            // null count would throw.
            Integer queueSize = MessageNumHelper.getInstance().getUnreadHXMsg(order.getId());
            showUnreadBadge(holder.messagePoint1, queueSize);
            holder.button1.setText("联系用户");
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomer(activity, order);
                }
            });

            holder.linesLayout.setVisibility(View.VISIBLE);
            holder.line1Layout.setVisibility(View.VISIBLE);
            // Each line-1 row is registered once so the one-second handler keeps its timer text
            // current.
            if (!countdownViews.contains(holder.line1Layout)) {
                countdownViews.add(holder.line1Layout);
            }
            updateCountdown(holder.line1Layout, holder.line1Title, holder.line1Value, order);
        }
    }

    /**
     * This draws line 1 of a row and tags the row with the order, so the refresh handler can
     * redraw it without a rebind.
     */
    private void updateCountdown(View itemView, TextView line1Title, TextView line1Value, CsOrder order) {
        if (order != null) {
            itemView.setTag(order);
            if (order.getSource() != null && order.getType() == 2
                    && order.getSource() == 88) {
                long system = System.currentTimeMillis();
                // getRewardTimeStamp() is unboxed here, so a null timestamp throws.
                long rewardTimeStamp = order.getRewardTimeStamp();
                // The absolute value is used so the same HH:MM:SS text works both before and after
                // the deadline. The title and colour tell the two apart. For example, 3,661 s
                // gives "01:01:01".
                long timer = Math.abs(rewardTimeStamp - system) / 1000;
                long hour = timer / 3600;
                long minute = timer % 3600 / 60;
                long second = timer % 60;
                line1Value.setText(((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute + ":" + ((second < 10) ? "0" : "") + second);

                // Exactly at the deadline still counts as remaining time.
                if (system <= rewardTimeStamp) {
                    line1Value.setTextColor(line1Value.getContext().getResources().getColor(R.color.tc_666666));
                    line1Title.setTextColor(line1Title.getContext().getResources().getColor(R.color.tc_666666));
                    line1Title.setText("剩余时间：");
                } else {
                    line1Title.setText("超时：");
                    line1Value.setTextColor(line1Value.getContext().getResources().getColor(R.color.reject_red_color));
                    line1Title.setTextColor(line1Title.getContext().getResources().getColor(R.color.reject_red_color));
                }
            } else {
                //setup the age text
                line1Value.setText(formatElapsed(order.getAcceptTime()));
                line1Title.setText("耗时：");
                line1Value.setTextColor(line1Value.getContext().getResources().getColor(R.color.tc_666666));
                line1Title.setTextColor(line1Title.getContext().getResources().getColor(R.color.tc_666666));
            }
        }
    }

    private void bindOfferButton(@NonNull OrderBottomViewHolder holder, CsOrder order) {
        holder.button2.setText("报价");
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferPriceActivity.launch(context,
                        order.getId(),
                        order.getMaxPrice().intValue(),
                        order.getDeliverMoney(),
                        order.getDefaultAddOfferItemMessage());
            }
        });
    }

    private void showUnreadBadge(@NonNull TextView tvPoint, int queueSize) {
        // Zero hides nothing here. The badge simply stays in whatever state resetViews left it.
        if (EmptyUtils.isEmpty(queueSize) || queueSize == 0) {
            return;
        }

        tvPoint.setVisibility(View.VISIBLE);
        // Counts of 10 and above are shown as "..." so the badge stays one character wide.
        if (queueSize >= 10) {
            tvPoint.setText("...");
        } else {
            tvPoint.setText(queueSize + "");
        }
    }

    /**
     * This formats the time since start as HH:MM:SS, each part padded to at least two digits.
     * Hours are not wrapped. For example, 90,061 s gives "25:01:01". A future start gives negative
     * parts.
     */
    @NonNull
    private String formatElapsed(long start) {
        long now = System.currentTimeMillis();
        long elapsed = (now - start) / 1000;
        // The default-locale NumberFormat adds grouping separators when hours reach 1000 or more.
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMinimumIntegerDigits(2);

        long hours = (elapsed / 3600);
        long minutes = (elapsed - hours * 3600) / 60;
        long seconds = (elapsed - hours * 3600 - minutes * 60);
        StringBuilder sb = new StringBuilder();
        sb.append(fmt.format(hours));
        sb.append(":");
        sb.append(fmt.format(minutes));
        sb.append(":");
        sb.append(fmt.format(seconds));
        return sb.toString();
    }

    /**
     * lat and lon are passed on to the tasks in the order (lon, lat). Changing the order of either
     * the parameters or the arguments changes what the server receives.
     */
    private void handleStatusAction(Activity activity, CsOrder order, double lat, double lon) {
        // This cast assumes the stored context is a FragmentActivity. The pickup dialog below
        // needs its fragment manager.
        FragmentActivity act = (FragmentActivity) context;
        switch (order.getStatus()) {
            case 0: {
                MessageRouter.route(new Event("order_list_accept", order.getCity() + "-" + order.getType()));
                OrderActionTask task = new OrderActionTask(activity, order.getId(),
                        (byte) 0, null, null, lon, lat, true);
                task.execute();
                break;
            }
            case 4: {
                if (order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable()) {
                    // The distance stays 0, so no warning is shown, unless a limit is set and the
                    // order is type 2.
                    double distance = 0;
                    Integer arrivalPickUpLocationDistance = order.getMaxArrivalPickUpLocationDistance();
                    if (arrivalPickUpLocationDistance != null &&
                            order.getType().byteValue() == 2) {
                        distance = AppUtils.distanceMeters(lat, lon,
                                order.getLatitude(), order.getLongitude());
                    }

                    // When the rider is farther than the limit in metres, a warning is shown. The
                    // rider can still confirm arrival anyway.
                    if (arrivalPickUpLocationDistance != null &&
                            order.getType().byteValue() == 2 &&
                            distance > arrivalPickUpLocationDistance) {
                        Dialog dialog = new AlertDialog.Builder(activity)
                                .setMessage("距离超过" + arrivalPickUpLocationDistance + "米，请谨慎操作,或刷新后重试，是否已到店？")
                                .setNegativeButton("未到店", null)
                                .setPositiveButton("已到店", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final DeliverOrderTask task = new DeliverOrderTask(activity, order.getId(),
                                                lon, lat);
                                        task.execute();

                                    }
                                }).create();
                        dialog.setCancelable(true);
                        dialog.show();
                    } else {
                        Dialog dialog = new AlertDialog.Builder(activity)
                                .setMessage("是否已到店？")
                                .setNegativeButton("未到店", null)
                                .setPositiveButton("已到店", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final DeliverOrderTask task = new DeliverOrderTask(activity, order.getId(),
                                                lon, lat);
                                        task.execute();

                                    }
                                }).create();
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                } else {
                    //判断是否配送异常
                    double distance = 0;
                    Integer maxPickUpDistance = order.getMaxPickUpDistance();
                    if (maxPickUpDistance != null &&
                            order.getType().byteValue() == 2) {
                        distance = AppUtils.distanceMeters(lat, lon,
                                order.getLatitude(), order.getLongitude());
                    }

                    if (maxPickUpDistance != null &&
                            order.getType().byteValue() == 2 &&
                            distance > maxPickUpDistance) {
                        Dialog dialog = new AlertDialog.Builder(activity)
                                .setMessage("您离取货地较远，请谨慎操作或刷新后重试，是否已取货？")
                                .setNegativeButton("未取货", null)
                                .setPositiveButton("已取货", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Orders that need no photo are picked up directly. All
                                        // others open the photo pickup dialog with the
                                        // coordinates.
                                        if (order != null && order.getIsNotNeedTakePhoto() != null &&
                                                order.getIsNotNeedTakePhoto()) {
                                            OrderActionTask task = new OrderActionTask(activity, order.getId(),
                                                    (byte) 5, null, "", lon, lat, true);
                                            task.execute();
                                        } else {
                                            OrderPickupDialog.newInstance(
                                                    CommerceDataConverter.convert(order),
                                                    new double[]{lat, lon}).show(act.getSupportFragmentManager());
                                        }
                                    }
                                }).create();
                        dialog.setCancelable(true);
                        dialog.show();
                    } else {
                        if (order != null && order.getIsNotNeedTakePhoto() != null && order.getIsNotNeedTakePhoto()) {
                            OrderActionTask task = new OrderActionTask(activity, order.getId(),
                                    (byte) 5, null, "", lon, lat, true);
                            task.execute();
                        } else {
                            OrderPickupDialog.newInstance(CommerceDataConverter.convert(order),
                                    new double[]{lat, lon}).show(act.getSupportFragmentManager());
                        }
                    }
                }
                break;
            }
            case 5: {
                // A stored recent location takes priority over the coordinates from the row.
                finishOrder(activity, order, getLocationOrDefault(new double[]{lat, lon}));
                break;
            }
            default:
        }
    }

    static class OrderBottomViewHolder extends BaseViewHolder {
        TextView messagePoint1;
        TextView messagePoint2;
        FrameLayout button1Container;
        FrameLayout button2Container;
        Button button1;
        Button button2;
        LinearLayout buttonsLayout;
        TextView line1Title;
        TextView line1Value;
        LinearLayout line1Layout;
        TextView line2Title;
        TextView line2Value;
        LinearLayout line2Layout;
        TextView line3Title;
        TextView line3Value;
        LinearLayout line3Layout;
        LinearLayout linesLayout;
        View rootView;
        OrderListItemBottomView orderItemBottom;

        OrderBottomViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            messagePoint1 = (TextView) rootView.findViewById(R.id.tv_message_point1);
            messagePoint2 = (TextView) rootView.findViewById(R.id.tv_message_point2);
            button1Container = (FrameLayout) rootView.findViewById(R.id.fl_btn1);
            button2Container = (FrameLayout) rootView.findViewById(R.id.fl_btn2);
            button1 = (Button) rootView.findViewById(R.id.btn1);
            button2 = (Button) rootView.findViewById(R.id.btn2);
            buttonsLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn);
            line1Title = (TextView) rootView.findViewById(R.id.tv_line1_title);
            line1Value = (TextView) rootView.findViewById(R.id.tv_line1_value);
            line1Layout = (LinearLayout) rootView.findViewById(R.id.ll_line1);
            line2Title = (TextView) rootView.findViewById(R.id.tv_line2_title);
            line2Value = (TextView) rootView.findViewById(R.id.tv_line2_value);
            line2Layout = (LinearLayout) rootView.findViewById(R.id.ll_line2);
            line3Title = (TextView) rootView.findViewById(R.id.tv_line3_title);
            line3Value = (TextView) rootView.findViewById(R.id.tv_line3_value);
            line3Layout = (LinearLayout) rootView.findViewById(R.id.ll_line3);
            linesLayout = (LinearLayout) rootView.findViewById(R.id.ll_lines);
            orderItemBottom = (OrderListItemBottomView) rootView.findViewById(R.id.ll_order_item_bottom);
        }

        /**
         * This puts every optional view back into its hidden, default-styled state before a
         * recycled holder is rebound.
         */
        private void resetViews() {
            buttonsLayout.setVisibility(View.GONE);
            button1Container.setVisibility(View.GONE);
            button2Container.setVisibility(View.GONE);
            messagePoint1.setVisibility(View.GONE);
            messagePoint2.setVisibility(View.GONE);
            linesLayout.setVisibility(View.GONE);
            line1Layout.setVisibility(View.GONE);
            line2Layout.setVisibility(View.GONE);
            line3Layout.setVisibility(View.GONE);
            button2.setBackgroundResource(R.drawable.btn_default);

            button1.setBackgroundResource(R.drawable.btn_white_stroke_blue);
            button1.setTextColor(button1.getContext().getResources().getColor(R.color.primary_color));
        }
    }

    private Context context;
    private BaseUiHelper toastHelper;
    //任务对象
    private DeliverApi orderApi;

    @Override
    public void preprocResponse(int cmd, int status, final String json) {
        // The reply must decode to a map. Anything else is reported as a malformed response.
        HashMap mapResponse = (HashMap) JsonParser.decode(json);
        if (mapResponse == null) {
            toastHelper.showToast("服务器返回数据格式有误！");
            return;
        }

        String strResCode = (String) mapResponse.get("rescode");
        // Only rescode "0" counts as success. Any other code shows the server's description, or a
        // generic text when it is empty.
        if (!"0".equals(strResCode)) {
            String strResDes = (String) mapResponse.get("resdes");
            if (TextUtils.isEmpty(strResDes)) {
                toastHelper.showToast("接口异常,无错误描述");
            } else {
                toastHelper.showToast(strResDes);
            }
        } else {
            //进行业务相关设置
            setupResponse(cmd, status, mapResponse);
        }
    }

    @Override
    public void setupResponse(int cmd, int status, HashMap mapResponse) {
        AbstractActionResponse abstractActionResponse = (AbstractActionResponse) mapResponse
                .get("PARA_RESPONSE");
        switch (cmd) {
            //更新订单返回
            case 31: {
                CsCommerceOrderUpdateResponse response = (CsCommerceOrderUpdateResponse) abstractActionResponse;
                CsOrder order = response.getOrder();
                // The list is refreshed before any notice, so it updates even if the notice dialog
                // is never dismissed.
                OrderListFragment.refreshAllOrderList();
                // The notice dialog appears only when the returned order is in status 4 and a
                // notice text exists. Dismissing it posts IntBox(1).
                if (order.getStatus().byteValue() == 4) {
                    String notice = response.getNotice();
                    if (!EmptyUtils.isEmpty(notice)) {
                        new CustomDialog.DialogBuilder(context)
                                .setMessage(notice)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        EventBus.getDefault().post(new ValueHolders.IntBox(1));
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
            break;
            case 35: {
                toastHelper.showToast("重新报价成功");
                OrderListFragment.refreshAllOrderList();
            }
            break;

            case 36: {
                toastHelper.showToast("取消报价成功");
                OrderListFragment.refreshAllOrderList();
            }
            break;
        }
    }

    @Override
    public void doError(int cmd) {

    }

    public OrderListBottomAdapter() {
        // Any pending tick is removed first, so only one one-second tick is queued on this
        // handler.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        hideProgress();
    }

    @Override
    public void setTask(HttpAsyncTask task) {

    }

    //加载框
    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        showProgress("加载中", false);
    }

    /**
     * The message and cancelable settings apply only when the dialog is first created. A call made
     * while the dialog already exists keeps the old text.
     */
    public void showProgress(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The dialog is dropped after dismissal, so the next showProgress builds a fresh one
            // with its own message.
            loadingDialog = null;
        }
    }

    private void callCustomer(final Activity context, final CsOrder order) {
        // For types 2 and 6, the customer number comes from the first delivery item. An empty list
        // throws.
        if (order.getType() != null && (order.getType() == 2 || order.getType() == 6)) {
            CsDaisongOrderItem item = order.getDaisongOrderItems().get(0);
            String customerPhoneNumber = item.getDestPhone();

            showCallTipThenCall(context, order, order.getDeliverPhone(), customerPhoneNumber);
        } else {
            contactCustomer(context, order, order.getCustomerPhone());
        }
    }

    /**
     * The opening-line tip is shown at most once per calendar day. The timestamp is saved whether
     * or not the tip was shown this time.
     */
    private void showCallTipThenCall(final Activity context, final CsOrder order,
                                     final String deliverPhone, final String customerPhoneNumber) {
        //提示开头语
        boolean isShowContactTip = isCallTipShownToday();
        if (isShowContactTip) {
            dialPhoneNumber(context, order, deliverPhone, customerPhoneNumber);
        } else {
            Dialog dialog = new CustomDialog.DialogBuilder(context)
                    .setMessage("开头语请说：您好，我是易达配送员")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialPhoneNumber(context, order, deliverPhone, customerPhoneNumber);
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
        // This is saved right away, before the rider taps "好的", so closing the app still counts as
        // the tip having been shown today.
        StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());
    }

    /**
     * This compares calendar dates formatted with the same pattern. A stored value of 0 means the
     * tip has never been shown.
     */
    private boolean isCallTipShownToday() {
        long currentTime = System.currentTimeMillis();
        long shownTime = StorageManager.loadLong("KEY_SHOW_CALL_TIP_TIME");
        if (shownTime != 0) {
            String shownDay = AppUtils.formatMillis(shownTime, AppUtils.datePattern); //上次显示信息的日期
            String today = AppUtils.formatMillis(currentTime, AppUtils.datePattern); //今天日期
            if (!TextUtils.isEmpty(today) && today.equals(shownDay)) { //还是在同一天
                return true;
            }
        }
        return false;
    }

    private void dialPhoneNumber(final Activity context, final CsOrder order,
                                 final String deliverPhone, final String customerPhoneNumber) {
        Log.e("TAG", "callCustomer deliverPhone = " + deliverPhone + "; customerPhoneNumber = " + customerPhoneNumber);
        // These orders ask the server for an anonymous number first. Every failure path falls back
        // to the failed-contact dialog instead of dialing.
        if (order.isMTPTOrder() || (order.getIsUseAnonymousCall() != null && order.getIsUseAnonymousCall())) {
            final DeliverApi deliverApi = new DeliverApi(context, new ResponseHandler() {
                @Override
                public void preprocResponse(int cmd, int status, String json) {
                    HashMap mapResponse = (HashMap) JsonParser.decode(json);
                    if (mapResponse == null) {
                        callPhoneNumber(context, customerPhoneNumber, false);
                        return;
                    }

                    String strResCode = (String) mapResponse.get("rescode");
                    if (!"0".equals(strResCode)) {
                        callPhoneNumber(context, customerPhoneNumber, false);
                    } else {
                        //进行业务相关设置
                        setupResponse(cmd, status, mapResponse);
                    }
                }

                @Override
                public void setupResponse(int cmd, int status, HashMap mapResponse) {
                    switch (cmd) {
                        case 13: {
                            CsAnonymousCallResponse abstractActionResponse = (CsAnonymousCallResponse) mapResponse
                                    .get("PARA_RESPONSE");
                            if (abstractActionResponse != null && abstractActionResponse.getAnonymousPhone() != null) {
                                callPhoneNumber(context, abstractActionResponse.getAnonymousPhone(), true);
                            } else {
                                callPhoneNumber(context, customerPhoneNumber, false);
                            }
                        }
                        break;
                    }
                }

                @Override
                public void doError(int cmd) {
                    callPhoneNumber(context, customerPhoneNumber, false);
                }
            }, new HttpLoadingInterface() {
                @Override
                public void showLoading() {
                    showProgress("正在获取用户联系方式", false);
                }

                @Override
                public void dismissLoading() {
                    hideProgress();
                }

                @Override
                public void setTask(HttpAsyncTask task) {
                }
            });
            // This request reports its loading state through this adapter's own progress dialog.
            deliverApi.anonymousCall(order.getId(), deliverPhone, customerPhoneNumber, false);
        } else {
            // Other orders pass the real customer number straight to the activity.
            callPhoneNumber(context, customerPhoneNumber, true);
        }
    }

    private void startAnonymousOrCall(final Activity context, final CsOrder order,
                                      final String customerPhoneNumber, boolean isSuccess) {
        if (isSuccess) {
            ChatManager.getInstance().openChatWithOrder(context,
                    order.getId(), order.getCustomerHxId(),
                    customerPhoneNumber,order.getCustomerPhoto(),order.getCancelCode(),order.getCallCustomerPhoneEnable());
        } else {
            showCallFailedDialog(context);
        }
    }

    /**
     * A successful call only hands the number to a ParentActivity. Other activities do nothing.
     */
    private void callPhoneNumber(final Activity context, String customerPhoneNumber, boolean isSuccess) {
        if (isSuccess) {
            if (context instanceof ParentActivity) {
                ((ParentActivity) context).setCallNumber(customerPhoneNumber);
            }
        } else {
            showCallFailedDialog(context);
        }
    }

    /**
     * 获取用户联系方式失败提示
     * @param context
     */
    private void showCallFailedDialog(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle("提示！")
                .setMessage("获取用户联系方式失败，请检查网络是否正常！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    private void contactCustomer(final Activity context, CsOrder order, final String customerPhoneNumber) {
        // Customers with a chat id get chat. Others get a phone call. Both paths share the daily
        // tip.
        if (order.getCustomerHxId() != null) { //联系人id不为空，可以使用环信聊天功能
            MessageRouter.route(new Event("contact_client_hx"));

            //提示开头语
            showContactTipThenChat(context, order, customerPhoneNumber);
        } else {
            MessageRouter.route(new Event("contact_client_call"));

            showCallTipThenCall(context, order, order.getDeliverPhone(), customerPhoneNumber);
        }
    }

    private void showContactTipThenChat(final Activity context, final CsOrder order,
                                        final String customerPhoneNumber) {
        // This uses the same daily key as the call tip, so seeing either tip suppresses the other
        // for the rest of the day.
        boolean isShowContactTip = isCallTipShownToday();
        if (isShowContactTip) {
            startHuanXinChat(context, order, customerPhoneNumber);
        } else {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setMessage("请对客户说：您好，我是易达配送员")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startHuanXinChat(context, order, customerPhoneNumber);
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
        StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());
    }

    private void startHuanXinChat(final Activity context, final CsOrder order,
                                  final String customerPhoneNumber) {
        // Without the anonymous requirement, chat opens immediately with the real number.
        if (!order.isMTPTOrder() && (order.getIsUseAnonymousCall() == null || !order.getIsUseAnonymousCall())) {
            startAnonymousOrCall(context, order, customerPhoneNumber, true);
            return;
        }

        final String deliverPhone = order.getDeliverPhone();
        Log.e("TAG", "goToHuanXin deliverPhone = " + deliverPhone + "; customerPhoneNumber = " + customerPhoneNumber);
        final DeliverApi deliverApi = new DeliverApi(context, new ResponseHandler() {
            @Override
            public void preprocResponse(int cmd, int status, String json) {
                HashMap mapResponse = (HashMap) JsonParser.decode(json);
                if (mapResponse == null) {
                    startAnonymousOrCall(context, order, customerPhoneNumber, false);
                    return;
                }

                String strResCode = (String) mapResponse.get("rescode");
                if (!"0".equals(strResCode)) {
                    startAnonymousOrCall(context, order, customerPhoneNumber, false);
                } else {
                    //进行业务相关设置
                    setupResponse(cmd, status, mapResponse);
                }
            }

            @Override
            public void setupResponse(int cmd, int status, HashMap mapResponse) {
                switch (cmd) {
                    case 13: {
                        CsAnonymousCallResponse abstractActionResponse = (CsAnonymousCallResponse) mapResponse
                                .get("PARA_RESPONSE");
                        if (abstractActionResponse != null && abstractActionResponse.getAnonymousPhone() != null) {
                            startAnonymousOrCall(context, order, abstractActionResponse.getAnonymousPhone(), true);
                        } else {
                            startAnonymousOrCall(context, order, customerPhoneNumber, false);
                        }
                    }
                    break;
                }
            }

            @Override
            public void doError(int cmd) {
                startAnonymousOrCall(context, order, customerPhoneNumber, false);
            }
        }, new HttpLoadingInterface() {
            @Override
            public void showLoading() {
                showProgress("正在获取用户联系方式", false);
            }

            @Override
            public void dismissLoading() {
                hideProgress();
            }

            @Override
            public void setTask(HttpAsyncTask task) {
            }
        });
        deliverApi.anonymousCall(order.getId(), deliverPhone, customerPhoneNumber, false);
    }

    private void finishOrder(final Activity act, final CsOrder order, final double[] coord) {
        String dialogTip = order.getPreDoneOrderTips();
        // A non-empty pre-done tip is followed by a blank line, so the text after it starts on a
        // new paragraph.
        if (EmptyUtils.isEmpty(dialogTip)) {
            dialogTip = "";
        } else {
            dialogTip += "\n\n";
        }

        //情况1：无需订单确认码
        Boolean isWithoutVerifyCode = order.getDoneOrderWithoutCodeEnable();
        // When the server allows it, finishing the order needs only a confirmation, with no code.
        if (isWithoutVerifyCode != null && isWithoutVerifyCode) {
            String message = dialogTip + "请确认订单已完成！";
            showNoCodeConfirm(act, order, message, coord);
            return;
        }

        //情况2：普通情况
        int stringId = R.string.input_order_code;
        // Pay way 0 uses a title that also asks the rider to collect payment.
        if (order.getPayWay().byteValue() == 0) {
            stringId = R.string.input_order_code_and_get_money;
        }

        showOrderCodeDialog(act, order, stringId, dialogTip, coord);
    }

    private void showOrderCodeDialog(final Activity act, final CsOrder order, int stringId,
                                     String message, final double[] coord) {
        final View dialogView = LayoutInflater.from(act).inflate(R.layout.order_code_dialog, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        if (EmptyUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(act)
                .setTitle(stringId)
                .setView(dialogView)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String orderCode = ((TextView) dialogView.findViewById(R.id.et_order_code)).getText().toString();
                        // An empty code does not submit. The toast shows, but the button still
                        // closes the dialog.
                        if (orderCode.length() > 0) {
                            MessageRouter.route(new Event("finish_order_code", "haveCode"));
                            submitFinishOrder(act, order.getId(), orderCode, coord[0], coord[1]);
                        } else {
                            toastHelper.showToast("请输入确认码再点击确定");
                        }
                    }
                })
                .setNegativeButton("无确认码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = "用户未收货通过无确认码完成将视作投诉处理！";
                        showNoCodeConfirm(act, order, message, coord);
                    }
                }).create();
        // 让输入框可以获取焦点并弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }

    private void showNoCodeConfirm(final Activity act, final CsOrder order, String message, final double[] coord) {
        new AlertDialog.Builder(act).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageRouter.route(new Event("finish_order_code", "withoutCode"));
                        // A null code marks the order as finished without a code.
                        submitFinishOrder(act, order.getId(), null, coord[0], coord[1]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The order is finished with action 1. The coordinates are passed on as lon, lat.
     */
    private void submitFinishOrder(Activity act, Long orderId, String orderCode, Double lat, Double lon) {
        if (act == null) {
            ToastUtils.showShort("完成订单启动参数异常");
            return;
        }

        OrderActionTask task = new OrderActionTask(act, orderId, (byte) 1,
                orderCode, null, lon, lat, true);
        task.execute();
    }

    /**
     * 获得上次记录的用户坐标（如果有），否则直接用传递进一来的坐标
     */
    private double[] getLocationOrDefault(double[] coord) {
        Double[] location = StorageManager.getRecentLocation();
        if (location != null) {
            // The stored location is copied into a new primitive array, so the caller's array is
            // returned only when no location has been stored.
            return new double[]{location[0], location[1]};
        }
        return coord;
    }
}
