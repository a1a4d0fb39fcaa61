/*
 * Shows two settings entries in a plain ListView inside content_frame and opens the matching
 * settings screen when a row is tapped.
 */
package com.fennetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;

/**
 * 接单设置：分到派单设置（DispachOrderSettingActivity）和抢单设置（RushOrderSettingActivity）。
 */
public class OrderSettingActivity extends ParentActivity {

    /**
     * Row order matters: onItemClick maps position 0 to the first name and every other position to
     * the second.
     */
    private final String[] settingNames = new String[]{"派单设置", "抢单设置"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("接单设置", true);
    }

    @Override
    protected void setupView() {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, settingNames));
        // This activity is the click listener, and onItemClick below handles every row.
        listView.setOnItemClickListener(this);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any position other than 0 opens the rush-order screen, so a third name here would need
        // its own branch.
        if (position == 0) {
            startActivity(new Intent(this, DispachOrderSettingActivity.class));
        } else {
            startActivity(new Intent(this, RushOrderSettingActivity.class));
        }
    }
}
