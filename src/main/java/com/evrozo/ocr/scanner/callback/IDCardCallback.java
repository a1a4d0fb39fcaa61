package com.evrozo.ocr.scanner.callback;

import android.graphics.Bitmap;

/**
 * Result of an ID card scan: the front carries the personal data, the back the issuer and the
 * validity period.
 */
public interface IDCardCallback {

    void onIDFrontResult(String name, String sex, String folk, String birthday, String address, String number, Bitmap cropBitmap);

    /**
     * The back side carries no personal data, so only the issuer and the validity period come
     * back.
     */
    void onIDBackResult(String issue, String period, Bitmap cropBitmap);
}
