/*
 * Lets a deliverer mark an order item as out of stock, either temporarily or permanently, and send
 * that correction to the server. onCreate reads the order item, request code and customer phone
 * from the launching intent and fills one ProductCorrect record. It then wires the submit button
 * to a confirmation dialog that shows the advance payment to be deducted. Confirming starts
 * SubmitCorrectTask, which sends the record off the main thread. On success it offers to call the
 * customer and returns RESULT_OK to the caller; on failure it shows the server's message and the
 * screen stays open.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.ProductCorrect;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BaseRequestSender;
import unnamed.PasswordApi;

public class OutOfStockActivity extends ParentActivity {

    boolean isTemporary = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.outofstock);

        Intent intent = getIntent();
        final OrderItem orderItem = (OrderItem) intent.getSerializableExtra("ORDER_ITEM");
        // getInt yields 0 when the extra is absent, so only an explicit 102 selects temporary
        // handling; any other code, including none, means permanent.
        Integer requestCode = intent.getExtras().getInt("REQUESTCODE");
        if (requestCode == 102) {
            isTemporary = true;
        }
        setTitle(isTemporary ? "临时缺货处理" : "永久缺货处理");
        // The correction is built once, before any click, so every submission from this screen
        // sends the same record. The deliverer id is taken from the logged-in user at creation
        // time.
        final ProductCorrect productCorrect = new ProductCorrect();
        productCorrect.setDeliverId(AppUtils.getDeliverUser().getId());
        productCorrect.setOrderId(orderItem.getOrderId());
        productCorrect.setOrderItemId(orderItem.getId());
        productCorrect.setProductId(orderItem.getProduct().getId());
        productCorrect.setProductName(orderItem.getProduct().getName());
        productCorrect.setProductCount(orderItem.getCount());
        productCorrect.setMerchantId(orderItem.getProduct().getMerchantId());
        productCorrect.setMerchantName(orderItem.getProduct().getMerchantName());
        // 4: 临时缺货, 1: 永久缺货
        productCorrect.setType(isTemporary ? (byte) 4 : (byte) 1);

        // Kept final so it can be handed to SubmitCorrectTask for the call option in the success
        // dialog.
        final String phone = intent.getStringExtra("PHONE");

        TextView tv = (TextView) findViewById(R.id.tv_product);
        String Product = "商品名称：" + orderItem.getProduct().getName();
        tv.setText(Product);


        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount shown is (real origin price + package fee) × count, and whichever
                // price is null is skipped. For example, price 12.5, fee 1 and count 2 give 27.00.
                // The figure only goes into the message; it is not put into the correction record.
                double fee = 0.0;
                Product product = orderItem.getProduct();
                if (product.getRealOriginPrice() != null) {
                    fee += product.getRealOriginPrice() * orderItem.getCount();
                }
                if (product.getPackageFee() != null) {
                    fee += product.getPackageFee() * orderItem.getCount();
                }
                String message = "点击确定，您的垫付款将自动扣除"
                        + AppUtils.formatTwoDecimals(fee)
                        + "元，同时该钱款将自动打入客户现金账户";
                new android.app.AlertDialog.Builder(OutOfStockActivity.this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Each confirmation starts a new task that sends the
                                // productCorrect built in onCreate.
                                new SubmitCorrectTask(productCorrect, phone).execute();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
            }
        });

    }


    /**
     * Sends the correction off the UI thread. onPreExecute shows a progress indicator,
     * doInBackground sends the request, and onPostExecute passes the reply map to showResult on
     * the UI thread.
     */
    class SubmitCorrectTask extends AsyncTask<Void, Void, Map<String, Object>> {

        private String phone;
        private ProductCorrect productCorrect;


        public SubmitCorrectTask(ProductCorrect productCorrect, String phone) {
            this.productCorrect = productCorrect;
            this.phone = phone;
        }

        @Override
        protected void onPreExecute() {
            showProgressCancelable("正在提交...", false);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showResult(result);
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return requestCorrect(params);
        }

        /**
         * Every submission from this screen sends the correction under PRODUCT_CORRECT with
         * PARA_OPERATION fixed at 1. The sender's reply map is returned unchanged to
         * onPostExecute.
         */
        protected Map<String, Object> requestCorrect(Void... voids) {
            Map<String, Object> request = new HashMap<>();
            BaseRequestSender sender = PasswordApi.getManageProductCorrectSender();
            request.put("PRODUCT_CORRECT", productCorrect);
            request.put("PARA_OPERATION", 1);
            Map<String, Object> result = sender.sendRequest(request);

            return result;
        }

        protected void showResult(Map<String, Object> result) {
            hideLoading();
            // STATUS is cast to Integer and unboxed. 0 takes the success branch; any other value
            // toasts STATUS_MESSAGE and leaves the screen open.
            int status = (Integer) result.get("STATUS");
            if (status == 0) {
                Dialog dialog = new android.app.AlertDialog.Builder(OutOfStockActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("缺货货款已经退还给客户，请联系客户如需换购其他商品，需要向客户按实价收取货款")
                        .setPositiveButton("联系客户", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dials the phone taken from the intent, then finishes. Both
                                // buttons report RESULT_OK because the correction has already
                                // succeeded.
                                setCallNumber(phone);  // 联系客户
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }).setNegativeButton("联系过了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }).create();
                // Back and outside touches are disabled, so the screen closes only through one of
                // the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                String statusMessage = (String) result.get("STATUS_MESSAGE");
                Toast.makeText(OutOfStockActivity.this, statusMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
