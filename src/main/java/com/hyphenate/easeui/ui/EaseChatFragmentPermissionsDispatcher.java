/*
 * Gates three EaseChatFragment actions, placing a phone call, using the camera and writing
 * storage, behind runtime permissions. Each WithPermissionCheck method runs its action at once if
 * the permissions in its array are already held, and otherwise asks the fragment to request them
 * under its own request code. The fragment must pass its permission result to
 * onRequestPermissionsResult, which maps the code back to an action and runs it when the grant
 * results pass. For camera and storage a refusal goes to a never-ask-again or a denied callback; a
 * refused phone request gets no callback.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;

import unnamed.PermissionChecker;

final class EaseChatFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_STARTCALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Request codes 0, 1 and 2 must stay distinct, since onRequestPermissionsResult tells the
     * three requests apart only by these values.
     */
    private static final int REQUEST_STARTCALLPHONE = 0;

    private static final String[] PERMISSION_TAKECAMERA = new String[] {"android.permission.CAMERA"};

    private static final int REQUEST_TAKECAMERA = 1;

    /**
     * Both storage permissions are checked and requested together, so the action runs only when
     * the check passes for the pair.
     */
    private static final String[] PERMISSION_WRITESTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_WRITESTORAGE = 2;

    private EaseChatFragmentPermissionsDispatcher() {
    }

    static void startCallPhoneWithPermissionCheck(EaseChatFragment target) {
        if (PermissionChecker.hasSelfPermissions((Context)target.getActivity(), PERMISSION_STARTCALLPHONE)) {
            target.startCallPhone();
        } else {
            target.requestPermissions(PERMISSION_STARTCALLPHONE, REQUEST_STARTCALLPHONE);
        }
    }

    static void writeStorageWithPermissionCheck(EaseChatFragment target) {
        if (PermissionChecker.hasSelfPermissions((Context)target.getActivity(), PERMISSION_WRITESTORAGE)) {
            target.writeStorage();
        } else {
            target.requestPermissions(PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
        }
    }

    static void takeCameraWithPermissionCheck(EaseChatFragment target) {
        if (PermissionChecker.hasSelfPermissions((Context)target.getActivity(), PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else {
            target.requestPermissions(PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }
    }

    /**
     * Codes not issued by this class reach the default branch and are ignored.
     */
    static void onRequestPermissionsResult(EaseChatFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCALLPHONE:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    target.startCallPhone();
                }
                break;
            case REQUEST_TAKECAMERA:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else {
                    // A refusal with no rationale to show leads to onTakeCameraNeverAskAgain;
                    // otherwise onTakeCameraDenied runs.
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                        target.onTakeCameraNeverAskAgain();
                    } else {
                        target.onTakeCameraDenied();
                    }
                }
                break;
            case REQUEST_WRITESTORAGE:
                if (PermissionChecker.verifyPermissions(grantResults)) {
                    target.writeStorage();
                } else {
                    // Uses the same split as the camera case, applied to the pair of storage
                    // permissions.
                    if (!PermissionChecker.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
