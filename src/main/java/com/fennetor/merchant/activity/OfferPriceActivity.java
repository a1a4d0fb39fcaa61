/*
 * Lets the merchant bid on one order with a price picked on a seek bar (or typed into a dialog)
 * and an optional description, sent through serviceHelper.addOrderOfferItem. launch packs the
 * order id, price cap, starting price and fallback description into the intent, and onCreate reads
 * them into fields that the later setup methods use. Typed prices go through setPriceFromInput,
 * which caps them at maxPrice and moves the bar; every bar change redraws the fee label. A reply
 * with id 35 refreshes the order lists, posts an event and closes the screen.
 */
package com.fennetor.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.fragment.OrderListFragment;
import com.xw.repo.BubbleSeekBar;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.ValueHolders;

/**
 * The static keys must match between launch and onCreate, and maxDescLength and priceStep bound
 * the description counter and the seek bar's first span.
 */
public class OfferPriceActivity extends ParentActivity {


    /**
     * 订单id
     */
    private static String orderIdKey = "intent_key_order_id";
    /**
     * 最高限价
     */
    private static String maxPriceKey = "intent_key_order_max_price";
    /**
     * 默认价格
     */
    private static String priceKey = "intent_key_order_price";

    /**
     * 默认描述
     */
    private static String defaultDescKey = "intent_key_order_deffault_desc";

    /**
     * 描述最大输入字数
     */
    private static int maxDescLength = 100;
    /**
     * 服务费默认的步长
     */
    private static int priceStep = 50;

    /**
     * 订单id
     */
    private long orderId;
    /**
     * 设置最高限价
     */
    private int maxPrice;
    /**
     * 设置默认价格
     */
    private double price;

    /**
     * Sent in place of the description when the user's text is empty after trimming; it is null if
     * the extra was never set.
     */
    private String defaultDesc = "";

    /**
     * UI组件
     */
    private EditText descEdit;
    /**
     * Its progress is the whole-yuan price that gets submitted.
     */
    private BubbleSeekBar priceSeekBar;
    private TextView serviceFeeTv;
    /**
     * Opens the price input dialog when clicked.
     */
    private TextView serviceFeeMoreTv;
    /**
     * Shows the description length, and switches to a red warning once the limit check fails.
     */
    private TextView countTv;
    private Button cancelBtn;
    private Button submitBtn;
    private LinearLayout btnLayout;

    /**
     * Starts this screen; offerPrice becomes the bar's starting point and maxPrice its ceiling.
     */
    public static void launch(Context context, Long orderId, int maxPrice, Double offerPrice, String defaultDesc) {
        Intent intent = new Intent(context, OfferPriceActivity.class);
        intent.putExtra(orderIdKey, orderId);
        intent.putExtra(maxPriceKey, maxPrice);
        intent.putExtra(priceKey, offerPrice);
        intent.putExtra(defaultDescKey, defaultDesc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to order id 0, a 500 yuan cap and a starting price of 0.
        orderId = getIntent().getLongExtra(orderIdKey, 0);
        maxPrice = getIntent().getIntExtra(maxPriceKey, 500);
        price = getIntent().getDoubleExtra(priceKey, 0);
        defaultDesc = getIntent().getStringExtra(defaultDescKey);

        init(R.layout.activity_offer_price);
        showTitleBar("我要出价", true);
    }

    @Override
    protected void setupView() {
        descEdit = (EditText) findViewById(R.id.et_describe);
        priceSeekBar = (BubbleSeekBar) findViewById(R.id.bsb);
        serviceFeeTv = (TextView) findViewById(R.id.tv_service_fee);
        serviceFeeMoreTv = (TextView) findViewById(R.id.tv_service_fee_more);
        serviceFeeMoreTv.setOnClickListener(this);
        countTv = (TextView) findViewById(R.id.tv_et_text_size);
        cancelBtn = (Button) findViewById(R.id.btn_1);
        cancelBtn.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.btn_2);
        submitBtn.setOnClickListener(this);
        btnLayout = (LinearLayout) findViewById(R.id.ll_btns);

        // Dragging the bar only redraws the fee label; the price is read back from the bar at
        // submit time.
        priceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {
                updateServiceFee(i);
            }
        });
    }

    @Override
    protected void setupData() {

        countTv.setText("0");

        // Updates the counter on each edit and disables submit while the limit check fails.
        descEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit check uses the sequence captured in beforeTextChanged, while the
                // counter shows the length of the current text.
                int beforeCount = temp.length();
                int count = editable.toString().length();
                if (beforeCount > maxDescLength) {
                    submitBtn.setEnabled(false);
                    SpannableStringBuilder text = new SpanUtils()
                            .append("最多输入" + maxDescLength + "个字   ")
                            .append(count + "").setForegroundColor(Color.parseColor("#F5554A")).create();
                    countTv.setText(text);
                } else {
                    submitBtn.setEnabled(true);
                    String textCount = String.format(Locale.CHINA, "%d", count);
                    countTv.setText(textCount);
                }
            }
        });

        // Builds the first bar range around the intent price; with the default 0 the text is
        // "0.0", which gives a range of 0 to 50.
        setPriceFromInput(String.valueOf(price), true);

    }

    /**
     * 设置数字输入
     */
    private void setPriceFromInput(String input, boolean isInit) {
        // Empty or unparsable text only shows a toast and leaves the bar unchanged.
        boolean priceNotEmpty = !EmptyUtils.isEmpty(input);
        if (priceNotEmpty) {
            double num = 0.0d;
            try {
                num = Double.parseDouble(input);
            } catch (Exception e) {
                ErrorLogger.log(e);
                toaster.showToast("请输入价格数字");
                return;
            }
            // Above the cap the bar goes to maxPrice; otherwise the value is truncated to whole
            // yuan, so 99.9 becomes 99.
            if (num > maxPrice) {
                toaster.showToast("此单报价不超过" + maxPrice + "元");
                updateSeekBar(maxPrice, isInit);
            } else {
                updateSeekBar((int) num, isInit);
            }
        } else {
            toaster.showToast("请输入价格数字");
        }
    }

    private void updateSeekBar(int num, boolean isInit) {
        // On first setup the range is rebuilt as num plus or minus priceStep, clamped to
        // 0..maxPrice: with a cap of 500, num 120 gives 70–170, num 480 gives 430–500 and num 20
        // gives 0–70.
        if (isInit) {
            int minSeekBarSize = num - priceStep;
            int maxSeekBarSize = num + priceStep;
            minSeekBarSize = minSeekBarSize < 0 ? 0 : minSeekBarSize;
            minSeekBarSize = minSeekBarSize > maxPrice ? maxPrice - priceStep : minSeekBarSize;
            maxSeekBarSize = maxSeekBarSize < 0 ? priceStep : maxSeekBarSize;
            maxSeekBarSize = maxSeekBarSize > maxPrice ? maxPrice : maxSeekBarSize;
            num = num < 0 ? 0 : num;
            num = num > maxPrice ? maxPrice : num;

            priceSeekBar.getConfigBuilder()
                    .min(minSeekBarSize)
                    .max(maxSeekBarSize)
                    .progress(num)
                    .build();
        } else {
            // Later typed prices only move the thumb and keep the range set at first setup.
            priceSeekBar.setProgress(num);
        }
        // The label is drawn from num directly, not read back from the bar.
        updateServiceFee(num);
    }

    /**
     * 更改服务费
     */
    private void updateServiceFee(int num) {
        // Renders 服务费, then the amount in red, then 元.
        SpannableStringBuilder text = new SpanUtils()
                .append("服务费")
                .append(num + "").setForegroundColor(Color.parseColor("#F5554A"))
                .append("元").create();
        serviceFeeTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_fee_more:
                DialogUtils2.showInputDialog(this, "请输入你期望的价格", "确定", "取消"
                        , new DialogUtils2.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                setPriceFromInput(input, false);
                            }
                        }, false);
                break;
            case R.id.btn_1:
                finish();
                break;
            case R.id.btn_2:
                // A description that is empty after trimming is replaced by defaultDesc; the price
                // is the bar's integer progress widened to Double.
                String descUserInput = descEdit.getText().toString();

                descUserInput = descUserInput.trim();
                boolean isDescNull = TextUtils.isEmpty(descUserInput);
                if (isDescNull) {
                    descUserInput = defaultDesc;
                }
                serviceHelper.addOrderOfferItem(orderId, descUserInput, Double.valueOf(priceSeekBar.getProgress()));
                break;
        }
    }

    @Override
    public void setupResponse(int id, int resultCode, HashMap data) {
        // Request id 35 is the offer submission; other ids are ignored here.
        switch (id) {
            case 35: {
                OrderListFragment.refreshAllOrderList();
                EventBus.getDefault().post(new ValueHolders.OfferSubmittedEvent());
                toaster.showToast("报价提交成功");
                finish();
                break;
            }
        }
    }
}
