/*
 * Shows one bank-account transaction, held as a string-keyed map inside a WrapperObj, as a list
 * row of four text views. initViews looks up the views by resource id, and accept writes into
 * those fields, so it needs initViews to have run first.
 */
package com.fennetor.widget.item.minsheng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

import java.util.Map;

public class ItemMsAccHistoryView extends ItemLinearLayout<WrapperObj<Map<String, Object>>> {

    private TextView timeView;
    private TextView nameView;
    private TextView moneyView;
    private TextView balanceView;

    public ItemMsAccHistoryView(Context context) {
        super(context);
    }

    public ItemMsAccHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMsAccHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initViews() {
        // Each id must name a TextView in this row's layout, or the cast fails.
        timeView = (TextView) findView(R.id.item_ms_his_acc_time_tv);
        nameView = (TextView) findView(R.id.item_ms_his_acc_name_tv);
        moneyView = (TextView) findView(R.id.item_ms_his_acc_money_tv);
        balanceView = (TextView) findView(R.id.item_ms_his_acc_balance_tv);

    }

    @Override
    public void accept(WrapperObj<Map<String, Object>> entry) {
        // A null entry leaves the row showing whatever it held before.
        if (entry != null) {
            Map<String, Object> data = entry.getData();
            // getData() must not be null, and TransTime, PayeeAc and DCFlag must be present,
            // because toString() is called on them. Amount, Remark and Balance are only
            // concatenated, so a missing one prints as "null".
            timeView.setText(data.get("TransTime").toString());
            nameView.setText("对方账号" + data.get("PayeeAc").toString());
            // A DCFlag of "0" gives the transfer-out wording; any other value, such as "1", gives
            // the deposit wording.
            if ("0".equals(data.get("DCFlag").toString())) {
                moneyView.setText("转出" + data.get("Amount") + "元（" + data.get("Remark") + ")");
            } else {
                moneyView.setText("存入" + data.get("Amount") + "元（" + data.get("Remark") + ")");
            }
            balanceView.setText("账户余额" + data.get("Balance") + "元");
        }
    }
}
