/*
 * Routes runtime permission requests for a web-view fragment. Each request method calls the
 * fragment's granted callback at once when the checker reports its group as held; otherwise it
 * asks the system with a fixed request code. handleResult must receive the code and grant results
 * from the fragment's permission callback. It sends 19 to the storage branch, 18 to camera and 17
 * to phone calls, and picks the granted, never-ask-again or denied callback.
 */
package unnamed;

import android.Manifest;

import com.welrotra.fragment.WebViewFragment;

/**
 * Permissions for WebViewFragment
 */
public final class FragmentPermissions {

    private static final String[] callPhonePermissions = new String[]{Manifest.permission.CALL_PHONE,};
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Storage asks for read and write together as one group, so both are checked and requested in
     * a single call.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestCallPhone(WebViewFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), callPhonePermissions)) {
            fragment.onCallPhonePermissionGranted();
        } else {
            // The answer arrives later through the fragment's permission result callback, which
            // has to pass code 17 on to handleResult.
            fragment.requestPermissions(callPhonePermissions, 17);
        }
    }

    public static void requestStorage(WebViewFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.onStoragePermissionGranted();
        } else {
            fragment.requestPermissions(storagePermissions, 19);
        }
    }

    public static void requestCamera(WebViewFragment fragment) {
        if (PermissionChecker.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.onCameraPermissionGranted();
        } else {
            fragment.requestPermissions(cameraPermissions, 18);
        }
    }

    public static void handleResult(WebViewFragment fragment, int requestCode, int[] grantResults) {
        boolean granted;

        // Codes other than 17, 18 and 19 fall through untouched, so a fragment may pass every
        // result here.
        switch (requestCode) {
            case 19:
                granted = PermissionChecker.verifyPermissions(grantResults);

                if (granted) {
                    // permission granted, continue to do it
                    fragment.onStoragePermissionGranted();
                } else if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    // user selected to never ask again
                    fragment.onStorageNeverAskAgain();
                } else {
                    // refused, but not forever
                    fragment.onStoragePermissionDenied();
                }
                break;
            // Camera uses the same three-way split: after a refusal, a false rationale answer is
            // treated as never ask again.
            case 18:
                granted = PermissionChecker.verifyPermissions(grantResults);
                if (granted) {
                    fragment.onCameraPermissionGranted();
                } else if (!PermissionChecker.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraNeverAskAgain();
                } else {
                    fragment.onCameraPermissionDenied();
                }
                break;
            // For phone calls only a grant produces a callback; a refusal ends here silently.
            case 17:
                granted = PermissionChecker.verifyPermissions(grantResults);
                if (granted) {
                    fragment.onCallPhonePermissionGranted();
                }
                break;
        }
    }
}
