/*
 * QR scanning screen built on ZXingView, with two modes chosen by the isNeedResult extra. In
 * result mode, a decoded code goes back to the caller with RESULT_OK under the key "result" and
 * the screen closes. Otherwise the code goes to acceptCode and scanning pauses until onServerError
 * restarts it. The camera follows onStart and onStop, a view toggles the flashlight, and the top
 * bar's right-hand text action opens manual code entry.
 */
package com.fennetor.hema;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

import unnamed.ApiResponse;
import unnamed.IntentNavigator;

public class HeMaScanActivity extends HemaCodeBaseActivity implements QRCodeView.Delegate {

    private ZXingView scanView;
    private View flashlightView;
    /**
     * Tracks the flashlight locally because the scan view is only told to open or close it.
     */
    private boolean flashlightOn = false;
    /**
     * True when the caller wants the scanned text returned rather than handled here.
     */
    private boolean needResult = false;

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The vibration comes before the empty check, so every decode buzzes for 200 ms. An empty
        // result otherwise leaves the camera running.
        vibrate();
        if (!TextUtils.isEmpty(result)) {
            // The camera stops after a hit so one code is not handled twice; onServerError starts it
            // again.
            scanView.stopCamera();
            if (needResult) {
                Intent intent = new Intent();
                // The caller reads the code from the "result" extra of the returned Intent.
                intent.putExtra("result",result);
                setResult(RESULT_OK,intent);
                finish();
            } else {
                acceptCode(result);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Decoding and the scan frame restart every time the screen becomes visible again.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before super.onStop, so it stays free while the activity is
        // hidden.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needResult must be read before init, because building the top bar through
        // createTopBarEntry depends on it.
        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        init(R.layout.hema_ac_scan);
        getSupportActionBar().hide();
        disableSwipeBack();
        scanView = (ZXingView) findViewById(R.id.hema_zxing_vw);
        scanView.setDelegate(this);
        flashlightView = findViewById(R.id.hema_flashlight_vw);
        flashlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashlightOn) {
                    scanView.closeFlashlight();
                } else {
                    scanView.openFlashlight();
                }
                // The flag flips after the call, so it matches the state just requested.
                flashlightOn = !flashlightOn;
            }
        });
    }

    @Override
    protected HemaTopBarEntry createTopBarEntry() {
        // Both modes get the scan title; only the normal mode adds the input subtitle and the
        // collected-order background.
        return needResult ? super.createTopBarEntry().setTitle2(getString(R.string.scan)) : super.createTopBarEntry().setTitle2(getString(R.string.scan)).setSubtitle(getString(R.string.input)).setBackgroundColor(R.drawable.hema_order_collected_title_bg);
    }

    @Override
    public void onItemChecked(Entry presenter, boolean isParent) {
        super.onItemChecked(presenter, isParent);
        // The base handler runs first, so the back action still finishes the screen. The
        // right-text action turns off a lit flashlight before opening code input.
        if (presenter != null) {
            String action = presenter.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.top.bar.right.tv.click".equals(action)) {
                    if(flashlightOn){
                        flashlightOn = false;
                        scanView.closeFlashlight();
                    }
                    IntentNavigator.openCodeInput(HeMaScanActivity.this);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(int category, Object result) {
        super.onRequestFailed(category, result);
    }

    @Override
    public void onServerError(int requestId, ApiResponse response, Object result) {
        super.onServerError(requestId, response, result);
        // After the server rejects a code, the camera and decoding restart so the user can scan
        // again.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }
}
