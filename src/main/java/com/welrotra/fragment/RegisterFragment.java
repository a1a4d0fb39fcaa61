/*
 * Collects a user sign-up form and submits it in the background. onCreateView wires up the inputs.
 * Two paths ask SendCodeTask for a verification code, and the send button also starts a 60-second
 * VerificationCountDown that locks it. Dialogs fill the city/area and profession fields. The
 * register button either calls register() at once or first opens the protocol page and registers
 * from onActivityResult. register() validates the form in a fixed order and builds the shared
 * deliverUser field, which RegisterUserTask then sends. On success the returned user and token are
 * stored and the host is replaced by the home screen, while the countdown is torn down on stop and
 * on that success.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.MessageRouter;
import unnamed.StorageManager;
import unnamed.UserAction;
import unnamed.VerificationCodeTask;

/**
 * 注册fragment
 */
public class RegisterFragment extends Fragment {
    EditText verificationCodeInput;
    EditText passwordInput;
    EditText invitationCodeInput;
    EditText passwordConfirmInput;
    EditText phoneInput;
    EditText bakContactInput; //备注联系方式
    EditText addressInput;

    TextView sendCodeButton;
    TextView professionText;
    TextView notSmsText;
    TextView cityText;
    /**
     * profession, city and area stay null until picked in a dialog, and register() stops with a
     * toast while any of them is null.
     */
    String profession; //原来干什么的
    String city, area; //想在哪里送货

    /**
     * Built by register(), then read and partly overwritten by RegisterUserTask, so a task must
     * only run after register() has set it.
     */
    DeliverUser deliverUser;
    /**
     * Holds the area list most recently shown by showAreaPicker; that dialog's item listener
     * indexes into this array.
     */
    String[] areas;
    /**
     * Created lazily by startCountDown and set back to null by cancelCountDown, so null means no
     * timer is currently owned.
     */
    CountDownTimer countDownTimer;
    final String TAG = "RegisterFragment";

    /**
     * fragment视图创建时
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:" + savedInstanceState);
        View view = inflater.inflate(R.layout.register, container, false);

        //不同颜色区分一下
        String noGetSmsText = getText(R.string.not_get_sms).toString();
        notSmsText = (TextView) view.findViewById(R.id.tv_not_sms);
        SpannableString content = new SpannableString(noGetSmsText);
        // The fixed ranges 0–8 and 8–13 require the not_get_sms string to be at least 13
        // characters, otherwise setSpan throws; the clickable part below reuses the same 8–13
        // range.
        content.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(R.color.globalColor), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击给你打个电话？

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // phoneInput is assigned further down, but this runs only on a click, after
                // onCreateView has returned.
                if (AppUtils.isMobilePhone(phoneInput.getText().toString())) {
                    // Passes 2 as the verify way and, unlike the send button, starts no countdown;
                    // setting plain text afterwards also removes the clickable span from the hint.
                    new SendCodeTask((byte) 2).execute();
                    notSmsText.setText(getActivity().getString(R.string.wait_for_call));
                } else {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

            }
        };
        content.setSpan(clickableSpan, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notSmsText.setText(content);
        // A highlight colour of 0 is transparent, so tapping the span shows no background flash;
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        notSmsText.setHighlightColor(0);
        notSmsText.setMovementMethod(LinkMovementMethod.getInstance());

        phoneInput = (EditText) view.findViewById(R.id.et_phone_number);
        verificationCodeInput = (EditText) view.findViewById(R.id.et_input_verication_code);
        passwordInput = (EditText) view.findViewById(R.id.et_input_password);
        passwordConfirmInput = (EditText) view.findViewById(R.id.et_input_password_confirm);
        invitationCodeInput = (EditText) view.findViewById(R.id.et_infitation_code);

        sendCodeButton = (TextView) view.findViewById(R.id.tv_send_registr_verication_code);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isMobilePhone(phoneInput.getText().toString())) {
                    // The countdown starts before the request returns; SendCodeTask stops it again
                    // if the server reports a failure.
                    startCountDown();
                    new SendCodeTask((byte) 1).execute();
                } else {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });
        bakContactInput = (EditText) view.findViewById(R.id.et_bak_contact_info);
        addressInput = (EditText) view.findViewById(R.id.et_input_address);

        // Read once here; the dialog's listener maps the chosen index back into this array, so it
        // must match the one passed to setItems.
        final String[] cityNames = getResources().getStringArray(R.array.tag_city);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        cityText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择城市")
                        .setItems(getResources().getStringArray(R.array.tag_city), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String cityName = cityNames[which];
                                // Nothing is stored yet: city and area are only set when an area
                                // is picked in the second dialog, so dismissing it keeps the
                                // previous choice.
                                showAreaPicker(cityName);
                            }
                        });
                AlertDialog dialog = builder.create();  //创建对话框
                dialog.show();
            }
        });
        professionText = (TextView) view.findViewById(R.id.tv_profression);
        professionText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择原职业")
                        .setItems(getResources().getStringArray(R.array.tag_professions), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                String[] profresions = getResources().getStringArray(R.array.tag_professions);
                                profession = profresions[which];
                                professionText.setText(profession);
                            }
                        });
                AlertDialog dialog = builder.create();  //创建对话框
                dialog.show();
            }
        });

        //查看服务协议
        view.findViewById(R.id.tv_term).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WEB_URL", "http://www.delivery.example/deliver_term");
                intent.putExtra("TITLE", getActivity().getString(R.string.terms));
                intent.putExtra("FLAG", false);
                startActivity(intent);
            }
        });


        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agreedToTerms is only set by onActivityResult, so the first press goes through
                // the protocol page and later presses on the same fragment instance register
                // directly.
                if (agreedToTerms) {
                    register();
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEB_URL", "https://" + ApiConfig.host + "/h5app/appdoc/register_protocol.html");
                    intent.putExtra("TITLE", getActivity().getString(R.string.terms));
                    intent.putExtra("FLAG", false);
                    // Starting it from the fragment routes the result back to this fragment's
                    // onActivityResult, where request code 2007 is matched.
                    RegisterFragment.this.startActivityForResult(intent, 2007);

                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyed by this class's simple name, the same key used in onPause.
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRouter.removeGroup(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Without this the timer would keep ticking and updating the button after the fragment
        // stops; cancelCountDown also restores the button first.
        cancelCountDown();
        super.onStop();
    }

    private void startCountDown() {
        // A timer left over from a failed send is reused here, since SendCodeTask cancels it
        // without clearing the field.
        if (countDownTimer == null) {
            countDownTimer = new VerificationCountDown(60000, 1000);
        }
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so it is invoked directly first to
            // restore the button's label, clickability and colour.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            // Clearing the field makes the next startCountDown build a fresh timer.
            countDownTimer = null;
        }
    }

    /**
     * Lives only as long as this fragment instance; it is not saved in any bundle.
     */
    boolean agreedToTerms = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the protocol page counts as agreement; any other result leaves
        // the flag false and nothing is submitted.
        if (requestCode == 2007 && resultCode == Activity.RESULT_OK) {
            agreedToTerms = true;
            register();
        }
    }

    /**
     * 注册按钮
     */
    public void register() {
        // Checks run in a fixed order and only the first failing one shows a toast: phone format,
        // city and area, profession, detailed address, both password fields, their match, then the
        // code.
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordConfirm = passwordConfirmInput.getText().toString();
        String verificationCode = verificationCodeInput.getText().toString();
        String backContact = bakContactInput.getText().toString();
        String detailedAdress = addressInput.getText().toString();

        String address = "";

        if (!AppUtils.isMobilePhone(phone)) {
            Toast.makeText(getActivity(), getString(R.string.pls_input_phone_number), Toast.LENGTH_LONG).show();
        } else if (city == null || area == null) {
            Toast.makeText(getActivity(), "请选择城市和区域", Toast.LENGTH_LONG).show();
        } else if (profession == null) {
            Toast.makeText(getActivity(), "请选择你原来干什么工作", Toast.LENGTH_LONG).show();
        } else if (detailedAdress.length() == 0) {
            Toast.makeText(getActivity(), "请输入现在的居住地址", Toast.LENGTH_LONG).show();
        } else {
            // Only the city is prefixed, not the area; e.g. city "A" and detail "Road 5" give
            // "ARoad 5". RegisterUserTask later replaces this with the detail text alone.
            address = city + detailedAdress;
            if (password.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.pls_input_password), Toast.LENGTH_LONG).show();
            } else if (passwordConfirm.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.pls_input_password), Toast.LENGTH_LONG).show();
            } else if (!password.equals(passwordConfirm)) {
                Toast.makeText(getActivity(), getString(R.string.pls_password_confirm_fail), Toast.LENGTH_LONG).show();
            } else if (verificationCode.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.input_vericationcode), Toast.LENGTH_LONG).show();
            } else {
                deliverUser = new DeliverUser();
                deliverUser.setLoginName(phone);
                deliverUser.setPassword(password);
                deliverUser.setAddress(address);
                deliverUser.setCity(city);
                deliverUser.setArea(area);
                deliverUser.setJob(profession);

                // The reserve phone and client id are set only when present; otherwise those
                // fields keep whatever DeliverUser starts with.
                if (!TextUtils.isEmpty(backContact)) {
                    deliverUser.setReservePhone(backContact);
                }
                if (AppUtils.getSession().clientId != null) {
                    deliverUser.setClientId(AppUtils.getSession().clientId);
                }

                // The task reads deliverUser and the input fields, so both must be ready before
                // execute.
                new RegisterUserTask().execute();
            }
        }

    }

    private void showAreaPicker(final String cityName) {
        int areaResId;
        // Two city names share the first area array, and any name that matches no branch falls
        // back to the same array as the second branch.
        if ("北京".equals(cityName) || "杭州".equals(cityName)) {
            areaResId = R.array.tag_area_for_beijin;
        } else if ("上海".equals(cityName)) {
            areaResId = R.array.tag_area_for_shanghai;
        } else if ("广州".equals(cityName)) {
            areaResId = R.array.tag_area_for_guangzhou;
        } else {
            areaResId = R.array.tag_area_for_shanghai;
        }

        // Stored in the field so the item listener below indexes the array that was actually
        // shown.
        areas = getResources().getStringArray(areaResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择在" + cityName + "的区域")
                .setItems(areas, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String areaName = areas[which];
                        // City and area are committed together, so register() sees either both
                        // from one pick or the previous pair.
                        city = cityName;
                        area = areaName;

                        cityText.setText(cityName + "/" + areaName);
                    }
                });
        AlertDialog dialog = builder.create();  //创建对话框
        dialog.show();

    }

    /**
     * 注册完成后进入首页
     */
    class RegisterUserTask extends AsyncTask<String, Integer, Map<String, Object>> {
        /**
         * Captured when the task object is created, and used to show and hide the progress
         * indicator.
         */
        Activity activity = getActivity();

        protected Map<String, Object> submitRegistration(String... params) {
            // Re-reads login, password and address from the inputs; the address becomes the detail
            // text alone, without the city prefix that register() added.
            deliverUser.setLoginName(phoneInput.getText().toString());
            deliverUser.setPassword(passwordInput.getText().toString());
            deliverUser.setAddress(addressInput.getText().toString());

            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("DELIVER_USER", deliverUser);
            requestParams.put("USER_ACTION", UserAction.deliverRegisterAction);
            requestParams.put("VERIFICATION_CODE", verificationCodeInput.getText().toString());
            // INVITED_CODE is sent only when the field is non-empty.
            if (!invitationCodeInput.getText().toString().equals("")) {
                requestParams.put("INVITED_CODE", invitationCodeInput.getText().toString());
            }
            return UserAction.getInstance().sendRequest(requestParams);
        }

        protected void handleRegisterResult(Map<String, Object> results) {
            // Progress is only shown and hidden when the host is a ParentActivity; other hosts get
            // no indicator.
            if (activity instanceof ParentActivity) {
                ParentActivity baseActivity = (ParentActivity) activity;
                baseActivity.hideProgress();
            }

            Integer status = (Integer) results.get("STATUS");
            // STATUS 0 means success here; any other value shows the server's STATUS_MESSAGE as a
            // toast.
            if (status == 0) {
                // This local shadows the field; it is the user returned by the server, not the one
                // that was sent.
                DeliverUser deliverUser = (DeliverUser) results.get("DELIVER_USER");
                if (deliverUser != null) {
                    AppUtils.getSession().setUser(deliverUser);
                    StorageManager.saveDeliverUser();
                    AppConfig.getInstance().setUserId(new Long(deliverUser.getId().intValue()));
                }

                String token = (String) results.get("ACCESS_TOKEN");
                // The token is written under the ACCESS_TOKEN key, through saveAccessToken and
                // into AppConfig, and only when the server returned one.
                if (token != null) {
                    StorageManager.saveString("ACCESS_TOKEN", token);
                    StorageManager.saveAccessToken(token);
                    AppConfig.getInstance().setAccessToken(token);
                }
                //进入首页
                cancelCountDown();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            } else {
                String message = (String) results.get("STATUS_MESSAGE");
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

        protected void onPreExecute() {
            if (activity instanceof ParentActivity) {
                ParentActivity baseActivity = (ParentActivity) activity;
                baseActivity.showProgressCancelable(activity.getString(R.string.registering), false);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return submitRegistration(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            handleRegisterResult(result);
        }

    }

    /**
     * 获取验证码
     */
    class SendCodeTask extends AsyncTask<String, Integer, Map<String, Object>> {
        /**
         * 1 from the send button, 2 from the clickable hint; it is sent unchanged as VERIFY_WAY.
         */
        Byte verifyWay;

        public SendCodeTask(Byte verifyWay) {
            this.verifyWay = verifyWay;
        }

        protected Map<String, Object> requestVerificationCode(String... params) {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("PHONE_NUMBER", phoneInput.getText().toString());
            requestParams.put("VERIFY_WAY", verifyWay);
            requestParams.put("APP", (byte) 2);
            return VerificationCodeTask.getInstance().sendRequest(requestParams);
        }

        protected void handleCodeResponse(Map<String, Object> results) {
            Integer status = (Integer) results.get("STATUS");
            if (status == 0) {
                // 请求成功，什么都不做
            } else {
                Toast.makeText(getActivity(), "验证码发送失败，请重试！", Toast.LENGTH_LONG).show();
                // Unlike cancelCountDown, the field is kept, so the next send restarts this same
                // timer; onFinish runs first because cancel alone would leave the button disabled.
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return requestVerificationCode(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            handleCodeResponse(result);
        }
    }

    class VerificationCountDown extends CountDownTimer {
        public VerificationCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("发送验证码");
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackgroundColor(Color.parseColor("#5793cf"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is divided with integer arithmetic, so e.g. 42750 ms shows 42
            // seconds; the button stays unclickable until onFinish.
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackgroundColor(Color.parseColor("#d5d4d2"));
            sendCodeButton.setText("已发送(" + millisUntilFinished / 1000 + "秒)");
        }
    }
}
