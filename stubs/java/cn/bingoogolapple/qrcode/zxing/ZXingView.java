// Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode.zxing): the ZXing-decoding camera
// view; everything is in the QRCodeView stand-in.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
