/*
 * Receives WeChat pay results and passes them on through static fields and an event. handleIntent
 * dispatches each incoming intent to onResp. onResp records payStatus, starts a server check on
 * success, and closes the screen. PayResultQueryTask then confirms the order and either posts to
 * RechargeActivity or sets payStatus back to -1 and shows the server message.
 */
package com.fennetor.merchant.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.framework.core.event.recever.EventBus;
import com.fennetor.merchant.activity.RechargeActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import unnamed.PayResultQueryAction;

/**
 * 微信支付结果回调界面（微信要求放在 包名.wxapi 下）。收到支付结果后记下结果，支付成功时向服务器查询，然后关闭。
 * 静态字段由发起方在打开微信前设置：outTradeNumber 为商户订单号，payType 区分支付场景（6 为扫码付款），payStatus
 * 在发起前置 0。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String uploadKeyPrefix;
    public static int payType;
    /**
     * 0 未知（发起前），1 支付成功，-1 支付失败或取消
     */
    public static int payStatus;
    public static String outTradeNumber;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 不是微信发来的调用，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so getIntent returns this intent rather than the one that created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, a cancel included, counts as failure (-1).
            payStatus = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : -1;
            if (payStatus == 1) {
                // The application context is passed because this activity finishes right away and
                // the task outlives it.
                new PayResultQueryTask(getApplicationContext()).execute(outTradeNumber);
            }
        }
        // Runs for every response type, pay or not.
        finish();
    }

    /**
     * 微信的结果只是客户端的说法：向服务器查询（WXPayResultQuery）订单 outTradeNumber 是否已付，已付才通知充值界面
     * （RechargeActivity.onEvent 刷新账户并关闭），否则提示服务器的说明。
     */
    static class PayResultQueryTask extends AsyncTask<String, Void, Map<String, Object>> {
        private final Context context;

        PayResultQueryTask(Context context) {
            this.context = context;
        }

        @Override
        protected Map<String, Object> doInBackground(String... outTradeNo) {
            Map<String, Object> args = new HashMap<String, Object>();
            // Only the first argument is sent, under the key OUT_TRADE_NO.
            args.put("OUT_TRADE_NO", outTradeNo[0]);
            return PayResultQueryAction.getInstance().sendRequest(args);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Only an Integer 0 under STATUS counts as paid, because Integer.equals does not match
            // other number types.
            if (Integer.valueOf(0).equals(result.get("STATUS"))) {
                EventBus.createtInstance().sendEvent(RechargeActivity.class, 0, null);
            } else {
                // Overrides the 1 set in onResp, so readers of payStatus see the server's verdict.
                payStatus = -1;
                Toast.makeText(context, (String) result.get("STATUS_MESSAGE"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
