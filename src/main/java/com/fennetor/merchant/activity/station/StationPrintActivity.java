/*
 * Lets a station user choose one merchant from a list and request printed codes for it.
 * SiteModel.getMerchants fills the list, and tapping a row stores its id in merchantId and re-tags
 * every row with that id. The print button checks for a chosen merchant and a parseable count,
 * then calls SiteModel.addCode. That reply starts BLTService with the returned codes and merchant
 * name, and the button is held in a busy state for one second.
 */
package com.fennetor.merchant.activity.station;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.site.SiteModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsAddDeliverySiteCodeResponse;
import com.fennetor.protocol.CsGetDeliverySiteMerchantsResponse;
import com.fennetor.protocol.CsMerchant;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;
import com.welrotra.service.BLTService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.ErrorLogger;

public class StationPrintActivity extends BaseLoadMoreActivity {

    private List<WrapperObj<CsMerchant>> merchants;

    private EditText numberInput;

    private TextView printButton;

    /**
     * Id of the selected merchant, null until a row is tapped; refreshMerchants also writes it
     * into every row's tag.
     */
    private Long merchantId;

    @Override
    protected JsonModel createModel() {
        return createSiteModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_station_print);
        showTitleBar("面单打印", true);
    }

    @Override
    protected void setupView() {
        super.setupView();
        setSelectionCallback(this);

        setLoading(Boolean.valueOf(false));

        numberInput = (EditText) findViewById(R.id.station_print_num_edt);
        printButton = (TextView) findViewById(R.id.station_print_tv);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass before any request is sent: a merchant must be chosen and
                // the count must parse.
                if(merchantId == null){
                    toaster.showToast("请选择商家");
                } else {
                    String numberStr = numberInput.getText().toString();
                    Integer number = null;
                    try {
                        // Empty text, letters or a value beyond the int range throw and leave
                        // number null, which shows the count prompt. Any value that parses is
                        // sent, including 0 or a negative number.
                        number = Integer.parseInt(numberStr);
                    } catch (NumberFormatException e) {
                        ErrorLogger.log(e);
                    }
                    if(number == null){
                        toaster.showToast("请输入打印数量");
                    } else {
                        showEmptyLoading();
                        getSiteModel().addCode(merchantId, number);
                    }
                }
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
        // The pull and retry flags are ignored: every load fetches the whole merchant list, with
        // no paging.
        getSiteModel().getMerchants();
    }

    public boolean isFixedList() {
        return true;
    }


    @Override
    public void onResponse(int action, ApiResponse response, Object timestamp) {
        super.onResponse(action, response, timestamp);
        hideLoading();
        if (action == LQRequestAction.SITE_GET_MERCHANT.getCode()) {
            CsGetDeliverySiteMerchantsResponse result = (CsGetDeliverySiteMerchantsResponse) response.getResult();
            // A reply without merchants leaves the previous list and selection as they were.
            if (result.getMerchants() != null) {
                merchants = wrapList(result.getMerchants(), R.layout.item_station_merchant);
                refreshMerchants();
            }
        } else if (action == LQRequestAction.SITE_ADD_CODE.getCode()) {
            CsAddDeliverySiteCodeResponse result = (CsAddDeliverySiteCodeResponse) response.getResult();
            if (result.getCodes() != null) {
                // The codes and merchant name go to BLTService in one intent.
                // putStringArrayListExtra needs an ArrayList, hence the cast of the returned list.
                Intent i = new Intent(this, BLTService.class);
                i.setAction("action_print_one_d_code");
                i.putStringArrayListExtra("ONE_D_CODE_LIST", (ArrayList<String>) result.getCodes());
                i.putExtra("MERCHANT_NAME", result.getMerchantName());
                startService(i);
                // The button is locked as printing starts and re-enabled one second later by a
                // Handler bound to the current thread's looper. The timer runs whatever happens
                // with the print itself.
                requestData(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, 1000L);
            }

        }
    }

    /**
     * Only switches the print button between its ready look (enabled) and its busy look (disabled,
     * other text and background); no request is made here.
     */
    private void requestData(boolean canPrint){
        if(canPrint){
            printButton.setEnabled(true);
            printButton.setText("打印");
            printButton.setBackgroundResource(R.drawable.shape_2f538_16_bg);
        } else {
            printButton.setBackgroundResource(R.drawable.shape_ff6576_16_bg);
            printButton.setText("打印中...");
            printButton.setEnabled(false);
        }
    }

    @Override
    public void onItemChecked(Entry entry, boolean isRefresh) {
        super.onItemChecked(entry, isRefresh);
        if(entry != null) {
            String action = entry.getIntent().getAction();
            // The instanceof check guards the cast below; rows whose action is not the select
            // action are ignored.
            if (!TextUtils.isEmpty(action) && entry instanceof WrapperObj){
                if ("com.item.select".equals(action)) {
                    CsMerchant merchant = ((WrapperObj<CsMerchant>) entry).getData();
                    // Tapping the merchant that is already selected changes nothing. While
                    // merchantId is still null, equals(null) is false, so the first tap always
                    // selects.
                    if(!merchant.getId().equals(merchantId)) {
                        merchantId = merchant.getId();
                        refreshMerchants();
                    }
                }
            }
        }
    }

    private void refreshMerchants(){
        if(merchants != null){
            for(WrapperObj<CsMerchant> me : merchants){
                // Every row gets the same tag: the selected id as text, e.g. "42" for merchant 42,
                // or an empty string when none is chosen.
                me.setTag(merchantId == null ? "" : merchantId + "");
            }
            // false: the merchant list never offers load-more.
            setListData(merchants, false);
        }
    }

}
