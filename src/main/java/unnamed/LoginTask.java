/*
 * Logs a deliverer in. In the background it sends the given DeliverUser with the login action
 * through UserAction. On STATUS 0 it stores the returned user in the session and in storage,
 * records the user id, and persists the access token. It then sends the stored client id through
 * SyncUserTask and starts SyncConfigTask. Finally it opens HomeActivity and finishes the login
 * activity. On failure it shows STATUS_MESSAGE as a toast and leaves the user on the login screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

public class LoginTask extends AsyncTask {

    private Activity activity;

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must pass DeliverUser objects to execute; only the first one is sent.
        return login(java.util.Arrays.copyOf(params, params.length, DeliverUser[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoginResult((Map<String, Object>) o);
    }


    public LoginTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).showProgressCancelable(activity.getString(R.string.logining), false);
        }
        super.onPreExecute();
    }


    protected Map<String, Object> login(DeliverUser... user) {
        // With no user given, no request is made and the result is null.
        if (user == null || user.length == 0) {
            return null;
        }
        Map<String, Object> resposeMessage = null;
        DeliverUser u = user[0];
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("DELIVER_USER", u);
        msg.put("USER_ACTION", UserAction.deliverLoginAction);
        resposeMessage = UserAction.getInstance().sendRequest(msg);
        return resposeMessage;
    }

    protected void onLoginResult(Map<String, Object> message) {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).hideProgress();
        }
        Integer status = (Integer) message.get("STATUS");
        if (status == 0) {
            DeliverUser respUser = (DeliverUser) message.get("DELIVER_USER");
            if (respUser != null) {
                Log.e("TAG", "登录成功，respUser != null");
                AppUtils.getSession().setUser(respUser);
                StorageManager.saveDeliverUser();
                AppConfig.getInstance().setUserId(new Long(respUser.getId()));

                /**
                 * 绑定
                 */
                FenneTorApp.getInstance().setUserId(respUser.getId());
            } else {
                Log.e("TAG", "登录成功，respUser == null");
            }
            /**
             * 登录成功后得到返回的access_token
             */
            String accessToken = (String) message.get("ACCESS_TOKEN");
            // A returned token is written to the base_sp preferences, twice through StorageManager
            // and to AppConfig. commit() writes synchronously on the main thread. A response
            // without a token leaves the previous values.
            if (accessToken != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("base_sp", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("accessToken", accessToken);
                editor1.commit();
                StorageManager.saveString("ACCESS_TOKEN", accessToken);
                StorageManager.saveAccessToken(accessToken);
                AppConfig.getInstance().setAccessToken(accessToken);
            }

            // The edit request carries only the id and the client id, and it is skipped when no
            // client_id has been stored.
            if (respUser != null) {
                DeliverUser editUser = new DeliverUser();
                editUser.setId(respUser.getId());
                String clientId = StorageManager.loadString("client_id");
                if (!TextUtils.isEmpty(clientId)) {
                    editUser.setClientId(clientId);
                    new SyncUserTask().execute(new DeliverUser[]{editUser});
                }
            }
            // The config sync runs on its own and does not delay the navigation below.
            if (AppUtils.getDeliverUser() != null)
                new SyncConfigTask(activity).execute(new Void[0]);
            //跳转登录后的界面
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            String statusMessage = (String) message.get("STATUS_MESSAGE");
            Toast.makeText(activity, statusMessage,
                    Toast.LENGTH_LONG).show();
        }

    }
}
