package com.evrozo.ocr.scanner.callback;

import android.graphics.Bitmap;

/**
 * Result of a bank card scan.
 */
public interface BankCardCallback {

    /**
     * @param cropBitmap the card cut out of the photo, or null
     */
    void onBankResult(String bankNumber, String bankName, String orgCode, String cardName, String cardClass, Bitmap cropBitmap);
}
