/*
 * Builds the merchant settings screen and routes its taps. onCreateView inflates the layout,
 * stores row views in fields and registers this fragment as their click listener. Three groups of
 * ring toggles get their own listeners instead, which repaint the group and persist an int choice
 * through StorageManager. onClick matches the tapped view's id against those fields to open web
 * pages, activities, a log upload or logout. The update check runs in two steps: tapping the
 * update row starts SyncConfigTask with this fragment as its MessageCallback, and handle() later
 * reads the stored update URL and force flag to show a prompt that ends in a DownloadManager
 * download or a browser hand-off.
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
import android.os.Message;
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

import com.blankj.utilcode.util.ToastUtils;
import com.framework.core.base.Controller;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.MessageListActivity;
import com.fennetor.merchant.activity.OrderSettingActivity;
import com.fennetor.merchant.activity.PrintSettingActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.activity.WhiteListGuideActivity;
import com.welrotra.FenneTorApp;
import com.umeng.update.UmengUpdateAgent;

import unnamed.AppConfig;
import unnamed.ApiConfig;
import unnamed.DeliverLogger;
import unnamed.ErrorLogger;
import unnamed.IntentNavigator;
import unnamed.MessageCallback;
import unnamed.StorageManager;
import unnamed.SyncConfigTask;
import unnamed.AppUtils;

/**
 * Implements View.OnClickListener so one onClick serves most rows, and MessageCallback so
 * SyncConfigTask can report back through handle().
 */
public class SettingFragment extends Fragment implements View.OnClickListener, MessageCallback {
    /**
     * Row views are kept in fields because onClick identifies the tapped row by comparing ids with
     * them; they are only set once onCreateView has run.
     */
    View rootView;
    View notificationRow;
    View termRow;
    View userInfoRow;
    View supportRow;
    View logOffButton;
    View inviteRow;
    View updateRow;
    View whiteListRow;
    View tutorialRow;
    View quickLearningRow;
    View merchantEntryRow;
    View printSettingRow;
    View logUploadRow;
    View trainContactRow;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        notificationRow = rootView.findViewById(R.id.rl_notification_center);
        notificationRow.setOnClickListener(this);
        quickLearningRow = rootView.findViewById(R.id.rl_quick_learning);
        quickLearningRow.setOnClickListener(this);
        supportRow = rootView.findViewById(R.id.rl_support);
        supportRow.setOnClickListener(this);

        // This row is not stored in a field, so onClick matches it by R.id.rl_setting_order
        // directly.
        rootView.findViewById(R.id.rl_setting_order)
                .setOnClickListener(this);

        TextView supportPhoneView = (TextView) rootView.findViewById(R.id.tv_support_phone);
        // callSupport calls getServicePhone(false) again when the row is tapped, so the number
        // shown here and the one dialed come from two separate reads.
        String supportPhone = AppUtils.getSession().getServicePhone(false);
        supportPhoneView.setText(supportPhone);
        // The support row is shown only when the phone is non-empty and differs from the literal
        // compared here, so a hidden row can never reach callSupport.
        if (!TextUtils.isEmpty(supportPhone) && !"00000000".equals(supportPhone)) {
            supportRow.setVisibility(View.VISIBLE);
        } else {
            supportRow.setVisibility(View.GONE);
        }
        termRow = rootView.findViewById(R.id.rl_term);
        termRow.setOnClickListener(this);
        userInfoRow = rootView.findViewById(R.id.rl_user_info);
        userInfoRow.setOnClickListener(this);
        inviteRow = rootView.findViewById(R.id.rl_invite_friends);
        inviteRow.setOnClickListener(this);

        updateRow = rootView.findViewById(R.id.rl_update);
        updateRow.setOnClickListener(this);
        trainContactRow = rootView.findViewById(R.id.rl_train_contact);
        trainContactRow.setOnClickListener(this);
        whiteListRow = rootView.findViewById(R.id.ll_white_list);
        whiteListRow.setOnClickListener(this);
        tutorialRow = rootView.findViewById(R.id.rl_tutorior);
        tutorialRow.setOnClickListener(this);

        // The cast to Button throws ClassCastException if the layout uses another widget for
        // bt_log_off, even though the field is typed View and onClick compares ids only.
        logOffButton = (Button) rootView.findViewById(R.id.bt_log_off);
        logOffButton.setOnClickListener(this);

        printSettingRow = rootView.findViewById(R.id.rl_setting_print);
        printSettingRow.setOnClickListener(this);

        logUploadRow = rootView.findViewById(R.id.log_upload);
        // The row is forced visible in code, whatever the layout's own visibility is.
        logUploadRow.setVisibility(View.VISIBLE);
        logUploadRow.setOnClickListener(this);

        TextView versionView = (TextView) updateRow.findViewById(R.id.tv_version);
        // The label is "v" plus AppConfig's version string; for example, version 2.3.1 shows as
        // v2.3.1.
        versionView.setText("v" + AppConfig.getInstance().getVersion());

        final TextView longAlarmView = (TextView) rootView.findViewById(R.id.tv_long_alarm);
        final TextView shortAlarmView = (TextView) rootView.findViewById(R.id.tv_short_alarm);
        final TextView noAlarmView = (TextView) rootView.findViewById(R.id.tv_no_alarm);
        // A stored 1 selects long, and 0 selects short, which is also the default when nothing is
        // saved. Any other value, including 2, selects none. Exactly one of the three views gets
        // bg_ring_s.
        int alarmSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 0);
        if (alarmSetting == 0) {
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
        } else if (alarmSetting == 1) {
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
        } else {
            longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
            noAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
        }
        // Each of the three listeners repaints all three views before saving, so the selected ring
        // always matches the value written. The values written (1, 0, 2) must stay in step with
        // the branches above.
        longAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING", 1);
            }
        });

        shortAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING", 0);
            }
        });

        noAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                shortAlarmView.setBackgroundResource(R.drawable.bg_ring_n);
                noAlarmView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("NOTIFICAITON_AUDIO_SETTING", 2);
            }
        });


        final TextView playView = (TextView) rootView.findViewById(R.id.tv_play);
        final TextView notPlayView = (TextView) rootView.findViewById(R.id.tv_not_play);
        // A stored 0, or no saved value, marks play, and 1 marks not-play. Any other stored value
        // leaves both views with the layout's own backgrounds.
        int playSetting = StorageManager.loadIntOrDefault("KEY_NOTICE_PLAY_SETTING", 0);
        if (playSetting == 0) {
            playView.setBackgroundResource(R.drawable.bg_ring_s);
            notPlayView.setBackgroundResource(R.drawable.bg_ring_n);
        } else if (playSetting == 1) {
            playView.setBackgroundResource(R.drawable.bg_ring_n);
            notPlayView.setBackgroundResource(R.drawable.bg_ring_s);
        }

        // The listeners write only 0 or 1, so after any tap the stored value always lands in one
        // of the branches above.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playView.setBackgroundResource(R.drawable.bg_ring_s);
                notPlayView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("KEY_NOTICE_PLAY_SETTING", 0);
            }
        });

        notPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playView.setBackgroundResource(R.drawable.bg_ring_n);
                notPlayView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("KEY_NOTICE_PLAY_SETTING", 1);
            }
        });


        final TextView readOrderView = (TextView) rootView.findViewById(R.id.tv_read_order);
        final TextView notReadOrderView = (TextView) rootView.findViewById(R.id.tv_not_read_order);
        // This uses the same two-way scheme as the play setting under its own key: 0 or missing
        // means read order, and 1 means do not.
        int readOrderSetting = StorageManager.loadIntOrDefault("KEY_NOTICE_READ_ORDER_SETTING", 0);
        if (readOrderSetting == 0) {
            readOrderView.setBackgroundResource(R.drawable.bg_ring_s);
            notReadOrderView.setBackgroundResource(R.drawable.bg_ring_n);
        } else if (readOrderSetting == 1) {
            readOrderView.setBackgroundResource(R.drawable.bg_ring_n);
            notReadOrderView.setBackgroundResource(R.drawable.bg_ring_s);
        }

        readOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readOrderView.setBackgroundResource(R.drawable.bg_ring_s);
                notReadOrderView.setBackgroundResource(R.drawable.bg_ring_n);
                StorageManager.saveInt("KEY_NOTICE_READ_ORDER_SETTING", 0);
            }
        });

        notReadOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readOrderView.setBackgroundResource(R.drawable.bg_ring_n);
                notReadOrderView.setBackgroundResource(R.drawable.bg_ring_s);
                StorageManager.saveInt("KEY_NOTICE_READ_ORDER_SETTING", 1);
            }
        });
        merchantEntryRow = rootView.findViewById(R.id.rl_merchant_entry);
        // This row has its own listener and never reaches onClick. It opens the hybrid page in a
        // web view with the flag false.
        merchantEntryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openWebView(getActivity(), "https://app.example/hybrid", "test", false);
            }
        });


        return rootView;
    }

    /**
     * 打开服务条款
     */
    public void openTermsPage(View view) {
        // Starts WebViewActivity directly, passing FLAG as false plus the WEB_URL and TITLE
        // extras; the title comes from a string resource.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("FLAG", false);
        intent.putExtra("WEB_URL", "https://www.app.example/deliver_term");
        intent.putExtra("TITLE", getString(R.string.term));
        startActivity(intent);
    }

    /**
     * 打开隐私政策
     */
    public void openPrivacyPage(View view) {
        // Reached from the user info row in onClick. It uses the same extras as openTermsPage, but
        // with a fixed title instead of a string resource.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("FLAG", false);
        intent.putExtra("WEB_URL", "https://wordpress.app.example/?page_id=11820");
        intent.putExtra("TITLE", "隐私政策");
        startActivity(intent);
    }

    /**
     * call support
     */
    public void callSupport(View view) {
        // The host activity must be a ParentActivity, because the number is handed to its
        // setCallNumber through an unchecked cast.
        String supportPhone = AppUtils.getSession().getServicePhone(false);
        ((ParentActivity) getActivity()).setCallNumber(supportPhone);
    }

    /**
     * open invite friends
     */
    private void openInviteFriends(View view) {
        // The URL is built from ApiConfig.host at tap time, so it uses whatever host is current
        // when the row is tapped.
        String url = "https://" + ApiConfig.host + "/h5app/quanmintuiguang.html";
        IntentNavigator.openWebView(getActivity(), url, "", false);
    }

    /**
     * open white list guide
     */
    public void openWhiteListGuide(View view) {
        // Whether anything opens is decided inside launchIfSupported.
        WhiteListGuideActivity.launchIfSupported(getActivity());
    }

    /**
     * open tutorial page in the browser
     */
    public void openWebsite(View view) {
        // An implicit ACTION_VIEW intent lets the system choose an app for the tutorial URL;
        // startActivity throws ActivityNotFoundException when no app can handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ApiConfig.tutorialUrl));
        startActivity(intent);
    }

    /**
     * open message center
     */
    private void openMessageList(View view) {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares the tapped view's id first with the stored rows and then with R.id
        // constants. Only views registered with this listener arrive here.
        int id = view.getId();
        if (id == logOffButton.getId()) {
            // Logout asks for confirmation first; the negative button does nothing beyond the
            // dialog's default dismiss.
            new AlertDialog.Builder(getActivity())
                    .setTitle("确认退出登录?")
                    .setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The server index must be read before clearAll, which wipes it along
                            // with everything else, so the restored value comes from this local
                            // copy.
                            int serverIndex = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
                            StorageManager.clearAll();
                            StorageManager.saveInt("KEY_CURRENT_SERVER_INDEX", serverIndex);// keep the selected server across the wipe
                            // Once storage is wiped, the session user is cleared, HomeActivity is
                            // finished through Controller, and the app exits.
                            AppUtils.getSession().clearUser();
                            Controller.getInstance().finishActivity(HomeActivity.class);
                            FenneTorApp.getInstance().exitApp();
                        }
                    })
                    .setNegativeButton(R.string.alert_dialog_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        } else if (id == notificationRow.getId()) {
            openMessageList(view);
        } else if (id == termRow.getId()) {
            openTermsPage(view);
        } else if (id == userInfoRow.getId()) {
            openPrivacyPage(view);
        } else if (id == supportRow.getId()) {
            callSupport(view);
        } else if (id == inviteRow.getId()) {
            openInviteFriends(view);
        } else if (id == whiteListRow.getId()) {
            openWhiteListGuide(view);
        } else if (id == tutorialRow.getId()) {
            openWebsite(view);
        } else if (id == updateRow.getId()) {
            // The progress dialog is shown only when the host is a ParentActivity. The task runs
            // either way, and handle() hides the progress when its result message arrives.
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ParentActivity) {
                ((ParentActivity) activity).showProgressCancelable("正在检查更新。。。", true);
            }
            new SyncConfigTask(getActivity(), this).execute();
        } else if (id == quickLearningRow.getId()) {
            String url = "https://" + ApiConfig.host + "/h5app/peixun/index.html";
            // This overload of openWebView receives the fragment itself instead of its activity.
            IntentNavigator.openWebView(this, url, "", false);
        } else if (id == R.id.rl_setting_order) {
            startActivity(new Intent(getActivity(), OrderSettingActivity.class));
        } else if (id == R.id.rl_setting_print) {
            startActivity(new Intent(getActivity(), PrintSettingActivity.class));
        } else if (id == R.id.rl_train_contact) {}
        else if (id == R.id.log_upload) {
            // The toast appears before the upload starts, and the upload runs on a new thread so
            // the click handler returns at once. Success is announced only when uploadLogFile
            // returns true; a false result shows nothing, and exceptions go to ErrorLogger.
            ToastUtils.showShort("正在上传日志。。。");
            new Thread(() -> {
                try {
                    if (DeliverLogger.uploadLogFile()) {
                        ToastUtils.showShort("上传日志成功!");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }


            }).start();
        }
    }


    /**
     * The decision rests on stored values alone. A non-empty KEY_UPDATE_APP_URL means an update
     * exists, and a missing force flag is treated as optional. An empty or missing URL only shows
     * the no_update toast.
     */
    private void checkForUpdate() {
        String downloadUrl = StorageManager.loadString("KEY_UPDATE_APP_URL");
        Boolean isForce = StorageManager.loadBoolean("KEY_IS_FORCE_UPDATE");
        if (!TextUtils.isEmpty(downloadUrl)) {
            if (isForce == null)
                isForce = false;
            //需要版本更新
            Log.e("TAG", "has update");
            showUpdatePrompt(isForce, downloadUrl);
        } else {
            Log.e("TAG", "no update");
            Toast.makeText(getActivity(), R.string.no_update, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdatePrompt(boolean isForce, final String downloadUrl) {
        // A forced update cannot be dismissed: setCancelable(false) blocks back presses and
        // outside taps, and the only other button exits the app.
        if (isForce) {//强制更新
            // Update notes are stored with ';' between items and shown one per line; for example,
            // "Fix A;Add B" becomes two lines.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", null)
                    .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            FenneTorApp.getInstance().exitApp();
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();

            // The positive button is built with a null listener, and its View listener is replaced
            // after show(), because getButton returns null before the dialog is shown. This View
            // listener bypasses the dialog's dismiss-on-click, so the forced prompt stays up after
            // the download starts.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startUpdateDownload(downloadUrl);
                }
            });

        } else {//可选更新

            // An optional update can be declined, and declining sets the app-wide update-ignored
            // flag through setUpdateIgnored(true).
            new AlertDialog.Builder(getActivity())
                    .setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startUpdateDownload(downloadUrl);
                        }
                    })
                    .setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            FenneTorApp.getInstance().setUpdateIgnored(true);
                        }
                    })
                    .create()
                    .show();
        }
    }


    private void startUpdateDownload(String downloadUrl) {
        // KEY_UPDATE_APP_TYPE chooses the route: 0 downloads the APK through the system
        // DownloadManager, 1 hands the URL to a browser, and any other value does nothing.
        Integer updateAppType = StorageManager.loadInt("KEY_UPDATE_APP_TYPE");
        if (updateAppType == 0) {
            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = "fennetor-deliver-release.apk";
            // The APK goes to the public download directory under a fixed file name, and
            // completion is announced in the notification shade. The MIME type marks the file as
            // an installable package.
            request.setDestinationInExternalPublicDir("download", fileName);
            request.setDescription("示例配送版新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // The download id is saved under "downloadlinjia"/"fennetor" so that code outside this
            // class can match a completed download back to this request. commit() writes the value
            // synchronously.
            long id = downloadManager.enqueue(request);
            SharedPreferences preferences = getActivity().getSharedPreferences("downloadlinjia", 0);
            preferences.edit().putLong("fennetor", id).commit();
        } else if (updateAppType == 1) {
            openUpdateInBrowser(downloadUrl);
        }
    }

    private void openUpdateInBrowser(String downloadUrl) {
        // The URL is logged at error level before any attempt, so it is recorded even when parsing
        // or launching fails. Such failures go to ErrorLogger instead of being thrown.
        Log.e("TAG", "url = " + downloadUrl);
        try {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // This extra is the browser application id, which lets a browser reuse one tab for
            // links from this package instead of opening a new one each time.
            intent.putExtra("com.android.browser.application_id", getActivity().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onStop() {
        // Each time the fragment stops, the Umeng update agent gets automatic popups back and
        // loses any listener, so no listener set on it outlives this stop.
        super.onStop();
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
    }


    @Override
    public void handle(Message msg) {
        // Only messages whose what equals 1155 are acted on; others are ignored. The progress is
        // hidden before checkForUpdate runs.
        if (msg.what == 1155) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ParentActivity) {
                ((ParentActivity) activity).hideProgress();
            }
            checkForUpdate();
        }
    }

}
