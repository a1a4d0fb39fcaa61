// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core): a camera view that looks
// for codes and reports the decoded text to its Delegate. The camera can't be had, so what it
// "sees" is handed to it: QRCodeView.showCode(text) from a test, or the system property
// qrcode.text for a run. While a view is spotting (camera started and startSpot called) a shown
// code is decoded once and reported on the main thread; a code shown while none is spotting waits
// for the next one.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<QRCodeView> spotting = new ArrayList<QRCodeView>();
    private static String pendingCode;
    private static boolean propertyRead;

    private Delegate delegate;
    private boolean cameraOn;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a code in front of the camera. */
    public static void showCode(String text) {
        synchronized (spotting) {
            pendingCode = text;
            propertyRead = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverPending();
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        // No camera opens and onScanQRCodeOpenCameraError is never called here, unlike the
        // library, which reports a camera it can't open.
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        flashlightOn = false;
    }

    public void startSpotAndShowRect() {
        if (!cameraOn) {
            startCamera();
        }
        synchronized (spotting) {
            if (!spotting.contains(this)) {
                spotting.add(this);
            }
            if (!propertyRead) {
                propertyRead = true;
                String code = System.getProperty("qrcode.text");
                if (code != null && code.length() > 0) {
                    pendingCode = code;
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverPending();
            }
        });
    }

    public void stopSpot() {
        synchronized (spotting) {
            spotting.remove(this);
        }
    }

    public void openFlashlight() {
        if (cameraOn) {
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private static void deliverPending() {
        QRCodeView view;
        String code;
        synchronized (spotting) {
            if (pendingCode == null || spotting.isEmpty()) {
                return;
            }
            view = spotting.remove(spotting.size() - 1);
            code = pendingCode;
            pendingCode = null;
        }
        if (view.delegate != null) {
            view.delegate.onScanQRCodeSuccess(code);
        }
    }
}
