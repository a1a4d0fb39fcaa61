/*
 * Sends a DeliverUser edit request in the background. On STATUS 0 with a returned user, it
 * replaces the session user and saves it. The task returns null and has no onPostExecute, so the
 * caller gets no result. LoginTask uses it to push the stored client id.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

public class SyncUserTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must pass DeliverUser objects to execute; only the first one is sent.
        return syncUser(java.util.Arrays.copyOf(params, params.length, DeliverUser[].class));
    }

    protected Void syncUser(DeliverUser... user) {
        Log.d("StartUpAsyncTask", "doInBackground");
        // With no user given, no request is made.
        if (user == null || user.length == 0) {
            return null;
        }
        DeliverUser u = user[0];
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("DELIVER_USER", u);
        msg.put("USER_ACTION", UserAction.deliverEditAction);
        Map<String, Object> msgResp = UserAction.getInstance().sendRequest(msg);

        Integer resCode = (Integer) msgResp.get("STATUS");
        if (resCode == 0) {
            DeliverUser respUser = (DeliverUser) msgResp.get("DELIVER_USER");
            if (respUser != null) {
                // The session and storage update run on the worker thread, unlike LoginTask and
                // SyncConfigTask, which update them on the UI thread.
                AppUtils.getSession().setUser(respUser);
                StorageManager.saveDeliverUser();
            }
        }
        return null;
    }
}
