/*
 * A singleton that sends webpage shares to WeChat chat or Moments and relays results. sendWebpage
 * creates the IWXAPI lazily on the first share, checks that WeChat is installed and the app
 * registers, remembers the scene, then sends. handleIntent returns false until a share has created
 * the API. notifyCallback reports the last remembered scene to the registered callback.
 * ShareHelper reaches this class through shareWebpage and shareWebpageToMoments.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wzt.ocrlibrary.R;

public class WeChatSender {
    public interface ShareCallback {
        void onShareResult(int scene);
    }

    /**
     * Created eagerly at class load, so the null check in getInstance finds it already set.
     */
    private static WeChatSender instance = new WeChatSender();
    private String appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Scene of the most recent dispatched share, 0 before any. It is written only after the
     * install and registration checks pass, so a failed attempt keeps the previous value.
     */
    private int scene = 0;
    private ShareCallback callback;

    private WeChatSender() {
    }

    public static WeChatSender getInstance() {
        if (instance == null) {
            instance = new WeChatSender();
        }
        return instance;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false while api is still null, that is, before any share has created it.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (api != null) {
            return api.handleIntent(intent, handler);
        }
        return false;
    }

    public void shareWebpage(final Activity activity, ShareContent content) {
        sendWebpage(activity, content.getUrl(), content.getTitle(), content.getDescription(),
                content.getThumbData(), SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Moments shares use shareTitle when it is non-null, otherwise the ordinary title.
     */
    public void shareWebpageToMoments(final Activity activity, ShareContent content) {
        String title = content.getShareTitle();
        if (title == null) title = content.getTitle();
        sendWebpage(activity, content.getUrl(), title, content.getDescription(),
                content.getThumbData(), SendMessageToWX.Req.WXSceneTimeline);
    }

    private void sendWebpage(Activity activity, String webpageUrl, String title,
                             String description, byte[] thumbData, int scene) {
        if (api == null) {
            // Created with the first Activity passed in; later calls reuse this instance.
            api = WXAPIFactory.createWXAPI(activity, appId);
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // A registration failure returns silently, with no toast, unlike the not-installed case,
        // which shows "WeChat not installed".
        if (!api.registerApp(appId)) return;

        this.scene = scene;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Without supplied thumbnail bytes, the app launcher icon is converted to bytes and used
        // instead.
        if (thumbData == null) {
            msg.thumbData = BitmapUtil.bitmapToBytes(
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
        } else {
            msg.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" plus the current milliseconds gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Passes the scene of the last dispatched share; nothing happens when no callback is set.
     */
    public void notifyCallback() {
        if (callback != null) {
            callback.onShareResult(scene);
        }
    }
}
