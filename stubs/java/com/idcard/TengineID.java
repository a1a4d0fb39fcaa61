// Stand-in for the com.idcard OCR engine's TengineID: the document kinds the engine reads.
package com.idcard;

public enum TengineID {
    TIDCARD2, TIDBANK, TIDLPR, TIDJSZCARD, TIDXSZCARD
}
