/*
 * Builds an Alipay order string from a trade number, subject, body and amount, then passes it to
 * PayTask.pay on a new background thread. The raw result string comes back to the caller's Handler
 * as a message with what = 1. Both public start methods go through buildOrderInfo and then pay,
 * and isPaySuccess lets the message receiver check that result string.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welrotra.datatype.commerce.RechargeItem;

import java.util.Locale;

/**
 * 支付宝支付：由单号、名称和金额生成支付宝订单串，在后台线程交给支付宝 SDK（PayTask.pay），
 * 再把 SDK 返回的结果串（resultStatus={..};memo={..};result={..}）作为消息 1 发给 handler。
 * 工程中没有签名密钥，订单串不签名。
 */
public class DeliveryPayHelper {

    /** 支付结果消息的 what */
    private static final int MSG_PAY_RESULT = 1;

    /**
     * 充值（orderId 为充值单号）
     */
    public static void startAliPay(Activity activity, Handler handler, int orderId, RechargeItem rechargeItem) {
        // The recharge number becomes out_trade_no, the subject is fixed, and the item's
        // description and money fill body and total_fee.
        pay(activity, handler, buildOrderInfo(String.valueOf(orderId), "充值", rechargeItem.getDescription(),
                rechargeItem.getRechargeMoney()));
    }

    /**
     * 订单付款（payId 为支付单号）
     */
    public static void startPay(Activity activity, Handler handler, Integer payId, Long orderId, double amount) {
        // The pay id is the trade number, and the order id goes into the body text after a fixed
        // prefix.
        pay(activity, handler, buildOrderInfo(String.valueOf(payId), "扫码买单", "扫码买单：" + orderId, amount));
    }

    /**
     * resultStatus 为 9000 时支付成功
     */
    public static boolean isPaySuccess(String result) {
        // A plain substring test. A null result counts as failure, and any status other than 9000
        // returns false.
        return result != null && result.contains("resultStatus={9000}");
    }

    private static String buildOrderInfo(String tradeNo, String subject, String body, double amount) {
        // Each field is wrapped in double quotes and joined with &. The amount uses Locale.US with
        // two decimals, so 12.5 becomes "12.50" with a dot even where the device locale uses a
        // comma.
        return "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount) + "\"";
    }

    // PayTask.pay 会阻塞到支付结束，不能在主线程调用
    private static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // The message is sent from the worker thread, and the Handler delivers it on its
                // own looper with the result string as msg.obj.
                Message msg = handler.obtainMessage(MSG_PAY_RESULT, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
