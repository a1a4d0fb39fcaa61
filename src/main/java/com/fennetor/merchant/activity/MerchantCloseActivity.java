/*
 * Reports that a merchant has closed for the order item passed in ORDER_ITEM, either temporarily
 * or permanently according to the MERCHANT_TEMP_CLOSE extra. onCreate builds one ProductCorrect
 * record from the item and the current deliver user. After the user confirms in a dialog,
 * CorrectSubmitTask sends the record in the background. It then either closes the screen behind an
 * acknowledgement dialog or toasts the server's message.
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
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

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BaseRequestSender;
import unnamed.PasswordApi;

public class MerchantCloseActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to false, so a missing extra counts as a permanent closure. The flag picks the
        // title, the stored comment and the confirmation text.
        final boolean tempClose = intent.getBooleanExtra("MERCHANT_TEMP_CLOSE", false);
        showTitleBar(tempClose?"商家临时关门处理":"商家永久关门处理", true);
        init(R.layout.merchant_close);

        // The intent must carry this item; its order, item and product merchant fields fill the
        // record below.
        OrderItem orderItem = (OrderItem) intent.getSerializableExtra("ORDER_ITEM");

        // Built once, so every confirmation submits this same instance with the values fixed here.
        final ProductCorrect correct = new ProductCorrect();

        correct.setDeliverId(AppUtils.getDeliverUser().getId());
        correct.setOrderId(orderItem.getOrderId());
        correct.setOrderItemId(orderItem.getId());

        correct.setMerchantId(orderItem.getProduct().getMerchantId());
        correct.setMerchantName(orderItem.getProduct().getMerchantName());
        // Fixed type value for this kind of correction; only the comment differs between the two
        // closure kinds.
        correct.setType((byte) 3);
        correct.setComment(tempClose?"商家临时关门":"商家永久关门");
        ((TextView)findViewById(R.id.tv_merchant)).setText("商家名称："+orderItem.getProduct().getMerchantAddress()+" "+orderItem.getProduct().getMerchantName());
        findViewById(R.id.bt_submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text=tempClose?"确定此商家已经临时关门吗?":"确定此商家已经永久关门吗?";
                        new AlertDialog.Builder(MerchantCloseActivity.this)
                                .setTitle("确认")
                                .setMessage(text)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                // A new task is created per confirmation, since an
                                                // AsyncTask instance can run only once.
                                                CorrectSubmitTask task = new CorrectSubmitTask(
                                                        correct);
                                                task.execute();
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                            }
                                        }).create().show();
                    }
                });
    }

    class CorrectSubmitTask extends AsyncTask<Void, Void, Map<String, Object>> {
        private ProductCorrect correct;

        public CorrectSubmitTask(ProductCorrect correct) {
            this.correct = correct;
        }

        @Override
        protected void onPreExecute() {
            showProgressCancelable("正在提交...", false);
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // The request map carries the record and PARA_OPERATION 1. The map the sender returns
            // goes to onPostExecute, and showResult reads its STATUS and STATUS_MESSAGE keys.
            Map<String, Object> resultData = new HashMap<String, Object>();
            BaseRequestSender sender = PasswordApi.getManageProductCorrectSender();

            resultData.put("PRODUCT_CORRECT", correct);
            resultData.put("PARA_OPERATION", 1);
            return sender.sendRequest(resultData);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showResult(result);
        }

        /**
         * Hides the progress first in both outcomes. On STATUS 0 the screen closes only after the
         * user dismisses the dialog. Any other status toasts STATUS_MESSAGE and leaves the screen
         * open for another try.
         */
        protected void showResult(Map<String, Object> result) {
            hideProgress();

            if ((Integer) result.get("STATUS") == 0) {
                new AlertDialog.Builder(MerchantCloseActivity.this)
                        .setTitle("提示")
                        .setMessage(
                                "信息已提交")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        MerchantCloseActivity.this.finish();
                                    }
                                }).create().show();

            } else {
                String msg = (String) result.get("STATUS_MESSAGE");
                Toast.makeText(MerchantCloseActivity.this, msg,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
