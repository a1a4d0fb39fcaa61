package com.hyphenate.chatlinqu.runtimepermissions;

/**
 * Called back by {@link PermissionsManager} once the requested permissions are all granted, or
 * with the first one that was denied.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
