/*
 * Handles two jobs: launching WeChat payment with fields prepared elsewhere, and building
 * parameter strings for recharge, scan-to-pay and general orders. payWithWeChat stores the order
 * id in a static field of WXPayEntryActivity and then sends a PayReq. The three builders emit the
 * same nine keys in the same order and differ only in how body, trade number and fee are obtained.
 * Each joins the pairs as name=value with '&', and values are not URL-encoded.
 */
package unnamed;

import android.app.Activity;

import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.fennetor.protocol.CsPayOrderDetail;
import com.welrotra.datatype.commerce.RechargeItem;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeChatPayHelper {

    /**
     * Replaced with a fresh instance on every payWithWeChat call.
     */
    private static IWXAPI api;

    /**
     * Built once at class initialisation from ApiConfig.serverHost; a host change made afterwards
     * is not reflected here.
     */
    static final String notifyUrl = "http://" + ApiConfig.serverHost + "/cserver/updateWXRechargeOrderV2";

    /**
     * The pattern yields an eight-digit year-month-day prefix for trade numbers. SimpleDateFormat
     * is not thread-safe, so the builders that share it should not run concurrently.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Returns false without sending anything when WeChat is not installed. true only means the
     * request was handed to WeChat; the return value of sendReq is not checked, and it says
     * nothing about payment success.
     */
    public static boolean payWithWeChat(Activity activity, String orderId,
                                        String partnerId, String prepayId, String nonceStr,
                                        String timeStamp, String sign) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            return false;
        }

        // Stored before the request is sent, so the value is already in place when WeChat calls
        // back.
        WXPayEntryActivity.outTradeNumber = orderId;
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // Registration happens after the install check and before sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.sendReq(req);

        return true;
    }

    public static String buildRechargeParams(RechargeItem item) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("bank_type", "WX"));
        params.add(new BasicNameValuePair("body", item.getDescription()));
        params.add(new BasicNameValuePair("fee_type", "1"));
        params.add(new BasicNameValuePair("input_charset", "UTF-8"));
        params.add(new BasicNameValuePair("notify_url", notifyUrl));
        // The trade number is the date prefix, "_", then the item id, e.g. "<yyyyMMdd>_42" for
        // item 42. Two recharges of the same item on the same day produce the same number.
        params.add(new BasicNameValuePair("out_trade_no", dateFormat.format(new Date()) + "_" + item.getId()));
        params.add(new BasicNameValuePair("partner", "YOUR_PARTNER_ID"));
        params.add(new BasicNameValuePair("spbill_create_ip", "196.168.1.1"));
        // Scales the amount to hundredths and rounds to the nearest unit. For example, 19.99 * 100
        // is 1998.9999999999998 in double arithmetic; Math.round gives 1999, whereas plain
        // truncation would give 1998.
        double totalFee = Math.round(item.getRechargeMoney().doubleValue() * 100.0);
        params.add(new BasicNameValuePair("total_fee", "" + (int) totalFee));

        // Appends '&' after every pair, then the substring drops the final one. Nine pairs are
        // always present, so the string is never empty, e.g. "bank_type=WX&...&total_fee=1999".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    public static String buildScanParams(double money, long orderId) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("bank_type", "WX"));
        params.add(new BasicNameValuePair("body", "扫码买单：" + orderId));
        params.add(new BasicNameValuePair("fee_type", "1"));
        params.add(new BasicNameValuePair("input_charset", "UTF-8"));
        params.add(new BasicNameValuePair("notify_url", notifyUrl));
        params.add(new BasicNameValuePair("out_trade_no", dateFormat.format(new Date()) + "_" + orderId));
        params.add(new BasicNameValuePair("partner", "YOUR_PARTNER_ID"));
        params.add(new BasicNameValuePair("spbill_create_ip", "196.168.1.1"));
        // Same scaling and rounding as the recharge builder, applied to the raw money value.
        double totalFee = Math.round(100.0 * money);
        params.add(new BasicNameValuePair("total_fee", "" + (int) totalFee));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * The notifyUrl parameter shadows the static field, so this order's callback URL is whatever
     * the caller passes. The total fee is taken from the order detail as-is, with no scaling.
     */
    public static String buildOrderParams(CsPayOrderDetail payOrderDetail, String notifyUrl) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("bank_type", "WX"));
        params.add(new BasicNameValuePair("body", payOrderDetail.getBody()));
        params.add(new BasicNameValuePair("fee_type", "1"));
        params.add(new BasicNameValuePair("input_charset", "UTF-8"));
        params.add(new BasicNameValuePair("notify_url", notifyUrl));
        params.add(new BasicNameValuePair("out_trade_no", payOrderDetail.getOutTradeNumber()));
        params.add(new BasicNameValuePair("partner", "YOUR_PARTNER_ID"));
        params.add(new BasicNameValuePair("spbill_create_ip", "196.168.1.1"));
        params.add(new BasicNameValuePair("total_fee", "" + payOrderDetail.getTotalFee()));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        return sb.toString().substring(0, sb.length() - 1);
    }
}
