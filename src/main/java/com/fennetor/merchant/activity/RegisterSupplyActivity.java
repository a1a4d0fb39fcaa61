/*
 * Second registration step, which collects the courier's profile and submits it. City, area and
 * optional town arrive as a sticky EventBus event from CitySelectActivity. The former job comes
 * from a string-array dialog, with a free-text field when "其他" is picked. The vehicle comes from a
 * comma-separated list kept in StorageManager. doCompleteBtn validates the choices and the address
 * in order, fills the session's DeliverUser, and sends it through serviceHelper. A mode 14 reply
 * stores the returned user and opens IdentityVerificationActivity. The EventBus subscription lasts
 * from onStart to onStop.
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.IntentNavigator;
import unnamed.ApiConfig;
import unnamed.StorageManager;
import unnamed.ValueHolders;

public class RegisterSupplyActivity extends ParentActivity {

    @ViewInject(R.id.cityArea)
    private TextView cityAreaView;

    @ViewInject(R.id.job)
    private TextView jobView;

    @ViewInject(R.id.et_job)
    private EditText jobEdit;

    @ViewInject(R.id.tv_vehicle)
    private TextView vehicleView;

    @ViewInject(R.id.address)
    private EditText addressEdit;

    @ViewInject(R.id.inviteCode)
    private EditText inviteCodeEdit;

    @ViewInject(R.id.et_bak_contact_info)
    private EditText backupContactEdit;

    /**
     * The selection fields are filled by onEvent and the two dialogs. They stay null until chosen,
     * which doCompleteBtn checks with TextUtils.isEmpty.
     */
    String cityName;

    String areaName;

    String townName;

    String jobName;

    String trafficTool;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_register_supply);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here receives the latest sticky city-selection event. A result posted while
        // CitySelectActivity was in front is therefore delivered when this screen starts again.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void setupView() {
        showTitleBar("填写基本信息", true);
    }

    @Override
    public void setupResponse(int mode, int code, HashMap table) {
        // Mode 14 is the profile-submission reply.
        if (mode == 14) {
            toaster.showToast("完善信息成功");
            DeliverUser respUser = (DeliverUser) table.get("DELIVER_USER");
            if (respUser != null) {
                Log.e("TAG", "完善信息成功，respUser != null");
                AppUtils.getSession().setUser(respUser);
                StorageManager.saveDeliverUser();
                AppConfig.getInstance().setUserId(new Long(respUser.getId().intValue()));
                FenneTorApp.getInstance().setUserId(respUser.getId().intValue());
            } else {
                Log.e("TAG", "完善信息成功，respUser == null");
            }
            toaster.startActivity(IdentityVerificationActivity.class, true);
        }

    }


    @OnClick(R.id.completeBtn)
    public void doCompleteBtn(View view) {

        String address = addressEdit.getText().toString();
        // Checks stop at the first failure: city and area, job, free-text job (only while that
        // field is shown), address, vehicle.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaName)) {
            toaster.showToast("请选择城市和区域");
        } else if (TextUtils.isEmpty(jobName)) {
            toaster.showToast("请选择你原来干什么工作");
        } else if (jobEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(jobEdit.getText().toString())) {
            toaster.showToast("请输入您的工作");
        } else if (address.length() == 0) {
            toaster.showToast("请输入现在的居住地址");
        } else if (TextUtils.isEmpty(trafficTool)) {
            toaster.showToast("请选择您的交通工具");
        } else {
            // The stored address is the city name directly followed by the typed text, with no
            // separator.
            String addressOut = cityName + address;
            DeliverUser deliverUser = AppUtils.getSession().getUser();
            deliverUser.setAddress(addressOut);
            deliverUser.setCity(cityName);
            deliverUser.setArea(areaName);
            // The area name is written to both the area and the county fields.
            deliverUser.setCounty(areaName);
            if (!EmptyUtils.isEmpty(townName)) {
                // The town is set only when the last selection supplied one.
                deliverUser.setTown(townName);
            }
            if (jobEdit.getVisibility() == View.VISIBLE) {
                // Free-text jobs are stored as "<chosen item>-<typed text>".
                deliverUser.setJob(jobName + "-" + jobEdit.getText());
            } else {
                deliverUser.setJob(jobName);
            }
            deliverUser.setTrafficTool(trafficTool);
            if (AppUtils.getSession().clientId!=null) {
                // The client id is copied only when the session has one.
                deliverUser.setClientId(AppUtils.getSession().clientId);
            }
            String backupContact = backupContactEdit.getText().toString();
            if (!TextUtils.isEmpty(backupContact)) {
                deliverUser.setReservePhone(backupContact);
            }

            String inviteCode = inviteCodeEdit.getText().toString();
            if (!TextUtils.isEmpty(inviteCode)) {
                // A non-empty invite code goes in its own request, sent before the profile
                // request.
                serviceHelper.addInviteCode(inviteCode);
            }
            // The timestamps are cleared before the user object is sent.
            deliverUser.setCreateTime(null);
            deliverUser.setUpdateTime(null);

            // The mode 14 reply to this request arrives in setupResponse.
            serviceHelper.submitDeliverProfile(deliverUser);
        }

    }


    @OnClick(R.id.agreement)
    public void doAgreement(View view) {
        IntentNavigator.openWebView(RegisterSupplyActivity.this, "https://" +
                ApiConfig.host +"/h5app/appdoc/register_protocol.html", "条款和协议", false);
    }

    @OnClick(R.id.cityAreaView)
    public void doCityArea(View view) {

        CitySelectActivity.launch(this);
    }


    // 收到城市选择结果：依次为城市、区域、街道
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final ValueHolders.DeliveryRecord event) {
        ArrayList<String> addressList = event.getMessages();
        if (!EmptyUtils.isEmpty(addressList)) {
            switch (addressList.size()) {
                case 3:
                    townName = addressList.get(2);
                case 2:
                    areaName = addressList.get(1);
                case 1:
                    cityName = addressList.get(0);
            }
            if (!EmptyUtils.isEmpty(townName)) {
                cityAreaView.setText(cityName + "/" + areaName + "/" + townName);
            } else {
                cityAreaView.setText(cityName + "/" + areaName);
            }
            // Emptying the list makes a repeat delivery of the same sticky event, on the next
            // onStart, fail the emptiness check and change nothing.
            addressList.clear();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.job)
    public void doJob(View view) {
        new AlertDialog.Builder(this).setTitle("请选择原职业").setItems(getResources().getStringArray(R.array.tag_professions),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is the one shown in the dialog, so `which` indexes the picked
                        // item.
                        String[] jobArray = getResources().getStringArray(R.array.tag_professions);
                        jobName = jobArray[which];
                        jobView.setText(jobName);
                        if (jobName.equals("其他")) {
                            // Picking "其他" shows the free-text job field, which then becomes
                            // required and is appended to the job.
                            jobEdit.setVisibility(View.VISIBLE);
                        } else {
                            jobEdit.setVisibility(View.GONE);
                        }
                    }
                }
        ).create().show();
    }

    @OnClick(R.id.tv_vehicle)
    public void chooseVehicle(View view) {
        String vehicleList = StorageManager.loadString("KEY_VEHICLE_LIST");
        // The stored list is split on commas, so "A,B" offers two choices.
        final String[] vehicles = vehicleList.split(",");
        new AlertDialog.Builder(this).setTitle("请选择您的交通工具").setItems(vehicles,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        trafficTool = vehicles[which];
                        vehicleView.setText(trafficTool);
                    }
                }
        ).create().show();
    }

}
