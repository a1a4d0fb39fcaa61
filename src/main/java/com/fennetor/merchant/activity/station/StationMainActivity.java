/*
 * Shows a delivery station's courier header above a paged list of its orders, and adds orders by
 * scanning codes. Tapping the scan area runs a storage check, then a camera check, then opens the
 * scanner with request code 111. The scanned text goes to SiteModel.addOrder, and that reply shows
 * the new order id in a dialog and refreshes the list. Paging state lives in startIndex, hasMore
 * and orders: loadData sends startIndex, and each SITE_GET_ORDER reply either replaces or extends
 * orders and stores the next index the server returns.
 */
package com.fennetor.merchant.activity.station;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.site.SiteModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsAddDeliverySiteOrderResponse;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsGetDeliverySiteOrdersResponse;
import com.fennetor.protocol.CsOrder;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.DialogUtils2;
import unnamed.IntentNavigator;

public class StationMainActivity extends BaseLoadMoreActivity {

    private List<CsOrder> orders;

    private CsDeliverUser deliverUser;

    /**
     * Offset sent with getOrders. It is null before the first load, and after each reply it holds
     * the value that reply returned rather than a local count.
     */
    private Integer startIndex;

    private boolean hasMore;

    /**
     * Dialog showing the id of the order just added; it is kept so onItemChecked can dismiss it.
     */
    private Dialog orderDialog;

    private View scanLayout;


    @Override
    protected JsonModel createModel() {
        return createSiteModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_station_main);
        getSupportActionBar().hide();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openStationPrint(StationMainActivity.this);
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();
        setSelectionCallback(this);
        showMessage("none");
        setLoadMode(R.color.transparent);
        scanLayout = findViewById(R.id.station_main_scan_rl);
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStorageAction();
            }
        });
    }

    protected SiteModel getSiteModel() {
        return (SiteModel) model;
    }

    protected SiteModel createSiteModel() {
        return new SiteModel();
    }

    @Override
    protected void loadData(boolean ispullToRefresh, int retryCount) {
        // A first load or a pull-to-refresh restarts at 0. A load-more reuses the index from the
        // last reply, e.g. 20 after a first page that reported startIndex 20.
        if (startIndex == null || ispullToRefresh) {
            startIndex = 0;
        }
        getSiteModel().getOrders(startIndex);
    }

    @Override
    public void onStorageStateChanged(boolean checkSuccess) {
        // Second step of the scan chain: only a passed storage check moves on to the camera check.
        if(checkSuccess){
            startCameraAction();
        }
    }

    @Override
    public void onCameraStateChanged(boolean checkSuccess) {
        super.onCameraStateChanged(checkSuccess);
        if(checkSuccess){
            // 111 is the request code that onActivityResult matches to read the scanned text.
            IntentNavigator.openScanForResult(this, 111);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // scanned code from the scanner opened with request code 111
        if(resultCode == RESULT_OK && requestCode==111){
            String code = data.getStringExtra("result");
            // The list stays covered by a loading view until the add-order reply reaches
            // onResponse, which hides it.
            showEmptyLoading();
            getSiteModel().addOrder(code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(int action, ApiResponse response, Object timestamp) {
        super.onResponse(action, response, timestamp);
        hideLoading();
        if (action == LQRequestAction.SITE_ADD_ORDER.getCode()) {
            CsAddDeliverySiteOrderResponse result = (CsAddDeliverySiteOrderResponse) response.getResult();
            // The dialog needs an id to show, so a reply without an order or id skips it, but the
            // list is still refreshed below.
            if (result.getCsOrder() != null && result.getCsOrder().getId() != null) {
                String title = result.getCsOrder().getId() + "";
                NormalDiaEntry entry = new NormalDiaEntry().setTitle3(title);
                orderDialog = DialogUtils2.showCenterDialog(StationMainActivity.this, entry, R.layout.dialog_site_add_order, this);
            }
            refreshList();
        } else if(action == LQRequestAction.SITE_GET_ORDER.getCode()){
            CsGetDeliverySiteOrdersResponse result = (CsGetDeliverySiteOrdersResponse) response.getResult();
            deliverUser = result.getCsDeliverUser();
            // The print entry is shown only when the courier may print merchant codes; INVISIBLE
            // keeps its space in the layout.
            findViewById(R.id.tv_print).setVisibility(deliverUser.getCanPrintMerchantCode() ? View.VISIBLE : View.INVISIBLE);
            // startIndex still holds the offset this page was requested with, so 0 means a first
            // page or refresh and the old orders are dropped. Any other value appends to the
            // orders kept from earlier pages.
            if (startIndex == 0) {
                orders = new ArrayList<>();
            }
            if (result.getCsOrders() != null) {
                orders.addAll(result.getCsOrders());
            }
            hasMore = result.isHasMore();
            startIndex = result.getStartIndex();
            showStationList();
        }
    }

    private void showStationList(){
        List<Entry> l = new ArrayList<>();
        // The courier row always comes first, followed by one row per order; hasMore decides
        // whether the list offers another page.
        l.add(wrap(deliverUser, R.layout.item_station_deliver));
        l.addAll(wrapList(orders, R.layout.item_station_order));
        setListData(l, hasMore);
    }

    @Override
    public void onItemChecked(Entry entry, boolean isRefresh) {
        super.onItemChecked(entry, isRefresh);
        if(entry != null) {
            String action = entry.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                // Only the dialog's ok action is handled here, and it just closes the add-order
                // dialog if it is still showing.
                if ("com.normal.dia.ok".equals(action)) {
                    if(orderDialog != null && orderDialog.isShowing()){
                        orderDialog.dismiss();
                    }
                }
            }
        }
    }

}
