/*
 * Drives recognition in a loop between the main thread and one background decode thread. Each
 * preview frame or taken picture goes to DecodeHandler, which picks a decoder for the activity's
 * engine ID and posts success or failure back here. A failed frame requests the next frame, a
 * failed picture shows a tip and retries later, and success hands the fields to the activity. The
 * volatile running flag is shared by both threads; once quitSynchronously clears it, both handlers
 * ignore further messages.
 */
package com.evrozo.ocr.scanner.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.camera.CameraManager;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.engine.IEngineDecodeType;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.evrozo.ocr.scanner.engine.type.DriveDecode;
import com.evrozo.ocr.scanner.engine.type.IDCardDecode;
import com.evrozo.ocr.scanner.engine.type.LPRDecode;
import com.evrozo.ocr.scanner.engine.type.TravelDecode;
import com.wzt.ocrlibrary.R;

import java.io.ByteArrayOutputStream;

/**
 * Runs on the main thread and drives the scan: it asks the camera for preview frames, has a
 * background thread recognise them with the engine of the activity's TengineID, and reports the
 * result to the activity.
 * <p>
 * Messages: R.id.restart_preview restarts preview and decoding, R.id.decode_failed asks for the
 * next frame (not in take-picture mode), R.id.decode_succeeded hands an InfoCollection to
 * {@link CaptureActivity#handleDecode}.
 */
public final class CaptureActivityHandler extends Handler {

    /** Decode thread: obj is a preview frame, arg1/arg2 its size. */
    private static final int DECODE = 1;
    /** Decode thread: obj is a taken picture, arg1/arg2 its size. */
    private static final int DECODE_PICTURE = 2;
    /** Decode thread: stop. */
    private static final int QUIT = 3;
    /** Main thread: the taken picture was not recognised. */
    private static final int PICTURE_FAILED = 4;

    /** Wait before the preview comes back after a picture that was not recognised. */
    private static final long PICTURE_RETRY_DELAY_MS = 1000L;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Written on the main thread and read on the decode thread, hence volatile.
     */
    private volatile boolean running;

    public CaptureActivityHandler(CaptureActivity activity, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("OcrDecodeThread");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper());
        running = true;
        // CameraManager ignores the repeated startPreview inside restartPreviewAndDecode because
        // previewing is already true.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            if (message.obj instanceof InfoCollection) {
                // takeBitmap is the static bitmap that recognize stored before this message was
                // posted.
                activity.handleDecode((InfoCollection) message.obj, CaptureActivity.takeBitmap, 1.0f);
            }
        } else if (message.what == R.id.decode_failed) {
            // In take-picture mode no frames are requested; failed pictures come back as
            // PICTURE_FAILED instead.
            if (activity.mode != CaptureActivity.TAKE_MODE) {
                // A new frame is asked for only after the previous one was decoded, so this loop
                // keeps at most one frame queued on the decode thread.
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            }
        } else if (message.what == PICTURE_FAILED) {
            activity.showTip();
            activity.restartPictureAfterDelay(PICTURE_RETRY_DELAY_MS);
        }
    }

    /**
     * Has a taken (JPEG) picture recognised; called by the camera when the picture is ready.
     */
    public void decodePicture(byte[] data, int width, int height) {
        if (running) {
            decodeHandler.obtainMessage(DECODE_PICTURE, width, height, data).sendToTarget();
        }
    }

    /**
     * Stops preview and the decode thread and drops pending messages; waits for the thread.
     */
    public void quitSynchronously() {
        // Cleared first so that anything still queued or posted later is ignored by both handlers,
        // including the result of a decode already under way.
        running = false;
        // Stopping the preview also clears the one-shot callback, so no new frame reaches the
        // decode thread.
        cameraManager.stopPreview();
        decodeHandler.removeCallbacksAndMessages(null);
        // Pending frames are removed before QUIT is posted, so QUIT is handled right after the
        // current decode.
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // wait at most half a second for the running decode to end
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops the results that the decode thread posted before it ended.
        removeCallbacksAndMessages(null);
    }

    private void restartPreviewAndDecode() {
        cameraManager.startPreview();
        if (activity.mode != CaptureActivity.TAKE_MODE) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
        activity.drawViewfinder();
    }

    /**
     * A new decoder is built for every message; any engine ID not listed falls through to
     * BankCardDecode.
     */
    private IEngineDecodeType decoderFor(TengineID tengineID) {
        if (tengineID == TengineID.TIDCARD2) {
            return new IDCardDecode();
        } else if (tengineID == TengineID.TIDJSZCARD) {
            return new DriveDecode();
        } else if (tengineID == TengineID.TIDXSZCARD) {
            return new TravelDecode();
        } else if (tengineID == TengineID.TIDLPR) {
            return new LPRDecode();
        }
        return new BankCardDecode();
    }

    private final class DecodeHandler extends Handler {

        DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // QUIT is checked before running because running is already false when QUIT arrives;
            // quitting the looper ends decodeThread so that join can return.
            if (message.what == QUIT) {
                getLooper().quit();
                return;
            }
            if (!running) {
                return;
            }
            boolean picture = message.what == DECODE_PICTURE;
            byte[] data = (byte[]) message.obj;
            InfoCollection info = null;
            try {
                IEngineDecodeType decoder = decoderFor(activity.getTengineID());
                if (picture) {
                    info = decoder.decodeByPicture(data, message.arg1, message.arg2, activity, activity.getEngine());
                } else {
                    info = decoder.decodeByBitmap(data, message.arg1, message.arg2, activity, activity.getEngine());
                }
            } catch (RuntimeException e) {
                // An engine exception is treated like no result, so the loop goes on with the next
                // frame or the picture retry.
                DebugLog.w("decode failed", e);
            }
            CaptureActivityHandler handler = CaptureActivityHandler.this;
            if (info != null) {
                Message.obtain(handler, R.id.decode_succeeded, info).sendToTarget();
            } else if (picture) {
                Message.obtain(handler, PICTURE_FAILED).sendToTarget();
            } else {
                Message.obtain(handler, R.id.decode_failed).sendToTarget();
            }
        }
    }

    /**
     * Bank cards: the card must lie on the box edges before the number is read.
     */
    private static final class BankCardDecode implements IEngineDecodeType {

        @Override
        public InfoCollection decodeByBitmap(byte[] bytes, int width, int height, Context context, TRECAPI trecAPI) {
            // The engine loads Bitmaps, so the NV21 frame is compressed to JPEG at quality 100 and
            // decoded again.
            YuvImage yuvimage = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            byte[] jpeg = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // Rotating by currentOri puts the bitmap in the same orientation as the framing rect;
            // for example, a 1920x1080 portrait frame becomes 1080x1920, matching the rect that
            // CameraManager scaled to 1080 wide.
            bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);

            Rect rect = CameraManager.getFramingRectInPreview();
            // The rect is null until CameraManager has scaled the scan box, for example before the
            // view is laid out; null then skips loading, becomes decode_failed, and the next frame
            // is tried.
            if (rect == null || trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
                DebugLog.i("engine load bitmap faild");
                return null;
            }
            // ret holds edge bits as ScanBoxView draws them (1 left, 2 top, 4 right, 8 bottom),
            // and the box shows them at once from this thread.
            int ret = trecAPI.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
            ((CaptureActivity) context).getScanBoxView().setAlignmentLine(ret);
            InfoCollection info = null;
            // Only all four bits (0xF) run recognition; for example, ret 5 lights the left and
            // right edges and returns null.
            if (ret == 0xF) {
                info = recognize(context, trecAPI, bitmap);
                if (info != null) {
                    info.setFramingRectIntArr(new int[]{rect.left, rect.top, rect.right, rect.bottom});
                }
            }
            // Frees the image loaded above whether or not a number was read.
            trecAPI.TR_FreeImage();
            return info;
        }

        @Override
        public InfoCollection decodeByPicture(byte[] bytes, int width, int height, Context context, TRECAPI trecAPI) {
            // The picture is JPEG, so it decodes directly; CameraManager sets the picture size
            // equal to the preview size when the camera offers it.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
            Rect rect = CameraManager.getFramingRectInPreview();
            if (((CaptureActivity) context).isDecodeInRect && rect != null) {
                bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            }
            if (trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
                DebugLog.i("engine load bitmap faild");
                return null;
            }
            InfoCollection info = recognize(context, trecAPI, bitmap);
            if (info != null) {
                // Here the whole recognised bitmap, cropped or not, is reported as the frame.
                info.setFramingRectIntArr(new int[]{0, 0, bitmap.getWidth(), bitmap.getHeight()});
            }
            trecAPI.TR_FreeImage();
            return info;
        }

        /**
         * Reads the loaded image; null unless a card number came back.
         */
        private static InfoCollection recognize(Context context, TRECAPI trecAPI, Bitmap bitmap) {
            // Runs OCR on the image currently loaded in the engine, so the caller must load it
            // first and free it afterwards.
            TStatus status = trecAPI.TR_RECOCR();
            DebugLog.i("recStatus:" + status);
            if (status != TStatus.TR_OK) {
                return null;
            }
            String number = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM);
            // A missing number means failure even if other fields were read; the other fields are
            // stored as returned and may be null.
            if (number == null || number.length() == 0) {
                return null;
            }
            InfoCollection info = new InfoCollection();
            info.setFieldString(TFieldID.TBANK_NUM, number);
            info.setFieldString(TFieldID.TBANK_NAME, trecAPI.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME));
            info.setFieldString(TFieldID.TBANK_ORGCODE, trecAPI.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE));
            info.setFieldString(TFieldID.TBANK_CARD_NAME, trecAPI.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CARD_NAME));
            info.setFieldString(TFieldID.TBANK_CLASS, trecAPI.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CLASS));
            info.setAllinfo(trecAPI.TR_GetOCRStringBuf());
            CaptureActivity captureActivity = (CaptureActivity) context;
            if (captureActivity.isSaveToData) {
                // Written to sourceBitmap.png in the files directory, replacing the previous one.
                WztUtils.saveBitmapToData(context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
            }
            // Stored statically so the main thread can pass it to handleDecode with the success
            // message.
            CaptureActivity.takeBitmap = bitmap;
            return info;
        }
    }
}
