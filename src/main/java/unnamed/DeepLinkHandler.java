/*
 * Routes a URL string to an in-app screen from the given Activity and reports whether it was
 * handled. Web URLs open in the in-app web view. URLs with one fixed custom scheme and host are
 * dispatched on their path to the matching activity, or to a mini-program launch through the
 * WeChat open SDK. Everything else returns false. After path dispatch, a dismiss=true query
 * parameter finishes the calling activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.merchant.activity.FeeIncomeListActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.IdentityVerificationActivity;
import com.fennetor.merchant.activity.InviteRewardListActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.ProfileActivity;
import com.fennetor.merchant.activity.RechargeActivity;
import com.fennetor.merchant.activity.SettingActivity;
import com.fennetor.merchant.activity.station.StationMainActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DeepLinkHandler {

    /**
     * Returns false for null, blank or foreign URLs and true otherwise. This includes a matching
     * scheme and host with an unknown or missing path, which opens nothing.
     */
    public static final boolean handleUrl(Activity activity, String url) {
        boolean handled = false;
        if (url == null || url.trim().length() == 0) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (url.startsWith("http://") || url.startsWith("https://")) {
            String title = uri.getQueryParameter("title");
            // A missing title becomes an empty string, so the web view never receives null.
            if (TextUtils.isEmpty(title)) {
                IntentNavigator.openWebView(activity, url, "", false);
            } else {
                IntentNavigator.openWebView(activity, url, title, false);
            }
            return true;

        }

        // Both the scheme and the host are compared ignoring case.
        if (!"linqu".equalsIgnoreCase(scheme) || !"deliver".equalsIgnoreCase(uri.getHost())) {
            return false;
        }

        String path = uri.getPath();
        if (path != null) {
            if (path.equals("/profile")) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                activity.startActivity(intent);
            } else if (path.equals("/setting")) {
                Intent intent = new Intent(activity, SettingActivity.class);
                // 2102 is the request code the caller receives in onActivityResult when the
                // settings screen returns.
                activity.startActivityForResult(intent, 2102);
            } else if (path.equals("/recharge")) {
                // The amount is optional. For example, amount=12.5 adds a Double extra of 12.5,
                // while a missing or non-numeric value such as abc opens the screen with no extra.
                String amountValue = uri.getQueryParameter("amount");
                Double amount = null;
                if (!TextUtils.isEmpty(amountValue)) {
                    try {
                        amount = Double.valueOf(amountValue);
                    } catch (NumberFormatException e) {
                        amount = null;
                    }
                }
                Intent intent = new Intent(activity, RechargeActivity.class);
                if (amount != null) {
                    intent.putExtra("amount", amount);
                }
                activity.startActivity(intent);
            } else if (path.equals("/home")) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                // The home and identity-verification routes replace the calling activity instead
                // of stacking on top of it.
                activity.finish();
            } else if (path.equals("/sfz")) {
                Intent intent = new Intent(activity, IdentityVerificationActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else if (path.equals("/feeincome")) {
                Intent intent = new Intent(activity, FeeIncomeListActivity.class);
                activity.startActivity(intent);
            } else if (path.equals("/inviteRewardIncome")) {
                Intent intent = new Intent(activity, InviteRewardListActivity.class);
                activity.startActivity(intent);
            } else if (path.equals("/orderDetail")) {
                // Long.parseLong also throws NumberFormatException for a null oid, so both a
                // missing and a malformed id open nothing.
                String orderId = uri.getQueryParameter("oid");
                try {
                    long parsedOrderId = Long.parseLong(orderId);
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("ORDER_ID", parsedOrderId);
                    activity.startActivity(intent);
                } catch (NumberFormatException e) {
                    // invalid order id, nothing to open
                }
            } else if (path.equals("/siteDelivery")) {
                Intent intent = new Intent(activity, StationMainActivity.class);
                activity.startActivity(intent);
            } else if (path.equals("/hema")) {
                IntentNavigator.openMain(activity);
            } else if (path.endsWith("/mini_program")) {
                String userName = uri.getQueryParameter("userName");
                String path1 = uri.getQueryParameter("path");
                String miniprogram_type = uri.getQueryParameter("miniprogramType");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");//appId
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // userName is required, while path may be null. A missing or non-numeric
                // miniprogramType falls back to 0.
                if (!EmptyUtils.isEmpty(userName)) {
                    req.userName = userName;
                    req.path = path1;
                    int miniType = 0;
                    if (!EmptyUtils.isEmpty(miniprogram_type)) {
                        try {
                            miniType = Integer.parseInt(miniprogram_type);
                        } catch (NumberFormatException e) {
                            miniType = 0;
                        }
                    }
                    req.miniprogramType = miniType;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    ToastUtils.showLong("小程序原始ID不能为空");
                }
            }
            // Checked after every path, so dismiss=true finishes the activity even when the path
            // opened nothing.
            if (uri.getQueryParameter("dismiss") != null && uri.getQueryParameter("dismiss").equals("true")) {
                activity.finish();
            }
        }
        handled = true;
        return handled;
    }
}
