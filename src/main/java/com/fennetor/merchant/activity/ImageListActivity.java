/*
 * Shows every photo of an order's daisong items in a three-column grid and opens a tapped one in
 * BigPhotoActivity. start passes the Order under ORDER. onCreate flattens the photo lists of all
 * items, in item order, into photoUrls. The adapter and the click handler both read that one list
 * by position.
 */
package com.fennetor.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

/**
 * 订单的全部图片：代送订单各个子单的照片排成三列，点一张看大图。
 */
public class ImageListActivity extends ParentActivity {

    /**
     * Its positions serve both as adapter positions and as click positions.
     */
    private List<String> photoUrls = new ArrayList<>();

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ImageListActivity.class);
        intent.putExtra("ORDER", order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Order order = (Order) getIntent().getSerializableExtra("ORDER");
        // A missing order or item list leaves the grid empty, and items with a null photo list are
        // skipped.
        if (order != null && order.getDaisongOrderItems() != null) {
            for (DaisongOrderItem item : order.getDaisongOrderItems()) {
                if (item.getPhotoUrls() != null) {
                    photoUrls.addAll(item.getPhotoUrls());
                }
            }
        }
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("查看图片", true);
    }

    @Override
    protected void setupView() {
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Each cell is a square one third of the screen width. For example, 1080 px gives 360 px
        // cells; integer division drops any remainder.
        final int itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public Object getItem(int position) {
                return photoUrls.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                // Only new views get the size, crop and 2dp padding, and these stay set when the
                // view is recycled.
                if (imageView == null) {
                    imageView = new ImageView(ImageListActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                    imageView.setPadding(padding, padding, padding, padding);
                }
                // The image is set on every call, so a recycled cell shows the photo of its new
                // position.
                AppUtils.displayImage(photoUrls.get(position), imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(this);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(gridView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes photoUrls directly, matching the adapter.
        BigPhotoActivity.launch(this, photoUrls.get(position));
    }
}
