/*
 * Builds the courier's profile screen from the cached DeliverUser returned by
 * AppUtils.getDeliverUser(). Each row is filled once in onCreateView and wired to another
 * activity, a web page or a choice dialog. Vehicle and distance changes take the user from
 * copyDeliverUser, set one field and send it through an UpdateUserTask subclass, whose result
 * handler re-reads the cached user to redraw the city or distance text. The fragment registers
 * with EventBus in onCreateView and unregisters in onDestroy, so DeliveryRecord events arriving in
 * between are saved the same way. onResume redraws the backup contact, the vest ID row and the
 * head image each time the screen comes back to the front.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fennetor.frame.ParentFragment;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.AccountSettingsActivity;
import com.fennetor.merchant.activity.CastellanSettingActivity;
import com.fennetor.merchant.activity.ChangePasswordActivity;
import com.fennetor.merchant.activity.CitySelectActivity;
import com.fennetor.merchant.activity.EditContactInfoActivity;
import com.fennetor.merchant.activity.IdentityHealthCertificateActivity;
import com.fennetor.merchant.activity.IdentityVerificationActivity;
import com.fennetor.merchant.activity.PersonalInformationActivity;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.DeepLinkHandler;
import unnamed.DeliverApi;
import unnamed.IntentNavigator;
import unnamed.MessageRouter;
import unnamed.StorageManager;
import unnamed.UpdateUserTask;
import unnamed.ValueHolders;

public class MyProfileFragment extends ParentFragment {
    View rootView;
    ImageView headImage;
    /**
     * Starts out null and is filled from R.array.tag_distances the first time a distance is
     * picked, then reused for later picks.
     */
    String[] distanceOptions;
    /**
     * Kept as a field so that SaveDeliverDistanceTask can redraw it after its save finishes.
     */
    TextView distanceText;
    TextView accountText;
    View accountRow;
    /**
     * Kept as a field so that SaveUserTask can redraw the area text after any save it runs,
     * including saves started by events.
     */
    TextView cityText;
    View photosRow;
    View certificateRow;
    private final int requestCode = 100;
    LinearLayout vestIdRow;
    TextView vestIdText;
    TextView backupContactText;
    /**
     * Created as the last step of onCreateView, with this fragment passed for both of the callback
     * arguments.
     */
    private DeliverApi presenter;

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; only while registered does onEvent receive
        // DeliveryRecord events.
        EventBus.getDefault().register(this);
        rootView = li.inflate(R.layout.profile, container, false);
        ImageView title_back = (ImageView) rootView.findViewById(R.id.iv_back);

        title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        // Read once here, so most rows reflect the cached user as it was when the view was
        // created; only the rows refreshed in onResume or by the save tasks change later.
        DeliverUser deliverUser = AppUtils.getDeliverUser();

        // Captured as final for the photo and health certificate handlers; a role of -1 makes both
        // of them show a toast instead of opening their screen.
        final Byte role = deliverUser.getRole();

        headImage = (ImageView) rootView.findViewById(R.id.iv_head_portraits);
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The stored server index defaults to 0; indexes 0 and 1 open one evaluation page,
                // and any other index opens the other one.
                int index = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
                if (index == 0 || index == 1){
                    DeepLinkHandler.handleUrl(getActivity(),"https://h5server.delivery.example/deliver-app/deliver-evaluation");
                }else{
                    DeepLinkHandler.handleUrl(getActivity(),"https://wx-staging.delivery.example/deliver-app/deliver-evaluation");
                }
            }
        });
        AppUtils.displayImage(deliverUser.getSmallPhotoUrl(), headImage);

        TextView nameText = (TextView) rootView.findViewById(R.id.tv_name);
        // A null name falls back to a fixed label, and the ID is appended in both cases; for
        // example, name "A" with id 42 shows "A(ID:42)".
        if (deliverUser.getName() != null) {
            nameText.setText(deliverUser.getName() + "(ID:" + deliverUser.getId() + ")");
        } else {
            nameText.setText("速达配送员(ID:" + deliverUser.getId() + ")");
        }

        TextView phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneText.setText(deliverUser.getLoginName());

        // 密码修改
        rootView.findViewById(R.id.rl_change_password).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        //诚信档案
        rootView.findViewById(R.id.rl_credit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The credit record URL is built from ApiConfig.host when clicked, and is opened
                // with an empty title and the flag set to false.
                IntentNavigator.openWebView(MyProfileFragment.this, "https://" + ApiConfig.host + "/h5app/peisong/deliver_data_record.html", "", false);
            }
        });

        View cityLayout = rootView.findViewById(R.id.rl_deliver_city);
        cityText = (TextView) cityLayout.findViewById(R.id.tv_deliver_city);
        rootView.findViewById(R.id.rl_personal_information).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInformationActivity.start(getActivity());
            }
        });
        // See showDeliverArea for how city, area and town are joined into one label.
        showDeliverArea(deliverUser, cityText);

        getResources().getStringArray(R.array.tag_city);
        cityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectActivity.launch(getActivity());

            }
        });

        View vehicleLayout = rootView.findViewById(R.id.rl_deliver_vehicle);
        final TextView vehicleText = (TextView) rootView.findViewById(R.id.tv_deliver_vehicle);

        if (!TextUtils.isEmpty(deliverUser.getTrafficTool())) {
            vehicleText.setText(deliverUser.getTrafficTool());
        }

        vehicleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vehicle choices are stored as a single comma-separated string, so "bike,car"
                // becomes two dialog items.
                String vehicleStr = StorageManager.loadString("KEY_VEHICLE_LIST");
                final String[] vehicles = vehicleStr.split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择您的交通工具");
                builder.setItems(vehicles, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // The label changes as soon as an item is picked, before the save task
                        // runs; that task's result handler redraws only the city text.
                        vehicleText.setText(vehicles[position]);
                        // The traffic tool is the only field set on this object before it is
                        // handed to SaveUserTask.
                        DeliverUser saveUser = AppUtils.copyDeliverUser();
                        saveUser.setTrafficTool(vehicles[position]);
                        SaveUserTask saveVehicleTask = new SaveUserTask(getActivity());
                        saveVehicleTask.execute(saveUser);
                    }
                });
                builder.create().show();
            }
        });

        //配送距离
        View distanceLayout = rootView.findViewById(R.id.rl_deliver_distance);
        distanceText = (TextView) distanceLayout.findViewById(R.id.tv_deliver_distance);
        // With a null distance, the row keeps its layout default text.
        if (deliverUser.getDeliverDistance() != null) {
            showDeliverDistance(deliverUser, distanceText);
        }
        distanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择订单可见距离");
                builder.setItems(getResources().getStringArray(R.array.tag_distances), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // Loads the same array that supplied the dialog items, so the clicked
                        // position picks the entry that was shown.
                        if (distanceOptions == null) {
                            distanceOptions = getResources().getStringArray(R.array.tag_distances);
                        }
                        DeliverUser saveUser = AppUtils.copyDeliverUser();
                        // Each distance entry must parse as a Byte; for example, "5" becomes 5,
                        // while a non-numeric entry would throw NumberFormatException here.
                        saveUser.setDeliverDistance(Byte.valueOf(distanceOptions[position]));
                        SaveDeliverDistanceTask saveDistance = new SaveDeliverDistanceTask(getActivity());
                        saveDistance.execute(saveUser);
                    }
                });
                builder.create().show();
            }
        });

        //我的照片
        photosRow = rootView.findViewById(R.id.rl_my_photos);
        photosRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This compares the role captured at view creation, so a verification finished
                // later is not seen until the view is created again.
                if (role == -1) {
                    Toast.makeText(getActivity(), "请先进行身份验证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
                    intent.putExtra("UPDATE_PHOTO", true);
                    startActivity(intent);
                }
            }
        });


        //健康证
        certificateRow = rootView.findViewById(R.id.rl_health_certificate);
        certificateRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (role == -1) {
                    Toast.makeText(getActivity(), "请先进行身份验证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), IdentityHealthCertificateActivity.class);
                    startActivity(intent);
                }
            }
        });

        accountRow = rootView.findViewById(R.id.rl_account);
        accountText = (TextView) accountRow.findViewById(R.id.tv_account);

        // A withdraw way of 1 shows the Alipay account and 2 shows the bank account; any other
        // value, or null, leaves the text as it is in the layout.
        if (deliverUser.getWithdrawWay() != null) {
            if (deliverUser.getWithdrawWay() == 1) {
                accountText.setText(deliverUser.getAlipayAccount());
            } else if (deliverUser.getWithdrawWay() == 2) {
                accountText.setText(deliverUser.getBankAccount());
            }
        }

        // 设置
        accountRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountSettingsActivity.class);
                startActivity(intent);
            }
        });

        TextView rankText = (TextView) rootView.findViewById(R.id.tv_rank);
        rankText.setText("等级：" + deliverUser.getRank() + "级");

        TextView creditText = (TextView) rootView.findViewById(R.id.tv_credit);
        creditText.setText(deliverUser.getCredit() + "");

        TextView qualityText = (TextView) rootView.findViewById(R.id.tv_order_quality);
        if (deliverUser.getQuality() != null) {
            // formatOneDecimal turns the quality score into one-decimal text before the star
            // suffix; a null quality shows a no-data label instead.
            qualityText.setText("配送质量：" + AppUtils.formatOneDecimal(deliverUser.getQuality()) + "星");
        } else {
            qualityText.setText("配送质量：暂无数据");
        }

        TextView speedText = (TextView) rootView.findViewById(R.id.tv_order_speed);
        speedText.setText(deliverUser.getDeliverSpeed() + "");

        TextView numberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        // With a null order number, the view keeps its layout default.
        if (deliverUser.getOrderNumber() != null) {
            numberText.setText(deliverUser.getOrderNumber() + "");
        }

        TextView codeText = (TextView) rootView.findViewById(R.id.tv_invite_code);
        codeText.setText(deliverUser.getInviteCode());

        //邀请成功记录
        View rl_invite_history = rootView.findViewById(R.id.rl_invite_history);
        // Built once when the view is created, from the host value at that moment.
        final String inviteUrl = "https://" + ApiConfig.host + "/h5app/deliver_spread.html";
        rl_invite_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkHandler.handleUrl(getActivity(), inviteUrl);
            }
        });

        //自主理赔
        rootView.findViewById(R.id.rl_claims_by_self).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openInsurance(getActivity());
            }
        });

        //我的骑士
        View rlMyKnights = rootView.findViewById(R.id.rl_my_knight);
        // The knights row is shown, and given a click handler, only when the organization role
        // equals ORGANIZATION_ROLE_LORD; in every other case it is hidden and has no handler.
        if (deliverUser != null && deliverUser.getOrganizationRole() != null && deliverUser.getOrganizationRole() == DeliverUser.ORGANIZATION_ROLE_LORD) {
            rlMyKnights.setVisibility(View.VISIBLE);
            rlMyKnights.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CastellanSettingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            rlMyKnights.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.rl_bak_contact_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openContactInfoEditor();
            }
        });
        backupContactText = (TextView) rootView.findViewById(R.id.tv_bak_contact_info);

        vestIdRow = (LinearLayout) rootView.findViewById(R.id.ly_my_vest_id);
        vestIdText = (TextView) rootView.findViewById(R.id.tv_my_vest_id);
        // Same rule as in onResume: an empty reserve phone shows a "not filled in" label.
        if (!TextUtils.isEmpty(deliverUser.getReservePhone())) {
            backupContactText.setText(deliverUser.getReservePhone());
        } else {
            backupContactText.setText("未填写");
        }
        LinearLayout ll_cmbc_passport = (LinearLayout) rootView.findViewById(R.id.ll_cmbc_passport);
        ll_cmbc_passport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        presenter = new DeliverApi(getContext(), this, this);
        return rootView;
    }

    /**
     * Runs on the main thread; a non-empty user from the event is saved through SaveUserTask,
     * which then redraws the area text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.DeliveryRecord event) {
        DeliverUser deliverUser = event.getDeliverUser();
        if (!EmptyUtils.isEmpty(deliverUser)) {
            SaveUserTask task = new SaveUserTask(getActivity());
            task.execute(deliverUser);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openContactInfoEditor() {
        Intent intent = new Intent(getActivity(), EditContactInfoActivity.class);
        startActivity(intent);
    }

    /**
     * onPostExecute casts the result to a Map and passes it on; the overridden handler lets the
     * superclass act first and then redraws the area text from the cached user.
     */
    class SaveUserTask extends UpdateUserTask {

        public SaveUserTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleUpdateResult((Map) result);
        }

        @Override
        protected void handleUpdateResult(final Map<String, Object> resultMap) {
            super.handleUpdateResult(resultMap); // 呼叫父类方法
            showDeliverArea(AppUtils.getDeliverUser(), cityText);
        }
    }

    /**
     * Joins the parts as city/area/town, with a missing part leaving its separator in place: city
     * "C", a null area and town "T" give "C//T"; a null city gives just the area, and an empty
     * town adds nothing.
     */
    private void showDeliverArea(DeliverUser deliverUser, TextView cityText) {
        String text = "";
        if (deliverUser.getArea() != null) {
            text = deliverUser.getArea();
        }

        if (deliverUser.getCity() != null) {
            text = deliverUser.getCity() + "/" + text;
        }

        if (!EmptyUtils.isEmpty(deliverUser.getTown())) {
            text = text + "/" + deliverUser.getTown();
        }
        cityText.setText(text);
    }

    /**
     * Same pattern as SaveUserTask, but it redraws the distance text instead of the area text.
     */
    class SaveDeliverDistanceTask extends UpdateUserTask {

        public SaveDeliverDistanceTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleUpdateResult((Map) result);
        }

        @Override
        protected void handleUpdateResult(final Map<String, Object> resultMap) {
            super.handleUpdateResult(resultMap); // 呼叫父类方法
            showDeliverDistance(AppUtils.getDeliverUser(), distanceText);
        }
    }

    private void showDeliverDistance(DeliverUser deliverUser, TextView locationText) {
        // Appends the kilometre unit to the number, so 5 becomes "5公里"; onCreateView calls this
        // only when the distance is non-null.
        locationText.setText(deliverUser.getDeliverDistance() + "公里");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the router data kept under this class's simple name; onPause removes the group
        // under the same key.
        MessageRouter.removeData(this.getClass().getSimpleName());
        DeliverUser deliverUser = AppUtils.getDeliverUser();
        if (!TextUtils.isEmpty(deliverUser.getReservePhone())) {
            backupContactText.setText(deliverUser.getReservePhone());
        } else {
            backupContactText.setText("未填写");
        }

        // The vest ID row is visible only when the vest ID is non-empty, and it is hidden again if
        // the ID later becomes empty.
        String vestId = deliverUser.getVestId();
        if (!StringUtils.isEmpty(vestId)) {
            vestIdRow.setVisibility(View.VISIBLE);
            vestIdText.setText(vestId);
        } else {
            vestIdRow.setVisibility(View.GONE);
        }
        // Reloads the head image on each resume, so a photo changed on another screen shows up
        // here.
        AppUtils.displayImage(deliverUser.getSmallPhotoUrl(), headImage);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRouter.removeGroup(this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setupResponse(int what, int status, HashMap options) {
        // Only a what value of 48 is handled, and all it does is log; every other value is
        // ignored.
        switch (what) {
            case 48:
                Log.e("TAG", "cmbc get sms response");

                break;
        }
    }
}
