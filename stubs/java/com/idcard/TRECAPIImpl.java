// Stand-in for the com.idcard OCR engine's TRECAPIImpl. The engine is a device whose native
// library can't be had: it starts and takes images, but finds no document edges and recognises
// nothing (TR_RECOCR and TR_GetCardNumState answer TR_FAIL, fields are empty).
package com.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public class TRECAPIImpl implements TRECAPI {
    private static final long serialVersionUID = 1L;

    private boolean started;
    private TengineID engineId;
    private int recMode;
    private transient Bitmap image;

    @Override
    public void TR_GetEngineTimeKey() {
    }

    @Override
    public TStatus TR_StartUP(Context context, String license) {
        started = true;
        return TStatus.TR_OK;
    }

    @Override
    public void TR_ClearUP() {
        started = false;
        image = null;
    }

    @Override
    public void TR_SetSupportEngine(TengineID engineId) {
        this.engineId = engineId;
    }

    @Override
    public void TR_SetParam(TParam param, int value) {
        if (param == TParam.T_SET_RECMODE) {
            recMode = value;
        }
    }

    @Override
    public TStatus TR_LoadMemBitMap(Bitmap bitmap) {
        if (bitmap == null) {
            return TStatus.TR_FAIL;
        }
        image = bitmap;
        return TStatus.TR_OK;
    }

    @Override
    public void TR_FreeImage() {
        image = null;
    }

    /** Bit mask of the card edges found inside the rectangle; none are found. */
    @Override
    public int TR_BankJudgeExist4Margin(int left, int top, int right, int bottom) {
        return 0;
    }

    @Override
    public TStatus TR_RECOCR() {
        return TStatus.TR_FAIL;
    }

    @Override
    public TStatus TR_GetCardNumState() {
        return TStatus.TR_FAIL;
    }

    @Override
    public String TR_GetOCRFieldStringBuf(TFieldID field) {
        return "";
    }

    @Override
    public String TR_GetOCRStringBuf() {
        return "";
    }

    @Override
    public byte[] TR_GetHeadImgBuf() {
        return null;
    }

    @Override
    public int TR_GetHeadImgBufSize() {
        return 0;
    }
}
