// Stand-in for the Hyphenate IM SDK's EMGroupManager (com.hyphenate.chat). The app uses no
// groups; loading them finds none.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
