/*
 * Feeds a camera preview frame or an encoded picture to the TRECAPI recognition engine and, when a
 * card number is read, copies seven EEP_ fields and the full recognized text into an
 * InfoCollection. Both methods decode into an RGB_565 bitmap, rotate it by WztUtils.currentOri,
 * load it with TR_LoadMemBitMap, run TR_RECOCR, read the fields and finish with TR_FreeImage. The
 * preview path first checks the card's placement inside the framing rectangle, updates the scan
 * box's alignment line and queries the card-number state, while the picture path may crop to that
 * rectangle. On success the bitmap is published through the static CaptureActivity.takeBitmap and,
 * if enabled, saved.
 */
package com.evrozo.ocr.scanner.engine.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.camera.CameraManager;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.engine.IEngineDecodeType;
import com.evrozo.ocr.scanner.engine.InfoCollection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.ErrorLogger;

public class EEPHKDecode implements IEngineDecodeType {
    private static final String TAG = EEPHKDecode.class.getSimpleName();
    /**
     * Both methods clear and then return this field, so a null return means the current call built
     * no result.
     */
    InfoCollection info = null;

    /**
     * Takes an NV21 preview frame of width by height; context must be a CaptureActivity because it
     * is cast for the scan box and the save flag.
     */
    @Override
    public InfoCollection decodeByBitmap(byte[] data, int width, int height, Context context, TRECAPI engine) {
        info = null;
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // BitmapFactory cannot read raw NV21, so the whole frame is compressed to JPEG at quality
        // 100 before decoding.
        image.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 halves the memory of ARGB_8888: 2 bytes per pixel, about 1.8 MB for a 1280x720
        // frame.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap src_bm = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray().length, options);
        try {
            outputStream.flush();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        // Preview coordinates of the framing box; its edges are the margins for the placement
        // check and are stored in the result.
        Rect rect = CameraManager.getFramingRectInPreview();

        src_bm = WztUtils.adjustPhotoRotation(src_bm, WztUtils.currentOri);

        TStatus loadstatus = engine.TR_LoadMemBitMap(src_bm);
        // Returns before TR_FreeImage, which is called only once a bitmap has been loaded.
        if (loadstatus == TStatus.TR_FAIL) {
            DebugLog.i("engine load bitmap faild");
            return info;
        }
        // The placement result reaches the scan box on every frame, even when recognition is
        // skipped.
        int ret = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
        ((CaptureActivity) context).getScanBoxView().setAlignmentLine(ret);

        DebugLog.i("finded ret:" + ret);
        // Only these four results go on to recognition; any other value falls through to
        // TR_FreeImage and returns null.
        if (ret == 15 || ret == 7 || ret == 11 || ret == 13) {
            TStatus recStatus = engine.TR_RECOCR();
            DebugLog.i("recStatus:" + recStatus);
            // The card-number state is queried right after recognition, whatever recStatus was.
            // Only TR_FAIL aborts, and that branch frees the image itself because it returns
            // before the common TR_FreeImage; any other value, including null, continues.
            TStatus status = engine.TR_GetCardNumState();
            if (status == TStatus.TR_FAIL) {
                DebugLog.i("status check faild");
                engine.TR_FreeImage();
                return info;
            }
            // Recognition status is checked only after the state gate has passed.
            if (recStatus != null && recStatus == TStatus.TR_OK) {
                String EEP_NUM = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_NUM);
                String EEP_NAME = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_NAME);
                String EEP_BIRTH = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_BIRTH);
                String EEP_SEX = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_SEX);
                String EEP_PERIOD = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_PERIOD);
                String EEP_PLACE_ISSUE = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_PLACE_ISSUE);
                String EEP_MACHINE_RCODE = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_MACHINE_RCODE);
                String allinfo = engine.TR_GetOCRStringBuf();
                // Only a null number is rejected; an empty EEP_NUM still produces a result.
                if (null != EEP_NUM) {
                    System.currentTimeMillis();
                    byte[] headImgBuf = engine.TR_GetHeadImgBuf();
                    int HeadImgBufSize = engine.TR_GetHeadImgBufSize();
                    // The head image is decoded only when the reported size is positive and the
                    // buffer is non-empty; the size must not exceed the array length, otherwise
                    // decodeByteArray throws ArrayIndexOutOfBoundsException.
                    if (HeadImgBufSize > 0 && null != headImgBuf && headImgBuf.length > 0) {
                        BitmapFactory.decodeByteArray(headImgBuf, 0, HeadImgBufSize);
                    }

                    info = new InfoCollection();
                    // Stored as [left, top, right, bottom], the box the fields were read from.
                    int[] arr = new int[]{rect.left, rect.top, rect.right, rect.bottom};
                    info.setFramingRectIntArr(arr);
                    info.setFieldString(TFieldID.EEP_NUM, EEP_NUM);
                    info.setFieldString(TFieldID.EEP_NAME, EEP_NAME);
                    info.setFieldString(TFieldID.EEP_BIRTH, EEP_BIRTH);
                    info.setFieldString(TFieldID.EEP_SEX, EEP_SEX);
                    info.setFieldString(TFieldID.EEP_PERIOD, EEP_PERIOD);
                    info.setFieldString(TFieldID.EEP_PLACE_ISSUE, EEP_PLACE_ISSUE);
                    info.setFieldString(TFieldID.EEP_MACHINE_RCODE, EEP_MACHINE_RCODE);

                    info.setAllinfo(allinfo);

                    // The save flag only controls the file; takeBitmap is set in either case.
                    if (((CaptureActivity) context).isSaveToData)
                        WztUtils.saveBitmapToData(context, src_bm, "sourceBitmap", WztUtils.Extension.png, 100);

                    CaptureActivity.takeBitmap = src_bm;
                }
            }
        }

        engine.TR_FreeImage();

        return info;
    }

    /**
     * Decodes an already encoded image from data; width and height are not read. There is no
     * placement check and no card-number state query on this path, and context must be a
     * CaptureActivity.
     */
    @Override
    public InfoCollection decodeByPicture(byte[] data, int width, int height, Context context, TRECAPI engine) {
        info = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap src_bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        src_bm = WztUtils.adjustPhotoRotation(src_bm, WztUtils.currentOri);

        // With isDecodeInRect set, the bitmap is cropped to the framing box; for a box (100, 200,
        // 900, 700) the crop is 800x500 from (100, 200). The box must fit inside the rotated
        // bitmap or Bitmap.createBitmap throws.
        if (((CaptureActivity) context).isDecodeInRect) {
            Rect rect = CameraManager.getFramingRectInPreview();
            if (rect != null) {
                src_bm = Bitmap.createBitmap(src_bm, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
            }
        }

        TStatus loadstatus = engine.TR_LoadMemBitMap(src_bm);
        if (loadstatus == TStatus.TR_FAIL) {
            DebugLog.i("engine load bitmap faild");
            return info;
        }

        // A non-TR_OK or null status skips field reading, and the method returns the null set at
        // its start.
        TStatus status = engine.TR_RECOCR();
        if (status != null && status == TStatus.TR_OK) {
            String EEP_NUM = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_NUM);
            String EEP_NAME = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_NAME);
            String EEP_BIRTH = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_BIRTH);
            String EEP_SEX = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_SEX);
            String EEP_PERIOD = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_PERIOD);
            String EEP_PLACE_ISSUE = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_PLACE_ISSUE);
            String EEP_MACHINE_RCODE = engine.TR_GetOCRFieldStringBuf(TFieldID.EEP_MACHINE_RCODE);
            String allinfo = engine.TR_GetOCRStringBuf();
            if (null != EEP_NUM) {
                System.currentTimeMillis();
                byte[] headImgBuf = engine.TR_GetHeadImgBuf();
                int HeadImgBufSize = engine.TR_GetHeadImgBufSize();
                if (HeadImgBufSize > 0 && null != headImgBuf && headImgBuf.length > 0) {
                    BitmapFactory.decodeByteArray(headImgBuf, 0, HeadImgBufSize);
                }

                // No framing rectangle array is stored on this path.
                info = new InfoCollection();
                info.setFieldString(TFieldID.EEP_NUM, EEP_NUM);
                info.setFieldString(TFieldID.EEP_NAME, EEP_NAME);
                info.setFieldString(TFieldID.EEP_BIRTH, EEP_BIRTH);
                info.setFieldString(TFieldID.EEP_SEX, EEP_SEX);
                info.setFieldString(TFieldID.EEP_PERIOD, EEP_PERIOD);
                info.setFieldString(TFieldID.EEP_PLACE_ISSUE, EEP_PLACE_ISSUE);
                info.setFieldString(TFieldID.EEP_MACHINE_RCODE, EEP_MACHINE_RCODE);
                info.setAllinfo(allinfo);

                if (((CaptureActivity) context).isSaveToData)
                    WztUtils.saveBitmapToData(context, src_bm, "sourceBitmap", WztUtils.Extension.png, 100);

                CaptureActivity.takeBitmap = src_bm;
            }
        }

        // Every path past a successful load releases the image here before returning.
        engine.TR_FreeImage();
        return info;
    }
}
