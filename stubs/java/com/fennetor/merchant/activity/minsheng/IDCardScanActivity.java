// Stand-in for the ID-card scanning camera (the Face++ idcard SDK screen the Minsheng screens
// start with extras "side" (0 front, 1 back) and "isvertical"). It is a device: there is no camera
// here, so it answers at once with RESULT_OK and a plain card-sized JPEG under "idcardImg", the
// result the callers read.
package com.fennetor.merchant.activity.minsheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int side = getIntent().getIntExtra("side", 0);

        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        canvas.drawText(side == 0 ? "ID CARD FRONT" : "ID CARD BACK", 60, 280, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();

        Intent data = new Intent();
        data.putExtra("idcardImg", out.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }
}
