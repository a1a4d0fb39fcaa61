/*
 * Application for the delivery app. On start it sets up crash logging, the session, storage, chat
 * and push in a fixed order, since storage depends on the session and the request config is built
 * while the base class initializes. It keeps the open activities so exitApp can finish them all,
 * the current user id, and a flag for a skipped update. Spoken prompts go through one
 * text-to-speech engine created on first use; text requested before the engine is ready is queued
 * and spoken in order once it is.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.core.base.BaseApplication;
import com.igexin.sdk.PushManager;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.service.PushMessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiConfig;
import unnamed.AppConfig;
import unnamed.AppContextHolder;
import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.ChatManager;
import unnamed.ChatMessageNotifier;
import unnamed.CrashHandler;
import unnamed.StorageManager;

/**
 * 配送员 App 的 Application：启动时初始化存储、配置、会话、聊天和推送，
 * 并保存打开的页面、当前用户 id、升级提示状态，负责语音播报。
 */
public class FenneTorApp extends BaseApplication {

    /**
     * Set in onCreate; null until then.
     */
    private static FenneTorApp instance;

    /**
     * 按打开顺序保存的页面（ParentActivity 注册），页面销毁时移除
     */
    private final List<Activity> activityStack = new ArrayList<Activity>();
    /**
     * 本次运行中用户选了“暂不升级”
     */
    private boolean updateIgnored = false;
    /**
     * Null means no user; getUserId turns that into 0.
     */
    private Integer userId;

    private TextToSpeech textToSpeech;
    /**
     * True only after onInit reports success; until then playVoice queues text in pendingVoices.
     */
    private boolean ttsReady = false;
    /**
     * 语音引擎就绪前要播报的内容
     */
    private final List<String> pendingVoices = new ArrayList<String>();

    public static FenneTorApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only destruction is handled: destroyed activities leave activityStack, which
        // registerActivity fills.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });

        // 崩溃日志
        CrashHandler.getInstance().init(this);
        AppContextHolder.init(this);
        // 会话：当前配送员、图片加载、定位客户端（StorageManager 依赖它，先初始化）
        AppManager.getInstance().init(this);
        // 存储目录、屏幕和版本信息、图片加载，最后调用 initSharePreference()
        init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LJDeliver");
        // 拍照、缓存目录
        StorageManager.createDirectories();

        // 环信聊天和全局消息监听
        int serverIndex = StorageManager.loadIntOrDefault("KEY_CURRENT_SERVER_INDEX", 0);
        // The saved server index defaults to 0 when nothing has been stored.
        ChatManager.getInstance().init(this, serverIndex);
        ChatMessageNotifier.getInstance(this);

        // 个推
        PushManager.getInstance().initialize(this);
        // Push messages are handed to PushMessageService.
        PushManager.getInstance().registerPushIntentService(this, PushMessageService.class);
    }

    /**
     * 读取保存的用户和 access token，初始化请求配置 AppConfig
     */
    @Override
    protected void initSharePreference() {
        DeliverUser user = AppUtils.getDeliverUser();
        // With no saved user, userId stays null, so AppConfig gets a null user id and getUserId
        // returns 0.
        userId = user != null ? user.getId() : null;

        String token = StorageManager.loadString("ACCESS_TOKEN");
        // A null or empty token from StorageManager falls back to accessToken in base_sp, and then
        // to an empty string.
        if (TextUtils.isEmpty(token)) {
            SharedPreferences preferences = getSharedPreferences("base_sp", Context.MODE_PRIVATE);
            token = preferences.getString("accessToken", "");
        }
        // 手机型号,SDK版本,系统版本
        String device = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        AppConfig.init("D", AppUtils.getAppVersionName(this), device, AppUtils.getDeviceId(this),
                userId != null ? Long.valueOf(userId) : null, ApiConfig.serverHost, token, null, null, null);
    }

    /**
     * 登记打开的页面
     */
    public void registerActivity(Activity activity) {
        // Duplicates are skipped so each activity is finished only once by exitApp.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 打开的页面，第一个是最早打开的
     */
    public List<Activity> getActivityStack() {
        // Returns the live list, not a copy, so a caller's changes alter the stack.
        return activityStack;
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exitApp() {
        // Iterates over a copy, so removals made by the destroy callback cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        // Ends the process; nothing after this runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isUpdateIgnored() {
        return updateIgnored;
    }

    public void setUpdateIgnored(boolean updateIgnored) {
        this.updateIgnored = updateIgnored;
    }

    /**
     * 当前配送员 id，登录、注册或更新用户后设置
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 当前配送员 id，没有时为 0
     */
    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    /**
     * 语音播报（按顺序排队）
     */
    public void playVoice(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The first call only creates the engine and queues the text; onInit runs later. For
        // example, playVoice("A") and playVoice("B") before init leave [A, B], spoken in that
        // order.
        if (textToSpeech == null) {
            pendingVoices.add(text);
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The null check covers exitApp shutting the engine down before init
                    // completes.
                    if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                        textToSpeech.setLanguage(Locale.CHINA);
                        ttsReady = true;
                        for (String voice : pendingVoices) {
                            speak(voice);
                        }
                    }
                    // Cleared whatever the outcome, so on failure the queued text is dropped.
                    pendingVoices.clear();
                }
            });
        } else if (ttsReady) {
            speak(text);
        } else {
            pendingVoices.add(text);
        }
    }

    @SuppressWarnings("deprecation")
    private void speak(String text) {
        // QUEUE_ADD plays after any speech already playing instead of cutting it off.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * 抢单窗口关闭后停止正在播报的语音
     */
    public void onOrderWindowDismissed() {
        // Drops text still waiting for the engine; stop is only called once the engine is ready.
        pendingVoices.clear();
        if (textToSpeech != null && ttsReady) {
            textToSpeech.stop();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
