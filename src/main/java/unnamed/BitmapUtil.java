/*
 * Encodes a Bitmap as PNG bytes at quality 100 and returns them, or returns null when the bitmap
 * is null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	public static byte[] bitmapToBytes(Bitmap bmp) {
		byte[] result = null;
		if (bmp == null) {
		} else {
			
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		    result = baos.toByteArray();   
		}
		return result;
	}
}
