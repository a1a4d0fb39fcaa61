/*
 * Sends a single arrival report for one order in the background. onPreExecute shows a
 * non-cancelable progress dialog when the host is a ParentActivity. doInBackground posts the order
 * id, the current deliverer id and the coordinates through ArrivedMerchantAction. onPostExecute
 * hides the progress. On STATUS 0 it sends events to the order list and order detail fragments;
 * otherwise it shows the server's STATUS_MESSAGE in a toast.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.framework.core.event.recever.EventBus;
import com.fennetor.frame.ParentActivity;
import com.welrotra.fragment.OrderDetailFragment;
import com.welrotra.fragment.OrderListFragment;

import java.util.HashMap;
import java.util.Map;

public class DeliverOrderTask extends AsyncTask {

    private Activity activity;
    private Long orderId;
    private double longitude;
    private double latitude;

    /**
     * The boxed coordinates are unboxed into primitive fields here, on the calling thread.
     */
    public DeliverOrderTask(Activity activity, Long orderId, Double longitude, Double latitude) {
        this.activity = activity;
        this.orderId = orderId;
        this.longitude = longitude;
        this.latitude = latitude;
    }


    @Override
    protected void onPreExecute() {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).showProgressCancelable("正在发送请求...", false);
        }
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask arguments are copied into a Void[] only to match the signature;
        // requestDeliver ignores them.
        return requestDeliver(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        onDeliverResult((Map<String, Object>) o);
    }

    protected Map<String, Object> requestDeliver(Void... params) {
        Map<String, Object> message = new HashMap<>();
        message.put("COMMERCE_ORDER_ID", orderId);
        // The deliverer id is read from the session when the request runs, not when the task is
        // built.
        message.put("COMMERCE_DELIVER_ID", AppUtils.getDeliverUser().getId());
        message.put("LATITUDE", latitude);
        message.put("LONGITUDE", longitude);
        Map<String, Object> resposeMessage = ArrivedMerchantAction.getInstance().sendRequest(message);
        return resposeMessage;
    }

    protected void onDeliverResult(Map<String, Object> message) {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).hideProgress();
        }
        // STATUS 0 is success; any other code takes the toast branch, which is skipped if activity
        // is null.
        Integer status = (Integer) message.get("STATUS");
        if (status == 0) {
            EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, false);
            EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
        } else {
            if (activity != null) {
                String statusMessage = (String) message.get("STATUS_MESSAGE");
                Toast.makeText(activity, statusMessage,
                        Toast.LENGTH_LONG).show();
            }
        }

    }

}
