// Stand-in for the Hyphenate IM SDK's EMMessageBody (com.hyphenate.chat): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
