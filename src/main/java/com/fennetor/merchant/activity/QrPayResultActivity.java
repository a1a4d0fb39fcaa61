/*
 * Shows a payment receipt for the order passed in the intent: order id, paid amount from the money
 * extra, pay way and time from the first bill, and one inflated row per order item with its line
 * total and package fee.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.OrderBill;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ErrorLogger;

public class QrPayResultActivity extends ParentActivity implements BDLocationListener {
    private TextView idText;
    private LinearLayout itemContainer;
    private TextView moneyText;
    private TextView payWayText;
    private TextView timeText;

    private Order order;
    /**
     * Missing money extra defaults to 0.0; it is shown by plain string concatenation, not by
     * formatTwoDecimals like the item rows.
     */
    private Double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_qr_pay_result);
        showTitleBar("付款凭证", true);

        money = getIntent().getDoubleExtra("money" , 0.0);
        order = (Order) getIntent().getSerializableExtra("order");

        idText = (TextView) findViewById(R.id.qr_pay_result_id_tv);
        itemContainer = (LinearLayout) findViewById(R.id.qr_pay_result_container_ll);
        moneyText = (TextView) findViewById(R.id.qr_pay_result_money_tv);
        payWayText = (TextView) findViewById(R.id.qr_pay_result_payway_tv);
        timeText = (TextView) findViewById(R.id.qr_pay_result_time_tv);

        // With no order extra only the title bar and the empty layout are shown.
        if (order != null) {
            idText.setText(String.format(getString(R.string.cap_pay_result_order), order.getId() + ""));
            moneyText.setText(getString(R.string.rmb_symbol) + money);

            OrderBill orderBill = null;
            // A null or empty bill list throws here; the error is logged and the pay way and time
            // keep the layout's text.
            try{
                orderBill = order.getOrderBills().get(0);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            if (orderBill != null) {
                payWayText.setText(orderBill.getPayWay());
                timeText.setText(AppUtils.formatMillis(orderBill.getCreateTime(),AppUtils.dateTimePattern));
            }

            List<OrderItem> orderItemList = order.getOrderItems();
            if (orderItemList != null && orderItemList.size() > 0) {
                for (OrderItem orderItem : orderItemList) {
                    // Inflated with no parent, then added to the container at the end of each
                    // pass, one row per item.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_qr_pay_result, null);
                    TextView productName = (TextView) view.findViewById(R.id.item_qr_pay_result_name_tv);
                    TextView productCount = (TextView) view.findViewById(R.id.item_qr_pay_result_count_tv);
                    TextView productFee = (TextView) view.findViewById(R.id.item_qr_pay_result_fee_tv);
                    TextView packageFee = (TextView) view.findViewById(R.id.item_qr_pay_package_fee_tv);
                    LinearLayout packageLayout = (LinearLayout) view.findViewById(R.id.item_qr_pay_result_package_ll);

                    Product product = orderItem.getProduct();
                    productName.setText(product.getName());
                    // Count plus unit, falling back to 份 when the unit is empty, so 3 with no unit
                    // shows 3份.
                    productCount.setText(orderItem.getCount() + (TextUtils.isEmpty(product.getUnit()) ? "份" : product.getUnit()));
                    // Out-of-stock items show 缺货 in place of a price; otherwise the line total is
                    // real origin price times count, so 12.5 and 3 give 37.50.
                    if (isOutOfStock(orderItem))
                        productFee.setText("缺货");
                    else
                        productFee.setText("￥" + AppUtils.formatTwoDecimals(product.getRealOriginPrice() * orderItem.getCount()));

                    // Package fee shows only for in-stock items with a positive fee, multiplied by
                    // count, so a fee of 1.0 and 3 items give 3.00.
                    if (!isOutOfStock(orderItem) && product.getPackageFee() != null && product.getPackageFee() > 0) {
                        packageLayout.setVisibility(View.VISIBLE);
                        packageFee.setText("￥" + AppUtils.formatTwoDecimals(product.getPackageFee() * orderItem.getCount()));
                    } else {
                        packageLayout.setVisibility(View.GONE);
                    }
                    itemContainer.addView(view);

                }
            }
        }
    }


    private boolean isOutOfStock(OrderItem orderItem) {
        // Status byte 1 marks an item out of stock; a null status counts as in stock.
        return  orderItem.getStatus() != null && orderItem.getStatus().byteValue() == 1;
    }
}
