package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welrotra.datatype.commerce.RechargeItem;

/**
 * 支付宝支付。
 * 支付宝客户端 SDK 不在工程中，这里不发起真实支付：每次支付都以“未完成”（resultStatus 6001）
 * 的结果回调，结果串格式与支付宝相同：resultStatus={..};memo={..};result={..}
 */
public class DeliveryPayHelper {

    /** 支付结果消息的 what */
    private static final int MSG_PAY_RESULT = 1;

    private static final String UNPAID_RESULT = "resultStatus={6001};memo={支付未完成};result={}";

    /**
     * 充值（orderId 为充值单号）
     */
    public static void startAliPay(Activity activity, Handler handler, int orderId, RechargeItem rechargeItem) {
        sendResult(handler, UNPAID_RESULT);
    }

    /**
     * 订单付款（payId 为支付单号）
     */
    public static void startPay(Activity activity, Handler handler, Integer payId, Long orderId, double amount) {
        sendResult(handler, UNPAID_RESULT);
    }

    /**
     * resultStatus 为 9000 时支付成功
     */
    public static boolean isPaySuccess(String result) {
        return result != null && result.contains("resultStatus={9000}");
    }

    private static void sendResult(Handler handler, String result) {
        Message msg = handler.obtainMessage(MSG_PAY_RESULT, result);
        handler.sendMessage(msg);
    }
}
