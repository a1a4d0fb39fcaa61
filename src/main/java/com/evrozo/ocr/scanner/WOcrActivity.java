/*
 * Runs a capture screen built on CaptureActivity, supplying its own portrait and landscape
 * layouts, preview surface and scan box, and hands each recognition result back to the launching
 * activity. onCreate looks up the views and wires every control button to onClick. onClick toggles
 * the flash, rotates the screen, switches between scan and take-picture modes, closes the screen,
 * or takes a picture and shows the tip dialog. Whenever the scan box is requested, its frame sizes
 * and prompt text are set from the current engine ID. resultCallBack returns the result and
 * finishes.
 */
package com.evrozo.ocr.scanner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.idcard.TengineID;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.evrozo.ocr.scanner.view.ScanBoxView;
import com.wzt.ocrlibrary.R;

/**
 * This activity opens the OCR scanner
 */
@SuppressWarnings("Convert2Lambda")
public class WOcrActivity extends CaptureActivity implements View.OnClickListener {
    private InfoCollection info;
    private SurfaceView surfaceView;
    private ScanBoxView scanBoxView;
    TipDialog tip;
    private boolean isFlashlightOpen;
    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getPortraitContentViewIDByCustom() {

        return R.layout.activity_w_ocr_portrait;
    }

    @Override
    protected int getLandscapeContentViewIDByCustom() {
        return R.layout.activity_w_ocr_landscape;
    }

    @NonNull
    @Override
    protected ScanBoxView getScanBoxViewByCustom() {
        // Sizes and prompt are applied on every request, which depends on scanBoxView having
        // already been looked up in onCreate.
        setWidthHeight(scanBoxView);
        setTipText(scanBoxView);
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
        // The launching intent itself becomes the result, so any extras it already carried travel
        // back along with the InfoCollection stored under "info", and the caller receives result
        // code 601.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", this.info);
        intent.putExtras(bundle);
        setResult(601,intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanBoxView = (ScanBoxView) findViewById(R.id.scanboxview);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
        tip = new TipDialog.Builder(this)

                .create();
        findViewById(R.id.capture_close).setOnClickListener(this);
        findViewById(R.id.capture_flashlight).setOnClickListener(this);
        findViewById(R.id.capture_screen_rotation).setOnClickListener(this);
        findViewById(R.id.capture_mode_change).setOnClickListener(this);
        findViewById(R.id.capture_takepic).setOnClickListener(this);
        // Mode 1 from the launcher hides the take-picture button, leaving only scanning.
        if(((Integer)getIntent().getSerializableExtra("MODE"))==1){
            findViewById(R.id.capture_takepic).setVisibility(View.GONE);
        }
        // Without flash hardware the button is made INVISIBLE, which, unlike GONE, keeps its space
        // in the layout.
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){

            findViewById(R.id.capture_flashlight).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId()== R.id.capture_flashlight){
            // isFlashlightOpen only mirrors what this screen last requested, and the icon is
            // swapped to match.
            if(isFlashlightOpen){
                closeFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.screen_highlight_close);
                isFlashlightOpen=false;

            }else {
                openFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.screen_highlight_open);
                isFlashlightOpen = true;
            }
        }else if(v.getId()== R.id.capture_screen_rotation){
            changeScreenOrientation();

        }else if(v.getId()== R.id.capture_mode_change) {
            // mode is inherited from CaptureActivity. When it equals 2, the click returns to scan
            // mode and hides the button. Otherwise it enters take mode, rereads IS_DECODE_IN_RECT
            // from the launch intent (default true) and shows the button.
            if(mode==2){

                setScanMode();
                findViewById(R.id.capture_takepic).setVisibility(View.GONE);
            }else {
                setTakeMode();
                isDecodeInRect=getIntent().getBooleanExtra("IS_DECODE_IN_RECT",true);
                findViewById(R.id.capture_takepic).setVisibility(View.VISIBLE);
            }

        }else if(v.getId()== R.id.capture_close){
            finish();

        }else if(v.getId()== R.id.capture_takepic){
            // The button is disabled right after the shot so it cannot be tapped again, and the
            // tip dialog is then shown over the preview.
            takePicture();
            findViewById(R.id.capture_takepic).setEnabled(false);
            tip.show();

        }
    }

    @Override
    public void showTip(){
        // Skips the call while tip is still null, which is the case until onCreate builds the
        // dialog.
        if (tip != null){
            tip.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ScanBoxView setWidthHeight(ScanBoxView scanBoxView){
        // Only three engine IDs change the box sizes, and TIDJSZCARD and TIDXSZCARD receive
        // identical values. Any other ID keeps whatever sizes the view already had. The same view
        // is returned for chaining.
        if(getTengineID()==TengineID.TIDLPR){
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(35);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(35);
        }else if(getTengineID()==TengineID.TIDJSZCARD){
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(67);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(67);
        }else if(getTengineID()==TengineID.TIDXSZCARD){
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(67);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(67);
        }

        return scanBoxView;
    }
    private ScanBoxView setTipText(ScanBoxView scanBoxView){
        // Each of five engine IDs gets its own prompt asking the user to place the item inside the
        // box and align its edges. Any other ID leaves the prompt untouched.
        if(getTengineID()==TengineID.TIDLPR){
            scanBoxView.setMyTipText("将车牌放入框内，并对齐边缘");
        }else if(getTengineID()==TengineID.TIDBANK){
            scanBoxView.setMyTipText("将银行卡放入框内，并对齐边缘");
        }else if(getTengineID()==TengineID.TIDCARD2){
            scanBoxView.setMyTipText("将身份证放入框内，并对齐边缘");
        }else if(getTengineID()==TengineID.TIDXSZCARD){
            scanBoxView.setMyTipText("将行驶证放入框内，并对齐边缘");
        }else if(getTengineID()==TengineID.TIDJSZCARD){
            scanBoxView.setMyTipText("将驾驶证放入框内，并对齐边缘");
        }
        return scanBoxView;
    }
}
