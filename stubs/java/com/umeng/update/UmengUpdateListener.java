// Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update): the answer of an
// update check (0 = update available, 1 = none, 2 = not on wifi, 3 = timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
