/*
 * Reads a licence plate number and plate colour with the TRECAPI engine from a camera preview
 * frame or a still picture. Both paths decode into an RGB_565 bitmap, rotate it by
 * WztUtils.currentOri, load it, run TR_RECOCR and copy the plate fields and the full text into a
 * new InfoCollection. The live path runs the margin check only to update the scan box, then needs
 * a TR_OK card-number state and a non-empty plate number; the picture path can crop to the framing
 * rect and accepts any non-null number. The rotated bitmap is handed to the CaptureActivity that
 * conns must be.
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

public class LPRDecode implements IEngineDecodeType{
	
	private static final String TAG = LPRDecode.class.getSimpleName();
    /**
     * Holds the latest result; decodeByBitmap resets it to null before decoding.
     */
    InfoCollection info = null;
    
    /**
     * 相机实时识别
     */
    @Override
    public InfoCollection decodeByBitmap(byte[] bytes, int width, int height, Context conns, TRECAPI trecAPI) {
		
    	info = null;
		// The NV21 frame is compressed to a full-quality JPEG so BitmapFactory can decode it.
		YuvImage yuvimage = new YuvImage(
				bytes, 
				ImageFormat.NV21, 
				width, 
				height, 
				null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPG图片的质量[0-100],100最高
		yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 halves the memory of a decoded frame compared with 4 bytes per pixel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		byte[] rawImage = baos.toByteArray();
		Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
		
		try {
			baos.flush();
		} catch (IOException e1) {
			ErrorLogger.logException(e1);
		}
		
		Rect rect = CameraManager.getFramingRectInPreview();
		
		//处理图片旋转
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
		
		if (trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
			DebugLog.i("engine load bitmap faild");
			return info;
		}
		
		// Here ret only positions the alignment lines; unlike the identity-card path, recognition
		// runs whatever it is.
		int ret = trecAPI.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
	
		((CaptureActivity)conns).getScanBoxView().setAlignmentLine(ret);
		
		DebugLog.i("finded ret:" + ret);
		
		TStatus status = trecAPI.TR_RECOCR();
		
		DebugLog.i("recStatus:"+ status);
		
		if (status != null && status == TStatus.TR_OK) {
			
			// Anything other than TR_OK, not only TR_FAIL, frees the image and returns null.
			if(trecAPI.TR_GetCardNumState() != TStatus.TR_OK){
				trecAPI.TR_FreeImage();
				return info;
			}
			
			String lprNum = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
			String lprColor = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
			String all_info = trecAPI.TR_GetOCRStringBuf();
			
			// Both a null and an empty plate number are rejected.
			if (lprNum != null && !("").equals(lprNum)) {
				long decodeEnd = System.currentTimeMillis();
				info = new InfoCollection();
				info.setFramingRectIntArr(new int[]{rect.left, rect.top, rect.right,rect.bottom});
				info.setFieldString(TFieldID.LPR_NUM, lprNum);
				info.setFieldString(TFieldID.LPR_PLATECOLOR, lprColor);
				
				info.setAllinfo(all_info);
				
				// Only the source bitmap is saved; no head image is read for plates.
				if(((CaptureActivity)conns).isSaveToData){
					WztUtils.saveBitmapToData(conns, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
				}
				
				((CaptureActivity)conns).takeBitmap = bitmap;
			}
		}
		// Releases the loaded image before returning, with or without a result.
		trecAPI.TR_FreeImage();
		return info;
    }

	/**
	 * bytes are encoded image data; there is no margin check and no card-number state check, and
	 * the result carries no framing rect.
	 */
	@Override
	public InfoCollection decodeByPicture(byte[] bytes, int width, int height, Context conns, TRECAPI trecAPI) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
		
		
		// When isDecodeInRect is set and a framing rect exists, only that region of the rotated
		// bitmap is recognized.
		if(((CaptureActivity)conns).isDecodeInRect){
			Rect rect = CameraManager.getFramingRectInPreview();
			if(rect != null)
				bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right-rect.left, rect.bottom-rect.top);
		}
		
		if (trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
			DebugLog.i("engine load bitmap faild");
			return info;
		}
		
		TStatus status = trecAPI.TR_RECOCR();
		
		if (status != null && status == TStatus.TR_OK) {
			
			String lprNum = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
			String lprColor = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
			
			String all_info = trecAPI.TR_GetOCRStringBuf();
			// Only null is rejected here, so an empty plate number still produces a result.
			if (lprNum != null) {
				
				long decodeEnd = System.currentTimeMillis();
				
				info = new InfoCollection();
				info.setFieldString(TFieldID.LPR_NUM, lprNum);
				info.setFieldString(TFieldID.LPR_PLATECOLOR, lprColor);
				
				info.setAllinfo(all_info);

				if(((CaptureActivity)conns).isSaveToData){
					WztUtils.saveBitmapToData(conns, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
				}
				
				((CaptureActivity)conns).takeBitmap = bitmap;
			}
		}
		// Releases the loaded image after recognition, whatever the outcome.
		trecAPI.TR_FreeImage();
		return info;
	}
}
