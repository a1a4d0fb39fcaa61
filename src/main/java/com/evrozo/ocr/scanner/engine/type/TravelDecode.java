/*
 * Turns a camera frame or a still picture into vehicle document fields using the TRECAPI engine.
 * Both methods decode the bytes to an RGB_565 bitmap, rotate it by WztUtils.currentOri and load it
 * with TR_LoadMemBitMap. After a successful load they run TR_RECOCR, copy the plate number, owner,
 * VIN, the other DP_ fields and the full text into a new InfoCollection, and call TR_FreeImage.
 * The context must be a CaptureActivity, because both methods cast it to read its flags and hand
 * the accepted bitmap over through CaptureActivity.takeBitmap.
 */
package com.evrozo.ocr.scanner.engine.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class TravelDecode implements IEngineDecodeType {
	private static final String TAG = TravelDecode.class.getSimpleName();
	/**
	 * Result that both methods return; decodeByBitmap clears it first, so for a frame it stays
	 * null unless a plate number was read.
	 */
	InfoCollection info = null;

	/**
	 * Handles one NV21 preview frame of width by height pixels. The engine first checks the
	 * document's edges inside the framing rect, and OCR runs only for codes 15, 7, 11 or 13. A
	 * result is built only when the card number state is TR_OK and the plate number is non-empty;
	 * otherwise null is returned.
	 */
	@Override
	public InfoCollection decodeByBitmap(byte[] data, int width, int height,
			Context context, TRECAPI decodeEngine) {
		// Cleared first so that a frame failing any check returns null rather than an earlier
		// frame's result.
		this.info = null;
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height,
				null);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Rect srcRect = new Rect(0, 0, width, height);
		// BitmapFactory cannot read raw NV21, so the whole frame is compressed to JPEG at quality
		// 100 and then decoded.
		image.compressToJpeg(srcRect, 100, stream);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel instead of four, so a 1920x1080 frame needs 4,147,200
		// bytes rather than 8,294,400.
		options.inPreferredConfig = Config.RGB_565;
		Bitmap origBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(),
				0, stream.toByteArray().length, options);
		try {
			stream.flush();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
		// Framing rect in preview coordinates; it bounds the edge check below and is copied into
		// the result.
		Rect rect = CameraManager.getFramingRectInPreview();
		origBitmap = WztUtils
				.adjustPhotoRotation(origBitmap, WztUtils.currentOri);
		if (decodeEngine.TR_LoadMemBitMap(origBitmap) == TStatus.TR_FAIL) {
			DebugLog.i("engine load bitmap faild");
			return this.info;
		} else {
			// The edge-check code goes to the scan box view on every loaded frame, whether or not
			// recognition follows.
			int ret = decodeEngine.TR_BankJudgeExist4Margin(rect.left,
					rect.top, rect.right, rect.bottom);
			((CaptureActivity) context).getScanBoxView()
					.setAlignmentLine(ret);
			DebugLog.i("finded ret:" + ret);
			// Any other code skips recognition and goes straight to freeing the image, returning
			// null.
			if ((ret == 15) || (ret == 7) || (ret == 11) || (ret == 13)) {
				TStatus recStatus = decodeEngine.TR_RECOCR();
				DebugLog.i("recStatus:" + recStatus);
				if (recStatus != null) {
					if (recStatus == TStatus.TR_OK) {
						// A passing recognition is not enough; the card number state must also be
						// TR_OK before fields are read.
						TStatus recCardNumStatus = decodeEngine
								.TR_GetCardNumState();

						if ((recCardNumStatus != null)
								&& (recCardNumStatus == TStatus.TR_OK)) {
							String strNum = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
							String strtype = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
							String strowner = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
							String straddress = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
							String strusecharacter = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
							String strmodel = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
							String strvin = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
							String strenginenno = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
							String strregisterdate = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
							String strissuedate = decodeEngine
									.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
							String allinfo = decodeEngine
									.TR_GetOCRStringBuf();

							// Only the plate number must be present and non-empty; the other
							// fields are stored as returned, including null or empty values.
							if ((strNum != null) && (!"".equals(strNum))) {
								long startTime = System.currentTimeMillis();
								this.info = new InfoCollection();
								this.info
										.setFramingRectIntArr(new int[] {
												rect.left, rect.top,
												rect.right, rect.bottom });

								this.info
										.setFieldString(TFieldID.DP_PLATENO,
												strNum);
								this.info
										.setFieldString(TFieldID.DP_TYPE,
												strtype);
								this.info
										.setFieldString(TFieldID.DP_OWNER,
												strowner);
								this.info
										.setFieldString(TFieldID.DP_ADDRESS,
												straddress);
								this.info
										.setFieldString(
												TFieldID.DP_USECHARACTER,
												strusecharacter);
								this.info
										.setFieldString(TFieldID.DP_MODEL,
												strmodel);
								this.info
										.setFieldString(TFieldID.DP_VIN,
												strvin);
								this.info
										.setFieldString(TFieldID.DP_ENGINENO,
												strenginenno);
								this.info
										.setFieldString(
												TFieldID.DP_REGISTER_DATE,
												strregisterdate);
								this.info
										.setFieldString(
												TFieldID.DP_ISSUE_DATE,
												strissuedate);
								
								this.info
										.setAllinfo(allinfo);
								// When isSaveToData is set, the rotated source frame is also
								// written out as a PNG named sourceBitmap.
								if (((CaptureActivity) context).isSaveToData) {
									WztUtils.saveBitmapToData(context, origBitmap,
											"sourceBitmap",
											WztUtils.Extension.png, 100);
								}
								// Static handoff of the accepted bitmap to CaptureActivity; a
								// later successful call overwrites it.
								CaptureActivity.takeBitmap  = origBitmap;
							}

						}
					}

				}

			}
			// Reached after every successful load, whatever the edge check or recognition gave, so
			// the loaded image is always released.
			decodeEngine.TR_FreeImage();
			return this.info;
		}
	}

	/**
	 * Handles an already encoded picture such as a JPEG, and does not read width or height. There
	 * is no edge check and no card number state check, and the result does not record the framing
	 * rect.
	 */
	@Override
	public InfoCollection decodeByPicture(byte[] data, int width, int height,
			Context context, TRECAPI decodeEngine) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.RGB_565;
		Bitmap origBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
				options);
		origBitmap = WztUtils
				.adjustPhotoRotation(origBitmap, WztUtils.currentOri);
		// With isDecodeInRect set, the rotated bitmap is cropped to the framing rect, so rect
		// (100, 200, 700, 600) gives a 600 by 400 bitmap starting at (100, 200). A null rect
		// leaves the whole picture.
		if (((CaptureActivity) context).isDecodeInRect) {
			Rect rect = CameraManager.getFramingRectInPreview();
			if (rect != null) {
				origBitmap = Bitmap.createBitmap(origBitmap, rect.left,
						rect.top, rect.right - rect.left, rect.bottom
								- rect.top);
			}

		}
		if (decodeEngine.TR_LoadMemBitMap(origBitmap) == TStatus.TR_FAIL) {
			DebugLog.i("engine load bitmap faild");
			return this.info;

		} else {
			TStatus recStatus = decodeEngine.TR_RECOCR();
			if ((recStatus != null) && (recStatus == TStatus.TR_OK)) {
				String strNum = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
				String strtype = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
				String strowner = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
				String straddress = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
				String strusecharacter = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
				String strmodel = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
				String strvin = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
				String strenginenno = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
				String strregisterdate = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
				String strissuedate = decodeEngine
						.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
				String allinfo = decodeEngine.TR_GetOCRStringBuf();

				// Only null is rejected here, so an empty plate number still produces a result,
				// unlike in decodeByBitmap.
				if (strNum != null) {
					long startTime = System.currentTimeMillis();
					this.info = new InfoCollection();
					this.info.setFieldString(TFieldID.DP_PLATENO, strNum);
					this.info.setFieldString(TFieldID.DP_TYPE, strtype);
					this.info.setFieldString(TFieldID.DP_OWNER, strowner);
					this.info.setFieldString(TFieldID.DP_ADDRESS, straddress);
					this.info.setFieldString(TFieldID.DP_USECHARACTER,
							strusecharacter);
					this.info.setFieldString(TFieldID.DP_MODEL, strmodel);
					this.info.setFieldString(TFieldID.DP_VIN, strvin);
					this.info
							.setFieldString(TFieldID.DP_ENGINENO, strenginenno);
					this.info.setFieldString(TFieldID.DP_REGISTER_DATE,
							strregisterdate);
					this.info.setFieldString(TFieldID.DP_ISSUE_DATE,
							strissuedate);
					this.info.setAllinfo(allinfo);
					if (((CaptureActivity) context).isSaveToData) {
						WztUtils.saveBitmapToData(context, origBitmap,
								"sourceBitmap", WztUtils.Extension.png, 100);
					}
					CaptureActivity.takeBitmap  = origBitmap;
				}

			}
			decodeEngine.TR_FreeImage();
			return this.info;
		}
	}

}
