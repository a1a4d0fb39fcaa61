package com.evrozo.ocr.scanner.engine;

import android.content.Context;

import com.idcard.TRECAPI;

/**
 * One kind of document recognised by the OCR engine. Both methods return null when nothing was
 * recognised.
 */
public interface IEngineDecodeType {

    /**
     * Recognises a live camera frame.
     *
     * @param bytes  the NV21 preview frame
     * @param width  frame width
     * @param height frame height
     * @param context the running CaptureActivity
     */
    InfoCollection decodeByBitmap(byte[] bytes, int width, int height, Context context, TRECAPI trecAPI);

    /**
     * Recognises a taken picture.
     *
     * @param bytes the encoded (JPEG) picture
     */
    InfoCollection decodeByPicture(byte[] bytes, int width, int height, Context context, TRECAPI trecAPI);
}
