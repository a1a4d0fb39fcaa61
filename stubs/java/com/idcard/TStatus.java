// Stand-in for the com.idcard OCR engine's TStatus: result codes of engine calls.
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT
}
