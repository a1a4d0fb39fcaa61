package com.hyphenate.chatlinqu;

import android.content.Context;

/**
 * Start-up of the chat module. {@link #init(Context)} is called once from ChatManager.init,
 * after EMClient has been initialised.
 */
public class DemoApplication {

    public static Context applicationContext;
    /**
     * nickname for current user, the nickname instead of ID be shown when user receive notification from APNs
     */
    public static String currentUserNick = "";

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
        DemoHelper.getInstance().init(applicationContext);
    }
}
