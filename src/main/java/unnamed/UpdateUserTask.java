/*
 * Sends an edited DeliverUser to the server through UserAction on a background thread. On success
 * it stores the returned user in AppManager, persists it and toasts; on failure it toasts
 * STATUS_MESSAGE. A progress indicator is shown only for a ParentActivity and is hidden when the
 * result arrives.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserTask extends AsyncTask {

    /**
     * Protected so subclasses can use it when overriding the result handling.
     */
    protected Activity activity;

    public UpdateUserTask(Activity activity) {
        this.activity = activity;
    }

    @Override protected void onPreExecute() {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).showProgressCancelable(activity.getString(R.string.progress_update_user), false);
        }
        super.onPreExecute();
    }

    @Override protected Object doInBackground(Object[] params) {
        // execute must receive DeliverUser arguments; any other type throws ArrayStoreException
        // during the copy.
        return updateUser(java.util.Arrays.copyOf(params, params.length, DeliverUser[].class));
    }

    @Override protected void onPostExecute(Object o) {
        handleUpdateResult((Map<String, Object>) o);
    }

    protected Map<String, Object> updateUser(DeliverUser... params) {
        Map<String, Object> resultMap = null;
        // With no argument no request is sent and the result stays null. With several, only the
        // first is used.
        if (params != null && params.length != 0) {
            DeliverUser deliverUser = params[0];
            Map<String, Object> reqParaMap = new HashMap<>();
            reqParaMap.put("DELIVER_USER", deliverUser);
            reqParaMap.put("USER_ACTION", UserAction.deliverEditAction);
            resultMap = UserAction.getInstance().sendRequest(reqParaMap);
        }
        return resultMap;
    }

    protected void handleUpdateResult(Map<String, Object> resultMap) {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).hideProgress();
        }
        if (((Integer) resultMap.get("STATUS")).intValue() == 0) {
            DeliverUser newDeliverUser = (DeliverUser) resultMap.get("DELIVER_USER");
            // If the reply carries no user, the local copy is left as it was but the success toast
            // still shows.
            if (newDeliverUser != null) {
                AppManager.getInstance().setUser(newDeliverUser);
                // Persisted only after the new user is set in AppManager.
                StorageManager.saveDeliverUser();
            }

            Toast.makeText(activity, activity.getString(R.string.update_success),
                Toast.LENGTH_SHORT).show();
        } else {
            String message = ((String) resultMap.get("STATUS_MESSAGE"));
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
