package com.evrozo.ocr.scanner;

/**
 * Where the scan request came from; NONE means the scanner was opened directly.
 */
public enum IntentSource {

    /**
     * The only value, so every scan is treated as opened directly.
     */
    NONE

}
