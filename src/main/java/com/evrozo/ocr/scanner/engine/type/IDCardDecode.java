/*
 * Turns a camera preview frame or a still picture into identity-card fields with the TRECAPI
 * engine. Both paths decode the input into an RGB_565 bitmap, rotate it by WztUtils.currentOri,
 * load it into the engine, run TR_RECOCR and copy each field into a new InfoCollection once a
 * non-null card number comes back. The live path first checks the card's margins against the
 * framing rect and recognizes only on some results; the picture path can instead crop to that
 * rect. conns must be the CaptureActivity, which receives the bitmaps and supplies the save and
 * crop flags.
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

public class IDCardDecode implements IEngineDecodeType{
	
	private static final String TAG = IDCardDecode.class.getSimpleName();
    /**
     * Holds the latest result; both methods reset it to null first, so any early return yields
     * null.
     */
    InfoCollection info = null;
    
    /**
     * 相机实时识别
     */
    @Override
    public InfoCollection decodeByBitmap(byte[] bytes, int width, int height, Context conns, TRECAPI trecAPI) {
		
		// Reset so a failed frame never returns the previous frame's result.
		info = null;
		
		// bytes are taken as an NV21 preview frame of width by height; the whole frame is
		// compressed to a full-quality JPEG only so that BitmapFactory can decode it into a
		// Bitmap.
		YuvImage yuvimage = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPG图片的质量[0-100],100最高
		yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
		
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 needs 2 bytes per pixel, so a 1280x720 frame takes about 1.8 MB instead of about
		// 3.7 MB at 4 bytes.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		byte[] rawImage = baos.toByteArray();
		Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
		
		try {
			baos.flush();
		} catch (IOException e) {
			ErrorLogger.logException(e);
		}
		
		// The framing rect, in preview coordinates, is used both for the margin check and as the
		// rect stored in the result.
		Rect rect = CameraManager.getFramingRectInPreview();
		
		//处理图片旋转
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
		
		// If the engine cannot take the bitmap, null is returned and nothing is recognized.
		if (trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
			DebugLog.i(
					"engine load bitmap faild");
			return info;
		}
		
		//查找身份证边框，返回边框所在的位置
		int ret = trecAPI.TR_BankJudgeExist4Margin(
				rect.left, 
				rect.top, 
				rect.right, 
				rect.bottom);
	
		((CaptureActivity)conns).getScanBoxView().setAlignmentLine(ret);
		
		// ret also drives the scan box's alignment lines; recognition below runs only when ret is
		// 0xF, 0x7, 0xB or 0xD, and any other value skips straight to TR_FreeImage and a null
		// result.
		DebugLog.i("finded ret:" + ret);
		
		// 边框位置满足条件时才进行识别
		if(ret == 0xF || ret == 0x7 || ret == 0xB || ret == 0xD) {
			// The status is only logged here; the card-number state is checked before it is used.
			TStatus status = trecAPI.TR_RECOCR();
			
			//判断状态（是否为身份证）
			DebugLog.i("recStatus:"+ status);
			
			// A failed card-number state frees the loaded image and returns null before any field
			// is read.
			if(trecAPI.TR_GetCardNumState() == TStatus.TR_FAIL){
					DebugLog.i("status check faild");
					trecAPI.TR_FreeImage();
					return info;
			}

			if (status != null && status == TStatus.TR_OK) {
				String num = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.NUM);
				String name = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.NAME);
				String birdth = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
				String address = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
				String folk = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
				String sex = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.SEX);
				//身份证有效期
				String period = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
				//签发机关
				String issue = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
				String all_info = trecAPI.TR_GetOCRStringBuf();
				
				// Only the number decides whether a result is built; the other fields are stored
				// as returned, null included.
				if (num != null) {

					long decodeEnd = System.currentTimeMillis();

					Bitmap smallHeadImage = null;
					byte[] headImg = trecAPI.TR_GetHeadImgBuf();
					int headImgSize = trecAPI.TR_GetHeadImgBufSize();
					// The head image is decoded from the engine's reported size, not the array
					// length, and only when that size is positive and the buffer is non-empty;
					// otherwise smallHeadImage stays null.
					if(headImgSize > 0 && headImg != null && headImg.length > 0){
						smallHeadImage = BitmapFactory.decodeByteArray(headImg, 0, headImgSize);
					}

					info = new InfoCollection();
					
					// Stored as the array [left, top, right, bottom].
					info.setFramingRectIntArr(new int[]{rect.left, rect.top, rect.right,rect.bottom});
					info.setFieldString(TFieldID.NAME, name);
					info.setFieldString(TFieldID.SEX, sex);
					info.setFieldString(TFieldID.FOLK, folk);
					info.setFieldString(TFieldID.BIRTHDAY, birdth);
					info.setFieldString(TFieldID.ADDRESS, address);
					info.setFieldString(TFieldID.NUM, num);
					
					info.setFieldString(TFieldID.PERIOD, period);
					info.setFieldString(TFieldID.ISSUE, issue);
					
					info.setAllinfo(all_info);
					
					// When saving is on, both the rotated source bitmap and the head image are
					// written as PNG files named sourceBitmap and smallBitmap.
					if(((CaptureActivity)conns).isSaveToData){
						WztUtils.saveBitmapToData(conns, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
						WztUtils.saveBitmapToData(conns, smallHeadImage, "smallBitmap", WztUtils.Extension.png, 100);
					}
					
					((CaptureActivity)conns).takeBitmap = bitmap;
					((CaptureActivity)conns).smallBitmap = smallHeadImage;
				}
			}
		}
		// Releases the engine's loaded image whether or not a result was built.
		trecAPI.TR_FreeImage();
		return info;
    }

	/**
	 * bytes here are encoded image data rather than an NV21 frame; there is no margin check and no
	 * card-number state check, and the result carries no framing rect.
	 */
	@Override
	public InfoCollection decodeByPicture(byte[] bytes, int width, int height,
			Context conns, TRECAPI trecAPI) {
		
		info = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
		
		//判断是否指定区域
		if(((CaptureActivity)conns).isDecodeInRect){
			Rect rect = CameraManager.getFramingRectInPreview();
			// Crops to the framing rect; for example a rect of (100, 200, 700, 600) yields a
			// 600x400 bitmap starting at x=100, y=200.
			if(rect != null)
				bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right-rect.left, rect.bottom-rect.top);
		}
		
		if (trecAPI.TR_LoadMemBitMap(bitmap) == TStatus.TR_FAIL) {
			DebugLog.i("engine load bitmap faild");
			return info;
		}
		
		TStatus status = trecAPI.TR_RECOCR();

		if (status != null && status == TStatus.TR_OK) {
			String num = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.NUM);
			String name = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.NAME);
			String birdth = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
			String address = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
			String folk = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
			String sex = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.SEX);
			//身份证有效期
			String period = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.PERIOD);
			//签发机关
			String issue = trecAPI.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);
			String all_info = trecAPI.TR_GetOCRStringBuf();

			
			// As in the live path, a non-null number alone makes a result.
			if (num != null) {

				long decodeEnd = System.currentTimeMillis();

				Bitmap smallHeadImage = null;
				byte[] headImg = trecAPI.TR_GetHeadImgBuf();
				int headImgSize = trecAPI.TR_GetHeadImgBufSize();
				if(headImgSize > 0 && headImg != null && headImg.length > 0){
					smallHeadImage = BitmapFactory.decodeByteArray(headImg, 0, headImgSize);
				}

				info = new InfoCollection();
				
				info.setFieldString(TFieldID.NAME, name);
				info.setFieldString(TFieldID.SEX, sex);
				info.setFieldString(TFieldID.FOLK, folk);
				info.setFieldString(TFieldID.BIRTHDAY, birdth);
				info.setFieldString(TFieldID.ADDRESS, address);
				info.setFieldString(TFieldID.NUM, num);
				
				info.setFieldString(TFieldID.PERIOD, period);
				info.setFieldString(TFieldID.ISSUE, issue);
				
				info.setAllinfo(all_info);
				
				if(((CaptureActivity)conns).isSaveToData){
					WztUtils.saveBitmapToData(conns, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
					WztUtils.saveBitmapToData(conns, smallHeadImage, "smallBitmap", WztUtils.Extension.png, 100);
				}
				
				((CaptureActivity)conns).takeBitmap = bitmap;
				((CaptureActivity)conns).smallBitmap = smallHeadImage;
			}
		}
		// Releases the loaded image after recognition, whatever the outcome.
		trecAPI.TR_FreeImage();
		return info;
	}
}
