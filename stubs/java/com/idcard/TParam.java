// Stand-in for the com.idcard OCR engine's TParam: engine parameters set with TR_SetParam.
package com.idcard;

public enum TParam {
    T_SET_RECMODE
}
