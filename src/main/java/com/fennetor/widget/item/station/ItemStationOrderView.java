/*
 * Shows one station order from a WrapperObj as a list row of five text views: order id, creation
 * time, merchant name, delivery money and merchant code. initViews binds the views, and accept
 * reads the order once and builds the captioned texts from string resources plus order fields.
 */
package com.fennetor.widget.item.station;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsOrder;

import java.util.Date;

import unnamed.DateFormatUtil;

public class ItemStationOrderView extends ItemLinearLayout<WrapperObj<CsOrder>>
{
    private TextView idView;
    private TextView timeView;
    private TextView merchantNameView;
    private TextView moneyView;
    private TextView codeView;

    /**
     * The order from the last non-null entry; a null entry or null data leaves both this field and
     * the views unchanged.
     */
    private CsOrder order;

    public ItemStationOrderView(Context context)
    {
        super(context);
    }

    public ItemStationOrderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ItemStationOrderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews()
    {
        codeView = (TextView) findView(R.id.item_station_order_code_tv);
        moneyView = (TextView) findView(R.id.item_station_order_money_tv);
        merchantNameView = (TextView) findView(R.id.item_station_order_merchant_name_tv);
        timeView = (TextView) findView(R.id.item_station_order_time_tv);
        idView = (TextView) findView(R.id.item_station_order_id_tv);
    }

    @Override
    public void accept(WrapperObj<CsOrder> entry)
    {
        if (entry != null)
        {
            // If the entry holds no order, the row keeps its previous texts.
            order = entry.getData();
            if (order != null)
            {
                // The caption comes from a string resource and the id is appended directly, with
                // no separator added here.
                idView.setText(getContext().getString(R.string.cap_station_order_id)
                        + order.getId());
                // getCreateTime() is treated as epoch milliseconds and formatted with a four-digit
                // year, dotted month and day, and a 24-hour hour and minute.
                timeView.setText(getContext().getString(R.string.cap_station_order_time)
                        + DateFormatUtil.format("yyyy.MM.dd HH:mm",
                        new Date(order.getCreateTime())));
                merchantNameView.setText(order.getMerchantName());
                // One space separates the currency symbol resource from the amount. For a delivery
                // money of 5.0 the text is the symbol followed by " 5.0".
                moneyView.setText(getContext().getString(R.string.rmb_symbol) + " "
                        + order.getDeliverMoney());
                codeView.setText(order.getMerchantCode());
            }
        }
    }
}
