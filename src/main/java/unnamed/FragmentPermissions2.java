/*
 * Applies the same permission flow to a ParentFragment. Each request method checks its group
 * against the host activity and runs the fragment's action directly when every permission is held.
 * Otherwise it calls fragment.requestPermissions with a group code, so the answer returns to that
 * fragment. onRequestPermissionsResult, called by the fragment, maps codes 12 to 16 back to the
 * groups, runs the action on success, and on denial picks NeverAskAgain or Denied from the
 * rationale check. These codes do not overlap the 6 to 11 used by ActivityPermissions.
 */
package unnamed;

import android.Manifest;

import com.fennetor.frame.ParentFragment;

/**
 * Fragment 权限检测套件
 **/
public final class FragmentPermissions2 {

    /**
     * Code 12: all three permissions must be granted for readPhoneState to run.
     */
    private static final String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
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

    //请求拨打电话的权限
    public static void requestCallPermission(ParentFragment fragment) {
        // getActivity() returns null once the fragment is detached, so these methods are meant to
        // be called while it is attached.
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), callPermissions)) {
            fragment.callPhoneNumber();
        } else {
            // Requesting through the fragment rather than ActivityCompat routes the answer to the
            // fragment's own onRequestPermissionsResult.
            fragment.requestPermissions(callPermissions, 13);
        }
    }

    //请求存储权限
    public static void requestStoragePermission(ParentFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            // The success path calls the fragment's performStorageAction; it does not issue
            // another request.
            fragment.performStorageAction();
        } else {
            fragment.requestPermissions(storagePermissions, 16);
        }
    }

    //请求相机权限
    public static void requestCameraPermission(ParentFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.openCamera();
        } else {
            fragment.requestPermissions(cameraPermissions, 15);
        }
    }

    //请求电话状态的权限
    public static void requestPhonePermission(ParentFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), phonePermissions)) {
            fragment.readPhoneState();
        } else {
            fragment.requestPermissions(phonePermissions, 12);
        }
    }

    //请求定位权限
    public static void requestLocationPermission(ParentFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
            fragment.locate();
        } else {
            fragment.requestPermissions(locationPermissions, 14);
        }
    }

    /**
     * Denials are judged with the fragment overload of the rationale check, while the grant checks
     * above use the host activity. Codes outside 12 to 16 are ignored.
     */
    public static void onRequestPermissionsResult(ParentFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    fragment.readPhoneState();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, phonePermissions)) {
                        fragment.onPhoneStateNeverAskAgain();
                    } else {
                        fragment.onPhoneStateDenied();
                    }
                }
                break;

            // A refused call permission has no callback, so the request simply ends.
            case 13:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    fragment.callPhoneNumber();
                }
                break;

            case 15:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    fragment.openCamera();
                } else {
                    // Example: the camera is refused with don't-ask-again ticked.
                    // verifyPermissions fails and the rationale check returns false, so
                    // onCameraPermissionNeverAskAgain runs. A refusal without the tick gives
                    // onCameraPermissionDenied.
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                        fragment.onCameraPermissionNeverAskAgain();
                    } else {
                        fragment.onCameraPermissionDenied();
                    }
                }
                break;

            // A grant here calls the same performStorageAction as the already-granted path in
            // requestStoragePermission.
            case 16:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    fragment.performStorageAction();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                        fragment.onStoragePermissionNeverAskAgain();
                    } else {
                        fragment.onStoragePermissionDenied();
                    }
                }
                break;

            case 14:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    fragment.locate();
                } else {
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
                        fragment.onLocationPermissionNeverAskAgain();
                    } else {
                        fragment.onLocationPermissionDenied();
                    }
                }
                break;

            default:
                break;
        }
    }
}
