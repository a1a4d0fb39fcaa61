/*
 * Lists the rider's deposit refund requests in a load-more list, fetching the whole list through
 * DepositModel in one request. Each entry is wrapped with the item_deliver_deposit layout. Replies
 * reach onResponse, keyed by LQRequestAction code. A cancel tap on a row comes in through
 * onItemChecked, which submits status -2 for that request. The cancel reply either carries the
 * refreshed list or causes a fresh fetch.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;

import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.DepositModel;
import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsDeliverDepositHandle;
import com.fennetor.protocol.CsDeliverDepositHandleResponse;
import com.fennetor.protocol.CsGetDeliverDepositHandleResponse;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;

/**
 * 押金退款记录：列出骑士的押金退款申请（GetDeliverDepositHandle），每行一个 ItemDeliverDepositView；
 * 待审核的申请可以撤销（DeliverDepositHandle，改为状态 -2 取消退款）。
 */
public class DepositRefundHistoryActivity extends BaseLoadMoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.hema_recycle_base_disable);
        // Registers this activity so row events reach onItemChecked below.
        setSelectionCallback(this);
        setLoading(false);
        showTitleBar("退款记录", true);
    }

    /**
     * The whole list comes in one request; paging is not used, so loadData stays empty.
     */
    @Override
    protected void sendRequest() {
        super.sendRequest();
        showEmptyLoading();
        // The model's reply arrives in onResponse under GET_DELIVER_DEPOSIT_HANDLE.
        getModel().fetchDepositHandle();
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
    }

    @Override
    protected JsonModel createModel() {
        return new DepositModel();
    }

    protected DepositModel getModel() {
        // model comes from createModel, so this cast holds as long as createModel returns a
        // DepositModel.
        return (DepositModel) model;
    }

    @Override
    public void onResponse(int action, ApiResponse result, Object dataBundle) {
        super.onResponse(action, result, dataBundle);
        // The loading view is hidden for every action, including ones this class does not handle.
        hideLoading();
        if (action == LQRequestAction.GET_DELIVER_DEPOSIT_HANDLE.getCode()) {
            CsGetDeliverDepositHandleResponse response = (CsGetDeliverDepositHandleResponse) result.getResult();
            // A null reply leaves the current rows as they are.
            if (response != null) {
                showDeposits(response.getCsDeliverDepositHandleList());
            }
        } else if (action == LQRequestAction.DELIVER_DEPOSIT_HANDLE.getCode()) {
            // The toast shows for any reply to the cancel request. If that reply has no list, the
            // list is fetched again so the row shows its new state.
            toaster.showToast("已撤销退款");
            CsDeliverDepositHandleResponse response = (CsDeliverDepositHandleResponse) result.getResult();
            if (response != null && response.getCsDeliverDepositHandleList() != null) {
                showDeposits(response.getCsDeliverDepositHandleList());
            } else {
                getModel().fetchDepositHandle();
            }
        }
    }

    private void showDeposits(List<CsDeliverDepositHandle> deposits) {
        List<Entry> objects = new ArrayList<Entry>();
        // A null or empty list still reaches setListData as an empty list, so old rows are
        // cleared.
        if (deposits != null && deposits.size() > 0) {
            objects.addAll(wrapList(deposits, R.layout.item_deliver_deposit));
        }
        setListData(objects, false);
    }

    /**
     * The cancel link of a pending row arrives here with the action "com.deposit.cancel".
     */
    @Override
    public void onItemChecked(Entry entry, boolean isSelected) {
        super.onItemChecked(entry, isSelected);
        if (entry == null || entry.getIntent() == null) {
            return;
        }
        String action = entry.getIntent().getAction();
        // Only WrapperObj entries carry the deposit record, so other entry types with the same
        // action are ignored.
        if ("com.deposit.cancel".equals(action) && entry instanceof WrapperObj) {
            CsDeliverDepositHandle deposit = (CsDeliverDepositHandle) ((WrapperObj) entry).getData();
            // A deposit without an id sends nothing and shows no loading view.
            if (deposit != null && deposit.getId() != null) {
                showEmptyLoading();
                getModel().submitDepositHandle(deposit.getId().longValue(), (byte) -2);
            }
        }
    }
}
