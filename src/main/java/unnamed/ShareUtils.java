/*
 * Builds and sends a WeChat webpage message that points at a fixed download page, using the app
 * launcher icon as the thumbnail. sendInvite fills in the title and description with an invitation
 * text that ends with the caller's invite code. It takes an IWXAPI the caller already created and
 * does no install check or registration itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wzt.ocrlibrary.R;

public class ShareUtils {

    public static void sendWebpage(Context context, IWXAPI api, boolean moments,
                                   String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://app.example/b";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        msg.thumbData = AppUtils.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the transaction id, so each request gets a
        // fresh value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // moments true selects the Timeline scene (Moments); false selects the Session scene (a
        // chat).
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * The title reads "Invite friends". The description recommends the app, gives the download
     * link, and asks the reader to enter the invite code, which is appended directly; a null code
     * appends the text "null".
     */
    public static void sendInvite(Context context, IWXAPI api, boolean moments, String inviteCode) {
        ShareUtils.sendWebpage(context, api, moments,
                "邀请好友",
                "小伙伴们，推荐一个赚钱的好应用。请用安卓手机从http://app.example/b" +
                        "下载示例应用，注册时记得输入我的邀请码" + inviteCode);
    }
}
