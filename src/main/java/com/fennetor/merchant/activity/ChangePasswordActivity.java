/*
 * Lets the logged-in deliverer change their password. The save button checks that all three fields
 * are non-blank, that the new password is only letters, digits and underscores, that it is 6 to 16
 * characters, and that the confirmation matches. The first failed check shows a dialog or toast.
 * When every check passes, a "change_pwd" event is routed and PasswordChangeTask sends the session
 * user's id with the old and new passwords on a background thread. Success shows a dialog that
 * closes the screen; failure toasts the server's message.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.PasswordApi;

public class ChangePasswordActivity extends ParentActivity {

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar("修改密码", true);
        init(R.layout.change_password);

        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText)findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText)findViewById(R.id.et_password_confirm);

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check trims, but later checks use untrimmed text. For example "
                // abc123" passes here, then fails the character check because of the space.
                if(oldPasswordEdit.getText().toString() != null &&
                        oldPasswordEdit.getText().toString().trim().length() > 0 &&
                        newPasswordEdit.getText().toString() != null &&
                        newPasswordEdit.getText().toString().trim().length() > 0 &&
                        confirmPasswordEdit.getText().toString() != null &&
                        confirmPasswordEdit.getText().toString().trim().length() > 0) {
                    // Characters are checked before length, so "abc" gets the length dialog while
                    // "ab-c" gets the character toast.
                    if (!isValidPassword(newPasswordEdit.getText().toString())) {
                        toaster.showToast("密码仅支持字母和数字和下划线");
                    } else if (newPasswordEdit.getText().toString() != null && (newPasswordEdit.getText().toString().length() < 6 ||
                            newPasswordEdit.getText().toString().length() > 16)) {
                        new AlertDialog.Builder(ChangePasswordActivity.this)
                                .setTitle("请输入6-16位密码!")
                                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).create().show();
                    } else if (!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                        new AlertDialog.Builder(ChangePasswordActivity.this)
                                .setTitle("两次密码输入不一致!")
                                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).create().show();
                    } else {
                        // The event is routed before the task runs, whatever the server later
                        // answers.
                        MessageRouter.route(new Event("change_pwd"));
                        // The empty DeliverUser array is passed on but never read; the user id
                        // comes from the session.
                        new PasswordChangeTask(ChangePasswordActivity.this, oldPasswordEdit.getText().toString(),
                                newPasswordEdit.getText().toString()).execute(new DeliverUser[0]);
                    }
                }else{
                    new AlertDialog.Builder(ChangePasswordActivity.this)
                            .setTitle("请输入正确密码!")
                            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).create().show();
                }
            }
        });
    }
    /**
     * matches needs the whole string to fit the pattern, so an empty string fails because of the
     * plus.
     */
    private boolean isValidPassword(String password) {
        if (password == null){
            return false;
        }
        return password.matches("[A-Za-z0-9_]+");
    }
    /**
     * An inner class, so it uses the outer activity's progress, dialog and finish methods. The
     * activity field supplies the progress string and the toast context.
     */
    public class PasswordChangeTask extends AsyncTask<DeliverUser, Integer, Map<String, Object>> {
        protected Activity activity;
        private String oldPassword;
        private String newPassword;

        public PasswordChangeTask(Activity activity, String oldPassword, String newPassword) {
            this.activity = activity;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before background work starts; hideProgress in handleResult
            // undoes it.
            showProgressCancelable(activity.getString(
                    R.string.progress_update_user), false);
            super.onPreExecute();
            Log.d("SendChangePasswordTask", "onPreExecute");
        }

        /**
         * Runs on the worker thread. It returns the response map from the password handler for a
         * request built from the session user id and the two passwords.
         */
        protected Map<String, Object> sendChangeRequest(DeliverUser... deliverUser) {
            Log.d("SendChangePasswordTask", "doInBackground");
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("DELIVER_USER_ID", AppUtils.getSession().getUser().getId());
            map.put("DELIVER_OLD_PASSWORD", oldPassword);
            map.put("DELIVER_NEW_PASSWORD", newPassword);
            return PasswordApi.getUpdateDeliverPasswordHandler().sendRequest(map);
        }

        @Override
        protected Map<String, Object> doInBackground(DeliverUser... deliverUsers) {
            return sendChangeRequest(deliverUsers);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            handleResult(result);
        }

        protected void handleResult(Map<String, Object> result) {
            Log.d("UpdateUserAsyncTask", "onPostExecute");
            hideProgress();
            // STATUS is unboxed, and 0 means success. Any other value shows STATUS_MESSAGE in a
            // long toast.
            int status = (Integer) result.get("STATUS");
            if (status == 0) {
                new AlertDialog.Builder(ChangePasswordActivity.this)
                        .setTitle("密码修改成功!")
                        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The screen closes only after the user confirms the success
                                // dialog.
                                finish();
                            }
                        }).create().show();
            } else {
                String message = (String) result.get("STATUS_MESSAGE");
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
