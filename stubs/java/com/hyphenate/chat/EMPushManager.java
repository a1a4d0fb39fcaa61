// Stand-in for the Hyphenate IM SDK's EMPushManager (com.hyphenate.chat): the nickname shown in
// offline push notifications.
package com.hyphenate.chat;

public class EMPushManager {
    private String pushNickname;

    public boolean updatePushNickname(String nickname) {
        if (nickname == null || nickname.length() == 0) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
