/*
 * Shows a dialog for finishing an order and leads the courier through confirming it. convertView
 * reads the order and a location array from the arguments, replaces the location with the most
 * recent stored one when that exists, and binds the two buttons. The second button starts
 * confirmOrder, which may show pre-completion tips first and then leads to either a code-entry
 * dialog or a confirm-without-code dialog. Both paths route a finish_order_code event saying
 * whether a code was used, then call finishOrder, which runs an OrderActionTask with the code (or
 * null) and the coordinates.
 */
package com.welrotra.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.Order;
import com.othershe.nicedialog.BaseNiceDialog;

import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.OrderActionTask;
import unnamed.StorageManager;
import com.othershe.nicedialog.ViewHolder;

public class OrderDoneDialog extends BaseNiceDialog implements View.OnClickListener {
    private Order order;
    /**
     * Index 0 is read as longitude and index 1 as latitude; either the arguments or the stored
     * recent location must supply both.
     */
    private double[] location;
    /**
     * Captured in convertView; finishOrder starts the task only when this is non-null and
     * otherwise shows an error toast.
     */
    private FragmentActivity activity;
    private TextView tipText;
    private EditText codeInput;
    private Button confirmButton;
    private Button noCodeButton;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_order_done;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        Bundle bundle = getArguments();
        order = (Order) bundle.getSerializable("key_order");
        location = bundle.getDoubleArray("key_location");
        // The recent location takes priority; the argument array is used only when
        // getRecentLocation returns null.
        location = resolveLocation(location);
        activity = getActivity();
        View v = holder.getConvertView();
        bindViews(v);
    }

    public void bindViews(View view) {
        tipText = (TextView) view.findViewById(R.id.tv_order_tip);
        codeInput = (EditText) view.findViewById(R.id.et_code);
        confirmButton = (Button) view.findViewById(R.id.btn1);
        confirmButton.setOnClickListener(this);
        noCodeButton = (Button) view.findViewById(R.id.btn2);
        noCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // btn1 only closes this dialog, while btn2 begins the confirmation flow.
        switch (view.getId()) {
            case R.id.btn1:
                dismiss();
                break;
            case R.id.btn2:
                confirmOrder();
                break;
        }
    }

    /**
     * 请求确认码提示框
     */
    private void confirmOrder() {
        String tips = order.getPreDoneOrderTips();
        // When tips are present they are shown first, and the code dialog opens only after the
        // positive button is pressed.
        if (tips == null || EmptyUtils.isEmpty(tips)) {
            showOrderCodeDialog();
        } else {
            showTipsDialog(tips);
        }
    }

    private void showOrderCodeDialog() {
        Boolean confirmCodeOptional = order.getDoneOrderWithoutCodeEnable();
        // An order that allows completion without a code skips code entry and goes straight to the
        // plain confirmation.
        if (confirmCodeOptional != null && confirmCodeOptional) {
            showConfirmWithoutCodeDialog("请确认订单已完成！");
            return;
        }
        int orderCodeTitleId = R.string.input_order_code;
        // A pay way of 0 picks the title that also asks to collect money; any other value keeps
        // the plain code title.
        if (order.getPayWay() == 0) {
            orderCodeTitleId = R.string.input_order_code_and_get_money;
        }
        final View codeView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
        AlertDialog.Builder orderCodeDialog = new AlertDialog.Builder(getActivity())
                .setTitle(orderCodeTitleId)
                .setView(codeView)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TextView eT = (TextView) codeView.findViewById(R.id.et_order_code);
                                String code = eT.getText().toString();
                                // An empty code does nothing: the dialog closes without routing an
                                // event or starting the task.
                                if (code.length() > 0) {
                                    MessageRouter.route(new Event("finish_order_code", "haveCode"));
                                    finishOrder(order.getId(), code, location[0], location[1]);
                                }
                            }
                        }).setNegativeButton("无确认码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The no-code button does not finish the order directly; it opens a
                        // warning confirmation first.
                        showConfirmWithoutCodeDialog("用户未收货通过无确认码完成将视作投诉处理！");
                    }
                });
        AlertDialog dialog = orderCodeDialog.create();
        // Clearing these flags lets the EditText in the custom view take focus and input, and
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard when the dialog appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void showConfirmWithoutCodeDialog(String confirmText) {
        AlertDialog.Builder noCodeDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(confirmText)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageRouter.route(new Event("finish_order_code", "withoutCode"));
                        // A null code marks this as completion without a confirmation code.
                        finishOrder(order.getId(), null, location[0], location[1]);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        noCodeDialog.show();
    }

    private void showTipsDialog(String tips) {
        new AlertDialog.Builder(getContext())
                .setMessage(tips)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showOrderCodeDialog();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void finishOrder(Long orderId, String orderCode, Double longitude, Double latitude) {
        if (null != activity) {
            // Passes latitude before longitude to OrderActionTask, the reverse of this method's
            // parameter order.
            new OrderActionTask(activity, orderId, (byte) 1, orderCode, null, latitude, longitude, true).execute();
        } else {
            ToastUtils.showShort("订单完成启动参数异常");
        }
    }

    private double[] resolveLocation(double[] location) {
        Double[] recentLocation = StorageManager.getRecentLocation();
        if (null != recentLocation) {
            // Copies the two stored values into a new primitive array, unboxing each one, so both
            // entries must be non-null.
            location = new double[]{recentLocation[0], recentLocation[1]};
        }
        return location;
    }
}
