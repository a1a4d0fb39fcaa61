/*
 * Feeds a camera preview frame or an encoded picture to the TRECAPI recognition engine and, when a
 * card number is read, copies ten DL_ fields and the full recognized text into an InfoCollection.
 * Both methods follow one sequence: decode into an RGB_565 bitmap, rotate it by
 * WztUtils.currentOri, load it with TR_LoadMemBitMap, run TR_RECOCR, read the fields, then release
 * the image with TR_FreeImage. The preview path first checks the card's placement inside the
 * framing rectangle and updates the scan box's alignment line, while the picture path may crop to
 * that rectangle instead. On success the bitmap is published through the static
 * CaptureActivity.takeBitmap and, if enabled, saved.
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

public class DriveDecode implements IEngineDecodeType {
    private static final String TAG = DriveDecode.class.getSimpleName();
    /**
     * Both methods return this field, so a null return means no result object was built.
     */
    InfoCollection info = null;

    /**
     * Takes an NV21 preview frame of width by height; context must be a CaptureActivity because it
     * is cast for the scan box and the save flag. Returns null when the bitmap load fails, the
     * placement result is not accepted, either engine status is not TR_OK, or DL_NUM is null or
     * empty.
     */
    @Override
    public InfoCollection decodeByBitmap(byte[] data, int width, int height, Context context, TRECAPI engine) {
        // Cleared first so that a rejected frame does not return the previous frame's result.
        info = null;
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // BitmapFactory cannot read raw NV21, so the whole frame is first compressed to JPEG at
        // quality 100 and then decoded.
        image.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888; a 1280x720 frame needs about
        // 1.8 MB rather than 3.7 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap src_bm = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray().length, options);
        try {
            outputStream.flush();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        // Preview coordinates of the framing box; its four edges are the margins for the placement
        // check and are also stored in the result.
        Rect rect = CameraManager.getFramingRectInPreview();

        // Rotating before loading means the engine and the saved bitmap both see the frame in the
        // orientation held in WztUtils.currentOri.
        src_bm = WztUtils.adjustPhotoRotation(src_bm, WztUtils.currentOri);

        TStatus loadstatus = engine.TR_LoadMemBitMap(src_bm);
        // Only TR_FAIL aborts here, and it returns before TR_FreeImage, which runs only after a
        // successful load.
        if (loadstatus == TStatus.TR_FAIL) {
            DebugLog.i("engine load bitmap faild");
            return info;
        }
        // The placement result goes to the scan box on every frame, so the alignment line updates
        // even when recognition is skipped.
        int ret = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
        ((CaptureActivity) context).getScanBoxView().setAlignmentLine(ret);

        DebugLog.i("finded ret:" + ret);
        // Only these four results go on to recognition; any other value falls through to
        // TR_FreeImage and returns null.
        if (ret == 15 || ret == 7 || ret == 11 || ret == 13) {
            TStatus recStatus = engine.TR_RECOCR();
            DebugLog.i("recStatus:" + recStatus);
            if (recStatus != null && recStatus == TStatus.TR_OK) {
                // A second gate after recognition: the card-number state must also be TR_OK before
                // any field is read.
                TStatus status = engine.TR_GetCardNumState();
                if (status != null && status == TStatus.TR_OK) {
                    String DL_NUM = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
                    String DL_NAME = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
                    String DL_SEX = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
                    String DL_COUNTRY = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
                    String DL_ADDRESS = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
                    String DL_BIRTHDAY = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
                    String DL_ISSUE_DATE = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
                    String DL_CLASS = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
                    String DL_VALIDFROM = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
                    String DL_VALIDFOR = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);
                    String allinfo = engine.TR_GetOCRStringBuf();
                    // Only the number must be non-null and non-empty; the other fields may be null
                    // or empty and are stored as returned.
                    if (null != DL_NUM && !"".equals(DL_NUM)) {
                        System.currentTimeMillis();
                        info = new InfoCollection();
                        // Stored as [left, top, right, bottom] so the caller knows which box the
                        // fields came from.
                        int[] arr = new int[]{rect.left, rect.top, rect.right, rect.bottom};
                        info.setFramingRectIntArr(arr);
                        info.setFieldString(TFieldID.DL_NUM, DL_NUM);
                        info.setFieldString(TFieldID.DL_NAME, DL_NAME);
                        info.setFieldString(TFieldID.DL_SEX, DL_SEX);
                        info.setFieldString(TFieldID.DL_COUNTRY, DL_COUNTRY);
                        info.setFieldString(TFieldID.DL_ADDRESS, DL_ADDRESS);
                        info.setFieldString(TFieldID.DL_BIRTHDAY, DL_BIRTHDAY);
                        info.setFieldString(TFieldID.DL_ISSUE_DATE, DL_ISSUE_DATE);
                        info.setFieldString(TFieldID.DL_CLASS, DL_CLASS);
                        info.setFieldString(TFieldID.DL_VALIDFROM, DL_VALIDFROM);
                        info.setFieldString(TFieldID.DL_VALIDFOR, DL_VALIDFOR);
                        info.setAllinfo(allinfo);

                        // The save flag only controls the file; takeBitmap is set in either case.
                        if (((CaptureActivity) context).isSaveToData)
                            WztUtils.saveBitmapToData(context, src_bm, "sourceBitmap", WztUtils.Extension.png, 100);

                        CaptureActivity.takeBitmap = src_bm;
                    }

                }
            }
        }

        // Every path past a successful load reaches this line, so the loaded image is released
        // before returning.
        engine.TR_FreeImage();

        return info;
    }

    @Override
    public InfoCollection decodeByPicture(byte[] data, int cropWidth, int cropHeight, Context context, TRECAPI engine) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap src_bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        src_bm = WztUtils.adjustPhotoRotation(src_bm, WztUtils.currentOri);

        // With isDecodeInRect set, the bitmap is cropped to the framing box; for a box (100, 200,
        // 900, 700) the crop is 800x500 taken from (100, 200). The box must lie inside the rotated
        // bitmap, otherwise Bitmap.createBitmap throws IllegalArgumentException.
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

        TStatus recStatus = engine.TR_RECOCR();
        if (recStatus != null && recStatus == TStatus.TR_OK) {
            String DL_NUM = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
            String DL_NAME = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
            String DL_SEX = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
            String DL_COUNTRY = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
            String DL_ADDRESS = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
            String DL_BIRTHDAY = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
            String DL_ISSUE_DATE = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
            String DL_CLASS = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
            String DL_VALIDFROM = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
            String DL_VALIDFOR = engine.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);
            String allinfo = engine.TR_GetOCRStringBuf();
            // Here only a null number is rejected, so an empty DL_NUM still produces a result.
            if (null != DL_NUM) {
                System.currentTimeMillis();

                // No framing rectangle array is stored on this path.
                info = new InfoCollection();
                info.setFieldString(TFieldID.DL_NUM, DL_NUM);
                info.setFieldString(TFieldID.DL_NAME, DL_NAME);
                info.setFieldString(TFieldID.DL_SEX, DL_SEX);
                info.setFieldString(TFieldID.DL_COUNTRY, DL_COUNTRY);
                info.setFieldString(TFieldID.DL_ADDRESS, DL_ADDRESS);
                info.setFieldString(TFieldID.DL_BIRTHDAY, DL_BIRTHDAY);
                info.setFieldString(TFieldID.DL_ISSUE_DATE, DL_ISSUE_DATE);
                info.setFieldString(TFieldID.DL_CLASS, DL_CLASS);
                info.setFieldString(TFieldID.DL_VALIDFROM, DL_VALIDFROM);
                info.setFieldString(TFieldID.DL_VALIDFOR, DL_VALIDFOR);
                info.setAllinfo(allinfo);

                if (((CaptureActivity) context).isSaveToData)
                    WztUtils.saveBitmapToData(context, src_bm, "sourceBitmap", WztUtils.Extension.png, 100);

                CaptureActivity.takeBitmap = src_bm;
            }
        }

        engine.TR_FreeImage();
        return info;
    }
}
