package com.hyphenate.chatlinqu.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance = null;

    /** The action of the request now before the user, answered by notifyPermissionsChange. */
    private PermissionsResultAction pendingAction;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls the action's onGranted at once when every permission is held; otherwise asks the user
     * for the missing ones through the activity. Without an activity the action gets onDenied
     * with the first missing permission. An asked action is answered once the activity hands the
     * user's choice to notifyPermissionsChange.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity == null
                    || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (activity == null) {
            if (action != null) {
                action.onDenied(missing.get(0));
            }
            return;
        }
        pendingAction = action;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Answers the waiting action: onGranted when every permission was granted, else onDenied with
     * the first one refused. Results of other request codes are left alone, and so is an empty
     * result, which the system gives a request made while another is still before the user.
     */
    public synchronized void notifyPermissionsChange(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsResultAction action = pendingAction;
        if (requestCode != REQUEST_CODE || action == null || permissions.length == 0) {
            return;
        }
        pendingAction = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }
}
