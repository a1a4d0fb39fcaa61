/*
 * Loads the first page of orders for the current deliverer in the background and hands it to
 * OrderHomeFragment. The request asks for up to 100 orders from index 0 with status byte 1. It
 * adds the latest stored location and the saved order-type filter when they exist. On STATUS 0 the
 * ORDER list is sent as event 0; other statuses send nothing. There is no progress UI.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.framework.core.event.recever.EventBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadOrdersTask extends AsyncTask {


    @Override
    protected Object doInBackground(Object[] params) {
        return fetchOrders(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        onOrdersLoaded((Map<String, Object>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Map<String, Object> fetchOrders(Void... params) {
        Map<String, Object> msg = new HashMap<>();
        try {
            // With no logged-in user, deliverer id 0 is sent instead of failing.
            msg.put("DELIVER_USER_ID", (AppUtils.getDeliverUser() != null) ? AppUtils.getDeliverUser().getId():0);
            msg.put("PAGE_SIZE", 100);
            msg.put("START_INDEX", 0);
            msg.put("ORDER_STATUS", (byte) 1);
            // The stored location array is read as [latitude, longitude].
            Double[] location = StorageManager.getRecentLocation();
            if (location != null) {
                msg.put("LATITUDE", location[0]);
                msg.put("LONGITUDE", location[1]);
            }
            // KEY_ORDER_TYPES_STRING, saved by SyncConfigTask, only decides whether to filter. The
            // codes come from KEY_ORDER_TYPES, a JSON array of "code:text" strings, and the text
            // after the colon is ignored. For example, ["1:a","3:b"] gives bytes [1, 3]. With no
            // stored JSON, Gson returns null and an empty list is sent.
            String orderTypesString = StorageManager.loadString("KEY_ORDER_TYPES_STRING");
            if (!TextUtils.isEmpty(orderTypesString)) {
                List<Byte> bytes = new ArrayList<Byte>();
                String jsonOT = StorageManager.loadString("KEY_ORDER_TYPES");
                List<String> historyOrderTypes = new Gson().fromJson(jsonOT, new TypeToken<List<String>>() {
                }.getType());
                if (historyOrderTypes != null) {
                    for (int i = 0; i < historyOrderTypes.size(); i++) {
                        String s = historyOrderTypes.get(i);
                        String[] ts = s.split(":");
                        Byte b = Byte.valueOf(ts[0]);
                        Log.e("TAG", "b = " + b);
                        bytes.add(b);
                    }
                }
                msg.put("PARA_ORDER_TYPES", bytes);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        Map<String, Object> respMsg = RequestClient.getInstance().sendRequest(msg);
        return respMsg;
    }

    protected void onOrdersLoaded(Map<String, Object> msgResp) {
        Integer resCode = (Integer) msgResp.get("STATUS");
        // If the ORDER value cannot be cast, null is sent to the fragment in place of a list.
        if (resCode == 0) {
            List<Order> orders = null;
            try {
                orders = (List<Order>) msgResp.get("ORDER");
            } catch (Exception e) {
                ErrorLogger.log(e);
                orders = null;
            }
            EventBus.createtInstance().sendEvent(OrderHomeFragment.class, 0, orders);
        }
    }
}
