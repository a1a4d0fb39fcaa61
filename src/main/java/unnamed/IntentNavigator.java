/*
 * Static helpers that start app screens with the extras each screen expects, plus phone dialing
 * and an insurance web page gated on the session user. Each method builds at most one Intent and
 * starts it at once. None of them returns a value or keeps state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennetor.hema.HeMaMainActivity;
import com.fennetor.hema.HeMaScanActivity;
import com.fennetor.hema.HemaBatchDetailActivity;
import com.fennetor.hema.HemaCodeInputActivity;
import com.fennetor.hema.HemaHistoryOrderActivity;
import com.fennetor.hema.HemaHistoryOrderDetailActivity;
import com.fennetor.hema.HemaOrderDetailActivity;
import com.fennetor.hema.HemaOrderRejectActivity;
import com.fennetor.merchant.activity.MessageListActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.activity.station.StationPrintActivity;
import com.welrotra.datatype.DeliverUser;

public final class IntentNavigator {

    /**
     * The extras WEB_URL, TITLE and FLAG carry the page, its title and the share switch. The
     * Fragment overload below sets the same keys.
     */
    public static void openWebView(Context context, String url, String title, boolean needShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("FLAG", needShare);
        context.startActivity(intent);
    }

    /**
     * fragment.getActivity() must be non-null, so the fragment must be attached when this is
     * called.
     */
    public static void openWebView(Fragment fragment, String url, String title, boolean needShare) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("FLAG", needShare);
        fragment.startActivity(intent);
    }

    /**
     * orderId is stored as a Long object extra, so null is accepted.
     */
    public static void openBatchDetail(Activity activity, Long orderId, String batchId) {
        Intent intent = new Intent(activity, HemaBatchDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("batchId", batchId);
        activity.startActivity(intent);
    }

    /**
     * A null orderId opens nothing.
     */
    public static void openOrderDetail(Activity activity, Long orderId, int orderView, int nowIndex, long[] orderIds) {
        if (orderId != null) {
            Intent intent = new Intent(activity, HemaOrderDetailActivity.class);
            intent.putExtra("showType", orderView);
            intent.putExtra("ids", orderIds);
            intent.putExtra("nowId", orderId);
            intent.putExtra("nowIndex", nowIndex);
            activity.startActivity(intent);
        }
    }

    public static void openOrderDetail(Activity activity, Long orderId) {
        if (orderId != null) {
            // Wraps the single id in a one-element array with view type 0 and index 0. For
            // example, order 42 opens with ids [42] and nowIndex 0.
            long[] orderIds = new long[1];
            orderIds[0] = orderId.longValue();
            openOrderDetail(activity, orderId, 0, 0, orderIds);
        }
    }

    public static void openOrderReject(Activity activity, long orderId) {
        Intent intent = new Intent(activity, HemaOrderRejectActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivity(intent);
    }

    public static void openScan(Activity activity) {
        Intent intent = new Intent(activity, HeMaScanActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sets isNeedResult, and the scan screen is launched for a result that arrives with
     * requestCode.
     */
    public static void openScanForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HeMaScanActivity.class);
        intent.putExtra("isNeedResult", true);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void openCodeInput(Activity activity) {
        Intent intent = new Intent(activity, HemaCodeInputActivity.class);
        activity.startActivity(intent);
    }

    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, HeMaMainActivity.class);
        activity.startActivity(intent);
    }

    public static void openHistoryOrders(Activity activity) {
        activity.startActivity(new Intent(activity, HemaHistoryOrderActivity.class));

    }

    /**
     * Each of the characters _ / - ; becomes a comma before dialing, so 123-456/789 dials
     * tel:123,456,789. An empty or null number does nothing. ACTION_CALL places the call directly
     * and needs the CALL_PHONE permission.
     */
    public static void dial(Context context, String fromPhone) {
        if (!TextUtils.isEmpty(fromPhone)) {
            fromPhone = fromPhone.replaceAll("_", ",");
            fromPhone = fromPhone.replaceAll("/", ",");
            fromPhone = fromPhone.replaceAll("-", ",");
            fromPhone = fromPhone.replaceAll(";", ",");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fromPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the stored insurance page only when the session user exists, has a role above 0 and a
     * non-empty stored URL. Any other case shows a toast, and a null activity does nothing.
     */
    public static void openInsurance(Activity activity) {
        if (activity != null) {
            DeliverUser deliverUser = AppUtils.getSession().getUser();

            if (deliverUser != null && deliverUser.getRole() != null && deliverUser.getRole() > 0) {
                String insuranceUrl = StorageManager.loadString("KEY_INSURANCE_URL");
                if (!TextUtils.isEmpty(insuranceUrl)) {

                    openWebView(activity, insuranceUrl, "自助理赔", false);
                    return;
                }
            }

            Toast.makeText(activity, "暂未开通或个人信息不完整，请完善个人信息", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openHistoryOrderDetail(Activity activity, long orderId) {
        Intent intent = new Intent(activity, HemaHistoryOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivity(intent);
    }

    public static void openMessageList(Activity activity) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    public static void openStationPrint(Activity activity) {
        Intent intent = new Intent(activity, StationPrintActivity.class);
        activity.startActivity(intent);
    }
}
