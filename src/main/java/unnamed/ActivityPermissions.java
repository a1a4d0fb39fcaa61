/*
 * Runs a ParentActivity's permission-gated actions. Each request method first checks whether every
 * permission in its group is already held. If so, it calls the matching action on the activity at
 * once; if not, it asks the system with a request code tied to that group. The activity passes the
 * system's answer to onRequestPermissionsResult, which maps the code back to the same group and
 * either runs the action or reports a denial. The codes used here (6, 8, 9, 10, 11, plus 7 for
 * audio) must stay matched between the request methods and the result switch.
 */
package unnamed;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.fennetor.frame.ParentActivity;

/**
 * Activity 权限检测套件
 **/
public final class ActivityPermissions {

    /**
     * Phone-state group, tied to request code 6. All three permissions must be granted before
     * performPhoneStateAction runs, and the rationale check on denial uses this same array.
     */
    private static final String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    /**
     * Used only by the code 7 branch of the result handler; none of the request methods above send
     * this group.
     */
    private static final String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    private static final String[] callPermissions = {
            Manifest.permission.CALL_PHONE
    };

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //请求存储权限
    public static void requestStoragePermission(ParentActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, storagePermissions)) {
            activity.performStorageAction();
        } else {
            // Code 11 must match the storage case in onRequestPermissionsResult. The answer
            // arrives later through that method, so the action is not run here.
            ActivityCompat.requestPermissions(activity, storagePermissions, 11);
        }
    }

    //请求相机权限
    public static void requestCameraPermission(ParentActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, cameraPermissions)) {
            activity.performCameraAction();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 10);
        }
    }

    //请求拨打电话权限
    public static void requestCallPermission(ParentActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, callPermissions)) {
            activity.callPhone();
        } else {
            ActivityCompat.requestPermissions(activity, callPermissions, 8);
        }
    }

    //请求电话状态的权限
    public static void requestPhonePermission(ParentActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, phonePermissions)) {
            activity.performPhoneStateAction();
        } else {
            ActivityCompat.requestPermissions(activity, phonePermissions, 6);
        }
    }

    //请求定位权限
    public static void requestLocationPermission(ParentActivity activity) {
        if (PermissionChecker.hasSelfPermissions(activity, locationPermissions)) {
            activity.performLocationAction();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 9);
        }
    }

    /**
     * grantResults holds one entry per permission of the requested group, and verifyPermissions
     * decides whether the group as a whole counts as granted. On denial, a false rationale answer
     * is taken to mean the user chose not to be asked again, so the NeverAskAgain callback runs
     * instead of Denied. Codes not listed fall to default and are ignored.
     */
    public static void onRequestPermissionsResult(ParentActivity activity, int requestCode, int[] grantResults) {

        switch (requestCode) {
            // The call group has no denial callbacks, so a refusal simply ends here with nothing
            // called.
            case 8:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.callPhone();
                }
                break;

            // Example: the user refuses READ_PHONE_STATE and ticks don't-ask-again.
            // verifyPermissions fails and the rationale check returns false, so
            // onPhoneStateNeverAskAgain runs. A plain refusal leads to onPhoneStateDenied instead.
            case 6:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.performPhoneStateAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, phonePermissions)) {
                        activity.onPhoneStateNeverAskAgain();
                    } else {
                        activity.onPhoneStateDenied();
                    }
                }
                break;

            case 10:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.performCameraAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onCameraDenied();
                    }
                }
                break;

            case 11:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.performStorageAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.onStorageNeverAskAgain();
                    } else {
                        activity.onStorageDenied();
                    }
                }
                break;

            case 9:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.performLocationAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                        activity.onLocationNeverAskAgain();
                    } else {
                        activity.onLocationDenied();
                    }
                }
                break;

            // Code 7 pairs with audioPermissions for both the grant and the rationale check.
            case 7:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    activity.performRecordAudioAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
                        activity.onRecordAudioNeverAskAgain();
                    } else {
                        activity.onRecordAudioDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

}
