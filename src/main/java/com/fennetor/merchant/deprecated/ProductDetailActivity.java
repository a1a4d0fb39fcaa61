/*
 * Shows a single TextView with two labelled lines built from intent extras; nothing is loaded or
 * edited.
 */
package com.fennetor.merchant.deprecated;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;

/**
 * 商品详情（旧界面）：只显示订单详情传来的商品名称和价格（PRODUCT_NAME、PRODUCT_PRICE）。
 */
public class ProductDetailActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("商品详情", true);
    }

    @Override
    protected void setupView() {
        String name = getIntent().getStringExtra("PRODUCT_NAME");
        // Read as a Serializable, so any boxed number or string prints through its toString. For
        // example, 12.5 gives "12.5元".
        Object price = getIntent().getSerializableExtra("PRODUCT_PRICE");
        TextView detailView = new TextView(this);
        detailView.setTextSize(16);
        // A missing name or price leaves its label with nothing after it, rather than the text
        // "null".
        detailView.setText("商品名称：" + (name == null ? "" : name) + "\n商品价格：" + (price == null ? "" : price + "元"));
        ((FrameLayout) findViewById(R.id.content_frame)).addView(detailView);
    }
}
