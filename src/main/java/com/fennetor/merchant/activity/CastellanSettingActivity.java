/*
 * Settings screen for a deliverer with the lord role. It toggles the lord order-dispatch switch,
 * opens the knight list and a performance web page, and lets the user bind a merchant account.
 * setupView asks for deliverer info and sendRequest asks for dispatch settings. All replies return
 * through setupResponse, keyed by request code: 1 user info, 8 dispatch setting, 9 switch result,
 * 39 bind result. The switch is set at once on a tap and put back if the server call fails.
 * lordDispatchEnabled keeps the last state the server confirmed.
 */
package com.fennetor.merchant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.framework.core.view.annotation.ViewInject;
import com.fennetor.entity.WrapperObj;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsBindMerchantRespons;
import com.fennetor.protocol.CsGetDeliverSettingRequest;
import com.fennetor.protocol.CsGetDeliverSettingResponse;
import com.fennetor.ptr.Entry;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DeepLinkHandler;
import unnamed.DialogUtils2;
import unnamed.ItemCheckListener;
import unnamed.StorageManager;

public class CastellanSettingActivity extends ParentActivity implements ItemCheckListener<Entry> {

    @ViewInject(R.id.ll_my_knight)
    LinearLayout knightLayout;
    @ViewInject(R.id.ll_sw_open)
    LinearLayout swOpenLayout;
    @ViewInject(R.id.ll_lord_performance)
    LinearLayout lordPerformanceLayout;
    @ViewInject(R.id.ll_bind_merchant)
    LinearLayout bindMerchantLayout;
    @ViewInject(R.id.ll_merchant_info)
    LinearLayout merchantInfoLayout;
    @ViewInject(R.id.tv_merchant_money)
    TextView merchantMoneyView;
    @ViewInject(R.id.tv_merchant_name)
    TextView merchantNameView;
    @ViewInject(R.id.sw_open)
    Switch openSwitch;

    /**
     * Confirmed dispatch state, seeded by the code 8 reply and flipped only by a successful code 9
     * reply, never by the tap itself.
     */
    private Boolean lordDispatchEnabled = false;
    /**
     * Filled by the code 1 reply and null before it, which keeps the bind dialog from opening.
     */
    private DeliverUser deliverUser;
    /**
     * Kept so a successful bind reply can dismiss it.
     */
    private Dialog bindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_castellan_setting);
    }

    @Override
    protected void setupView() {
        showTitleBar("堡主设置", true);
        knightLayout.setOnClickListener(this);
        swOpenLayout.setOnClickListener(this);
        openSwitch.setOnClickListener(this);
        lordPerformanceLayout.setOnClickListener(this);
        bindMerchantLayout.setOnClickListener(this);
        serviceHelper.fetchDeliverInfo();
    }

    /**
     * Changes visibility only for a lord whose one-key support flag is true; otherwise both
     * layouts keep their layout-defined state. With no bound merchant id the bind row shows.
     * Otherwise the merchant name and balance show. A null balance prints as "0.0元", because the
     * int 0 is promoted to double in the conditional.
     */
    private void refreshMerchantBinding(DeliverUser deliverUser) {
        if (deliverUser != null && deliverUser.getOrganizationRole() != null &&
                deliverUser.getOrganizationRole() == DeliverUser.ORGANIZATION_ROLE_LORD &&
                deliverUser.getIsSupportOneKeyChangeOrderToDs() != null && deliverUser.getIsSupportOneKeyChangeOrderToDs()) {
            if (deliverUser.getBoundMerchantId() == null) {
                bindMerchantLayout.setVisibility(View.VISIBLE);
                merchantInfoLayout.setVisibility(View.GONE);
            } else {
                bindMerchantLayout.setVisibility(View.GONE);
                merchantInfoLayout.setVisibility(View.VISIBLE);
                merchantMoneyView.setText((deliverUser.getMerchantAccountBalance() == null ? 0 : deliverUser.getMerchantAccountBalance().doubleValue()) + "元");
                merchantNameView.setText("商家(" + deliverUser.getMerchantLoginName() + ")余额:");
            }
        }
    }

    @Override
    protected void sendRequest() {
        // Asks for the order-dispatch setting of a copy of the session user; the code 8 branch
        // reads the reply.
        serviceHelper.getDeliverSetting(AppUtils.copyDeliverUser(), CsGetDeliverSettingRequest.TYPE_ORDER_DISPATCH.byteValue());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_knight:
                toaster.startActivity(KnightListActivity.class, false);
                break;
            case R.id.ll_sw_open:
            // Both the row and the switch send the negation of the confirmed state, not the
            // switch's own checked state. Two taps before a reply therefore request the same value
            // twice.
            case R.id.sw_open:
                setDispatchEnabled(!lordDispatchEnabled);
                break;
            case R.id.ll_lord_performance:
                // Stored server index 0 or 1 picks the first page address and any other index
                // picks the second; a missing key counts as 0.
                int index = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
                String url;
                if (index == 0 || index == 1) {
                    url = "https://h5server.merchant.example/deliver-app/contractor-order-statistics";
                } else {
                    url = "https://wx-staging.merchant.example/deliver-app/contractor-order-statistics";
                }
                DeepLinkHandler.handleUrl(this, url);
                break;
            case R.id.ll_bind_merchant:
                // Same checks as refreshMerchantBinding plus no bound merchant, so the dialog
                // opens only when the bind row is the visible one.
                if (deliverUser != null && deliverUser.getOrganizationRole() != null &&
                        deliverUser.getOrganizationRole() == DeliverUser.ORGANIZATION_ROLE_LORD &&
                        deliverUser.getIsSupportOneKeyChangeOrderToDs() != null && deliverUser.getIsSupportOneKeyChangeOrderToDs() &&
                        deliverUser.getBoundMerchantId() == null) {

                    bindDialog = DialogUtils2.showCenterDialog(this, new Entry(), R.layout.dialog_lord_bind_merchant, this);
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the dialog bring up the
                    // soft keyboard.
                    bindDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setupResponse(int requestCode, int status, HashMap data) {
        switch (requestCode) {
            // On success the dialog closes, and deliverer info is fetched again when a response
            // object is present. That refetch arrives as code 1 and redraws the merchant panel.
            case 39:
                if (AppUtils.isResponseSuccess(data)) {
                    if (bindDialog != null && bindDialog.isShowing()) {
                        bindDialog.dismiss();
                    }
                    CsBindMerchantRespons respons = (CsBindMerchantRespons) data.get("PARA_RESPONSE");
                    if (respons != null) {
                        serviceHelper.fetchDeliverInfo();
                    }
                } else {
                    toaster.showToast("绑定商家失败,请重试");
                }
                break;
            case 1:
                // Assigned even when null; in that case session, storage and config are left alone
                // and the panel is not redrawn.
                deliverUser = (DeliverUser) data.get("DELIVER_USER");
                if (deliverUser != null) {
                    AppUtils.getSession().setUser(deliverUser);
                    StorageManager.saveDeliverUser();
                    AppConfig appConfig = AppConfig.getInstance();
                    appConfig.setUserId(new Long(deliverUser.getId()));
                    FenneTorApp fenneTorApp = FenneTorApp.getInstance();
                    fenneTorApp.setUserId(deliverUser.getId());
                    refreshMerchantBinding(deliverUser);
                }
                break;
            case 8: {
                if (AppUtils.isResponseSuccess(data)) {
                    CsGetDeliverSettingResponse setting = (CsGetDeliverSettingResponse) data.get("PARA_RESPONSE");
                    // Seeds both the confirmed state and the switch from the server value.
                    lordDispatchEnabled = setting.getLordDispachEnable();
                    openSwitch.setChecked(lordDispatchEnabled);
                } else {
                    toaster.showToast("获取堡主派单状态失败");
                }
                break;
            }
            case 9:
                if (AppUtils.isResponseSuccess(data)) {
                    // On success the confirmed state flips to match the value just sent, since the
                    // switch already shows it. On failure the switch reverts to the confirmed
                    // state.
                    lordDispatchEnabled = !lordDispatchEnabled;
                } else {
                    toaster.showToast("获取堡主派单状态失败,请重试");
                    openSwitch.setChecked(lordDispatchEnabled);
                }
                break;
        }
    }

    /**
     * The switch is set before the request so the tap shows at once; code 9 later confirms or
     * reverts it.
     */
    private void setDispatchEnabled(boolean enabled) {
        openSwitch.setChecked(enabled);
        serviceHelper.setLordDispachEnable(enabled);
    }

    @Override
    public void onItemChecked(Entry entry, boolean checked) {
        if (entry != null) {
            Intent intent = entry.getIntent();
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.bind.merchant".equals(action) && entry instanceof WrapperObj) {
                String title = entry.getTitle();
                String content = (String) ((WrapperObj) entry).getData();
                serviceHelper.bindMerchant(title, content);
            }
        }
    }
}
