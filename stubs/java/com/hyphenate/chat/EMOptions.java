// Stand-in for the Hyphenate IM SDK's EMOptions (com.hyphenate.chat): client settings.
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
