/*
 * Runs a capture screen for ID cards and bank cards on top of CaptureActivity, supplying its
 * layouts, preview surface and scan box. onCreate wires the close, flash, rotation, mode and
 * take-picture buttons to onClick, and it makes the window full screen in landscape. When a result
 * arrives, resultCallBack picks a result code by engine ID and reads the card fields. It then
 * crops the captured image to the framing rectangle and passes both to the matching callback
 * before finishing. The three callbacks declared here only log.
 */
package com.evrozo.ocr.scanner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.idcard.TFieldID;
import com.idcard.TengineID;
import com.evrozo.ocr.scanner.callback.BankCardCallback;
import com.evrozo.ocr.scanner.callback.IDCardCallback;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.evrozo.ocr.scanner.view.ScanBoxView;
import com.wzt.ocrlibrary.R;

/**
 * This activity opens the OCR scanner for ID cards and bank cards
 */
@SuppressWarnings("Convert2Lambda")
public class ZOcrActivity extends CaptureActivity implements View.OnClickListener, BankCardCallback, IDCardCallback {


    /**
     * Result codes sent back to the caller are 1 for a bank card and 3 for an ID card. Both are
     * public and not final, so any code can reassign them.
     */
    public static int RESULT_SCAN_BANK_OK = 1;
    public static int RESULT_SCAN_IDCAD_OK = 3;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private InfoCollection info;
    private SurfaceView surfaceView;
    private ScanBoxView scanBoxView;
    private boolean isFlashlightOpen;

    private static final String TAG = ZOcrActivity.class.getSimpleName();

    @Override
    protected int getPortraitContentViewIDByCustom() {

        return R.layout.activity_z_ocr_p;
    }

    @Override
    protected int getLandscapeContentViewIDByCustom() {
        return R.layout.activity_z_ocr_l;
    }

    @NonNull
    @Override
    protected ScanBoxView getScanBoxViewByCustom() {

        // Unlike the other capture screen, the box is returned exactly as laid out, with no sizes
        // or prompt set here.
        return scanBoxView;
    }

    @NonNull
    @Override
    protected SurfaceView getSurfaceViewByCustom() {
        return surfaceView;
    }


    @Override
    protected void resultCallBack(@NonNull InfoCollection info, Bitmap bitmap) {
        this.info = info;
        // The launching intent is reused as the result and gains the InfoCollection under "info".
        // For ID cards setResult runs before the callback, and for bank cards it runs after it.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", this.info);
        intent.putExtras(bundle);
        // Only TIDCARD2 is handled as an ID card, and every other engine ID falls through to the
        // bank-card branch.
        if (getTengineID() == TengineID.TIDCARD2) {
            setResult(RESULT_SCAN_IDCAD_OK, intent);

            String name = info.getFieldString(TFieldID.NAME);//姓名
            String sex = info.getFieldString(TFieldID.SEX);//性别
            String folk = info.getFieldString(TFieldID.FOLK);//民族
            String birthday = info.getFieldString(TFieldID.BIRTHDAY);//出生日期
            String address = info.getFieldString(TFieldID.ADDRESS);//住址
            String number = info.getFieldString(TFieldID.NUM);//证件号码
            String issue = info.getFieldString(TFieldID.ISSUE);//签发机关
            String period = info.getFieldString(TFieldID.PERIOD);//有效期限
            // A null or empty name marks the back side, which passes only the issue and period
            // fields. Any other name means the front side. Checking with "".equals first avoids
            // calling a method on a null name.
            if ("".equals(name) || name == null) {
                onIDBackResult(issue, period, getCropBitmap(info));
            } else {
                onIDFrontResult(name, sex, folk, birthday, address, number, getCropBitmap(info));
            }


        } else {
            // All five bank fields plus the cropped image go to onBankResult in a single call.
            String bankNumber = info.getFieldString(TFieldID.TBANK_NUM);
            String bankName = info.getFieldString(TFieldID.TBANK_NAME);
            String OrgCode = info.getFieldString(TFieldID.TBANK_ORGCODE);
            String cardName = info.getFieldString(TFieldID.TBANK_CARD_NAME);
            String bankCardClass = info.getFieldString(TFieldID.TBANK_CLASS);

            onBankResult(bankNumber, bankName, OrgCode, cardName, bankCardClass, getCropBitmap(info));


            setResult(RESULT_SCAN_BANK_OK, intent);
        }
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanBoxView = (ScanBoxView) findViewById(R.id.scanboxview);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);

        findViewById(R.id.capture_close).setOnClickListener(this);
        findViewById(R.id.capture_flashlight).setOnClickListener(this);
        //横竖屏切换
        findViewById(R.id.capture_screen_rotation).setOnClickListener(this);
        //识别,拍照模式切换
        findViewById(R.id.capture_mode_change).setOnClickListener(this);
        findViewById(R.id.capture_takepic).setOnClickListener(this);

        // Mode 1 from the launcher hides the take-picture button, leaving only scanning.
        if (((Integer) getIntent().getSerializableExtra("MODE")) == 1) {
            findViewById(R.id.capture_takepic).setVisibility(View.GONE);
        }
        // Here the flash button is removed with GONE, so it takes no layout space.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            findViewById(R.id.capture_flashlight).setVisibility(View.GONE);
        }
        // In landscape the status bar is hidden by setting FLAG_FULLSCREEN, while portrait keeps
        // it.
        if (WztUtils.getScreenOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.capture_flashlight) {
            if (isFlashlightOpen) {
                closeFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.ic_flash_close);
                isFlashlightOpen = false;

            } else {
                openFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.ic_flash_open);
                isFlashlightOpen = true;
            }
        } else if (v.getId() == R.id.capture_screen_rotation) {
            changeScreenOrientation();

        } else if (v.getId() == R.id.capture_mode_change) {
            // When the inherited mode is 2, the click returns to scan mode and hides the button.
            // Otherwise it enters take mode, rereads IS_DECODE_IN_RECT (default true) and shows
            // the button.
            if (mode == 2) {

                setScanMode();
                findViewById(R.id.capture_takepic).setVisibility(View.GONE);
            } else {
                setTakeMode();
                isDecodeInRect = getIntent().getBooleanExtra("IS_DECODE_IN_RECT", true);
                findViewById(R.id.capture_takepic).setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.capture_close) {
            finish();

        } else if (v.getId() == R.id.capture_takepic) {
            // Unlike the other capture screen, the button stays enabled and no tip dialog is
            // shown.
            takePicture();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED to the caller when the user backs out.
        this.setResult(RESULT_CANCELED);
        finish();
    }


    private Bitmap getCropBitmap(InfoCollection infoCollection) {
        // The array is read as left, top, right, bottom and needs at least four entries. For
        // example, {100, 200, 700, 580} yields a 600 by 380 crop starting at (100, 200). The
        // rectangle must fit inside takeBitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        int[] cropPoint = infoCollection.getFramingRectIntArr();


        Rect cropRect = new Rect(cropPoint[0], cropPoint[1], cropPoint[2], cropPoint[3]);
        // Returns null when CaptureActivity holds no captured picture, so callbacks may receive a
        // null image.
        if (cropRect == null || CaptureActivity.takeBitmap == null) {
            return null;
        }
        Bitmap cropBitmap = Bitmap.createBitmap(CaptureActivity.takeBitmap, cropRect.left,
                cropRect.top, cropRect.right - cropRect.left,
                cropRect.bottom - cropRect.top);
        return cropBitmap;
    }


    /**
     * Receives the front-side fields and the cropped card image, but only logs here.
     */
    @Override
    public void onIDFrontResult(String name, String sex, String folk, String birthday, String address, String number, Bitmap cropBitmap) {
        Log.i(TAG,"ID card front recognized");
    }

    @Override
    public void onIDBackResult(String issue, String period, Bitmap cropBitmap) {
        Log.i(TAG,"ID card back recognized");
    }

    /**
     * Receives the bank fields and the cropped card image, but only logs here.
     */
    @Override
    public void onBankResult(String bankNumber, String bankName, String orgCode, String cardName, String cardClass, Bitmap cropBitmap) {
        Log.i(TAG,"bank card recognized");
    }
}
