/*
 * Shows the app's city list in a sectioned RecyclerView with a side index bar and lets the user
 * pick a city. setupView builds the adapters, section decoration and side bar around the shared
 * cityItems list. setupData then fills that list from AppUtils.getCityList and refreshes each
 * consumer. A city with no counties, or only a "全部" county, is saved at once: a copy of the user
 * updated with the address is posted as a sticky EventBus event and the screen closes. Any other
 * city opens AreaSelectActivity and closes this screen.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsCity;
import com.fennetor.widget.sidebar.widget.SuperSideBar;
import com.welrotra.datatype.DeliverUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.BaseItem;
import unnamed.CitySection;
import unnamed.CityAdapter;
import unnamed.AppUtils;
import unnamed.SectionAdapter;
import unnamed.SectionDecoration;
import unnamed.ValueHolders;
import unnamed.ValueItem;

public class CitySelectActivity extends ParentActivity implements SectionAdapter.OnItemClickListener {
    private RecyclerView cityRecyclerView;
    private CityAdapter cityAdapter;
    private SectionAdapter sectionAdapter;
    private SectionDecoration sectionDecoration;
    private LinearLayoutManager layoutManager;
    //控件
    private SuperSideBar sideBar;
    private TextView hintView;
    /**
     * Created empty in setupCityList; its size is subtracted from the adapter count to give the
     * section offset.
     */
    private List<CitySection> citySections;
    private List<BaseItem> cityHeaders;
    /**
     * CityAdapter and SectionDecoration receive this same list object, so it is filled in place; a
     * new list would leave them reading the old one.
     */
    private List<ValueItem> cityItems = new ArrayList<>();
    private ArrayList<CsCity> cities;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CitySelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_city_select);
        showTitleBar("城市选择", true);
    }

    @Override
    protected void setupView() {
        cityRecyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecyclerView.setLayoutManager(layoutManager);
        sideBar = (SuperSideBar) findViewById(R.id.ssb);
        hintView = (TextView) findViewById(R.id.tv_hint);

        // Must run after the views above are found, because it wires the adapters, decoration and
        // side bar to them.
        setupCityList();
    }

    @Override
    protected void setupData() {
        // If the list is null or empty, only a toast shows and the adapters keep an empty list.
        cities = AppUtils.getCityList();
        if (EmptyUtils.isEmpty(cities)) {
            toaster.showToast("未获取到城市列表，请检查网络后，重新打开应用");
        } else {
            // Each city's name becomes the item label and its alias the item value.
            for (int i = 0; i < cities.size(); i++) {
                ValueItem cityItem = new ValueItem();
                cityItem.setLabel(cities.get(i).getName());
                cityItem.setValue(cities.get(i).getAlias());
                cityItems.add(cityItem);
            }
            // The headers hold the same city items, so the side bar and the decoration see every
            // city.
            cityHeaders.addAll(cityItems);
            sideBar.getDataHelper().processData(cityItems);
            sideBar.setItems(cityHeaders);
            cityAdapter.setItems(cityItems);
            cityAdapter.refresh();
            sectionDecoration.setSections(cityHeaders);
            sectionAdapter.refresh();
        }
    }

    private void setupCityList() {
        cityHeaders = new ArrayList<>();
        citySections = new ArrayList<>();
        // Adds an empty list, so cityHeaders starts empty until setupData fills it.
        cityHeaders.addAll(citySections);

        cityAdapter = new CityAdapter(this, cityItems, this);
        sectionAdapter = new SectionAdapter(cityAdapter, this, this);
        cityRecyclerView.setAdapter(sectionAdapter);

        // Header height of 25dp and text size of 16sp are converted to pixels from the display
        // metrics. The section offset is computed once here, before any city data is loaded.
        sectionDecoration = new SectionDecoration(this, cityItems)
                .setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setTextColor(getResources().getColor(android.R.color.black))
                .setSectionOffset(sectionAdapter.getItemCount() - citySections.size());
        cityRecyclerView.addItemDecoration(sectionDecoration);
        sideBar.setHintView(hintView)
                .setHintEnabled(true)
                .setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        selectCity(cityItems.get(position).getLabel());
    }

    private void selectCity(String cityName) {
        // Skips an empty name and the two placeholder labels used while locating or after locating
        // fails.
        if (TextUtils.isEmpty(cityName) || "正在定位您的城市".equals(cityName) || "获取城市失败".equals(cityName)) {
            return;
        }
        // Finds the chosen city in the loaded list by name to reach its counties.
        int index = Arrays.asList(AppUtils.getCityNames(cities)).indexOf(cityName);
        CsCity city = cities.get(index);
        List<CsCity> counties = city.getCountys();
        if (EmptyUtils.isEmpty(counties)) {
            saveCity(cityName, null);
        } else {
            // Example: counties ["全部"] saves the city with area "全部"; counties ["A","B"] opens
            // area selection instead.
            if (counties.size() == 1 && "全部".equals(counties.get(0).getName())) {
                saveCity(cityName, counties.get(0).getName());
            } else {
                // The request passed along carries only the city name; AreaSelectActivity finishes
                // the choice.
                AreaSelectActivity.launch(CitySelectActivity.this, city, newAddressRequest(city.getName()));
                finish();
            }
        }
    }

    /**
     * Builds the record from the city name and adds the county only when non-empty. Its address
     * parts are then copied into a copy of the session user.
     */
    private void saveCity(String cityName, String county/*Area*/) {
        ValueHolders.DeliveryRecord valueHolder = newAddressRequest(cityName);
        if (!EmptyUtils.isEmpty(county)) {
            valueHolder.addMessage(county);
        }
        DeliverUser deliverUser = AppUtils.copyDeliverUser();
        ArrayList<String> addrList = valueHolder.getMessages();
        // 依次向下填充:镇、区县、城市
        switch (addrList.size()) {
            case 3:
                deliverUser.setTown(addrList.get(2));
            case 2:
                deliverUser.setArea(addrList.get(1));
                deliverUser.setCounty(addrList.get(1));
            case 1:
                deliverUser.setCity(addrList.get(0));
                break;
        }
        valueHolder.setDeliverUser(deliverUser);
        // Sticky, so a subscriber that registers after this screen finishes still receives the
        // record.
        EventBus.getDefault().postSticky(valueHolder);
        finish();
    }

    @NonNull
    private ValueHolders.DeliveryRecord newAddressRequest(String cityName) {
        return new ValueHolders.DeliveryRecord(cityName);
    }
}
