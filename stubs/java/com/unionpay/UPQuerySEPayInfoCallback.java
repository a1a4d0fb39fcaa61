// Stand-in for the UnionPay payment SDK's UPQuerySEPayInfoCallback (com.unionpay): answer to the
// query for a phone-maker wallet (Samsung Pay, Huawei Pay, ...).
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int seOrder, Bundle extra);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
