/*
 * Shows one product transaction record from a string-keyed map inside a WrapperObj as a list row
 * with time, product name, amount and status. initViews binds the four text views by id, and
 * accept fills them, relying on those fields being set.
 */
package com.fennetor.widget.item.minsheng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

import java.util.Map;

public class ItemMsRybHistoryView extends ItemLinearLayout<WrapperObj<Map<String, Object>>> {

    private TextView timeView;
    private TextView nameView;
    private TextView moneyView;
    private TextView statusView;

    public ItemMsRybHistoryView(Context context) {
        super(context);
    }

    public ItemMsRybHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMsRybHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initViews() {
        timeView = (TextView) findView(R.id.item_ms_his_ryb_time_tv);
        nameView = (TextView) findView(R.id.item_ms_his_ryb_name_tv);
        moneyView = (TextView) findView(R.id.item_ms_his_ryb_money_tv);
        statusView = (TextView) findView(R.id.item_ms_his_ryb_status_tv);

    }

    @Override
    public void accept(WrapperObj<Map<String, Object>> entry) {
        if (entry != null) {
            Map<String, Object> data = entry.getData();
            // getData() must not be null, and TransDate, ProdSubName, Status and TransCode must
            // all be present, since toString() is called on each. TransAmount is only concatenated
            // and prints as "null" if absent.
            timeView.setText(data.get("TransDate").toString());
            nameView.setText(data.get("ProdSubName").toString());

            // Status "0" shows success and "4" shows failure. Every other code, including an empty
            // string, falls through to the initial-state label.
            String status = data.get("Status").toString();
            if ("0".equals(status)) {
                statusView.setText("成功");
            } else if ("4".equals(status)) {
                statusView.setText("失败");
            } else {
                statusView.setText("初始状态");
            }

            // Only TransCode "RT04" counts as a purchase. Any other code, such as "RT05", is
            // labelled a redemption with the same amount.
            if ("RT04".equals(data.get("TransCode").toString())) {
                moneyView.setText("申购" + data.get("TransAmount") + "元");
            } else {
                moneyView.setText("赎回" + data.get("TransAmount") + "元");
            }
        }
    }
}
