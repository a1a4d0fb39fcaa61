/*
 * Shows a camera preview for an OCR scanner and hands recognition results to a subclass, which
 * supplies the layouts, the SurfaceView, the ScanBoxView and resultCallBack. onCreate reads the
 * engine, engine ID and mode from the launching Intent. Each onResume builds a fresh CameraManager
 * and opens the camera, either at once if the surface survived or later from surfaceCreated;
 * opening it creates the CaptureActivityHandler. handleDecode beeps and forwards a result.
 * Switching between scan and take modes reconfigures the engine's recognition mode, and onPause
 * stops the handler before closing the camera.
 */
package com.evrozo.ocr.scanner;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TengineID;
import com.evrozo.ocr.scanner.camera.CameraManager;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.decode.CaptureActivityHandler;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.evrozo.ocr.scanner.view.ScanBoxView;
import com.wzt.ocrlibrary.R;

import java.io.IOException;

import unnamed.CustomDialog;

/**
 * Subclasses must implement five abstract methods: two layout IDs, the SurfaceView, the
 * ScanBoxView and resultCallBack.
 */
public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {


    /**
     * 照片模式：扫码后按一代二
     */
    public static final int SCAN_MODE = 1;
    /**
     * 照片模式：拍照后一代二
     */
    public static final int TAKE_MODE = 2;
    /**
     * 扫码即识别
     */
    public static final int SCAN_AND_TAKE_MODE = 3;
    private static final String TAG = CaptureActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 100;
    private static final int PARSE_BARCODE_SUC = 200;
    private static final int PARSE_BARCODE_FAIL = 300;
    /**
     * Static, so these bitmaps are shared by every instance and outlive any one activity; nothing
     * in this class assigns them.
     */
    public static Bitmap takeBitmap = null;
    public static Bitmap smallBitmap = null;
    private TRECAPI engine = null;
    /**
     * Replaced in onCreate by the Intent extra keyed by the TengineID simple name, so this default
     * only holds until then. If the extra is absent the field becomes null, which setScanMode and
     * setTakeMode treat as a non-TIDBANK engine.
     */
    private TengineID tengineID = TengineID.TIDBANK;
    private CaptureActivityHandler handler;
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it; onResume uses it to choose between opening the camera at once and waiting for the
     * callback.
     */
    private boolean hasSurface;
    private ScanBoxView scanBoxView;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    private String characterSet;
    private InfoCollection lastResult;
    private CameraManager cameraManager;
    /**
     * Holds one of the three *_MODE constants. It is set from the Intent's "MODE" extra and later
     * changed only through setScanMode or setTakeMode.
     */
    public int mode = SCAN_MODE;
    private IntentSource source;
    /**
     * Read from the Intent only in TAKE_MODE; in every other mode it stays false.
     */
    public boolean isDecodeInRect = false;
    public boolean isSaveToData = false;//拍照模式是否保存照片到数据库

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        // Keeps the display awake while scanning, so the preview is not interrupted by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // A value of 1 is treated as portrait here and in changeScreenOrientation; any other value
        // loads the landscape layout.
        if (WztUtils.getScreenOrientation(this) == 1) {
            setContentView(getPortraitContentViewIDByCustom());//获取自定义的竖屏布局
        } else {
            setContentView(getLandscapeContentViewIDByCustom());//获取自定义的横屏布局
        }


        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        //需要初始化TRECAPI TengineID
        engine = (TRECAPI) getIntent().getSerializableExtra(TRECAPI.class.getSimpleName());
        tengineID = (TengineID) getIntent().getSerializableExtra(TengineID.class.getSimpleName());
        // The Intent must carry an Integer under "MODE", because the cast value is unboxed into
        // the int field.
        mode = (Integer) getIntent().getSerializableExtra("MODE");
        if (mode == TAKE_MODE) {
            isDecodeInRect = getIntent().getBooleanExtra("IS_DECODE_IN_RECT", false);
        }
        // The default for IS_SAVE_TO_DATA depends on the mode: true in TAKE_MODE and false
        // otherwise, unless the Intent sets it.
        if (mode == TAKE_MODE) {
            isSaveToData = getIntent().getBooleanExtra("IS_SAVE_TO_DATA", true);
        } else {
            isSaveToData = getIntent().getBooleanExtra("IS_SAVE_TO_DATA", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager is built on every resume because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(this);

        scanBoxView = getScanBoxViewByCustom(); //获取自定义的扫描框，但是如果要自定义扫描框也需要在载入布局文件那里进行指定，使其加载自定义的扫描框布局文件
        // The scan box is fetched again and bound to the new CameraManager, so it draws against
        // the camera that is open now.
        scanBoxView.setCameraManager(cameraManager);

        // Clearing the handler makes initCamera create a fresh CaptureActivityHandler for this
        // camera session.
        handler = null;
        lastResult = null;

        SurfaceHolder surfaceHolder = getSurfaceViewByCustom().getHolder(); //获取自定义的surfaceView布局，但是如果要自定义surfaceView部分也需要在载入布局文件那里进行指定，使其加载自定义的surfaceView布局文件。
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        // The ambient light manager is started with this resume's CameraManager and stopped again
        // in onPause.
        ambientLightManager.start(cameraManager);

        inactivityTimer.onResume();

        // With source NONE and lastResult null, the BACK key is passed on to the default handling
        // until a result is recorded.
        source = IntentSource.NONE;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The decode handler is shut down first, so decoding has stopped before closeDriver below
        // releases the camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // If no surface has arrived yet, the callback added in onResume is removed so a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = getSurfaceViewByCustom();
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        inactivityTimer.shutdown();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are used for zoom and consumed, so they no longer change the volume.
                cameraManager.zoomIn();

                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.zoomOut();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed without any action.
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_BACK:
                // BACK restarts scanning instead of leaving only while a result is recorded and
                // the source is NONE.
                if (source == IntentSource.NONE && lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            DebugLog.e("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag guards against a second surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume install the callback and wait, instead of
        // opening the camera on a surface that no longer exists.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 识别成功：提示音和震动后回调结果
     *
     * @param infoCollection 识别结果
     * @param bitmap         对应的图像
     * @param scaleFactor    未使用
     */
    public void handleDecode(InfoCollection infoCollection, Bitmap bitmap, float scaleFactor) {
        // Activity is recorded on the inactivity timer before the beep and vibration, and the
        // subclass callback runs last.
        inactivityTimer.onActivity();

        beepManager.playBeepSoundAndVibrate();
        resultCallBack(infoCollection, bitmap);
    }

    /**
     * Only the restart_preview message is delayed; resetStatusView runs immediately, even when
     * there is no handler.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null)
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        resetStatusView();
    }

    /**
     * 获取扫描框
     */
    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * 获取engine
     *
     * @return 获取TRECAPI
     */
    public TRECAPI getEngine() {
        return engine;
    }

    /**
     * 获取tengineID 标记
     */
    public TengineID getTengineID() {
        return tengineID;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private void resetStatusView() {
        scanBoxView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public void drawViewfinder() {
        scanBoxView.drawViewfinder();
    }

    /**
     * The camera driver is opened first and the handler is created second, so the handler always
     * starts with an open camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // If the camera is already open, the method returns without creating a handler.
        if (cameraManager.isOpen()) {
            DebugLog.w("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            DebugLog.w("Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        } catch (Exception e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    private void decodeOrStoreSavedBitmap(Bitmap bitmap) {
        // Sends decode_succeeded immediately with a null payload; the handler must be non-null
        // here.
        Message message = Message.obtain(handler, R.id.decode_succeeded, null);
        handler.sendMessage(message);
    }


    /**
     * 布局中需要自定义预览，扫描节电是必须的
     *
     * @return 返回SurfaceView.
     */
    @NonNull
    protected abstract SurfaceView getSurfaceViewByCustom();

    /**
     * 获取自定义扫描框
     *
     * @return 若自定义扫描框，则布局中也需要加载布局文件。
     */
    @NonNull
    protected abstract ScanBoxView getScanBoxViewByCustom();



    /**
     * 回调 拍照或一代二的结果
     *
     * @param infoCollection 模式不同 拍照或一代二 返回的结果也不同
     */
    protected abstract void resultCallBack(@NonNull InfoCollection infoCollection, Bitmap photoBitmap);

    /**
     * 更新提示信息
     */
    public void showTip() {

    }

    /**
     * 显示相机初始化失败的对话框
     */
    public void displayFrameworkBugMessageAndExit() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setTitle(getString(R.string.msg_title));
        // The leading spaces indent the first line of the message.
        builder.setMessage("        " + getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * 打开闪光灯
     */
    protected void openFlashLight() {
        // The null check covers calls made before the first onResume, which is where the
        // CameraManager is created.
        if (cameraManager != null)
            cameraManager.setTorch(true);
    }

    /**
     * 关闭闪光灯
     */
    protected void closeFlashLight() {
        if (cameraManager != null)
            cameraManager.setTorch(false);
    }

    /**
     * 设置屏幕方向
     *
     * @param screenOrientation 值为
     *                          0--横屏
     *                          1--竖屏
     */
    protected void setScreenOrientation(int screenOrientation) {
        // The value goes straight to setRequestedOrientation, so it is read as an ActivityInfo
        // constant: 0 is SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(screenOrientation);
    }

    /**
     * 如果横屏，将变换为竖屏（同时变换对应的自定义布局）
     * 如果竖屏，将变换为横屏（同时变换对应的自定义布局）
     */
    protected void changeScreenOrientation() {
        if (WztUtils.getScreenOrientation(this) == 1) {
            // By default a change in requested orientation recreates the activity, and onCreate
            // then loads the layout for the new orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 获取竖屏自定义布局
     *
     * @return 返回竖屏自定义布局的资源id
     */
    protected abstract int getPortraitContentViewIDByCustom();

    /**
     * 获取横屏自定义布局
     *
     * @return 返回横屏自定义布局的资源id
     */
    protected abstract int getLandscapeContentViewIDByCustom();

    /**
     * 开始拍一张照给异步解析
     */
    protected void takePicture() {
        // Does nothing if called before the first onResume has created the CameraManager.
        if (cameraManager != null) {
            cameraManager.startTakePicture();
        }
    }

    /**
     * 设置为扫码按模型解析模式
     */
    protected void setScanMode() {
        // The unlocked check returns fast, and the second check inside the lock ensures only one
        // of two concurrent callers reconfigures the engine.
        if (mode == SCAN_MODE)
            return;
        synchronized (this) {
            if (mode != SCAN_MODE) {
                mode = SCAN_MODE;
                //切换为扫码按模型解析模式

                engine.TR_SetSupportEngine(tengineID);
                // T_SET_RECMODE is the opposite in the two modes. For TIDBANK, scan mode sets 0
                // and take mode sets 1; for any other engine, scan mode sets 1 and take mode sets
                // 0.
                if (tengineID == TengineID.TIDBANK) {
                    engine.TR_SetParam(TParam.T_SET_RECMODE, 0);
                } else {
                    engine.TR_SetParam(TParam.T_SET_RECMODE, 1);

                }


                getCameraManager().setFramingRectInPreviewNull();
                //解析图像
                Handler h = getHandler();
                if (h != null) {
                    // decode_failed is posted to the decode handler only if one exists, as after
                    // onPause it is null.
                    Message.obtain(h, R.id.decode_failed).sendToTarget();
                }
            }
        }
    }

    /**
     * 设置为拍照模式
     */
    protected void setTakeMode() {
        if (mode == TAKE_MODE)
            return;

        synchronized (this) {
            if (mode != TAKE_MODE) {
                mode = TAKE_MODE;
                //切换为拍照模式
                engine.TR_SetSupportEngine(tengineID);

                if (tengineID == TengineID.TIDBANK) {
                    engine.TR_SetParam(TParam.T_SET_RECMODE, 1);
                } else {
                    engine.TR_SetParam(TParam.T_SET_RECMODE, 0);

                }

                getCameraManager().setFramingRectInPreviewNull();

                // This local Handler hides the field of the same name, so here the decode handler
                // is not messaged. A new Handler on the calling thread only delays the scan box
                // update by 300 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //改变扫描框(设置对齐线)
                        scanBoxView.setAlignmentLine(0);
                        scanBoxView.clearPointProgress();
                    }
                }, 300);
            }
        }
    }

    /**
     * 延迟后重新开启预览并继续解析
     */
    public void restartPictureAfterDelay(long delayMS) {
        // All three steps run after the delay, in this order. The field handler is read when the
        // runnable runs, so a handler cleared by onPause in the meantime is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCameraManager().startPreview();
                if (handler != null) {
                    Message.obtain(handler, R.id.decode_failed).sendToTarget();
                }
                scanBoxView.setVisibility(View.VISIBLE);
            }
        }, delayMS);
    }

}
