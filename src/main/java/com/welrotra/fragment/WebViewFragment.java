/*
 * Fragment that hosts a WebView with JavaScript and DOM storage on and loads the WEB_URL argument.
 * Link clicks are split three ways: http and https load in place, tel links are parked in
 * phoneNumber until the call permission arrives, and any other scheme goes to DeepLinkHandler. A
 * page's file request is parked in fileCallback and then walks a chain: storage permission, camera
 * permission, a camera capture into a fixed file, and onActivityResult. Each denial or cancel ends
 * the chain by answering the callback with null. FragmentPermissions routes permission results
 * back to the on...Granted, Denied and NeverAskAgain methods.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import unnamed.DeepLinkHandler;
import unnamed.FragmentPermissions;
import unnamed.IntentNavigator;
import unnamed.StorageManager;

/**
 * 网页界面：在 WebView 中打开参数 WEB_URL。
 * 页面里的 tel: 链接在拿到拨号权限后拨打；页面选择文件时先要存储权限、再要相机权限，然后拍照上传。
 * 权限的请求和结果分发见 FragmentPermissions。
 */
public class WebViewFragment extends Fragment {

    /**
     * Must match the check in onActivityResult; a different code there would leave the page's file
     * request without an answer.
     */
    final int takePhotoRequestCode = 20;

    private WebView webView;
    /**
     * Holds the number from the last tel link between the click and the permission grant.
     */
    private String phoneNumber;
    private String photoPath;
    /**
     * The page's pending file request; it stays set until answered once with a photo or with null.
     */
    private ValueCallback<Uri[]> fileCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拨号链接先申请拨号权限
                if (url.startsWith("tel:")) {
                    // Strips the four-character "tel:" prefix, so "tel:123" gives "123".
                    phoneNumber = url.substring(4);
                    FragmentPermissions.requestCallPhone(WebViewFragment.this);
                    // Returning true tells the WebView not to load the tel link itself.
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load ordinary web pages in place.
                    return false;
                }
                // linqu:// 等应用内链接交给 DeepLinkHandler
                DeepLinkHandler.handleUrl(getActivity(), url);
                // Any other scheme is consumed here so the WebView does not try to load it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept for the permission chain; returning true tells the WebView
                // the app will answer it later.
                fileCallback = filePathCallback;
                FragmentPermissions.requestStorage(WebViewFragment.this);
                return true;
            }
        });

        Bundle args = getArguments();
        // With no arguments or no WEB_URL the view stays blank.
        if (args != null && args.getString("WEB_URL") != null) {
            webView.loadUrl(args.getString("WEB_URL"));
        }
        return webView;
    }

    public void onCallPhonePermissionGranted() {
        // Uses the number stored by the last tel link click.
        IntentNavigator.dial(getActivity(), phoneNumber);
    }

    /**
     * 存储权限之后再申请相机权限
     */
    public void onStoragePermissionGranted() {
        FragmentPermissions.requestCamera(this);
    }

    public void onStoragePermissionDenied() {
        cancelFileChooser();
    }

    public void onStorageNeverAskAgain() {
        cancelFileChooser();
    }

    public void onCameraPermissionGranted() {
        // The file name is fixed, so each capture overwrites the previous photo.
        photoPath = StorageManager.imagesDir + "/web_photo.jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    public void onCameraPermissionDenied() {
        cancelFileChooser();
    }

    public void onCameraNeverAskAgain() {
        cancelFileChooser();
    }

    /**
     * 页面的选择文件回调必须回复一次，否则页面不能再次选择
     */
    private void cancelFileChooser() {
        if (fileCallback != null) {
            // A null value tells the page that nothing was chosen.
            fileCallback.onReceiveValue(null);
            // Cleared so a later cancel or result cannot answer the same request twice.
            fileCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == takePhotoRequestCode && fileCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                // Returns the file the camera was told to write.
                fileCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(photoPath))});
                fileCallback = null;
            } else {
                cancelFileChooser();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // FragmentPermissions maps the request code and results to the matching callback on this
        // fragment.
        FragmentPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        webView.destroy();
        super.onDestroyView();
    }
}
