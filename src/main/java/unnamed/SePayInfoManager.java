/*
 * Asks the UnionPay SDK which device payment service is present and caches its name, type code,
 * icon and flag in a process-wide singleton. The answer arrives asynchronously through the
 * callback. Until then the getters return their defaults: status 0, null strings, icon 0 and flag
 * 0x09. refreshInstance reruns the query on the existing instance instead of building a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennetor.merchant.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

/**
 * SE支付信息管理者
 *
 */
public class SePayInfoManager {

    private static SePayInfoManager instance;
    private static Object lock = new Object();

    protected int status = 0; //0-未查询 -1-查询错误 1-已查询
    protected String seName;
    protected String seType;
    protected int iconRes;
    protected byte typeFlag = 0x09;

    /**
     * The three arrays are parallel, so index i links a seType code to its flag and icon. They
     * must keep the same length and order.
     */
    protected byte[] typeFlags = {0x0b, 0x09, 0x0c, 0x0a};
    protected String[] seCodes = {"02", "04", "27", "25"};
    protected int[] seIcons = {R.drawable.icon_payment_samsung, R.drawable.icon_payment_huawei,
            R.drawable.icon_payment_meizu, R.drawable.icon_payment_mi};

    private SePayInfoManager(Context context) {
        querySePayInfo(context);
    }

    private void querySePayInfo(Context context) {
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String seType, int seOrder, Bundle seExtra) {
                // An empty type, or a code not in seCodes, leaves every field untouched, so status
                // can stay 0 even after a reply.
                if (TextUtils.isEmpty(seType)) {
                    return;
                }
                for (int i = 0; i < seCodes.length; i++) {
                    if (seCodes[i].equals(seType)) {
                        status = 1;
                        SePayInfoManager.this.seName = seName;
                        SePayInfoManager.this.seType = seType;
                        iconRes = seIcons[i];
                        typeFlag = typeFlags[i];
                        return;
                    }
                }
            }

            @Override
            public void onError(String tn, String msg, String desc, String seId) {
                // An error sets status to -1 but keeps the name, type, icon and flag from any
                // earlier successful query.
                status = -1;
            }
        });
    }

    /**
     * Only the context passed on first creation starts a query; later calls ignore their argument.
     */
    public static SePayInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SePayInfoManager(context);
                }
            }
        }
        return instance;
    }

    public static SePayInfoManager refreshInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SePayInfoManager(context);
                }
            }
        } else {
            // Existing values stay visible until the new reply overwrites them.
            instance.querySePayInfo(context);
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public String getSeName() {
        return seName;
    }

    public String getSeType() {
        return seType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public byte getTypeFlag() {
        return typeFlag;
    }
}
