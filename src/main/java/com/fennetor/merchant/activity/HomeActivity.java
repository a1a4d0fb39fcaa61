/*
 * Drives the delivery user's home screen: the accept-orders switch, the rotating notice ticker,
 * the notice list and popups, the menu grid, the unread-chat badge, upgrade prompts and the
 * certification dialog. Server replies arrive through setupResponse and onResponse, which store
 * the user, redraw the views and start or stop the ticker timer and the location upload service.
 * Two shared pieces of state tie the flows together. The toggle's tag marks state changes made by
 * code so the check listener skips them, and noticeTexts feeds both the ticker and the order
 * screen. Lifecycle pairs must stay matched: the broadcast receiver, both event buses and the chat
 * listener are registered in onCreate or setupData and released in onDestroy.
 */
package com.fennetor.merchant.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.igexin.sdk.PushManager;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.model.HomeModel;
import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsGetNoticeListResponse;
import com.fennetor.protocol.CsNotice;
import com.fennetor.protocol.CsScalperMessage;
import com.fennetor.widget.AlwaysMarqueeTextView;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.Channel;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Notice;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.receiver.ChatMsgNumReceiver;
import com.welrotra.service.PlayAndNotificationService;
import com.welrotra.service.SendLocationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.AppConfig2;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.ChatManager;
import unnamed.DeepLinkHandler;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.IntentNavigator;
import unnamed.LocationManager2;
import unnamed.MessageRouter;
import unnamed.SePayInfoManager;
import unnamed.StorageManager;
import unnamed.SyncUserTask;
import unnamed.ToastUtils2;
import unnamed.ValueHolders;

/**
 * Serves as the swipe-refresh listener and as a one-shot location listener, which stops the client
 * after the first fix with plausible coordinates.
 */
public class HomeActivity extends ParentActivity
        implements SwipeRefreshLayout.OnRefreshListener, BDLocationListener {

    /**
     * Filled with one row per notice each time a notice list arrives, and cleared first.
     */
    @ViewInject(R.id.notice_container)
    private ViewGroup noticeContainer;

    /**
     * Its spinner is driven by showLoading and dismissLoading; a pull calls onRefresh.
     */
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Shows whether the user accepts dispatched orders. Any non-null tag means the next check
     * change came from code, and statusCheckListener consumes the tag instead of opening dialogs.
     */
    @ViewInject(R.id.btn_status)
    private ToggleButton statusToggle;

    /**
     * Unread chat badge. It is shown with the count when the count is above zero, and hidden but
     * still laid out otherwise.
     */
    @ViewInject(R.id.tv_message_count)
    private TextView messageCountView;

    /**
     * Holds one inflated row per three channels, built by renderMenu.
     */
    @ViewInject(R.id.home_menu_bg)
    private LinearLayout menuContainer;

    // 加载中
    @ViewInject(R.id.tv_home_menu_loading_tips)
    private TextView menuLoadingTips;

    /**
     * Shows the server-reported online time as HH:MM, and is hidden when the server sends none.
     */
    @ViewInject(R.id.tv_pai_dan_time)
    private TextView onlineDurationView;

    /**
     * Visible only while the user's role is zero or below. Its click opens the certification
     * dialog built in setupResponse.
     */
    @ViewInject(R.id.home_start_receive_order)
    private ImageView startReceiveButton;

    /**
     * Assigned in setupView. renderMenu needs it, so menu rendering must not run before setupView.
     */
    private LayoutInflater layoutInflater;

    /**
     * Registered in onCreate for the chat-message action and unregistered in onDestroy.
     */
    private ChatMsgNumReceiver chatMsgReceiver;

    private double latitude = -1, longitude = -1;

    /**
     * Matches the overlay-permission settings result in onActivityResult.
     */
    private Integer overlayRequestCode = 11135;

    // 要跳转的页面标记(0: home, 1: order)
    private int targetPageFlag = 0;
    /**
     * Ticker bar; hidden whenever the latest user reply carries no extra order infos.
     */
    private View noticeBar;
    /**
     * Its two child views come from NoticeViewFactory.
     */
    private TextSwitcher noticeSwitcher;
    /**
     * Source for the ticker and for the notices extra passed to OrderActivity. The cast to
     * ArrayList there works only because this list is created as an ArrayList.
     */
    private List<String> noticeTexts = new ArrayList<>();
    /**
     * Only grows. The shown text is picked by taking it modulo the list size.
     */
    private int noticeIndex = 0;

    /**
     * 每10秒通知handler改变ts_notice中的文本为noticeTexts中下一个文本
     */
    private Handler noticeHandler = new Handler() {
        // Runs on the thread that created the activity, so the timer thread hands work here
        // instead of touching the view itself.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The index is incremented before use. With texts A, B and C, the ticks show B, C, A,
            // B and so on, because index 0 is never shown on the first tick.
            noticeIndex++;
            // Needs a non-empty list. Only startNoticeTimer posts these messages, and it runs only
            // after noticeTexts was filled with at least one item.
            noticeSwitcher.setText(noticeTexts.get(noticeIndex % noticeTexts.size()));
        }
    };
    /**
     * Replaced on every startNoticeTimer call and nulled by stopNoticeTimer.
     */
    private Timer pollTimer;
    private TimerTask pollTask;

    /**
     * Handles taps on the status toggle. Code-made changes are skipped, and changes are rejected
     * for unapproved roles. Otherwise a confirmation runs before toggleStatus sends the flipped
     * availability. Every cancel path sets the tag and restores the stored state.
     */
    CompoundButton.OnCheckedChangeListener statusCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

            // Re-read on each change, so the decision uses the latest stored user rather than a
            // captured copy.
            DeliverUser user = AppUtils.getDeliverUser();
            // Without a user the check change stays as tapped and no request is sent.
            if (user == null) {
                toaster.showToast("用户异常，请重新登录");
            } else if (buttonView.getTag() != null) {
                // 代码中设置按钮状态时，tag里会有标记，此时不触发事件
                buttonView.setTag(null);
            }
            // 角色为-1或0时尚未审核通过，提示并恢复按钮状态
            else if (user.getRole() == -1 ||
                    user.getRole() == 0) {
                // Roles -1 and 0 cannot go online. The tag is set before flipping back, so the
                // reverting setChecked re-enters this listener only to clear the tag.
                toaster.showToast("审核通过后才能接受派单");
                statusToggle.setTag(new Object());
                // The ternary simply inverts the current state, undoing the user's tap.
                statusToggle.setChecked(!statusToggle.isChecked() ? true : false);
            } else if (!AppUtils.getDeliverUser().getAvailable()) { // 由不接单转为接单
                Dialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("不能接受派单时请务必切回不派单状态")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // GPS未开启时弹出提示
                                LocationManager locationManager = (android.location.LocationManager)
                                        getSystemService(Context.LOCATION_SERVICE);

                                // GPS off: the user must either open settings or explicitly ignore
                                // before the switch request is sent.
                                if (!locationManager
                                        .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                                    Dialog gpsDialog = new AlertDialog.Builder(mContext)
                                            .setTitle("打开GPS设置将有助于提高派单准确性")
                                            .setPositiveButton(R.string.alert_dialog_open,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            // Opening settings abandons this attempt, so the
                                                            // toggle is reverted silently and the user must tap
                                                            // again after enabling GPS.
                                                            statusToggle.setTag(new Object());
                                                            statusToggle.setChecked(!statusToggle.isChecked() ? true : false);
                                                            openLocationSettings();
                                                        }
                                                    })
                                            .setNegativeButton(R.string.alert_dialog_ignore,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            // Ignoring the warning still sends the change, with
                                                            // the isChecked value captured at tap time.
                                                            toggleStatus(isChecked);
                                                        }
                                                    })
                                            .create();
                                    gpsDialog.setCancelable(false);
                                    gpsDialog.show();
                                } else {
                                    toggleStatus(isChecked);
                                }

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel restores the toggle to the stored availability. The tag
                                // keeps that restore from reopening this dialog.
                                if (AppUtils.getDeliverUser() != null) {
                                    statusToggle.setTag(new Object());
                                    statusToggle.setChecked(AppUtils.getDeliverUser().getAvailable());
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            } else { // 由接单转为撤单

                // Going offline: a single confirmation, with no GPS check.
                Dialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("退出派单状态后，在此期间系统不会给您派单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The upload service is started only when location permission is
                                // already held, then the offline request is sent.
                                if (AppUtils.hasLocationPermissions(HomeActivity.this)) {
                                    AppUtils.startSendLocationService(HomeActivity.this);
                                }
                                toggleStatus(isChecked);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AppUtils.getDeliverUser() != null) {
                                    statusToggle.setTag(new Object());
                                    statusToggle.setChecked(AppUtils.getDeliverUser().getAvailable());
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    };

    /**
     * Registered with the chat SDK in setupData and removed in onDestroy. Only text-message
     * arrival is acted on.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Runs on the SDK's thread, before any UI work.
            handleIncomingMessages(messages);
            // While the chat screen is on top the badge is left alone, since that screen shows the
            // conversation itself.
            if (!AppUtils.getTopActivityName().contains("ChatActivity")) {
                // The chat SDK calls on its own thread; the badge is a view of the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUnreadCount();
                    }
                });
            }
        }

        // The remaining callbacks are required by the interface and are ignored here.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };
    /**
     * At most one new-order prompt is kept. A newer order dismisses the old prompt before a new
     * one is built.
     */
    private AlertDialog newOrderDialog = null;
    /**
     * The notice popup currently shown. countdownHandler reads its views, so it must be set before
     * the first countdown message.
     */
    private Dialog noticeDialog = null;

    /**
     * Drives the one-second countdown in the notice popup, using the seconds label itself as the
     * counter.
     */
    private Handler countdownHandler = new Handler() {  //处理文字改变
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Looks the label up on every tick, so it always acts on whichever popup noticeDialog
            // refers to now.
            TextView tvSenconds = (TextView) noticeDialog.findViewById(R.id.tv_seconds);
            String second = tvSenconds.getText().toString();
            // Starting from 2, the label shows 2, then 1 a second later, then 0. The next tick
            // takes the else branch.
            if (Integer.valueOf(second) > 0) {   //判断秒数是否大于0
                tvSenconds.setText(String.valueOf(Integer.valueOf(second) - 1));
                // Reposts itself with a one-second delay; this chain is the whole timer.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // When the count reaches zero, the seconds label is swapped for the read-and-agree
                // button, which is the only way to close the popup.
                countdownHandler.removeMessages(0);
                tvSenconds.setVisibility(View.GONE);
                noticeDialog.findViewById(R.id.tv_read_and_agree).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The target is reset to the home page, so the permission chain below does not open the
        // order screen unless doTodayOrder asks for it later.
        super.onCreate(savedInstanceState);
        // 要跳转的页面标记(0: home, 1: order)
        targetPageFlag = 0;
        // Starts the step-by-step permission chain. The overrides at the end of this class
        // continue it from phone state, to location, then storage, then camera.
        startPhoneStateAction();
        // Must run before initNoticeView, which looks up the ticker views from this layout.
        init(R.layout.activity_home);
        getSupportActionBar().hide();

        initNoticeView();

        // Listens for the chat-count broadcast until onDestroy unregisters it.
        chatMsgReceiver = new ChatMsgNumReceiver();
        IntentFilter intentFilter = new IntentFilter("com.fennetor.deliver.hxmsg");
        registerReceiver(chatMsgReceiver, intentFilter);

        // Needed for the @Subscribe handler near the end of the class; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        registerPushClient();
        // An optional page link from the launching intent is handled right away.
        String targetPage = getIntent().getStringExtra("TARGET_PAGE");
        if (!EmptyUtils.isEmpty(targetPage)) {
            DeepLinkHandler.handleUrl(this, targetPage);
        }

        // Failures here are only logged, so a problem with the accessibility check or the pay-info
        // refresh never stops the home screen from opening.
        try {
            checkAccessibilityService();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        try {
            SePayInfoManager.refreshInstance(this);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Must run once before any ticker text is set, because the switcher needs its factory to
     * create its views.
     */
    private void initNoticeView() {
        noticeBar = findViewById(R.id.rl_notice);
        noticeSwitcher = (TextSwitcher) noticeBar.findViewById(R.id.ts_notice);
        noticeSwitcher.setFactory(new NoticeViewFactory());
        setNoticeAnimation();
    }

    private void setNoticeAnimation() {
        // New text slides in from the bottom while the old text slides up, each over 300 ms,
        // matching the 10-second rotation.
        Animation in = AnimationUtils.loadAnimation(this, R.anim.base_slide_bottom_in);
        in.setDuration(300L);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.base_slide_up_out);
        out.setDuration(300L);
        noticeSwitcher.setInAnimation(in);
        noticeSwitcher.setOutAnimation(out);
    }

    /**
     * A TextSwitcher calls this factory for each of its two child views.
     */
    class NoticeViewFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            // Single line, marquee ellipsis and focusable together let long notices scroll instead
            // of being cut off.
            AlwaysMarqueeTextView noticeText = new AlwaysMarqueeTextView(HomeActivity.this);
            noticeText.setGravity(Gravity.CENTER_VERTICAL);
            noticeText.setSingleLine();
            noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            noticeText.setTextSize(12f);
            noticeText.setTextColor(Color.WHITE);
            noticeText.setFocusable(true);
            return noticeText;
        }
    }

    private void startNoticeTimer() {
        // Stops any earlier timer first, so repeated user replies never stack several rotation
        // timers.
        stopNoticeTimer();
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts a message; noticeHandler does the view update on its
                // own thread.
                noticeHandler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 1 ms, then one every 10 000 ms.
        pollTimer.schedule(pollTask, 1, 10 * 1000);
    }

    private void stopNoticeTimer() {
        // Drops rotations already queued, so none run after stopping or after onDestroy.
        noticeHandler.removeMessages(0);
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTimer = null;
        pollTask = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passive check: it starts the floating message window only if permission is already
        // granted, and never prompts here.
        checkOverlayPermission(false);

        // A session flag asks for a single refresh on return. It is cleared right after, so later
        // resumes do not refetch.
        if (AppUtils.getSession().getEnabled()) {
            onRefresh();
            AppUtils.getSession().setEnabled(false);
        }
        // The badge is recomputed on every resume, picking up messages read elsewhere.
        refreshUnreadCount();

        // 启动定位数据上传服务
        if (AppUtils.getDeliverUserId() != null && AppUtils.hasLocationPermissions(this)) {
            // The upload service is restarted on each resume, but only with a known user id and
            // location permission.
            AppUtils.startSendLocationService(this);
        }

        // 检查App升级
        checkAppUpdate();

        // 检查gps设置
        AppUtils.showGpsDialog(this);

        // Logs the top activity name that the message listener also checks.
        Log.e("TAG", "topactivity = " + AppUtils.getTopActivityName());
    }

    private void refreshUnreadCount() {

        // No user means no chat login, so the badge keeps its current state.
        if (AppUtils.getDeliverUser() == null) return;

        // The server index stored under KEY_CURRENT_SERVER_INDEX, default 0, picks the service
        // account whose unread messages are counted.
        int currentServerIndex = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
        String tenantPrefix = AppConfig2.SERVICE_USER_NAMES[currentServerIndex];

        // 先显示下缓存的未读消息
        int ct = ChatManager.getInstance().getUnreadCount(tenantPrefix);
        // For example, 3 unread shows "3". A count of 0 hides the badge but keeps its layout
        // space.
        if (ct > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            messageCountView.setText(ct + "");
        } else {
            messageCountView.setVisibility(View.INVISIBLE);
        }
    }

    private void checkAppUpdate() {
        // Skipped once the user chose not now in the optional upgrade dialog, because that choice
        // sets this flag.
        if (!FenneTorApp.getInstance().isUpdateIgnored()) {
            // 使用存储的升级信息更新界面
            String updateUrl = StorageManager.loadString("KEY_UPDATE_APP_URL");
            // A missing force flag counts as an optional upgrade. The dialog appears only when a
            // download URL is stored.
            Boolean isForceUpdate = StorageManager.loadBoolean("KEY_IS_FORCE_UPDATE");
            if (!TextUtils.isEmpty(updateUrl)) {
                if (isForceUpdate == null) {
                    isForceUpdate = false;
                }
                showUpgradeDialog(isForceUpdate, updateUrl);
            }
        }
    }

    private void showUpgradeDialog(boolean bForceUpdate, final String url) {
        // bForceUpdate 强制升级
        if (bForceUpdate) {
            // Forced upgrade: the dialog cannot be cancelled, and its only other choice exits the
            // app.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", null)
                    .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FenneTorApp.getInstance().exitApp();
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();

            // 这样才能防止对话框自动关闭
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open, so repeated taps enqueue the download again.
                    downloadUpdate(url);
                }
            });
        } else { // 非强制升级
            // Optional upgrade: the stored info text, with semicolons turned into line breaks,
            // gives the choice of upgrading now or later.
            new AlertDialog.Builder(this)
                    .setTitle("升级提示")
                    .setMessage(StorageManager.loadString("KEY_UPDATE_INFO").replace(";", "\n"))
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadUpdate(url);
                        }
                    })
                    .setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Suppresses this prompt on later checkAppUpdate calls.
                            FenneTorApp.getInstance().setUpdateIgnored(true);
                        }
                    }).create().show();
        }
    }

    private void downloadUpdate(String url1) {
        // The stored type picks the method. Type 0 downloads the package with DownloadManager,
        // type 1 opens the URL in a browser, and any other value does nothing.
        Integer updateType = StorageManager.loadInt("KEY_UPDATE_APP_TYPE");
        if (updateType == 0) {
            DownloadManager download_manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url1);
            DownloadManager.Request request = new DownloadManager.Request(uri);//设置
            // Saves into the public download folder under a fixed name, so each new download
            // targets the same file.
            request.setDestinationInExternalPublicDir("download",
                    "fennetor-deliver-release.apk");
            request.setDescription("速达配送版新版本下载");
            // Keeps a notification visible during the download and after it completes, so the user
            // can open the package.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The package MIME type lets the system hand the finished file to the installer.
            request.setMimeType("application/vnd.android.package-archive");

            // 设置为可被媒体扫描器找到
            request.allowScanningByMediaScanner();
            // 设置为可见
            request.setVisibleInDownloadsUi(true);

            /**
             * 此处执行下载操作，enqueue方法的返回值是一个long值，代表该下载任务的身份id
             */
            long id = download_manager.enqueue(request);
            // The enqueue id is the only handle for querying or removing this download, so it is
            // written at once with commit().
            SharedPreferences sPreferences = getSharedPreferences("downloadlinjia", 0);
            sPreferences.edit().putLong("fennetor", id).commit();
        }//url页面更新
        else if (updateType == 1) {
            openUpdateUrl(url1);
        }
    }

    private void openUpdateUrl(final String url1) {
        Log.e("TAG", "url = " + url1);
        try {
            Uri uri = Uri.parse(url1);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // BROWSABLE limits handlers to browsers. The application id extra lets a browser reuse
            // one window for links from this app.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

//                这个地址一定要加协议
            intent.setData(uri);
            // Any failure, such as no app being able to view the link, is logged rather than
            // thrown.
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void setupView() {
        layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Swipe-back is turned off on the home screen.
        disableSwipeBack();
        swipeRefresh.setOnRefreshListener(this);
        // Sets the colour of the pull-to-refresh spinner.
        swipeRefresh.setColorSchemeColors(Color.parseColor("#ffff4444"));

        if (AppUtils.getDeliverUser() != null) {
            // Sets the initial state before attaching the listener, so restoring the stored state
            // opens no dialogs.
            statusToggle.setChecked(AppUtils.getDeliverUser().getAvailable());
        }

        statusToggle.setOnCheckedChangeListener(statusCheckListener);

        // The cached channel list draws the menu at once. A later channel reply redraws it and
        // replaces the cache.
        List<Channel> channels = StorageManager.loadChannels();
        if (channels != null && channels.size() > 0) {
            renderMenu(channels);
        }
        Log.v("sudai-debug", "1timeStart" + System.currentTimeMillis());
    }

    @Override
    protected void setupData() {
        // Adding the chat listener here pairs with its removal in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Location is requested again only when a client exists and has already been started.
        if (locationClient != null && locationClient.isStarted()) {
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. That failure is swallowed
        // so the rest of the teardown still runs.
        try {
            unregisterReceiver(chatMsgReceiver);
            chatMsgReceiver = null;
        } catch (Exception ex) {
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Cancels the ticker timer and drops queued rotations, so no tick reaches views of a
        // destroyed activity.
        stopNoticeTimer();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Scans incoming chat text for a run of digits and records each such message with the
     * deliverer id and the current time.
     */
    private void handleIncomingMessages(List<EMMessage> emMessages) {
        for (EMMessage message : emMessages) {
            // Only text messages are examined; other message types are skipped.
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
                String content = textBody.getMessage();
                if (!TextUtils.isEmpty(content)) {
                    // Messages without a 6-digit run are ignored.
                    String phone = extractPhone(content);
                    if (!TextUtils.isEmpty(phone)) {
                        CsScalperMessage scalperMessage = new CsScalperMessage();
                        scalperMessage.setDeliverId(AppUtils.getDeliverUserId());
                        scalperMessage.setPhone(phone);
                        scalperMessage.setMessage(content);
                        scalperMessage.setCreateTime(System.currentTimeMillis());
                        serviceHelper.addScalperMessage(scalperMessage);
                    }
                }
            }
        }
    }

    // 检测文本中是否包含手机号码
    public String extractPhone(String content) {
        // Dashes and spaces are removed first. For example, "call 138-1234 5678" becomes
        // "call13812345678", and the match is "13812345678". The text "code 12345" has only 5
        // digits, so it yields null.
        String trim = content.replace("-", "").replace(" ", "");
        String regex = "[0-9]{6,}";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(trim);
        // Returns the first run of six or more digits; the loop never runs a second time.
        while (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Below Android M overlays need no runtime grant, so the window service starts directly. From
     * M on it starts only once permission is granted. With isActive true, a missing permission
     * opens the system settings page, and onActivityResult handles the result.
     */
    private void checkOverlayPermission(boolean isActive) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (isActive) {

                    toaster.showToast("请打开悬浮窗权限");
                    startActivityForResult(
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())), overlayRequestCode);
                }
            } else {
                AppUtils.startMsgWindowService(this);
            }
        } else {
            AppUtils.startMsgWindowService(this);
        }
    }

    /**
     * The model created here is the one getHomeModel casts back, so both must stay HomeModel.
     */
    @Override
    protected JsonModel createModel() {
        return new HomeModel();
    }

    protected HomeModel getHomeModel() {
        return (HomeModel) model;
    }

    /**
     * The first load and a pull-to-refresh fire the same three requests: deliverer info, the
     * notice list and the topic list.
     */
    @Override
    protected void sendRequest() {
        serviceHelper.fetchDeliverInfo();
        getHomeModel().fetchNoticeList();
        serviceHelper.fetchTopic(Long.valueOf(AppUtils.getDeliverUserId()));
    }

    @Override
    public void onRefresh() {
        serviceHelper.fetchDeliverInfo();
        getHomeModel().fetchNoticeList();
        serviceHelper.fetchTopic(Long.valueOf(AppUtils.getDeliverUserId()));
    }

    @Override
    public void showLoading() {
        // The spinner follows the parent's loading calls, so a pull also shows it for the first
        // load.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }


    /**
     * Dispatches each reply by operation code. One code carries the full user profile, one a user
     * update, one the notice list and one the menu channels; any other code is ignored.
     */
    @Override
    public void setupResponse(int opCode, int errorCode, HashMap response) {
        logger.e(response);
        switch (opCode) {
            case 1:

                // A missing URL is stored as an empty string, so readers of KEY_INSURANCE_URL
                // never get null from this path.
                String insurancePageUrl = (String) response.get("PARA_INSURANCE_URL");
                if (TextUtils.isEmpty(insurancePageUrl)) {
                    insurancePageUrl = "";
                }
                // 保存保险地址
                StorageManager.saveString("KEY_INSURANCE_URL", insurancePageUrl);

                final DeliverUser deliverUser = (DeliverUser) response.get("DELIVER_USER");

                // The ticker list is cleared before refilling, so it never mixes texts from two
                // replies.
                noticeTexts.clear();

                List<String> extraOrderInfos = (List<String>) response.get("PARA_EXTRA_ORDER_INFOS");
                // A non-empty list shows the bar and restarts the 10-second rotation. Otherwise
                // the bar is hidden and the timer stopped, which keeps noticeHandler from indexing
                // an empty list.
                if (extraOrderInfos != null && !extraOrderInfos.isEmpty()) {
                    Log.e("TAG", "infos not null");
                    noticeTexts.addAll(extraOrderInfos);
                    noticeBar.setVisibility(View.VISIBLE);
                    startNoticeTimer();
                } else {
                    Log.e("TAG", "infos null");
                    noticeBar.setVisibility(View.GONE);
                    stopNoticeTimer();
                }

                // Must run before the session user is read again. It compares roles against the
                // stored user and then replaces it.
                handleUserUpdate(deliverUser);

                toaster.setTextById(R.id.tv_today_order, "(今日订单:" + deliverUser.getDailyOrderNumber() + ")");
                // The income line is updated only when the reply has an amount, formatted to two
                // decimals.
                if (deliverUser.getDailyIncome() != null) {
                    toaster.setTextById(R.id.tv_today_money, "(今日已赚:" +
                            AppUtils.formatTwoDecimals(deliverUser.getDailyIncome()) + "元)");
                }

                // 启动定位上传服务
                if (AppUtils.hasLocationPermissions(this)) {
                    AppUtils.startSendLocationService(this);
                }

                // Roles above 0 are treated as opened and hide the certification entry. Zero or
                // below shows it and binds a fresh dialog builder.
                final Byte role = deliverUser.getRole();
                deliverUser.getAutoCertificateStatus();
                if (role > 0) {
                    // 已开通，隐藏认证入口
                    startReceiveButton.setVisibility(View.GONE);
                } else {
                    // 未开通，显示认证入口
                    startReceiveButton.setVisibility(View.VISIBLE);

                    // Builds the certification sheet on each tap from the user captured in this
                    // reply. The checks run in order: contact service first, then re-verification,
                    // then role -1 (start certification), then role 0 (training). If none applies,
                    // the sheet keeps its layout defaults.
                    startReceiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 不是骑手时显示认证弹窗
                            View loginView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.home_auth, null);

                            View auth_close_tv = loginView.findViewById(R.id.home_auth_close_tv);
                            final TextView auth_title_tv = (TextView) loginView.findViewById(R.id.home_auth_title_tv);
                            LinearLayout auth_guide_ll = (LinearLayout) loginView.findViewById(R.id.home_auth_guide_ll);
                            TextView auth_guide_train_tv = (TextView) loginView.findViewById(R.id.home_auth_guide_train_tv);
                            TextView auth_content_tv = (TextView) loginView.findViewById(R.id.home_auth_content_tv);

                            TextView auth_action_tv1 = (TextView) loginView.findViewById(R.id.home_auth_action1_tv);
                            TextView auth_action_tv2 = (TextView) loginView.findViewById(R.id.home_auth_action2_tv);
                            View content_status_vw = loginView.findViewById(R.id.home_auth_content_status_vw);
                            // The status icon starts hidden; only the re-verify and training cases
                            // show it.
                            content_status_vw.setVisibility(View.GONE);

                            // Shown before the views are configured. They belong to the live
                            // window, so the changes below appear at once.
                            final AlertDialog loginDialog = showCustomDialog(loginView);

                            auth_close_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        loginDialog.dismiss();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            });

                            // 弹框显示
                            final boolean needUpdateIDInfo = deliverUser.getNeedUpdateIDInfo() != null &&
                                    deliverUser.getNeedUpdateIDInfo(); // 需要更新身份认证
                            final boolean needCantackCustomerService = deliverUser.getNeedCantackCustomerService() != null &&
                                    deliverUser.getNeedCantackCustomerService(); // 需要联系客服
                            if (needCantackCustomerService) { // 联系客服弹样式
                                auth_title_tv.setVisibility(View.INVISIBLE);
                                auth_close_tv.setVisibility(View.VISIBLE);
                                auth_guide_ll.setVisibility(View.GONE);

                                auth_content_tv.setVisibility(View.VISIBLE);
                                auth_content_tv.setText(deliverUser.getCertificateTip());
                                auth_content_tv.setGravity(Gravity.CENTER_VERTICAL);
                                // The minimum height of 150 dp is converted to pixels for the
                                // current screen density.
                                auth_content_tv.setMinHeight(AppUtils.dpToPx(HomeActivity.this, 150));

                                auth_action_tv1.setVisibility(View.VISIBLE);
                                auth_action_tv2.setVisibility(View.GONE);
                                auth_action_tv1.setText(getString(R.string.home_auth_contact_service));
                                auth_action_tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ChatManager.getInstance().openCustomerService(HomeActivity.this, false);
                                        try {
                                            loginDialog.dismiss();
                                        } catch (Exception e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                });
                            }
                            // 需要认证
                            else if (needUpdateIDInfo) { // 需要重认证
                                auth_title_tv.setText(getString(R.string.home_auth_title));
                                auth_title_tv.setVisibility(View.VISIBLE);
                                auth_close_tv.setVisibility(View.VISIBLE);
                                auth_guide_ll.setVisibility(View.VISIBLE);

                                auth_content_tv.setVisibility(View.VISIBLE);
                                auth_content_tv.setText(deliverUser.getCertificateTip());
                                // The server's certificate tip is shown in the failure colour to
                                // explain why re-verification is needed.
                                auth_content_tv.setTextColor(getResources().getColor(R.color.auth_fail_color));

                                content_status_vw.setVisibility(View.VISIBLE);
                                content_status_vw.setBackgroundResource(R.drawable.home_auth_fail_icon);

                                Drawable drawable = getResources().getDrawable(R.drawable.home_train_icon_default);
                                // setCompoundDrawables needs explicit bounds; the drawable's own
                                // minimum size is used.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                auth_guide_train_tv.setCompoundDrawables(drawable, null, null, null);
                                auth_guide_train_tv.setTextColor(getResources().getColor(R.color.text_color_999999));

                                auth_action_tv1.setVisibility(View.VISIBLE);
                                auth_action_tv2.setVisibility(View.GONE);
                                auth_action_tv1.setText(getString(R.string.home_auth_restart));
                                auth_action_tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes null, since doCertification ignores its view
                                        // argument; it is also bound as a click handler.
                                        doCertification(null);
                                        try {
                                            loginDialog.dismiss();
                                        } catch (Exception e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                });

                            } else if (role.equals((byte) -1)) {// 新用户显示开始认证
                                auth_title_tv.setText(getString(R.string.home_auth_title));
                                auth_title_tv.setVisibility(View.VISIBLE);
                                auth_close_tv.setVisibility(View.VISIBLE);
                                auth_guide_ll.setVisibility(View.VISIBLE);

                                auth_content_tv.setVisibility(View.VISIBLE);
                                auth_content_tv.setText(getString(R.string.home_auth_default_str));

                                Drawable drawable = getResources().getDrawable(R.drawable.home_train_icon_default);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                auth_guide_train_tv.setCompoundDrawables(drawable, null, null, null);
                                auth_guide_train_tv.setTextColor(getResources().getColor(R.color.text_color_999999));

                                auth_action_tv1.setVisibility(View.VISIBLE);
                                auth_action_tv2.setVisibility(View.GONE);

                                auth_action_tv1.setText(getString(R.string.home_auth_start));
                                auth_action_tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doCertification(null);

                                        try {
                                            loginDialog.dismiss();
                                        } catch (Exception e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                });
                            } else if (role.equals((byte) 0)) { // 显示去培训
                                auth_title_tv.setText(getString(R.string.home_auth_title));
                                auth_title_tv.setVisibility(View.VISIBLE);
                                auth_close_tv.setVisibility(View.VISIBLE);
                                auth_guide_ll.setVisibility(View.VISIBLE);

                                content_status_vw.setVisibility(View.VISIBLE);
                                content_status_vw.setBackgroundResource(R.drawable.home_auth_success_icon);

                                auth_content_tv.setVisibility(View.VISIBLE);
                                auth_content_tv.setText(getString(R.string.home_auth_need_to_train_str));
                                // The checked training icon and darker text mark the step the user
                                // has reached.
                                Drawable drawable = getResources().getDrawable(R.drawable.home_train_icon_checked);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                auth_guide_train_tv.setCompoundDrawables(drawable, null, null, null);
                                auth_guide_train_tv.setTextColor(getResources().getColor(R.color.text_color_333333));

                                auth_action_tv1.setVisibility(View.VISIBLE);
                                auth_action_tv2.setVisibility(View.VISIBLE);
                                auth_action_tv1.setText(getString(R.string.home_auth_train));
                                auth_action_tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openSiteTrain();
                                        try {
                                            loginDialog.dismiss();
                                        } catch (Exception e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                });
                                auth_action_tv2.setText(getString(R.string.home_auth_open_by_self));
                                auth_action_tv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Type 1 opens the online-training page.
                                        openTrainingPage(1);
                                        try {
                                            loginDialog.dismiss();
                                        } catch (Exception e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                });
                            }

                        }
                    });

                }
                // setChecked notifies only on a real change. The tag is set only then, because a
                // tag left behind would swallow the user's next real tap.
                if (statusToggle.isChecked() != deliverUser.getAvailable()) {
                    statusToggle.setTag(new Object());
                }
                statusToggle.setChecked(deliverUser.getAvailable());
                // With setting 2 the play service is not started while the user is unavailable;
                // every other case starts it.
                int moneySetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
                // 非接单状态下，如果提示音设置为2，则不更新通知；其余情况更新
                if (deliverUser.getAvailable() || moneySetting != 2) {
                    ToastUtils2.startPlayService();
                }
                Long openPaidanTimeLenth = deliverUser.getOpenPaidanTimeLenth();
                Log.e("TAG", "openPaidanTimeLength = " + openPaidanTimeLenth);
                if (openPaidanTimeLenth != null) {
                    // The time is converted from milliseconds to whole minutes, dropping any
                    // remainder.
                    int timeLengthMintues = (int) (openPaidanTimeLenth / 1000 / 60);
                    // For example, 5 430 000 ms is 90 minutes, giving hour 1 and minute 30, shown
                    // as "01:30". 2 700 000 ms is 45 minutes, shown as "00:45".
                    if (timeLengthMintues >= 60) {
                        int openPaidanTimeLengthHour = timeLengthMintues / 60;
                        String openPaidanTimeLengthHourS = openPaidanTimeLengthHour < 10 ? "0" + openPaidanTimeLengthHour : "" + openPaidanTimeLengthHour;
                        int openPaidanTimeLengthMinute = timeLengthMintues - openPaidanTimeLengthHour * 60;
                        String openPaidanTimeLengthMinuteS = openPaidanTimeLengthMinute < 10 ? "0" + openPaidanTimeLengthMinute : "" + openPaidanTimeLengthMinute;
                        onlineDurationView.setText("在线时长 " + openPaidanTimeLengthHourS + ":" + openPaidanTimeLengthMinuteS);
                    } else {
                        String totalMinuteStr = timeLengthMintues < 10 ? "0" + timeLengthMintues : "" + timeLengthMintues;
                        onlineDurationView.setText("在线时长" + " 00:" + totalMinuteStr);
                    }
                    onlineDurationView.setVisibility(View.VISIBLE);
                } else {
                    onlineDurationView.setVisibility(View.GONE);
                }

                // Signs into chat after each profile reply; refreshUnreadCount counts that
                // account's messages.
                ChatManager.getInstance().loginInBackground(this);

                // 未开通时弹出开通提示，确认去开通页面，取消直接关闭弹窗
                if (deliverUser.getCmbcPassport() == null ||
                        !deliverUser.getCmbcPassport().equals((byte) 1)) {
                    // Shown on every profile reply until the passport value equals 1. Confirming
                    // opens CmbcPassportActivity; declining just closes the dialog.
                    DialogUtils2.showTwoButtonDialog(HomeActivity.this, "提示", deliverUser.getCmbcPassportText(),
                            "果断开通", "暂不开通", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 去页面
                                    toaster.startActivity(CmbcPassportActivity.class, false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 关闭弹窗
                                }
                            });
                }

                break;

            case 7:
                // The updated user replaces the session user through handleUserUpdate before the
                // toggle is synced.
                DeliverUser deliverUser1 = (DeliverUser) response.get("DELIVER_USER");
                handleUserUpdate(deliverUser1);

                // When the user is now available, this guide offers the whitelist setup screen,
                // where the platform supports it.
                if (deliverUser1.getAvailable()) {
                    new AlertDialog.Builder(this)
                            .setMessage("为了让派单更准确，请确保手机应用已正确配置。\n可以在首页-『设置』-『应用配置引导』中再次进入设置页。")
                            .setNegativeButton("设置过了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WhiteListGuideActivity.launchIfSupported(HomeActivity.this);
                                }
                            })
                            .create()
                            .show();
                }

                // 重设上线/下线状态
                if (statusToggle.isChecked() != deliverUser1.getAvailable()) {
                    // Same tag rule as for the profile reply: tag only when the state will change,
                    // so no dialog reopens.
                    statusToggle.setTag(new Object());
                }
                statusToggle.setChecked(deliverUser1.getAvailable());
                int moneySetting1 = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
                // 非接单状态下，如果提示音设置为2，则不更新通知；其余情况更新
                if (deliverUser1.getAvailable() || moneySetting1 != 2) {
                    ToastUtils2.startPlayService();
                }

                toaster.showToast("更新成功");

                break;
            case 2:
                List<Notice> notices = (List<Notice>) response.get("NOTICE");
                if (notices != null) {

                    // Rebuilt from scratch on each reply, in server order.
                    noticeContainer.removeAllViews();
                    int i = 0;
                    for (final Notice notice : notices) {
                        //放置数据
                        View noticeView = LayoutInflater.from(mContext).inflate(R.layout.adapter_notice, null);
                        // A row tap goes to this activity's onClick, which reads the Notice back
                        // from the row's tag.
                        noticeView.setOnClickListener(this);
                        noticeView.setTag(notice);
                        // Today's notices are red and older ones dark. The first row is always
                        // red, whatever its date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                        if (sdf.format(new Date()).equals(AppUtils.formatDate(notice.getCreateTime()))) {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), "#F85444");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatDateTimeMinutes(notice.getCreateTime()), "#f85444");
                        } else {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), "#48453c");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatDateTimeMinutes(notice.getCreateTime()), "#48453c");
                        }
                        if (i == 0) {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), i == 0 ? "#F85444" : "#48453C");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatDateTimeMinutes(notice.getCreateTime()), i == 0 ? "#F85444" : "#48453C");
                        }
                        noticeContainer.addView(noticeView);
                        i++;
                    }
                    // The row list is already built, so the filtering below affects only the
                    // popups, not the rows.
                    filterNotices(notices);
                }
                break;

            case 10:
                // Channels are stored and drawn only for status 0. Any other status keeps the
                // current menu.
                if ((int) response.get("STATUS") == 0) {
                    List<Channel> channels = (List<Channel>) response.get("CHANNELS");
                    // Cached so the next setupView can draw the menu before the network replies.
                    StorageManager.saveChannels(channels);
                    renderMenu(channels);
                }
                break;
        }
    }

    /**
     * Keeps only notices newer than three days that are also newer than the last one already
     * popped up. It records the newest kept time, then pops the rest up one after another. The
     * passed list is changed in place.
     */
    private void filterNotices(List<Notice> notices) {
        // 过滤掉n天以前的公告
        long maxCreatedTime = 0L;

        // 过滤已读公告
        long lastReadCreatedTime = StorageManager.loadLong("KEY_READED_NOTICE_LAST_TIME");

        long now = System.currentTimeMillis();
        final long N = 259200000L; // N=3天

        // Walks backwards so remove(i) never shifts an item that has not been checked yet.
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            long createdTime = n.getCreateTime().getTime();
            // For example, with lastRead at now minus 2 days, a notice from 1 day ago is kept. One
            // from 2.5 days ago is dropped as already seen, and one from 4 days ago is dropped as
            // too old.
            if (createdTime + N > now && createdTime > lastReadCreatedTime) {
                if (createdTime > maxCreatedTime) {
                    maxCreatedTime = createdTime;
                }
            } else { // 移除
                notices.remove(i);
            }
        }

        // 记录最新公告的时间
        if (maxCreatedTime > lastReadCreatedTime) {
            // Storing the newest shown time keeps the next fetch from popping up the same notices
            // again.
            StorageManager.saveLong("KEY_READED_NOTICE_LAST_TIME", maxCreatedTime);
        }

        // 弹公告窗口
        showNoticeDialog(notices);
    }

    /**
     * Warns when the role changed, then makes the given user the session user, persists it and
     * records its id on the app object.
     */
    private void handleUserUpdate(DeliverUser updatedUser) {
        DeliverUser currentUser = AppUtils.getSession().getUser();
        //如果骑手role发生变动则弹窗
        if (currentUser != null && currentUser.getRole() != null && updatedUser != null && updatedUser.getRole() != null &&
                updatedUser.getRole() != currentUser.getRole()) {
            String string = "您的账号已经更新";
            // Negative roles read as banned, 0 as pending, and 1 or 3 as opened. Any other role
            // gets the bare base sentence.
            if (updatedUser.getRole() < 0) {
                string += "为：已禁止";
            } else if (updatedUser.getRole() == 0) {
                string += "为：待审核";
            } else if (updatedUser.getRole() == 1 || updatedUser.getRole() == 3) {
                string += "为：已开通";
            }

            DialogUtils2.showMessage(this, string, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        // 保存用户信息
        AppUtils.getSession().setUser(updatedUser);
        // Runs after the session user is replaced, so it persists the new user.
        StorageManager.saveDeliverUser();

        FenneTorApp.getInstance().setUserId(updatedUser.getId());
    }


    /**
     * 打开现场培训页面
     */
    private void openSiteTrain() {
        // The page sits on the API host configured in ApiConfig, over https.
        IntentNavigator.openWebView(this, "https://" + ApiConfig.host + "/h5app/sit_train.html", "现场培训", false);
    }

    /**
     * 打开培训页面
     *
     * @param opentype 0: 自助开通 1：在线培训
     */
    private void openTrainingPage(int opentype) {

        // Only types 0 and 1 open a page; any other value does nothing.
        if (opentype == 0) // 自助开通
            IntentNavigator.openWebView(this, "https://" + ApiConfig.host + "/h5app/self_service.html", "自助开通", false);

        else if (opentype == 1) // 在线培训
            IntentNavigator.openWebView(this, "https://" + ApiConfig.host + "/h5app/peixun/index.html", "在线培训", false);
    }

    /**
     * Draws the menu grid with three slots per inflated row. For 7 channels the loop runs at i =
     * 0, 3 and 6. The last row fills only slot 1, and slots 2 and 3 keep their layout visibility.
     */
    private void renderMenu(List<Channel> channels) {
        View cell;
        menuContainer.removeAllViews();
//        每行3个
        for (int i = 0; i < channels.size(); i += 3) {
            // Inflated without a parent, so the row's root layout parameters come from the
            // container when it is added.
            cell = layoutInflater.inflate(R.layout.adapter_home_menu, null);
            LinearLayout item;
            ImageView icon;
            TextView title;
            if (i < channels.size()) {
                item = (LinearLayout) cell.findViewById(R.id.ll_home_menu_item_1);
                icon = (ImageView) cell.findViewById(R.id.iv_home_menu_icon_1);
                title = (TextView) cell.findViewById(R.id.tv_home_menu_text_1);
                item.setVisibility(View.VISIBLE);
                // The tag carries the channel's link. bindMenuClick reads it back at click time.
                item.setTag(channels.get(i).getLinkUrl());
                title.setText(channels.get(i).getDisplayTag());
                //设置icon
                AppUtils.displayImage(channels.get(i).getImageUrl(), icon);
                bindMenuClick(item, channels.get(i).getDisplayTag());
            }
            if (i + 1 < channels.size()) {
                item = (LinearLayout) cell.findViewById(R.id.ll_home_menu_item_2);
                icon = (ImageView) cell.findViewById(R.id.iv_home_menu_icon_2);
                title = (TextView) cell.findViewById(R.id.tv_home_menu_text_2);
                item.setVisibility(View.VISIBLE);
                item.setTag(channels.get(i + 1).getLinkUrl());
                title.setText(channels.get(i + 1).getDisplayTag());
                //设置icon
                AppUtils.displayImage(channels.get(i + 1).getImageUrl(), icon);
                bindMenuClick(item, channels.get(i + 1).getDisplayTag());
            }
            if (i + 2 < channels.size()) {
                item = (LinearLayout) cell.findViewById(R.id.ll_home_menu_item_3);
                icon = (ImageView) cell.findViewById(R.id.iv_home_menu_icon_3);
                title = (TextView) cell.findViewById(R.id.tv_home_menu_text_3);
                item.setVisibility(View.VISIBLE);
                item.setTag(channels.get(i + 2).getLinkUrl());
                title.setText(channels.get(i + 2).getDisplayTag());
                //设置icon
                AppUtils.displayImage(channels.get(i + 2).getImageUrl(), icon);
                bindMenuClick(item, channels.get(i + 2).getDisplayTag());
            }
            menuContainer.addView(cell);
        }
        // The loading hint is removed after the first render and the field nulled, so this step
        // runs at most once.
        if (menuLoadingTips != null) {
            menuContainer.removeView(menuLoadingTips);
            menuLoadingTips = null;
        }
    }

    private void bindMenuClick(final View menuView, final String menuText) {
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu event is reported only when a link exists. The link is then passed on
                // whether or not it is null.
                if (menuView.getTag() != null) {
                    MessageRouter.route(new Event(
                            "home_topic", menuText));
                }
                String url = (String) menuView.getTag();
                DeepLinkHandler.handleUrl(HomeActivity.this, url);
            }
        });
    }


    /**
     * Only notice rows register this activity as their click listener, so the tag is always a
     * Notice.
     */
    @Override
    public void onClick(View view) {
        Notice notice = (Notice) view.getTag();
        HashMap<String, String> data = new HashMap<>();
        data.put("url", notice.getLinkUrl());
        // Reports the tap with the notice link, then opens that link in the in-app web view titled
        // as notice details.
        MessageRouter.route(new Event("notice_click", data));
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("TITLE", "通知详情");
        intent.putExtra("WEB_URL", notice.getLinkUrl());
        intent.putExtra("FLAG", false);
        startActivity(intent);
    }

    private void toggleStatus(boolean isChecked) {
        if (isChecked) {
            // Going online also prompts for the overlay permission if it is missing.
            checkOverlayPermission(true);
        }
        HashMap<String, String> data = new HashMap<>();
        // The event records the new status, which is the inverse of the currently stored
        // availability.
        data.put("newstatus", Boolean.valueOf(!AppUtils.getDeliverUser().getAvailable()).toString());
        MessageRouter.route(new Event("switch_status", data));
        // 发送修改数据请求
        DeliverUser requestUser = AppUtils.getDeliverUser();
        // The availability is flipped on the object from getDeliverUser and sent to the server.
        // The reply later resets the toggle to the stored value.
        requestUser.setAvailable(!AppUtils.getDeliverUser().getAvailable());
        serviceHelper.updateDeliverUser(requestUser);

    }

    private void openLocationSettings() {
        // 转到手机设置界面，用户设置GPS
        Intent intent = new Intent();
        // Opens the location-source settings in a new task. If no activity handles that, it falls
        // back to the general settings page, and a second failure is swallowed.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Bound to the start-receive button and also called with null from the certification sheet. A
     * user without a city is sent to fill in registration details first; otherwise straight to
     * identity verification.
     */
    @OnClick(R.id.home_start_receive_order)
    public void doCertification(View view) {
        final String city = AppUtils.getSession().getUser().getCity();
        if (TextUtils.isEmpty(city)) { // 需要校验城市
            toaster.startActivity(RegisterSupplyActivity.class, false);
        } else { // 直接认证
            toaster.startActivity(IdentityVerificationActivity.class, false);
        }
    }

    @OnClick(R.id.btn_location)
    public void doMap(View view) {
        MessageRouter.route(new Event("my_loc"));
        Intent customize = new Intent(HomeActivity.this, CurrentLocMapActivity.class);
        startActivity(customize);
    }


    @OnClick(R.id.btn_message)
    public void doMessage(View view) {
        // Reports the tap, opens the customer-service chat and hides the badge at once, without
        // waiting for a recount.
        MessageRouter.route(new Event(" contact_cs"));
        ChatManager.getInstance().openCustomerService(HomeActivity.this, false);
        messageCountView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_pai_dan)
    public void doTodayOrder(View view) {
        // A missing or zero user id is treated as broken login data and sends the user to
        // registration.
        if (AppUtils.getDeliverUser().getId() == null || AppUtils.getDeliverUser().getId() == 0) {
            toaster.showToast("数据有误，请重新登录");
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            // With location permission the order screen opens with the ticker texts. Without it,
            // the flag is set to 1 and the permission chain restarted, so onLocationStateChanged
            // opens the order screen instead.
            if (AppUtils.hasLocationPermissions(this)) {
                Intent customize = new Intent(HomeActivity.this, OrderActivity.class);
                customize.putStringArrayListExtra("notices", (ArrayList<String>) noticeTexts);
                startActivity(customize);
            } else {
                toaster.showToast("请打开定位权限后重试！");
                targetPageFlag = 1;
                startPhoneStateAction();
            }
        }
    }

    @OnClick(R.id.ll_pai_dan_closed)
    public void doStatusEx(View view) {
        toaster.showToast("审核通过后才能接受派单");
    }

    @OnClick(R.id.ll_today_money)
    public void doTodayMoney(View view) {
        startActivity(new Intent(this, AccountActivity.class));
    }

    @OnClick(R.id.more_notice)
    public void doNoticeMore(View view) {
        MessageRouter.route(new Event("notice_more"));
        Intent customize = new Intent(HomeActivity.this, NotificationCenterActivity.class);
        startActivity(customize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for that request code closes the home screen.
        if (requestCode == 2102 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == overlayRequestCode) {
            // The overlay settings screen gives no result data, so permission is checked again
            // directly. The window service starts only when it is granted or not needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "悬浮窗权限未开启", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.startMsgWindowService(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
//            退出确认弹窗
            new AlertDialog.Builder(this).setTitle(R.string.confirm_exit)
                    .setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean isAvailable = AppUtils.getDeliverUser().getAvailable();
                            int audioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
                            // 非接单状态且提示音设置为2时，停止定位上传服务
                            if (!isAvailable) {
                                if (audioSetting == 2) {
                                    Intent intent = new Intent(HomeActivity.this.mContext, SendLocationService.class);
                                    intent.putExtra("deliverUserId", FenneTorApp.getInstance().getUserId());
                                    intent.putExtra("stopService", true);
                                    startService(intent);
                                }
                            }
                            // Finishes the activity, stops the play and notification service, then
                            // exits the whole app.
                            HomeActivity.this.finish();
                            PlayAndNotificationService.stop(HomeActivity.this);
                            FenneTorApp.getInstance().exitApp();
                        }
                    }).setNegativeButton(R.string.alert_dialog_no, null).create().show();
            // Returning true consumes the back key, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        if (bdLocation != null) {
            // 过滤无效坐标
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            // Either coordinate below 10 in absolute value counts as invalid. This rejects the 0,0
            // fix that the location SDK returns on failure, and the fix is discarded without
            // stopping the client.
            if (Math.abs(longitude) < 10 ||  // 等于0有问题
                    Math.abs(latitude) < 10) {
                return;
            }
            // The fix time comes from the SDK's time string, parsed with the app's date-time
            // pattern.
            long locationTime = AppUtils.parseDateToMillis(bdLocation.getTime(), AppUtils.dateTimePattern);
            // When fake location is enabled in the config and returns a pair, it replaces the fix,
            // with longitude first, and the current time is used.
            if (AppConfig2.useFakeLocation) {
                double[] fakeLocation = AppConfig2.getFakeLocation();
                if (fakeLocation != null) {
                    longitude = fakeLocation[0];
                    latitude = fakeLocation[1];
                    locationTime = System.currentTimeMillis();
                }
            }
            StorageManager.saveLocation(latitude, longitude, locationTime);

            // One good fix is enough. The listener is removed and the client stopped, so later
            // fixes are not saved here.
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        }
    }

    private void showNewOrderDialog(final Long orderId) {
        // The prompt appears only when the activity at index 0 of the app's activity stack is this
        // home screen or the order screen; otherwise the order is ignored here.
        if (FenneTorApp.getInstance().getActivityStack().size() <= 0
                || !((FenneTorApp.getInstance().getActivityStack().get(0) instanceof HomeActivity) ||
                (FenneTorApp.getInstance().getActivityStack().get(0) instanceof OrderActivity))) {
            return;
        }

        if (newOrderDialog != null && newOrderDialog.isShowing()) {
            newOrderDialog.dismiss();
        }
        newOrderDialog = new AlertDialog.Builder(this)
                .setTitle("派单提示")
                .setMessage("您有新的派单，请及时处理")
                .setPositiveButton("立即处理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HomeActivity.this, OrderDetailActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        startActivity(intent);
                        // Tells OrderActivity, by event code 1, that an order is being handled.
                        EventBus.createtInstance().sendEvent(OrderActivity.class, 1, null);
                    }
                })
                .create();
        newOrderDialog.setCancelable(false);
        newOrderDialog.show();
    }

    @Override
    public void onEvent(int code, Object data) {
        // Code 0 carries a new order id as a Long and shows the prompt. Code 1 dismisses the
        // prompt. Code 1002 recounts unread chat messages.
        if (code == 0) {
            // 接受到新订单
            showNewOrderDialog((Long) data);
        } else if (code == 1) {
            if (newOrderDialog != null && newOrderDialog.isShowing()) {
                newOrderDialog.dismiss();
            }
        } else if (code == 1002) {
            refreshUnreadCount();
        }

    }

    /**
     * Shows the head of the list in a web-view popup that cannot be cancelled. The agree button,
     * revealed after the countdown, removes the head and calls this method again, so notices
     * appear one at a time until the list is empty.
     */
    private void showNoticeDialog(final List<Notice> notices) {
        if (notices != null && notices.size() > 0) {
            noticeDialog = new Dialog(this);
            noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noticeDialog.setContentView(R.layout.customized_dialog);
            noticeDialog.setCancelable(false);
            TextView tvSenconds = (TextView) noticeDialog.findViewById(R.id.tv_seconds);
            // Every popup restarts the countdown at 2, so the agree button appears about two
            // seconds after the popup opens.
            tvSenconds.setText("2");
            tvSenconds.setVisibility(View.VISIBLE);

            noticeDialog.findViewById(R.id.tv_read_and_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is hidden before dismissing, so the next popup starts hidden
                    // until its own countdown finishes.
                    noticeDialog.findViewById(R.id.tv_read_and_agree).setVisibility(View.GONE);
                    noticeDialog.dismiss();
                    if (!EmptyUtils.isEmpty(notices)) {
                        notices.remove(0);
                        showNoticeDialog(notices);
                    }
                }
            });
            WebView wb_webview = (WebView) noticeDialog.findViewById(R.id.wb_webview);
            // Links clicked inside the notice load in the same web view rather than an external
            // browser.
            wb_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                    view.loadUrl(url);
                    return true;
                }
            });
            wb_webview.getSettings().setJavaScriptEnabled(true);
            wb_webview.getSettings().setDomStorageEnabled(true);
            final String noticeUrl = notices.get(0).getLinkUrl();
            wb_webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    // Location is granted only to pages whose origin matches the notice URL, and
                    // the grant is not remembered.
                    callback.invoke(origin, isSameOrigin(origin, noticeUrl), false);
                }
            });
            wb_webview.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
            // The cache is cleared so each notice loads fresh content.
            wb_webview.clearCache(true);
            wb_webview.setClickable(false);
            wb_webview.setOnLongClickListener(null);
            wb_webview.loadUrl(notices.get(0).getLinkUrl());
            noticeDialog.show();
            // Drops any countdown left from the previous popup before starting a new one, so ticks
            // never double up.
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessage(0);   //调用实现倒计时
        }
    }


    /**
     * Compares scheme and host, ignoring case, and the port. getPort returns -1 when no port is
     * written, so an origin with an explicit default port does not match a URL that omits it. A
     * null origin or URL, or a missing origin scheme or host, gives false.
     */
    private static boolean isSameOrigin(String origin, String url) {
        if (origin == null || url == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri urlUri = Uri.parse(url);
        return originUri.getScheme() != null && originUri.getScheme().equalsIgnoreCase(urlUri.getScheme())
                && originUri.getHost() != null && originUri.getHost().equalsIgnoreCase(urlUri.getHost())
                && originUri.getPort() == urlUri.getPort();
    }

    private AlertDialog showCustomDialog(View loginView) {
        // Touching outside the sheet closes it.
        final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).create();
        dialog.setCanceledOnTouchOutside(true);

        // AlertDialog builds its own layout on first show. Showing before setContentView keeps
        // that layout from overwriting the custom view.
        dialog.show();
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(loginView);
        // Full width with no decor padding, placed at the bottom, makes the dialog a bottom sheet
        // with its own animation.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.shareanim); // 添加动画
        return dialog;
    }

    @Override
    public void onResponse(int requestCode, ApiResponse resp, Object data) {
        // Lets the parent process the reply before notices are handled here.
        super.onResponse(requestCode, resp, data);
        if (requestCode == LQRequestAction.GET_NOTICE.getCode()) {
            // A null result leaves the notice list untouched.
            CsGetNoticeListResponse response = (CsGetNoticeListResponse) resp.getResult();
            if (response != null) {
                List<CsNotice> list = response.getNotices();
                List<Notice> notices = null;
                // Server notices are converted one by one; a null server list leaves notices null
                // and skips the rest.
                if (list != null) {
                    notices = new ArrayList<>();
                    for (CsNotice csNotice : list) {
                        Notice notice = CommerceDataConverter.convert(csNotice);
                        notices.add(notice);
                    }
                }
                if (notices != null) {
                    noticeContainer.removeAllViews();
                    int i = 0;
                    for (final Notice notice : notices) {
                        //放置数据
                        View noticeView = LayoutInflater.from(mContext).inflate(R.layout.adapter_notice, null);
                        noticeView.setOnClickListener(this);
                        noticeView.setTag(notice);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                        // Same colouring as the notice-list case in setupResponse, but the time is
                        // formatted from the notice's millisecond field.
                        if (sdf.format(new Date()).equals(AppUtils.formatDate(notice.getCreateTime()))) {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), "#F85444");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatMillis(notice.getLcreateTime(), AppUtils.dateTimePattern), "#f85444");
                        } else {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), "#48453c");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatMillis(notice.getLcreateTime(), AppUtils.dateTimePattern), "#48453c");
                        }
                        if (i == 0) {
                            toaster.setTextColorAndText(noticeView, R.id.tv_content, notice.getTitle(), i == 0 ? "#F85444" : "#48453C");
                            toaster.setTextColorAndText(noticeView, R.id.tv_time, AppUtils.formatMillis(notice.getLcreateTime(), AppUtils.dateTimePattern), i == 0 ? "#F85444" : "#48453C");
                        }
                        noticeContainer.addView(noticeView);
                        i++;
                    }
                    // Popups are filtered after the rows are drawn, so the rows always show the
                    // full list.
                    filterNotices(notices);
                }
            }
        }
    }

    /**
     * Each chat-count event re-runs the passive overlay check, starting the window service if
     * permission has been granted since.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.ChatMsgNumEvent event) {
        checkOverlayPermission(false);
    }

    /**
     * 上报已安装的本应用辅助功能服务
     */
    private void checkAccessibilityService() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        // Reports each installed accessibility service that lists this app's package, sending its
        // id with the deliverer id.
        List<AccessibilityServiceInfo> installedServices = accessibilityManager.getInstalledAccessibilityServiceList();
        for (AccessibilityServiceInfo info : installedServices) {
            String[] packages = info.packageNames;
            if (packages != null) {
                for (String p : packages) {
                    if ("com.fennetor.merchant".equals(p)) {
                        // 上报服务id
                        Event event = new Event("accessibility_service", "appId=" + info.getId() +
                                "&deliverId=" + AppUtils.getDeliverUserId());
                        MessageRouter.route(event);
                    }
                }
            }
        }
    }

    private void registerPushClient() {
        // 获取GeTui SDK提供的CID
        String clientId = PushManager.getInstance().getClientid(this);
        if (!TextUtils.isEmpty(clientId)) {
            // 复制到内存中
            AppUtils.getSession().clientId = clientId;

            // 上传clientId
            DeliverUser user = AppUtils.getDeliverUser();
            if (user != null) {
                //如果有用户信息，去更新用户信息
                DeliverUser deliverUserDf = new DeliverUser();
                deliverUserDf.setId(user.getId());
                deliverUserDf.setClientId(clientId);

                new SyncUserTask().execute(deliverUserDf);
            }
        }
    }

    /**
     * After the phone-state step, location is started, which continues the permission chain.
     */
    @Override
    public void onPhoneStateChanged(boolean isChange) {
        super.onPhoneStateChanged(isChange);
        startLocation();
    }

    @Override
    public void onLocationStateChanged(boolean isChange) {
        super.onLocationStateChanged(isChange);
        // 启动定位数据上传服务
        if (isChange) {
            // A changed location permission triggers a fresh location request and starts the
            // upload service.
            LocationManager2.getInstance().requestLocation();
            AppUtils.startSendLocationService(this);
        }

        // 根据targetPageFlag判断去哪个页面
        // targetPageFlag==0,进入HomePage
        // targetPageFlag==1,进入订单页
        if (targetPageFlag == 1) {
            // Opens the order screen when doTodayOrder set the flag to 1; otherwise the chain
            // moves on to storage.
            Intent customize = new Intent(HomeActivity.this, OrderActivity.class);
            customize.putStringArrayListExtra("notices", (ArrayList<String>) noticeTexts);
            startActivity(customize);
        } else {
            startStorageAction();
        }
    }

    @Override
    public void onStorageStateChanged(boolean isChange) {
        // After the storage step the camera step follows, which ends the chain.
        super.onStorageStateChanged(isChange);
        startCameraAction();
    }

    @Override
    public void onCameraStateChanged(boolean isChange) {
        super.onCameraStateChanged(isChange);
    }
}
