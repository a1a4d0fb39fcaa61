/*
 * Checks and requests runtime permission groups for OrderDetailFragment and routes the outcome
 * back to the fragment as callbacks. Each ensure method calls the granted callback at once when
 * PermissionChecker reports the whole group held, and otherwise requests the group with a fixed
 * code: 0 for phone, 1 for location, 2 for camera, 3 for storage. The fragment must forward its
 * permission result to handlePermissionResult, which maps the code back to a granted, denied or
 * never-ask-again callback.
 */
package unnamed;

import android.Manifest;

import com.welrotra.fragment.OrderDetailFragment;

public final class OrderDetailPermissionHelper {

    /**
     * Each array is used both to request and to check the rationale, so both steps cover the same
     * set of permissions.
     */
    private static final String[] phonePermissions = new String[] {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG
    };
    private static final String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String[] cameraPermissions = new String[] {
        Manifest.permission.CAMERA
    };
    private static final String[] storagePermissions = new String[] {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void ensureStoragePermission(OrderDetailFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.onStorageGranted();
        } else {
            // The code 3 here must match the storage case in handlePermissionResult.
            fragment.requestPermissions(storagePermissions, 3);
        }
    }

    public static void ensureCameraPermission(OrderDetailFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.onCameraGranted();
        } else {
            fragment.requestPermissions(cameraPermissions, 2);
        }
    }

    public static void ensurePhonePermission(OrderDetailFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), phonePermissions)) {
            fragment.onPhoneStateGranted();
        } else {
            fragment.requestPermissions(phonePermissions, 0);
        }
    }

    public static void ensureLocationPermission(OrderDetailFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
            fragment.onLocationGranted();
        } else {
            fragment.requestPermissions(locationPermissions, 1);
        }
    }

    /**
     * A denial whose rationale should still be shown calls the denied callback. If no rationale is
     * due, which Android reports after the user chose not to be asked again, the never-ask-again
     * callback runs.
     */
    public static void handlePermissionResult(OrderDetailFragment fragment, int requestCode, int[] result) {
        switch (requestCode) {
            case 0:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onPhoneStateGranted();
                } else if (PermissionChecker.shouldShowRequestPermissionRationale(fragment, phonePermissions)) {
                    fragment.onPhoneStateDenied();
                } else {
                    fragment.onPhoneStateNeverAskAgain();
                }
                break;
            // Location has no denied or never-ask-again callback, so a refusal does nothing.
            case 1:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onLocationGranted();
                }
                break;
            case 2:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onCameraGranted();
                } else if (PermissionChecker.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraDenied();
                } else {
                    fragment.onCameraNeverAskAgain();
                }
                break;
            case 3:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onStorageGranted();
                } else if (PermissionChecker.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    fragment.onStorageDenied();
                } else {
                    fragment.onStorageNeverAskAgain();
                }
                break;
            // Codes from other requests, such as 4 and 5 from the pickup helper, are ignored.
            default:
                break;
        }
    }
}
