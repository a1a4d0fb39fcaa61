/*
 * Builds the settings and extras tab: rows open screens, web pages, the dialer or dialogs, and
 * three groups of toggles store notification preferences as small integers in StorageManager.
 * onCreateView registers this fragment as the click listener for most rows, and onClick dispatches
 * by view id. The update row asks the Umeng agent to check and also runs a local check that reads
 * an update URL, force flag and notes stored under KEY_UPDATE_* keys. The chosen update is then
 * either downloaded through DownloadManager, with its id saved for the download-complete receiver,
 * or opened in a browser. onStop restores the agent's automatic popup and drops the listener set
 * in onClick.
 */
package com.welrotra.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.core.base.Controller;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.MessageListActivity;
import com.fennetor.merchant.activity.OrderSettingActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.welrotra.FenneTorApp;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.IntentNavigator;
import unnamed.StorageManager;
import unnamed.AppUtils;

public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Row views are kept as fields so onClick can compare the clicked view's id with each of them.
     */
    View rootView;
    View logOffButton;
    View supportView;
    View notificationView;
    View updateView;
    View tutoriorView;
    View inviteFriendsView;
    View termView;
    View trainContactView;
    View quickLearningView;

    View merchantEntryView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more, container, false);
        notificationView = rootView.findViewById(R.id.rl_notification_center);
        notificationView.setOnClickListener(this);

        quickLearningView = rootView.findViewById(R.id.rl_quick_learning);
        quickLearningView.setOnClickListener(this);

        supportView = rootView.findViewById(R.id.rl_support);
        supportView.setOnClickListener(this);
        // This row is not kept in a field; onClick matches it by its resource id instead.
        rootView.findViewById(R.id.rl_setting_order).setOnClickListener(this);

        TextView supportPhoneView = (TextView)rootView.findViewById(R.id.tv_support_phone);
        // The same service phone number that dialSupport dials.
        supportPhoneView.setText(AppUtils.getSession().getServicePhone(false));

        termView = rootView.findViewById(R.id.rl_term);
        termView.setOnClickListener(this);

        inviteFriendsView = rootView.findViewById(R.id.rl_invite_friends);
        inviteFriendsView.setOnClickListener(this);

        updateView = rootView.findViewById(R.id.rl_update);
        updateView.setOnClickListener(this);

        trainContactView = rootView.findViewById(R.id.rl_train_contact);
        trainContactView.setOnClickListener(this);

        tutoriorView = rootView.findViewById(R.id.rl_tutorior);
        tutoriorView.setOnClickListener(this);

        logOffButton = (Button) rootView.findViewById(R.id.bt_log_off);
        logOffButton.setOnClickListener(this);

        // The version label sits inside the update row, so it is looked up from updateView rather
        // than rootView.
        TextView version = (TextView)updateView.findViewById(R.id.tv_version);
        version.setText("v" + AppUtils.getAppVersionName(getActivity()));

        final TextView longAlarmView = (TextView)rootView.findViewById(R.id.tv_long_alarm);
        final TextView shortAlarmView = (TextView)rootView.findViewById(R.id.tv_short_alarm);
        final TextView noAlarmView = (TextView)rootView.findViewById(R.id.tv_no_alarm);
        // 0 = short ring, 1 = long ring, 2 = no ring
        int setting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING",0);
        // bg_ring_s marks the selected option and bg_ring_n the others; any stored value other
        // than 0 or 1 falls to the last branch and selects no ring.
        if(setting ==0){
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
        }else if(setting == 1){
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
        }else {
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
        }
        // Each option sets all three backgrounds at once, so exactly one stays highlighted, and
        // stores the same 0/1/2 encoding read above; long ring stores 1.
        longAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING",1);
            }
        });

        shortAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING",0);
            }
        });

        noAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING",2);
            }
        });

        final TextView playView = (TextView)rootView.findViewById(R.id.tv_play);
        final TextView notPlayView = (TextView)rootView.findViewById(R.id.tv_not_play);
        // Here 0 means play and 1 means not play, with 0 as the default when nothing is stored;
        // any other value leaves both views with their layout backgrounds.
        int noticePlay = StorageManager.loadIntOrDefault("KEY_NOTICE_PLAY_SETTING",0);
        if(noticePlay ==0){
            playView.setBackgroundResource(R.drawable.bg_ring_s);
            notPlayView.setBackgroundResource(R.drawable.bg_ring_n);
        }else if (noticePlay ==1){
            playView.setBackgroundResource(R.drawable.bg_ring_n);
            notPlayView.setBackgroundResource(R.drawable.bg_ring_s);
        }

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.setBackgroundResource(R.drawable.bg_ring_s);
                notPlayView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("KEY_NOTICE_PLAY_SETTING",0);
            }
        });

        notPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playView.setBackgroundResource(R.drawable.bg_ring_n);
                notPlayView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("KEY_NOTICE_PLAY_SETTING",1);
            }
        });

        final TextView readOrderView = (TextView)rootView.findViewById(R.id.tv_read_order);
        final TextView notReadOrderView = (TextView)rootView.findViewById(R.id.tv_not_read_order);
        // Same 0/1 encoding and default as the play setting, with 0 selecting the read-order
        // option.
        int noticeRead = StorageManager.loadIntOrDefault("KEY_NOTICE_READ_ORDER_SETTING",0);
        if(noticeRead==0){
            readOrderView.setBackgroundResource(R.drawable.bg_ring_s);
            notReadOrderView.setBackgroundResource(R.drawable.bg_ring_n);
        }else if(noticeRead ==1){
            readOrderView.setBackgroundResource(R.drawable.bg_ring_n);
            notReadOrderView.setBackgroundResource(R.drawable.bg_ring_s);
        }

        readOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readOrderView.setBackgroundResource(R.drawable.bg_ring_s);
                notReadOrderView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("KEY_NOTICE_READ_ORDER_SETTING",0);
            }
        });

        notReadOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readOrderView.setBackgroundResource(R.drawable.bg_ring_n);
                notReadOrderView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("KEY_NOTICE_READ_ORDER_SETTING",1);
            }
        });

        merchantEntryView = rootView.findViewById(R.id.rl_merchant_entry);
        // This row has its own listener, so the fragment's onClick never sees it; it opens a fixed
        // hybrid page in the web view with the title "test".
        merchantEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url ="https://sample.example/hybrid";
                IntentNavigator.openWebView(getActivity() ,url,"test",false);
            }
        });

        return rootView;
    }

    public void openTermPage(View view){
        // Passes the terms URL, the term string as title and FLAG false to WebViewActivity as
        // extras.
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        intent.putExtra("FLAG",false);
        intent.putExtra("WEB_URL","http://www.sample.example/deliver_term");
        intent.putExtra("TITLE",getString(R.string.term));
        startActivity(intent);
    }

    public void dialSupport(View view){
        String number = AppUtils.getSession().getServicePhone(false);
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is involved.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        getActivity().startActivity(callIntent);
    }


    private void openInviteFriends(View view){
        // Built from the configured API host, so the page follows whichever server ApiConfig
        // points at.
        String url = "https://"+ApiConfig.host+"/h5app/quanmintuiguang.html";
        IntentNavigator.openWebView(getActivity() ,url,"",false);
    }

    public void openExternalLink(View view){
        Intent intent = new Intent();
        // Hands the tutorial URL to whatever app handles VIEW, outside the in-app web view.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(ApiConfig.tutorialUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void openMessageList(View view){
        Intent intentMessageListActivity = new Intent(getActivity(), MessageListActivity.class);
        getActivity().startActivity(intentMessageListActivity);
    }

    @Override
    public void onClick(View view) {
        // Ids are compared against the stored row views in order, log-off first; the order-setting
        // row is matched by its resource id.
        int id = view.getId();
        if(id == logOffButton.getId()) {
            new AlertDialog.Builder(getActivity()).setTitle("确认退出登录?")
                    .setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clears all stored values, the notification settings above included,
                            // then the session user, closes the home screen and exits the app.
                            StorageManager.clearAll();
                            AppUtils.getSession().clearUser();
                            Controller.getInstance().finishActivity(HomeActivity.class);
                            FenneTorApp.getInstance().exitApp();
                        }
                    }).setNegativeButton(R.string.alert_dialog_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //do nothing
                }
            }).create().show();
        } else if(id == notificationView.getId()) {
            openMessageList(view);
        } else if(id == termView.getId()){
            openTermPage(view);
        } else if(id == supportView.getId()){
            dialSupport(view);
        } else if(id == inviteFriendsView.getId()){
            openInviteFriends(view);
        } else if (id == tutoriorView.getId()){
            openExternalLink(view);
        } else if(id == updateView.getId()){
            // Automatic popup is turned off so only this listener decides what to show, and onStop
            // turns it back on. Status 0 opens the agent's dialog, 2 and 3 show toasts, and any
            // other status shows nothing.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                    FragmentActivity activity = MoreFragment.this.getActivity();
                    switch (updateStatus) {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                            break;
                        case 2: // none wifi
                            Toast.makeText(activity, R.string.only_update_in_wifi,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 3: // time out
                            Toast.makeText(activity, R.string.update_timeout, Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                }
            });
            // After asking the agent to check now, the stored-update check also runs, so either
            // path can end in a dialog or a toast.
            UmengUpdateAgent.forceUpdate(getActivity());
            checkUpdate();
        } else if (id == quickLearningView.getId()){
            IntentNavigator.openWebView(this,"https://"+ApiConfig.host+"/h5app/peixun/index.html","",false);
        } else if(id ==R.id.rl_setting_order){
            startActivity(new Intent(getActivity(),OrderSettingActivity.class));
        }
    }

    private void checkUpdate(){
        // Needs KEY_UPDATE_APP_URL to have been stored; a missing or empty URL shows the no-update
        // toast, and a null force flag counts as not forced.
        String appUrl = StorageManager.loadString("KEY_UPDATE_APP_URL");
        Boolean isForceUpdate = StorageManager.loadBoolean("KEY_IS_FORCE_UPDATE");
        if(!TextUtils.isEmpty(appUrl)){
            Log.e("TAG","has update");
            showUpdateDialog(isForceUpdate!=null ?  isForceUpdate.booleanValue():false,appUrl);
        }else {
            Log.e("TAG","no update");
            Toast.makeText(getActivity(), R.string.no_update, Toast.LENGTH_SHORT).show();
        }

    }

    private void showUpdateDialog(boolean isForceUpdate , final String appUrl){
        if(isForceUpdate) {
            // The stored update notes use ';' as a line separator, so each part shows on its own
            // line; the forced dialog offers only upgrade or exit.
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", null)
                    .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            FenneTorApp.getInstance().exitApp();
                        }
                    }).create();
            // Not cancelable, so back and taps outside cannot dismiss the forced dialog.
            dialog.setCancelable(false);
            dialog.show();
            // the positive button keeps the forced dialog open while starting the download
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadUpdate(appUrl);
                }
            });
        }else{
            new AlertDialog.Builder(getActivity()).setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            downloadUpdate(appUrl);
                        }
                    }).setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Declining records on the application object that the update was ignored.
                    FenneTorApp.getInstance().setUpdateIgnored(true);
                }
            }).create().show();
        }
    }

    private void downloadUpdate(String appUrl){
        // KEY_UPDATE_APP_TYPE picks the channel: 0 downloads the package in place, 1 opens the URL
        // in a browser, and any other value does nothing.
        Integer appType = StorageManager.loadInt("KEY_UPDATE_APP_TYPE");
        if(appType ==0){
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(appUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file goes to the public download directory under a fixed name, and the
            // notification stays visible after it completes.
            request.setDestinationInExternalPublicDir("download", "sample-deliver-release.apk");
            request.setDescription("示例配送版新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that the system later puts in the completion broadcast; it is
            // saved under the preferences file and key DownLoadBroadcastReceiver compares with,
            // and commit writes it synchronously.
            long refernece = dm.enqueue(request);
            SharedPreferences sPreferences = getActivity().getSharedPreferences("downloadlinjia",0);
            sPreferences.edit().putLong("fennetor", refernece).commit();
        } else if (appType ==1){
            openUpdateInBrowser(appUrl);
        }
    }

    private void openUpdateInBrowser(String appUrl){
        Log.e("TAG", "url = " + appUrl);
        try {
            Uri uri = Uri.parse(appUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // EXTRA_APPLICATION_ID lets the browser reuse one window for this app rather than open
            // a new one each time; a failure to start, such as no app handling the URL, is caught
            // and only printed.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Undoes the settings made for a manual check, so later checks get the agent's default
        // popup and the listener tied to this fragment is no longer held.
        super.onStop();
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
    }

}
