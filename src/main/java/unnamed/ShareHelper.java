/*
 * Routes a share request to WeChat chat or WeChat Moments. share stores the requested type on the
 * singleton and dispatches. Types 1 and 2 go straight to a sender. Other positive values are bit
 * masks from which the user picks a target: through a list dialog when no anchor view is given, or
 * through a popup menu anchored at the view otherwise. If the content carries an image URL, a
 * DownloadTask runs first and its callback performs the send; otherwise the send happens at once.
 * Every send goes through the WeChatSender singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fennetor.merchant.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShareHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ShareHelper instance;
    /**
     * Kept in a field so the dialog and menu callbacks can read it later; each share call
     * overwrites it.
     */
    private int shareType;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * A shareType of 0 or less does nothing. view may be null, which selects the list dialog
     * instead of the popup menu.
     */
    public void share(final Activity activity, final ShareContent content,
                      int shareType, final View view) {
        this.shareType = shareType;

        dispatchShare(activity, content, view);
    }

    private void sendToWeChat(final Activity activity, final ShareContent content) {
        // With no image URL, the send happens immediately, using thumbnail bytes already in
        // content or WeChatSender's default icon. Otherwise DownloadTask runs first, and its
        // callback's content parameter (which shadows the outer one) is what gets sent.
        if (content.getImageUrl() == null) {
            WeChatSender.getInstance().shareWebpage(activity, content);
        } else {
            new DownloadTask(activity, content, new DownloadTask.DownloadCallback() {
                @Override
                public void onDownloaded(ShareContent content) {
                    WeChatSender.getInstance().shareWebpage(activity, content);
                }
            }).execute();
        }
    }

    /**
     * Same flow as sendToWeChat, but the target is WeChat Moments.
     */
    private void sendToMoments(final Activity activity, final ShareContent content) {
        if (content.getImageUrl() == null) {
            WeChatSender.getInstance().shareWebpageToMoments(activity, content);
        } else {
            new DownloadTask(activity, content, new DownloadTask.DownloadCallback() {
                @Override
                public void onDownloaded(ShareContent content) {
                    WeChatSender.getInstance().shareWebpageToMoments(activity, content);
                }
            }).execute();
        }
    }

    // shareType: 1 = WeChat session, 2 = WeChat moments; any other positive value is a bit mask offering a choice
    private void dispatchShare(final Activity activity, final ShareContent content, final View view) {
        // Values 1 and 2 bypass the choice. For example, 3 (binary 11) falls to default and offers
        // both targets.
        if (shareType > 0) {
            switch (shareType) {
                case 1:
                    sendToWeChat(activity, content);
                    break;

                case 2:
                    sendToMoments(activity, content);
                    break;

                default:
                    if (view == null) {
                        // Bit 1 adds the WeChat chat entry and bit 2 adds the Moments entry, in
                        // that order. A value with neither bit set, such as 4, builds an empty
                        // list.
                        ArrayList<String> items = new ArrayList<>();
                        if ((shareType & 1) != 0) {
                            items.add("微信");
                        }
                        if ((shareType & 2) != 0) {
                            items.add("微信朋友圈");
                        }

                        DialogUtils2.showListDialog(activity, "分享", items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen index is matched by position in the list: 0 sends to
                                // chat and 1 sends to Moments. Out-of-range indexes are ignored.
                                if (which >= 0 && which < items.size()) {
                                    switch (which) {
                                        case 0:
                                            sendToWeChat(activity, content);
                                            break;

                                        case 1:
                                            sendToMoments(activity, content);
                                            break;

                                        default:
                                    }
                                }
                            }
                        });
                    } else {
                        // The PopupMenu is built and shown inside runOnUiThread, because it
                        // creates views tied to the activity's window.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PopupMenu popupMenu = new PopupMenu(activity, view);

                                // force the popup menu to show item icons
                                try {
                                    // Uses reflection to find PopupMenu's private mPopup field and
                                    // call setForceShowIcon(true) on it, so item icons appear. Any
                                    // failure along the way is logged, and the menu still shows,
                                    // just without icons.
                                    for (Field field1 : popupMenu.getClass().getDeclaredFields()) {
                                        if ("mPopup".equals(field1.getName())) {
                                            field1.setAccessible(true);
                                            Object mPopup = field1.get(popupMenu);
                                            Class<?> classPopupHelper = Class.forName(mPopup.getClass().getName());
                                            Method methodSetForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                                            methodSetForceIcons.invoke(mPopup, true);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                                // Item ids 1 and 2 equal the shareType bits, and the click
                                // listener below switches on these ids.
                                if ((shareType & 1) != 0) {
                                    MenuItem wxItem = popupMenu.getMenu()
                                            .add(0, 1, 0, "微信");
                                    wxItem.setIcon(R.drawable.share_wx);
                                }
                                if ((shareType & 2) != 0) {
                                    MenuItem wxItem = popupMenu.getMenu()
                                            .add(0, 2, 0, "微信朋友圈");
                                    wxItem.setIcon(R.drawable.share_wx_moment);
                                }
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case 1:
                                                sendToWeChat(activity, content);
                                                break;

                                            case 2:
                                                sendToMoments(activity, content);
                                                break;

                                            default:
                                        }
                                        // Returns false, reporting the click as not consumed; the
                                        // send has already been started by then.
                                        return false;
                                    }
                                });
                                popupMenu.show();
                            }
                        });
                    }
                    break;
            }
        }
    }
}
