// Stand-in for the UnionPay payment SDK's UPPayAssistEx (com.unionpay). Billing can't be had, so
// every payment answers unpaid: the calling activity gets onActivityResult(REQUEST_CODE,
// RESULT_OK, data) with data "pay_result" = "fail", as the UnionPay screen sends when a payment
// does not go through. Only a test's own call (delivering "success" itself) can report a payment
// made, and even then the app asks the server whether the order is paid. The device has no
// phone-maker wallet, so getSEPayInfo answers onError.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Request code of the payment screen's result. */
    public static final int REQUEST_CODE = 10;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError("", "", "01", "no SE wallet on this device");
            }
        });
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        answerUnpaid(context);
        return 0;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        answerUnpaid(context);
        return 0;
    }

    private static void answerUnpaid(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", "fail");
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot deliver the payment result", e);
                }
            }
        });
    }
}
