/*
 * Handles the same permission check, request and result routing for OrderPickupDialog, covering
 * camera (code 4) and storage (code 5). These codes sit apart from 0–3 used by the detail helper.
 * The dialog must forward its permission result to handlePermissionResult.
 */
package unnamed;

import android.Manifest;

import com.welrotra.fragment.OrderPickupDialog;

public final class OrderPickupPermissionHelper {

    private static final String[] cameraPermissions = new String[] {
        Manifest.permission.CAMERA
    };
    private static final String[] storagePermissions = new String[] {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void ensureStoragePermission(OrderPickupDialog fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.onStoragePermissionGranted();
        } else {
            // The code 5 here must match the storage case in handlePermissionResult.
            fragment.requestPermissions(storagePermissions, 5);
        }
    }

    public static void ensureCameraPermission(OrderPickupDialog fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.onCameraPermissionGranted();
        } else {
            fragment.requestPermissions(cameraPermissions, 4);
        }
    }

    /**
     * A refused request with a rationale due gets the denied callback, otherwise the
     * never-ask-again one. Unknown codes are ignored.
     */
    public static void handlePermissionResult(OrderPickupDialog fragment, int requestCode, int[] result) {
        switch (requestCode) {
            case 4:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onCameraPermissionGranted();
                } else if (PermissionChecker.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraPermissionDenied();
                } else {
                    fragment.onCameraPermissionNeverAskAgain();
                }
                break;
            case 5:
                if (PermissionChecker.verifyPermissions(result)) {
                    fragment.onStoragePermissionGranted();
                } else if (PermissionChecker.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    fragment.onStoragePermissionDenied();
                } else {
                    fragment.onStoragePermissionNeverAskAgain();
                }
                break;
            default:
                break;
        }
    }
}
