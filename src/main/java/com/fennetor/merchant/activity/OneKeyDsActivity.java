/*
 * Transfers one order to delivery in two steps: a Prepurchase request fetches the delivery fee and
 * the merchant's sender addresses, and a Purchase request sends the chosen knight, tip and
 * address. Both replies arrive as id 40, so the prepurchaseMode flag must be set before each
 * request to decide how that reply is read. Knight pages arrive as id 20 through loadData, and
 * both kinds of reply feed rebuildEntries, which lays out one list of address rows and knight
 * rows. Selection is kept as indexes into merchantAddresses and deliverList, updated in
 * onItemChecked and reapplied on each rebuild.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.framework.core.event.recever.EventBus;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsAddress;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsGetKnightListResponse;
import com.fennetor.protocol.CsOneKeyChangeOrderToDsRequest;
import com.fennetor.protocol.CsOneKeyChangeOrderToDsResponse;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ErrorLogger;
import unnamed.DialogUtils2;
import unnamed.ItemCheckListener;
import unnamed.AppUtils;

/**
 * Registers itself through setSelectionCallback so that row taps reach onItemChecked.
 */
public class OneKeyDsActivity extends BaseLoadMoreActivity implements ItemCheckListener<Entry> {

    /**
     * 下单订单
     */
    private Order order;

    /**
     * Knight rows; each wrapped knight is also used as a list Entry, so its checked flag is the
     * row's selection state.
     */
    private List<WrapperObj<CsDeliverUser>> deliverList;
    /**
     * The full list handed to setListData, built anew by rebuildEntries.
     */
    private List<Entry> entries;


    private TextView deliverFeeTv;
    private TextView tipFeeTv;
    private View tipFeeLayout;
    private View transBtn;

    /**
     * 预购配送费
     */
    private Double deliverFee;

    /**
     * 发单地址
     */
    private List<CsAddress> merchantAddresses;
    /**
     * Address rows in the same order as merchantAddresses, so a row's index is the address index.
     */
    private List<Entry> addressEntries;
    /**
     * Set from the last knight reply, with a missing value taken as false, and passed to
     * setListData.
     */
    private boolean hasMore = true;
    /**
     * 本次请求的配送员偏移量
     */
    private int knightOffset = 0;
    /**
     * 已选配送员
     */
    private int selectedKnightIndex = -1;
    /**
     * 已选地址
     */
    private int selectedAddressIndex = 0;

    /**
     * 是否是预购模式
     */
    private boolean prepurchaseMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_one_key_ds);

        // Without an order extra no prepurchase is sent and the title is not set.
        order = (Order) this.getIntent().getSerializableExtra("order");
        if (order != null) {
            showTitleBar("一键转单" + order.getId(), true);
            requestPrepurchase();
        }
    }

    private void requestPrepurchase() {
        CsAddress address = null;
        // The first call has no addresses yet and sends null; later calls send the address at
        // selectedAddressIndex, which starts at the first one.
        if (merchantAddresses != null && merchantAddresses.size() > selectedAddressIndex) {
            address = merchantAddresses.get(selectedAddressIndex);
        }
        // Set before sending so that the id 40 reply is read as fee and address data.
        this.prepurchaseMode = true;
        serviceHelper.oneKeyChangeOrderToDs(CsOneKeyChangeOrderToDsRequest.Operation.Prepurchase,
                null, order.getId(), 0d, address);
    }

    @Override
    protected void setupView() {
        super.setupView();
        transBtn = findViewById(R.id.one_key_ds_trans_btn);
        tipFeeLayout = findViewById(R.id.one_key_ds_tip_fee_ll);
        tipFeeTv = (TextView) findViewById(R.id.one_key_ds_tip_fee_tv);
        deliverFeeTv = (TextView) findViewById(R.id.one_key_ds_deliver_fee_tv);

        // Tips above 50 are refused with a toast and the earlier text stays; input that is not a
        // number clears the field.
        tipFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils2.showInputDialog(OneKeyDsActivity.this.mContext,
                        "请输入加价金额",
                        "确定", "取消", new DialogUtils2.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                Double tip = null;
                                try {
                                    tip = Double.parseDouble(input);
                                } catch (NumberFormatException e) {
                                    ErrorLogger.log(e);
                                }
                                if (tip != null) {
                                    if (tip > 50) {
                                        toaster.showToast("最高支持加价50元");
                                    } else {
                                        tipFeeTv.setText(input);
                                    }
                                } else {
                                    tipFeeTv.setText("");
                                }
                            }
                        }, false);
            }
        });
        setSelectionCallback(this);

        transBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection (-1) sends null; a failed lookup is logged and also sends null.
                Integer knightId = null;
                try {
                    knightId = selectedKnightIndex >= 0 ? deliverList.get(selectedKnightIndex).getData().getId() : null;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                // An empty or non-numeric tip field sends a null tip.
                Double tipFee = null;
                try {
                    tipFee = Double.parseDouble(tipFeeTv.getText().toString());
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                }
                // Switches id 40 handling to the purchase outcome before the request goes out.
                prepurchaseMode = false;
                CsAddress address;
                address = null;
                if (merchantAddresses != null && merchantAddresses.size() > selectedAddressIndex) {
                    address = merchantAddresses.get(selectedAddressIndex);
                }
                serviceHelper.oneKeyChangeOrderToDs(CsOneKeyChangeOrderToDsRequest.Operation.Purchase, knightId, order == null ? null : order.getId(),
                        tipFee, address);
            }
        });
    }

    @Override
    protected void loadData(boolean pullToRefresh, int nextPageNumber) {
        // The offset is the count already loaded (0 on refresh) and the page size is 100. A reply
        // for offset 0 replaces deliverList; later pages are appended.
        knightOffset = pullToRefresh || deliverList == null ? 0 : deliverList.size();
        serviceHelper.getKnightList(Long.valueOf(AppUtils.getSession().getUser().getId().intValue()),
                knightOffset,
                100,
                order == null ? null : order.getId());
    }

    @Override
    public void setupResponse(int id, int resultCode, HashMap data) {
        boolean handled = false;
        // The base class handles every reply first.
        super.setupResponse(id, resultCode, data);
        switch (id) {
            case 20:

                // Status 0 with a response that carries an error code counts as handled but leaves
                // the list unchanged; a missing response calls onLoadFailed; other statuses do
                // nothing here.
                int s = (Integer) data.get("STATUS");
                if (s == 0) {
                    CsGetKnightListResponse response = (CsGetKnightListResponse) data.get("PARA_RESPONSE");
                    if (response != null) {
                        if (response.getErrorCode() == null) {
                            // Offset 0 means a refresh, so the old knights are dropped before this
                            // page is added.
                            if (knightOffset == 0 || deliverList == null) {
                                deliverList = new ArrayList<>();
                            }
                            List<CsDeliverUser> knights = response.getKnightList();
                            if (knights != null) {
                                deliverList.addAll(wrapList(knights, R.layout.item_one_key_ds_deliver));
                            }
                            hasMore = response.getHasMore() == null ? false : response.getHasMore();
                            // Rebuilding all rows reapplies the current selection flags to the new
                            // page.
                            rebuildEntries();
                        }
                        handled = true;
                    }
                    if (!handled) {
                        onLoadFailed();
                    }
                }
                break;
            case 40: {
                if (prepurchaseMode) {
                    try {
                        CsOneKeyChangeOrderToDsResponse response =
                                (CsOneKeyChangeOrderToDsResponse) data.get("PARA_RESPONSE");
                        if (response != null) {
                            // A missing fee is shown as 0.0元; any failure while reading the reply
                            // is only logged.
                            deliverFee = response.getDeliverFee();
                            deliverFeeTv.setText((deliverFee == null ? 0.0d : deliverFee) + "元");

                            // The new address list is laid out with selectedAddressIndex kept as
                            // it is.
                            merchantAddresses = response.getMerchantAddresses();
                            rebuildEntries();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                } else {
                    Integer status = (Integer) data.get("STATUS");
                    CsOneKeyChangeOrderToDsResponse response =
                            (CsOneKeyChangeOrderToDsResponse) data.get("PARA_RESPONSE");
                    // A missing or non-zero status, a missing response or an error code gives one
                    // failure toast, and the screen stays open with prepurchaseMode still false.
                    if (status == null || status != 0 || response == null || response.getErrorCode() != null) {
                        toaster.showToast("一键转单失败");
                        break;
                    }
                    // Tells OrderDetailFragment to react with code 1 before closing.
                    EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                    toaster.showToast("一键转单成功");
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onItemChecked(Entry entry, boolean save) {
        super.onItemChecked(entry, save);
        if (entry != null) {
            // The tapped row's intent action picks the handling: back, knight toggle or address
            // choice.
            String action = entry.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.top.bar.back.click".equals(action)) {
                    finish();
                } else if ("com.select.deliver".equals(action)) {
                    if (deliverList != null) {
                        // At most one knight stays checked: the tapped one toggles and every other
                        // is cleared, so tapping the checked knight at index 2 sets the index to
                        // -1.
                        for (int x = 0; x < deliverList.size(); x++) {
                            Entry deliver = deliverList.get(x);
                            if (entry.equals(deliver)) {
                                if (!deliver.isChecked()) {
                                    selectedKnightIndex = x;
                                } else {
                                    selectedKnightIndex = -1;
                                }
                                deliver.setChecked(!deliver.isChecked());
                            } else {
                                deliver.setChecked(false);
                            }
                        }
                        setListData(entries, hasMore);
                    }
                } else if ("com.select.address".equals(action)) {
                    if (addressEntries != null) {
                        for (int x = 0; x < addressEntries.size(); x++) {
                            Entry address = addressEntries.get(x);
                            if (entry.equals(address)) {
                                // level 11111 marks the selected address
                                if (address.getLevel() == 11111) {
                                    // A tap on the address already selected returns here, before
                                    // any new prepurchase request.
                                    return;
                                }
                                address.setLevel(11111);
                                selectedAddressIndex = x;
                            } else {
                                address.setLevel(-1);
                            }
                        }
                        setListData(entries, hasMore);
                    }
                    // Each change of address asks for a new prepurchase so the fee matches the
                    // chosen sender address.
                    requestPrepurchase();
                }
            }
        }
    }

    private void rebuildEntries() {
        // Rows go address title, addresses, knight title, knights, and a section is left out when
        // its list is empty; the position field holds the row's layout id.
        entries = new ArrayList<>();
        if (merchantAddresses != null && merchantAddresses.size() > 0) {
            Entry title = new Entry();
            title.setPosition(R.layout.item_one_key_ds_sender_address_title);
            entries.add(title);

            // addressEntries is replaced only when addresses exist, so an empty address list keeps
            // the earlier rows for onItemChecked.
            addressEntries = new ArrayList<>();
            for (int x = 0; x < merchantAddresses.size(); x++) {
                CsAddress address = merchantAddresses.get(x);
                Entry entry = new Entry();
                entry.setPosition(R.layout.item_one_key_ds_address);
                entry.setTitle(address.getAddressTip() + "\n" + address.getAddress());
                if (x == selectedAddressIndex) {
                    entry.setLevel(11111);
                } else {
                    entry.setLevel(-1);
                }
                addressEntries.add(entry);
            }
            entries.addAll(addressEntries);
        }
        if (deliverList != null && deliverList.size() > 0) {
            Entry entry = new Entry();
            entry.setPosition(R.layout.item_one_key_ds_title);
            entries.add(entry);
            for (int x = 0; x < deliverList.size(); x++) {
                Entry checkEntry = deliverList.get(x);
                // Check flags come from selectedKnightIndex, which is a position, so after a
                // refresh it marks whatever knight now sits at that index.
                if (selectedKnightIndex == x) {
                    checkEntry.setChecked(true);
                } else {
                    checkEntry.setChecked(false);
                }
            }
            entries.addAll(deliverList);
        }
        setListData(entries, hasMore);
    }

    /**
     * The knight list reply had no response object: the refresh ends and the list keeps what it
     * showed.
     */
    private void onLoadFailed() {
        setListData(entries, hasMore);
    }
}
