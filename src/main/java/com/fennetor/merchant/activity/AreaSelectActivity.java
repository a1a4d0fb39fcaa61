/*
 * Lists the child regions of a city passed in as JSON. On a tap it either opens another instance
 * of itself for the next level or saves the chosen path. The names chosen so far travel in the
 * ADDRESS extra and are rebuilt into a DeliveryRecord on each tap, with the tapped name appended.
 * If there is no further level, saveArea fills a user record and posts the record as a sticky
 * EventBus event; in both cases the current screen finishes.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsCity;
import com.google.gson.Gson;
import com.welrotra.datatype.DeliverUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ValueHolders;

/**
 * 选择区县（再下一级为镇）：CitySelectActivity 选好城市后进入。选到没有下一级的地区时，和城市选择一样把
 * 城市、区县、镇写入一份骑士资料，连同地址一起以 DeliveryRecord 事件发出，然后关闭。
 */
public class AreaSelectActivity extends ParentActivity {

    private CsCity parent;
    private ArrayList<String> addressNames;
    /**
     * Parallel to the list rows: row i shows areas.get(i).
     */
    private List<CsCity> areas = new ArrayList<>();

    /**
     * The record holds the names chosen so far, the city first.
     */
    public static void launch(Activity activity, CsCity city, ValueHolders.DeliveryRecord record) {
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        intent.putExtra("CITY", new Gson().toJson(city));
        // Only the names go into the intent; nothing else from the record travels with it.
        intent.putStringArrayListExtra("ADDRESS", record.getMessages());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parent = new Gson().fromJson(getIntent().getStringExtra("CITY"), CsCity.class);
        addressNames = getIntent().getStringArrayListExtra("ADDRESS");
        // Null counties leave the list empty.
        if (parent.getCountys() != null) {
            areas.addAll(parent.getCountys());
        }
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar(parent.getName(), true);
    }

    @Override
    protected void setupView() {
        List<String> names = new ArrayList<>();
        for (CsCity area : areas) {
            names.add(area.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // The activity itself handles row taps.
        listView.setOnItemClickListener(this);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CsCity area = areas.get(position);
        // Rebuilt from the names: the first one goes to the constructor, and the rest are added in
        // order.
        ValueHolders.DeliveryRecord record = new ValueHolders.DeliveryRecord(addressNames.get(0));
        for (int i = 1; i < addressNames.size(); i++) {
            record.addMessage(addressNames.get(i));
        }
        record.addMessage(area.getName());
        // Example: coming from the city list with names [city], a tapped area makes the size 2, so
        // the area's towns can open. On that next level a tapped town makes the size 3, and the
        // path is saved.
        List<CsCity> children = area.getCountys();
        // A single "全部" below counts as no further choice, as in the city list.
        if (children != null && !children.isEmpty() && record.getMessages().size() < 3
                && !(children.size() == 1 && "全部".equals(children.get(0).getName()))) {
            // Opens the next level with the extended record.
            launch(this, area, record);
        } else {
            saveArea(record);
        }
        // Runs on both branches, so this screen closes once the next level opens or the path is
        // saved.
        finish();
    }

    private void saveArea(ValueHolders.DeliveryRecord record) {
        // Starts from the record AppUtils.copyDeliverUser returns; only the address fields below
        // are set on it.
        DeliverUser deliverUser = AppUtils.copyDeliverUser();
        ArrayList<String> addrList = record.getMessages();
        // 依次向下填充:镇、区县、城市
        switch (addrList.size()) {
            // There is no break between the cases: 3 names set the town, then area and county,
            // then city; 2 names skip the town; 1 name sets only the city; any other size sets
            // nothing.
            case 3:
                deliverUser.setTown(addrList.get(2));
            case 2:
                deliverUser.setArea(addrList.get(1));
                // Area and county both get the second name.
                deliverUser.setCounty(addrList.get(1));
            case 1:
                deliverUser.setCity(addrList.get(0));
                break;
        }
        record.setDeliverUser(deliverUser);
        // A sticky post keeps the record for subscribers that register after this screen has
        // closed.
        EventBus.getDefault().postSticky(record);
    }
}
