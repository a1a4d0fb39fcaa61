// Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app). Billing can't be had, so every
// payment answers unpaid: "resultStatus={6001}" (the SDK's code for a payment left unfinished).
// Only a test's own call to answerNextPaid() makes the next pay() answer paid
// ("resultStatus={9000}"); nothing else sets it. The last order string handed in is kept
// (lastOrderInfo()), so a test can read what the app asked to pay.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String lastOrderInfo;
    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            paid = nextPaid;
            nextPaid = false;
        }
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={支付未完成};result={}";
    }

    public static synchronized String lastOrderInfo() {
        return lastOrderInfo;
    }

    /** For a test's own call only: the next payment answers paid. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }
}
