/*
 * Builds the login screen with phone and password fields, a login button and a forgot-password
 * line whose characters 6 to 9 form a link. The login button calls attemptLogin, which checks that
 * both fields are filled and passes a DeliverUser to LoginTask. The link checks the phone number
 * with AppUtils.isMobilePhone and, if it passes, runs RequestPasswordTask and shows a notice. The
 * task's result only produces a message when the request fails.
 */
package com.welrotra.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.LoginTask;
import unnamed.MessageRouter;
import unnamed.PasswordApi;

public class LoginFragment extends Fragment {

    EditText phoneEditText;
    EditText passwordEditText;
    TextView forgetPasswordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login, container, false);
        phoneEditText = (EditText) rootView.findViewById(R.id.et_phonenumber);
        passwordEditText = (EditText) rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFragment.this.attemptLogin();
            }
        });

        // Span offsets below assume this string has at least 10 characters; setSpan throws if it
        // is shorter.
        String forgetPasswordText = getText(R.string.forget_password).toString();
        forgetPasswordView = (TextView) rootView.findViewById(R.id.tv_forget_password);
        SpannableString ss = new SpannableString(forgetPasswordText);
        ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(R.color.globalColor), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same characters 6 to 9, so only that part of the line reacts to taps.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(AppUtils.isMobilePhone(phoneEditText.getText().toString())) {
                    // The phone number is read from the field when the task runs, not passed here.
                    new RequestPasswordTask().execute();
                    // The notice appears right away, before any reply arrives.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("找回密码请求已发送，请稍候!")
                            .setPositiveButton(R.string.alert_dialog_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create().show();
                }else{
                    Toast.makeText(getActivity(), "请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
            }
        }, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPasswordView.setText(ss);
        // Hides the background that would otherwise flash when the link is pressed.
        forgetPasswordView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        forgetPasswordView.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    public void attemptLogin() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state rather than only hiding it.
        if (imm.isActive())
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        String phoneNumber = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // Checks the phone first, so at most one message is shown per tap.
        if (phoneNumber.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.input_phonenumber), Toast.LENGTH_LONG).show();
        } else if (password.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.input_password), Toast.LENGTH_LONG).show();
        } else {
            DeliverUser user = new DeliverUser();
            user.setLoginName(phoneNumber);
            user.setPassword(password);
            // Login handling and its result are left entirely to LoginTask.
            new LoginTask(getActivity()).execute(user);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears this fragment's MessageRouter data under its class name on every resume.
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops this fragment's MessageRouter group while it is paused.
        MessageRouter.removeGroup(getClass().getSimpleName());
    }


    /**
     * Sends a forgot-password request for the number in the phone field; it is executed with no
     * arguments.
     */
    class RequestPasswordTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return requestPassword(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            showPasswordResult(result);
        }



        protected Map<String, Object> requestPassword(String... params) {
            Map<String, Object> param = new HashMap<String, Object>();
            // Uses the field text at the time doInBackground runs.
            param.put("DELIVER_PHONE", phoneEditText.getText().toString());
            return PasswordApi.getForgotPasswordSender().sendRequest(param);
        }

        protected void showPasswordResult(Map<String, Object> result) {
            // Runs on the UI thread; status 0 produces no message at all.
            int status = (Integer) result.get("STATUS");
            // a non-zero status means the request failed
            if (status != 0) {
                String errorMessage = (String) result.get("ERROR_MESSAGE");
                // Falls back to a fixed message when the response has no error text.
                if(errorMessage == null) errorMessage = "密码发送失败，请重试！请确认输入了正确的手机号";
                // Skips the message if the fragment has been detached before the reply arrives.
                if (getActivity() != null) Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }

    }



}
