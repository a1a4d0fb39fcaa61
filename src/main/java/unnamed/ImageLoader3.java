/*
 * Loads URLs into ImageViews through Glide, either as-is or center-cropped and then drawn with
 * rounded corners. The rounded path applies CenterCrop first, so RoundedTransformation receives a
 * bitmap already sized to the target. It then redraws that bitmap through a shader onto a pooled
 * or new ARGB_8888 bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 用 Glide 加载网络图片
 */
public class ImageLoader3 {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundedTransformation(context, radius))
                .into(imageView);
    }

    private static class RoundedTransformation extends BitmapTransformation {
        private final float radius;

        RoundedTransformation(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels once, at construction. For example, radius 8 at density 3.0
            // gives 24 px.
            this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Takes a bitmap of the same size from Glide's pool when one is available, otherwise
            // allocates a new one. ARGB_8888 keeps the alpha channel that the corners need.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rectangle matches the source size, so the shader paints the whole image except
            // the rounded-off corners.
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so Glide caches results for different radii separately.
            return "unnamed.ImageLoader3.RoundedTransformation" + radius;
        }
    }
}
