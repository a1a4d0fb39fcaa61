// Stand-in for the Hyphenate IM SDK's EMImageMessageBody (com.hyphenate.chat): an image body,
// the picture's local file.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final boolean sendOriginalImage;

    EMImageMessageBody(String localUrl, boolean sendOriginalImage) {
        this.localUrl = localUrl;
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
