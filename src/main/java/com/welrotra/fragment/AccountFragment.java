/*
 * Runs an account screen that fetches an account overview and a cmbc account state through a
 * DeliverApi, fills the balance cards from the replies, and turns taps into navigation, dialogs or
 * withdrawal requests. Replies arrive in setupResponse, keyed by an action number, and several
 * success branches fetch the replies again so the figures refresh. Dialog buttons come back
 * through this fragment's onItemChecked or through anonymous ItemCheckListener callbacks. Between
 * the tap and that callback, the dialogType field records which month-withdraw prompt is open.
 * Ordinary withdrawals run in the inner WithdrawTask on a background thread. That task may first
 * get a notice back, in which case it asks the user to confirm and then sends the request again.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.google.gson.Gson;
import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.frame.ParentFragment;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountActivity;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.activity.OutcomeListActivity;
import com.fennetor.merchant.activity.RechargeActivity;
import com.fennetor.merchant.activity.SalaryListActivity;
import com.fennetor.merchant.activity.WithdrawListActivity;
import com.fennetor.merchant.activity.minsheng.MsAccountDetailActivity;
import com.fennetor.merchant.activity.minsheng.MsOpenAccountActivity;
import com.fennetor.protocol.CsAccountOverviewResponse;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.fennetor.protocol.CsDeliverWithdrawMoneyRequest;
import com.fennetor.ptr.Entry;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.DeepLinkHandler;
import unnamed.DeliverApi;
import unnamed.DeliverWithdrawMoneyAction;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.IntentNavigator;
import unnamed.ItemCheckListener;
import unnamed.MessageRouter;
import unnamed.StorageManager;

/**
 * Acts as the ItemCheckListener for the quick-withdraw dialog and the month-withdraw bottom
 * dialogs; the withdraw-type and notice dialogs use their own anonymous listeners.
 */
public class AccountFragment extends ParentFragment implements ItemCheckListener<Entry> {


    @ViewInject(R.id.rl_withdraw_salary)
    RelativeLayout withdrawSalaryRl;
    @ViewInject(R.id.tv_withdraw_salary)
    TextView withdrawSalaryTv;
    @ViewInject(R.id.tv_salary)
    TextView salaryTv;
    @ViewInject(R.id.tv_month_tag)
    TextView monthTagTv;
    @ViewInject(R.id.tv_change_withdraw)
    TextView changeWithdrawTv;
    @ViewInject(R.id.rl_withdraw_disbursements)
    RelativeLayout withdrawDisbursementsRl;

    @ViewInject(R.id.tv_withdraw_disbursements)
    TextView withdrawDisbursementsTv;
    @ViewInject(R.id.tv_disbursements)
    TextView disbursementsTv;
    @ViewInject(R.id.ll_already_withdraw)
    LinearLayout alreadyWithdrawLl;
    @ViewInject(R.id.tv_already_withdraw)
    TextView alreadyWithdrawTv;
    @ViewInject(R.id.ll_equipment_costs)
    LinearLayout equipmentCostsLl;
    @ViewInject(R.id.tv_equipment_costs)
    TextView equipmentCostsTv;
    @ViewInject(R.id.ll_equipment_shop)
    LinearLayout equipmentShopLl;
    @ViewInject(R.id.ll_costs_record)
    LinearLayout costsRecordLl;
    /**
     * Created in sendRequest. onEvent, onItemChecked and WithdrawTask call it without a null
     * check, so they rely on sendRequest having run first.
     */
    private DeliverApi accountPresenter;
    /**
     * Holds the latest overview reply and stays null until a reply carrying one arrives. Click
     * handlers check it before use, and on several paths they show a retry toast while it is null.
     */
    private CsAccountOverviewResponse accountOverview;
    @ViewInject(R.id.acc_now_open_acc_btn)
    Button openAccBtn;
    @ViewInject(R.id.acc_open_acc_cv)
    CardView openAccCard;
    @ViewInject(R.id.return_hometown_cv)
    CardView returnHometownCard;
    @ViewInject(R.id.acc_ms_msg_tv)
    TextView msMsgTv;
    @ViewInject(R.id.acc_ms_msg_cv)
    CardView msMsgCard;
    @ViewInject(R.id.acc_ms_balance_tv)
    TextView msBalanceTv;
    @ViewInject(R.id.acc_ms_balance_ll)
    LinearLayout msBalanceLl;
    @ViewInject(R.id.acc_ms_balance_cv)
    CardView msBalanceCard;
    @ViewInject(R.id.acc_open_acc_intro_tv)
    TextView openAccIntroTv;
    /**
     * Holds the latest cmbc reply. The intro and tip-message taps read their URLs from it and do
     * nothing while it is null.
     */
    CsCmbcAccountResponse cmbcAccountResponse;
    @ViewInject(R.id.acc_fast_withdraw_cv)
    CardView quickWithdrawCard;
    @ViewInject(R.id.acc_fast_withdraw_tv)
    TextView quickWithdrawTv;
    /**
     * Cast from getActivity in setupView, so the host must be an AccountActivity or the cast
     * throws. Loading calls and WithdrawTask toasts go through it.
     */
    private AccountActivity accountActivity;
    /**
     * Kept so the one-button dialog's callback can dismiss the dialog it belongs to.
     */
    private Dialog oneBtnDialog;
    /**
     * Kept so the sure and cancel buttons handled in onItemChecked can close the quick-withdraw
     * dialog.
     */
    private Dialog quickWithdrawDialog;
    /**
     * Read once in setupView. An empty value hides the hometown card and makes its tap a no-op.
     */
    private String hometownUrl;
    /**
     * Makes onResume skip its refresh the first time, so that resume does not repeat the cmbc
     * fetch that sendRequest already starts.
     */
    private boolean firstResume = true;
    //true 开启  false 取消
    private boolean monthWithdrawDeliver = false;
    //月结弹窗
    private Dialog monthWithdrawDialog;
    //提现类型弹窗
    private Dialog withdrawTypeDialog;
    //公告弹窗
    private Dialog noticeDialog;
    //开启月结 1  取消月结 2
    private int dialogType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Registering here lets onEvent receive bus
        // events for the fragment's whole lifetime, not just while it is visible.
        EventBus.createtInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is handed to ParentFragment.init with the account layout.
        return super.init(R.layout.fragment_account, container);
    }


    @Override
    protected void setupView(View view) {
        // Loaded before the listeners are wired, because the hometown card's visibility below
        // depends on it.
        hometownUrl = StorageManager.loadString("KEY_RETURN_HOMETOWN_URL");
        // Every tap target below uses this fragment as its listener, so all of them are routed
        // through the single onClick switch.
        accountActivity = (AccountActivity) getActivity();
        withdrawSalaryRl.setOnClickListener(this);
        withdrawSalaryTv.setOnClickListener(this);
        withdrawDisbursementsRl.setOnClickListener(this);
        withdrawDisbursementsTv.setOnClickListener(this);
        alreadyWithdrawLl.setOnClickListener(this);
        equipmentCostsLl.setOnClickListener(this);
        equipmentShopLl.setOnClickListener(this);
        costsRecordLl.setOnClickListener(this);
        openAccBtn.setOnClickListener(this);
        msBalanceLl.setOnClickListener(this);
        openAccIntroTv.setOnClickListener(this);
        msMsgTv.setOnClickListener(this);
        quickWithdrawCard.setOnClickListener(this);
        returnHometownCard.setOnClickListener(this);
        if (!TextUtils.isEmpty(hometownUrl)) {
            returnHometownCard.setVisibility(View.VISIBLE);
        } else {
            returnHometownCard.setVisibility(View.GONE);
        }
        changeWithdrawTv.setOnClickListener(this);
    }

    @Override
    protected void sendRequest() {
        // The fragment is passed twice, apparently as both callback roles. Replies to both
        // requests come back through setupResponse.
        accountPresenter = new DeliverApi(getActivity(), this, this);
        accountPresenter.getAccountOverview();
        accountPresenter.getCmbcAccount();
    }

    /**
     * Dispatches on the action number and ignores any action without a case. The 38 and 51
     * branches show a toast and then reload both replies.
     */
    @Override
    public void setupResponse(int action, int errcode, HashMap recevieData) {
        int status;
        switch (action) {
            case 22:
                // A reply without a PARA_RESPONSE entry leaves accountOverview null, so none of
                // the views below change.
                accountOverview = (CsAccountOverviewResponse) recevieData.get("PARA_RESPONSE");
                if (accountOverview != null) {
                    int color = mContext.getResources().getColor(R.color.text_color_333333);

                    // The same color is used for both remaining amounts. The 18 and 16 arguments
                    // are passed to AppUtils.showDistanceText as they stand.
                    AppUtils.showDistanceText(salaryTv, accountOverview.getDeliverRemainSalary(), color, 18, 16);
                    AppUtils.showDistanceText(disbursementsTv, accountOverview.getDeliverRemainOutcome(), color, 18, 16);
                    alreadyWithdrawTv.setText(formatMoney(accountOverview.getDeliverWithdrawMoney()));
                    equipmentCostsLl.setVisibility(View.VISIBLE);
                    equipmentCostsTv.setText(formatMoney(accountOverview.getMoney()));

                    // The quick-withdraw card shows only when the server allows it. An empty
                    // description keeps whatever text the layout already holds.
                    if (accountOverview.getIsSupportQuickWithdraw()) {
                        quickWithdrawCard.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(accountOverview.getQuickWithdrawDesc())) {
                            quickWithdrawTv.setText(accountOverview.getQuickWithdrawDesc());
                        }
                    } else {
                        quickWithdrawCard.setVisibility(View.GONE);
                    }

                    // A null flag keeps the field's previous value, which is false until a reply
                    // sets it.
                    if (accountOverview.getIsMonthWithdrawDeliver() != null) {
                        monthWithdrawDeliver = accountOverview.getIsMonthWithdrawDeliver();
                    }

                    // The month tag and change link replace the withdraw-salary button when month
                    // withdraw is on, so exactly one of the two states is visible.
                    if (monthWithdrawDeliver) {
                        monthTagTv.setVisibility(View.VISIBLE);
                        changeWithdrawTv.setVisibility(View.VISIBLE);
                        withdrawSalaryTv.setVisibility(View.GONE);
                    } else {
                        monthTagTv.setVisibility(View.GONE);
                        changeWithdrawTv.setVisibility(View.GONE);
                        withdrawSalaryTv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 23:
                // The reply must carry an Integer under STATUS, since the cast unboxes it straight
                // into an int.
                status = (int) recevieData.get("STATUS");
                String statusMessage = (String) recevieData.get("STATUS_MESSAGE");
                // Status 0 counts as success. An empty message falls back to the success string,
                // and only success reloads the overview so the remaining amounts update.
                if (status == 0) {
                    if (TextUtils.isEmpty(statusMessage)) {
                        statusMessage = accountActivity.getResources().getString(R.string.withdraw_money_success);
                    }
                    messageHelper.showToast(statusMessage);
                    accountPresenter.getAccountOverview();
                } else {
                    messageHelper.showToast(statusMessage);
                }
                break;
            case 37:
                cmbcAccountResponse = (CsCmbcAccountResponse) recevieData.get("PARA_RESPONSE");
                if (cmbcAccountResponse != null) {
                    // All three cards are hidden first, so at most one is visible after the status
                    // checks. An unsupported account, or a status that matches no branch, leaves
                    // all three hidden.
                    msMsgCard.setVisibility(View.GONE);
                    msBalanceCard.setVisibility(View.GONE);
                    openAccCard.setVisibility(View.GONE);
                    // The agreement URLs are stored as a JSON string. A null or empty list leaves
                    // the stored value unchanged, and so does an empty supportBanksUrl below.
                    if (cmbcAccountResponse.getAgreementUrls() != null && cmbcAccountResponse.getAgreementUrls().size() > 0) {
                        StorageManager.saveString("msAgreeMentUrls", new Gson().toJson(cmbcAccountResponse.getAgreementUrls()));
                    }
                    if (!TextUtils.isEmpty(cmbcAccountResponse.getSupportBanksUrl())) {
                        StorageManager.saveString("supportBanksUrl", cmbcAccountResponse.getSupportBanksUrl());
                    }
                    //支持开户
                    if (cmbcAccountResponse.getIsSupportCmbcAccount()) {
                        // A null status and ID-card-uploaded both show the open-account card.
                        // Submitted and open-success both show the tip message, and signed shows
                        // the balance.
                        if (cmbcAccountResponse.getCmbcAccountStatus() == null) {
                            openAccCard.setVisibility(View.VISIBLE);
                        } else if (cmbcAccountResponse.getCmbcAccountStatus() == CsAccountOverviewResponse.CMBC_ACCOUNT_STATUS_ID_CARD_UPLOADED) {
                            openAccCard.setVisibility(View.VISIBLE);
                        } else if (cmbcAccountResponse.getCmbcAccountStatus() == CsAccountOverviewResponse.CMBC_ACCOUNT_STATUS_SUBMITED) {
                            msMsgCard.setVisibility(View.VISIBLE);
                            msMsgTv.setText(cmbcAccountResponse.getCmbcTipMessage());
                        } else if (cmbcAccountResponse.getCmbcAccountStatus() == CsAccountOverviewResponse.CMBC_ACCOUNT_STATUS_OPEN_SUCCESS) {
                            msMsgCard.setVisibility(View.VISIBLE);
                            msMsgTv.setText(cmbcAccountResponse.getCmbcTipMessage());
                        } else if (cmbcAccountResponse.getCmbcAccountStatus() == CsAccountOverviewResponse.CMBC_ACCOUNT_STATUS_SIGNED) {
                            msBalanceCard.setVisibility(View.VISIBLE);
                            // The total assets value is concatenated as returned. For example,
                            // 100.5 becomes "余额：100.5元", with no two-decimal formatting.
                            msBalanceTv.setText("余额：" + cmbcAccountResponse.getTotalAssets() + "元");
                        }
                    }
                }
                break;
            case 38:
                messageHelper.showToastById(R.string.withdraw_money_success);
                accountPresenter.getAccountOverview();
                accountPresenter.getCmbcAccount();
                break;
            // Uses a literal toast, then reloads both replies just as the 38 branch does.
            case 51:
                messageHelper.showToast("操作成功");
                accountPresenter.getAccountOverview();
                accountPresenter.getCmbcAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Appends 元 to the output of AppUtils.formatTwoDecimals. Used for the withdrawn amount and the
     * money figure.
     */
    private String formatMoney(double money) {
        return AppUtils.formatTwoDecimals(money) + "元";
    }

    /**
     * Forwards to the host activity so that its loading indicator follows the fragment's.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        accountActivity.dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        accountActivity.showLoading();
    }

    @Override
    public void onEvent(int event, Object object) {
        // Only event 0 reloads both replies. Any other event is ignored.
        if (event == 0) {
            accountPresenter.getAccountOverview();
            accountPresenter.getCmbcAccount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload only the cmbc reply, not the overview. The null check covers a
        // resume that happens before sendRequest has created the presenter.
        if (accountPresenter != null && !firstResume) {
            accountPresenter.getCmbcAccount();
        }
        // Cleared after the first call so that every later resume refreshes.
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.createtInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped whenever ParentFragment's isClickAllowed returns false.
        if (!isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_withdraw_salary:
                if (accountOverview != null) {
                    // Offline and online fee income are summed into one figure before formatting,
                    // so 30.0 and 12.5 are passed as the formatted 42.5. The other four amounts
                    // are passed separately.
                    SalaryListActivity.start(getActivity(),
                            AppUtils.formatTwoDecimals(accountOverview.getDeliverFeeIncomeOffline() + accountOverview.getDeliverFeeIncomeOnline()),
                            AppUtils.formatTwoDecimals(accountOverview.getDeliverRewardIncome()),
                            AppUtils.formatTwoDecimals(accountOverview.getPaidanReward()),
                            AppUtils.formatTwoDecimals(accountOverview.getProductCorrectReward()),
                            AppUtils.formatTwoDecimals(accountOverview.getDeliverInviteReward()));
                }
                break;
            case R.id.tv_change_withdraw:
                if (accountOverview != null) {
                    // Marks the open dialog as the cancel prompt, so its ok button in
                    // onItemChecked sends setMonthWithdrawStatus(false).
                    dialogType = 2;
                    NormalDiaEntry entry = new NormalDiaEntry();
                    entry.setTitle3(accountOverview.getCancelMonthWithdrawNotice());

                    monthWithdrawDialog = DialogUtils2.showBottomDialog(getActivity(), entry, R.layout.dialog_month_withdraw_cancel, this);
                }
                break;
            case R.id.tv_withdraw_salary:
                if (accountOverview != null) {
                    // The opening prompt appears only when the flag is non-null and true.
                    // Otherwise the withdrawal starts at once through startWithdraw.
                    if (accountOverview.getIsNeedPopMonthWithdrawDialog() != null && accountOverview.getIsNeedPopMonthWithdrawDialog()) {
                        dialogType = 1;
                        NormalDiaEntry entry = new NormalDiaEntry();
                        entry.setTitle3(accountOverview.getOpenMonthWithdrawNotice());

                        monthWithdrawDialog = DialogUtils2.showBottomDialog(getActivity(), entry, R.layout.dialog_month_withdraw_change, this);
                    } else {
                        startWithdraw();
                    }
                } else {
                    // No overview yet, so the user is told to refresh. Nothing else happens.
                    Toast.makeText(getActivity(), "初始化中，请刷新后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the row opens the outcome list, while the text inside it starts a
            // withdrawal.
            case R.id.rl_withdraw_disbursements:
                messageHelper.startActivity(OutcomeListActivity.class, false);
                break;
            case R.id.tv_withdraw_disbursements:
                if (accountOverview != null) {
                    // When the server asks for a choice, a dialog offers two account types and a
                    // cancel button. Each account choice dismisses the dialog and starts a type-3
                    // WithdrawTask with that account constant; cancel only dismisses.
                    if (accountOverview.getIsAlertWithdrawSelection()) {
                        withdrawTypeDialog = DialogUtils2.showCenterDialog(getContext(), new Entry(), R.layout.dialog_select_tixian_type, new ItemCheckListener<Entry>() {
                            @Override
                            public void onItemChecked(Entry data, boolean isChecked) {
                                if (data != null) {
                                    Intent intent = data.getIntent();
                                    String action = intent.getAction();
                                    if (!TextUtils.isEmpty(action)) {
                                        if ("com.hema.dia.select.type.others.click".equals(action)) {
                                            if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                                withdrawTypeDialog.dismiss();
                                            }
                                            // Type 3 marks a withdrawal started from the
                                            // disbursement text. startWithdraw uses type 2 for the
                                            // salary path.
                                            new WithdrawTask(3, CsDeliverWithdrawMoneyRequest.ACCOUNT_TYPE_CMBC_ACCOUNT).execute();
                                        } else if ("com.hema.dia.select.type.self.click".equals(action)) {
                                            if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                                withdrawTypeDialog.dismiss();
                                            }
                                            new WithdrawTask(3, CsDeliverWithdrawMoneyRequest.ACCOUNT_TYPE_BANK_CARD).execute();

                                        } else if ("com.hema.dia.select.type.cancle.click".equals(action)) {
                                            if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                                withdrawTypeDialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // The boolean constructor leaves tixianType null and sends PARA_IS_TRY as
                        // true, so the reply may carry a notice to confirm before the real
                        // request.
                        new WithdrawTask(3, true).execute();
                    }
                } else {
                    Toast.makeText(getActivity(), "初始化中，请刷新后重试", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.ll_already_withdraw:
                if (accountOverview != null) {
                    // The protocol URL is persisted before the list opens, and the list opens even
                    // when no overview is loaded.
                    StorageManager.saveString("quick_protocol_url", accountOverview.getQuickWithdrawServiceProtocolUrl());
                }
                messageHelper.startActivity(WithdrawListActivity.class, false);
                break;
            case R.id.acc_fast_withdraw_cv:
                // The event is routed before the null check, so it is sent even when the dialog
                // cannot open.
                MessageRouter.route(new Event("quick_withdraw_dialog"));
                if (accountOverview != null) {
                    WrapperObj<CsAccountOverviewResponse> obj = new WrapperObj<>();
                    obj.setData(accountOverview);
                    // The overview is wrapped so the dialog layout can read it. Its agreement,
                    // sure and cancel buttons return through this fragment's onItemChecked.
                    quickWithdrawDialog = DialogUtils2.showCenterDialog(getContext(), obj, R.layout.dialog_quick_withdraw, this);
                }
                break;
            case R.id.return_hometown_cv:
                if (!TextUtils.isEmpty(hometownUrl)) {
                    DeepLinkHandler.handleUrl(accountActivity, hometownUrl);
                }
                break;
            case R.id.acc_open_acc_intro_tv:

                // Opens the instruction page in a web view only when a cmbc reply with a non-empty
                // URL is loaded.
                if (cmbcAccountResponse != null && !TextUtils.isEmpty(cmbcAccountResponse.getInstructionURL())) {
                    IntentNavigator.openWebView(this, cmbcAccountResponse.getInstructionURL(), "电子账户说明", false);
                }
                break;
            case R.id.acc_now_open_acc_btn:
                messageHelper.startActivity(MsOpenAccountActivity.class, false);
                break;
            // The tip message doubles as a link to the branch address page taken from the cmbc
            // reply.
            case R.id.acc_ms_msg_tv:

                if (cmbcAccountResponse != null && !TextUtils.isEmpty(cmbcAccountResponse.getCmbcBanksAddressUrl())) {
                    IntentNavigator.openWebView(this, cmbcAccountResponse.getCmbcBanksAddressUrl(), "民生银行网点地址", false);
                }

                break;
            case R.id.acc_ms_balance_ll:
                messageHelper.startActivity(MsAccountDetailActivity.class, false);
                break;
            case R.id.ll_equipment_costs:
                if (accountOverview != null) {
                    Intent rechargeIntent = new Intent(getActivity(), RechargeActivity.class);
                    // Passes the current money value to the recharge screen under the extra
                    // "money".
                    rechargeIntent.putExtra("money", accountOverview.getMoney());
                    getActivity().startActivity(rechargeIntent);
                } else {
                    Toast.makeText(getActivity(), "初始化中，请刷新后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_equipment_shop:
                // The target host is chosen by whether ApiConfig.serverHost contains "dcserver".
                // The costs-record branch below makes the same check.
                if (ApiConfig.serverHost.contains("dcserver")) {
                    //外网
                    DeepLinkHandler.handleUrl(accountActivity, "https://h5.example/deliver-app/buy-equipment");
                } else {
                    //内网
                    DeepLinkHandler.handleUrl(accountActivity, "https://staging.example/deliver-app/buy-equipment");
                }
                break;
            case R.id.ll_costs_record:
                if (ApiConfig.serverHost.contains("dcserver")) {
                    //外网
                    DeepLinkHandler.handleUrl(accountActivity, "https://h5.example/deliver-app/list-equipment");
                } else {
                    //内网
                    DeepLinkHandler.handleUrl(accountActivity, "https://staging.example/deliver-app/list-equipment");
                }
                break;

        }
    }

    /**
     * Mirrors the disbursement withdrawal flow but uses type 2. It dereferences accountOverview
     * directly, so callers must have a loaded overview: the salary tap checks for one, and
     * dialogType 1 can only be set after that same check passed.
     */
    private void startWithdraw() {
        // With a selection required, the chosen account type is passed as tixianType. Without one,
        // the boolean constructor sends a trial request.
        if (accountOverview.getIsAlertWithdrawSelection()) {
            withdrawTypeDialog = DialogUtils2.showCenterDialog(getContext(), new Entry(), R.layout.dialog_select_tixian_type, new ItemCheckListener<Entry>() {
                @Override
                public void onItemChecked(Entry data, boolean isChecked) {
                    if (data != null) {
                        Intent intent = data.getIntent();
                        String action = intent.getAction();
                        if (!TextUtils.isEmpty(action)) {
                            if ("com.hema.dia.select.type.others.click".equals(action)) {
                                if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                    withdrawTypeDialog.dismiss();
                                }
                                new WithdrawTask(2, CsDeliverWithdrawMoneyRequest.ACCOUNT_TYPE_CMBC_ACCOUNT).execute();
                            } else if ("com.hema.dia.select.type.self.click".equals(action)) {
                                if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                    withdrawTypeDialog.dismiss();
                                }
                                new WithdrawTask(2, CsDeliverWithdrawMoneyRequest.ACCOUNT_TYPE_BANK_CARD).execute();

                            } else if ("com.hema.dia.select.type.cancle.click".equals(action)) {
                                if (withdrawTypeDialog != null && withdrawTypeDialog.isShowing()) {
                                    withdrawTypeDialog.dismiss();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            new WithdrawTask(2, true).execute();
        }
    }

    /**
     * Handles the quick-withdraw dialog buttons and both month-withdraw bottom dialogs. Which
     * button was pressed is told apart by the action of the Entry's intent.
     */
    @Override
    public void onItemChecked(Entry data, boolean checked) {

        if (data != null) {
            Intent intent = data.getIntent();
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && data instanceof Entry) {
                // The agreement button carries its URL in the entry title, and an empty title
                // opens nothing.
                if ("com.quick.withdraw.agreement".equals(action)) {
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        IntentNavigator.openWebView(getContext(), data.getTitle(), "快速提现协议", false);
                    }
                } else if ("com.quick.withdraw.cancel.dia".equals(action)) {
                    if (quickWithdrawDialog != null && quickWithdrawDialog.isShowing()) {
                        quickWithdrawDialog.dismiss();
                    }
                } else if ("com.quick.withdraw.sure.dia".equals(action)) {
                    if (quickWithdrawDialog != null && quickWithdrawDialog.isShowing()) {
                        quickWithdrawDialog.dismiss();
                    }
                    // Routes the event before sending the request. The reply is then handled in
                    // setupResponse.
                    MessageRouter.route(new Event("quick_withdraw_action"));
                    accountPresenter.quickDeliverWithdrawMoney();
                } else if ("com.normal.dia.cancle".equals(action)) {

                    // Cancel on the opening prompt (type 1) still goes on with the withdrawal,
                    // without turning month withdraw on. Cancel on the cancel prompt (type 2) only
                    // closes it.
                    if (dialogType == 1) {
                        if (monthWithdrawDialog != null && monthWithdrawDialog.isShowing()) {
                            monthWithdrawDialog.dismiss();
                        }
                        startWithdraw();
                    } else if (dialogType == 2) {
                        if (monthWithdrawDialog != null && monthWithdrawDialog.isShowing()) {
                            monthWithdrawDialog.dismiss();
                        }
                    }


                } else if ("com.normal.dia.ok".equals(action)) {
                    // Ok switches month withdraw on or off instead of withdrawing. A successful
                    // reply later reloads the overview, and the reloaded flag then swaps the
                    // salary controls.
                    if (dialogType == 1) {
                        if (monthWithdrawDialog != null && monthWithdrawDialog.isShowing()) {
                            monthWithdrawDialog.dismiss();
                        }
                        accountPresenter.setMonthWithdrawStatus(true);
                    } else if (dialogType == 2) {
                        if (monthWithdrawDialog != null && monthWithdrawDialog.isShowing()) {
                            monthWithdrawDialog.dismiss();
                        }
                        accountPresenter.setMonthWithdrawStatus(false);
                    }
                }
            }

        }

    }

    /**
     * Sends one withdrawal off the main thread and shows its outcome. It reads the fragment's
     * accountActivity, accountOverview and accountPresenter, so it must run while those are set.
     */
    class WithdrawTask extends AsyncTask<Void, Void, Map<String, Object>> {
        /**
         * Captured from accountActivity at construction and used for the progress dialog and the
         * fallback message.
         */
        Activity activity;
        /**
         * Sent as a byte under TYPE. It is 2 from the salary path and 3 from the disbursement
         * path, and a retry keeps it.
         */
        int type;
        /**
         * Null when the boolean constructor is used. The Byte constructor leaves isTry false.
         */
        Byte tixianType;

        Boolean isTry = false;

        public WithdrawTask(int type, Byte tixianType) {
            this.activity = accountActivity;
            this.type = type;
            this.tixianType = tixianType;
        }

        public WithdrawTask(int type, boolean isTry) {
            this.activity = accountActivity;
            this.type = type;
            this.isTry = isTry;
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog is only shown when the host extends ParentActivity, and it
            // is dismissed under the same check.
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).showProgressCancelable(activity.getString(R.string.withdrawing_money), false);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, Object> recevieData = new HashMap<>();
            DeliverWithdrawMoneyAction action = DeliverWithdrawMoneyAction.getInstance();
            // Each request is built as a key map. MONEY is the remaining money of the overview as
            // loaded at the moment this runs.
            recevieData.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            recevieData.put("TYPE", (byte) type);
            recevieData.put("TIXIAN_TYPE", tixianType);
            recevieData.put("PARA_IS_TRY", isTry);
            recevieData.put("MONEY", accountOverview.getDeliverRemainMoney());
            // The reply map replaces the request map. Running this in doInBackground keeps the
            // blocking send off the main thread.
            recevieData = action.sendRequest(recevieData);

            return recevieData;
        }

        @Override
        protected void onPostExecute(Map<String, Object> recevieData) {
            // The progress dialog is hidden before the reply is read, so it closes on success and
            // on failure alike.
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).hideProgress();
            }
            // The reply must carry an Integer under STATUS, since the cast unboxes it.
            int status = (int) recevieData.get("STATUS");
            if (status == 0) {
                try {
                    // A tip message is only looked at on success. Any exception while showing it
                    // is logged, and the method then goes on to the toast.
                    String tipMessage = (String) recevieData.get("tipMessage");
                    if (!TextUtils.isEmpty(tipMessage)) {
                        try {

                            //弹出提示框
                            Boolean showNotice = (Boolean) recevieData.get("showNotice");
                            // When showNotice is true, the tip becomes a confirm dialog. For
                            // example, a first run with isTry true gets showNotice true back, and
                            // tapping 继续提现 starts a second task of the same type with isTry false.
                            if (showNotice != null && showNotice) {
                                noticeDialog = DialogUtils2.showCenterDialog(getActivity(), new NormalDiaEntry().setTitle3(tipMessage).setMessage("再考虑下").setButtonText("继续提现"), R.layout.dialog_normal, new ItemCheckListener<Entry>() {
                                    @Override
                                    public void onItemChecked(Entry data, boolean isChecked) {
                                        if ("com.normal.dia.ok".equals(data.getIntent().getAction())) {
                                            // The retry uses the boolean constructor, so it sends
                                            // a null TIXIAN_TYPE and PARA_IS_TRY false. Any button
                                            // on the notice dialog closes it.
                                            new WithdrawTask(type, false).execute();
                                        }
                                        if (noticeDialog != null && noticeDialog.isShowing()) {
                                            noticeDialog.dismiss();
                                        }
                                    }
                                });

                                // Returning here skips the success toast and the overview reload.
                                // The retried task does both when it finishes.
                                return;
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }

                        // Without the notice flag, the tip is shown in a one-button dialog, and
                        // the success toast below still appears alongside it.
                        oneBtnDialog = DialogUtils2.showCenterDialog(getContext(), new NormalDiaEntry().setTitle3(tipMessage), R.layout.dialog_normal_one_btn, new ItemCheckListener() {
                            @Override
                            public void onItemChecked(Object os, boolean isChecked) {
                                if (oneBtnDialog != null && oneBtnDialog.isShowing()) {
                                    oneBtnDialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }


                // A blank success message falls back to the success string. A failure shows the
                // server message as it is.
                String statusMessage = (String) recevieData.get("STATUS_MESSAGE");
                if (AppUtils.isBlank(statusMessage)) {
                    statusMessage = activity.getResources().getString(R.string.withdraw_money_success);
                }
                Toast.makeText(accountActivity, statusMessage, Toast.LENGTH_LONG).show();
            } else {
                String statusMessage = (String) recevieData.get("STATUS_MESSAGE");
                Toast.makeText(accountActivity, statusMessage, Toast.LENGTH_LONG).show();
            }
            // The overview is reloaded after success and after failure, so the remaining money
            // reflects the server's state.
            accountPresenter.getAccountOverview();
        }
    }
}
