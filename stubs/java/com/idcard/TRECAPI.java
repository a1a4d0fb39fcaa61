// Stand-in for the com.idcard OCR engine's TRECAPI: the recognition engine interface. It is
// Serializable because the app hands the engine to the scanner screen in an intent.
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

public interface TRECAPI extends Serializable {
    void TR_GetEngineTimeKey();

    TStatus TR_StartUP(Context context, String license);

    void TR_ClearUP();

    void TR_SetSupportEngine(TengineID engineId);

    void TR_SetParam(TParam param, int value);

    TStatus TR_LoadMemBitMap(Bitmap bitmap);

    void TR_FreeImage();

    int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom);

    TStatus TR_RECOCR();

    TStatus TR_GetCardNumState();

    String TR_GetOCRFieldStringBuf(TFieldID field);

    String TR_GetOCRStringBuf();

    byte[] TR_GetHeadImgBuf();

    int TR_GetHeadImgBufSize();
}
