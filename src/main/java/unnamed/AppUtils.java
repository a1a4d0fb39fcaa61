/*
 * Static helpers shared by the app: the logged-in user and a cached copy of its id, bitmap
 * decoding and compression with EXIF rotation and sample sizes, distance maths, number and date
 * formatting, image loading, device and permission checks, order-type predicates, option lists
 * read as JSON from StorageManager, and service launching. Image file paths pass through
 * enableNativeAlloc, applyExifRotation or calcSampleSize before they are decoded or written as
 * JPEG. The number formatters, date formatters and image options are static instances built once
 * at class load and shared by every call. Many failures are logged through ErrorLogger and come
 * back as null, 0, an empty value or false.
 */
package unnamed;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsCity;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.service.MsgWindowService;
import com.welrotra.service.SendLocationService;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AppUtils {
    /**
     * Filled lazily from the session user by the first successful getDeliverUserId call and then
     * reused; nothing in this class resets it, so it keeps the first id it read.
     */
    static Integer cachedDeliverUserId;
    private static NumberFormat oneDecimalFormat = NumberFormat
            .getInstance();
    private static NumberFormat wholeNumberFormat = NumberFormat
            .getInstance();
    private static NumberFormat twoDecimalFormat = NumberFormat
            .getNumberInstance();
    /**
     * Shared China-locale patterns behind the formatDate* helpers below.
     */
    private static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA); 
    private static SimpleDateFormat slashMinuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat slashSecondFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA); 
    static {
        // Only the maximum is set and the default minimum is zero, so trailing zeros drop: 2.50
        // prints as 2.5 and 3.0 as 3. Grouping stays on, so 1234.5 prints with a separator in the
        // default locale.
        oneDecimalFormat.setMaximumFractionDigits(1);
        wholeNumberFormat.setMaximumFractionDigits(0);
        twoDecimalFormat.setMaximumFractionDigits(2);
    }
    /**
     * Rectangular options: the background drawable shows while loading and for an empty URI,
     * images are cached on disk only, pixels are decoded as RGB_565 and EXIF orientation is
     * honoured.
     */
    static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_background)
            .showImageForEmptyUri(R.drawable.image_background)
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Same as imageOptions, but it also shows the circle placeholder on failure and rounds corners
     * with a 1000 px radius, far larger than typical views, so the image displays round.
     */
    static DisplayImageOptions circleImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_background_circle)
            .showImageOnFail(R.drawable.image_background_circle)
            .showImageForEmptyUri(R.drawable.image_background_circle)
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(1000)).build();

    public static AppManager getSession() {
        return AppManager.getInstance();
    }
    public static DeliverUser getDeliverUser() {
        return getSession().getUser();
    }

    /**
     * Reads the session user only while the cache is empty. Before anyone logs in, it returns null
     * and caches nothing.
     */
    public static Integer getDeliverUserId() {
        if (cachedDeliverUserId == null
                && getSession().getUser() != null) {
            cachedDeliverUserId = getSession().getUser().getId();
        }
        return cachedDeliverUserId;
    }

    /**
     * Sets the inNativeAlloc field by reflection. Where the platform lacks that field, the
     * exception is only logged and the options are used unchanged.
     */
    public static void enableNativeAlloc(BitmapFactory.Options options) {
        try {
            Field field = BitmapFactory.Options.class
                    .getField("inNativeAlloc");
            field.setBoolean(options, true);
        }  catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Decodes the file at a reduced size when it is larger than target bytes, otherwise at full
     * size, and applies the EXIF rotation in both cases. A missing file or any failure gives null.
     */
    public static Bitmap loadScaledBitmap(String input, long target) {
		
		Bitmap out = null;
		
		final File in = new File(input);
		
		if(in.exists()) {
			try {
				Matrix mat = new Matrix();
				// EXIF is read before decoding so the rotation is already in mat for whichever
				// branch runs.
				ExifInterface ei = new ExifInterface(input);
				applyExifRotation(mat, ei);

				if(in.length() > target) {
					// Pixel count grows with both sides, so the side factor is the square root of
					// the byte ratio plus one. Example: 4,000,000 bytes with target 1,000,000
					// gives sqrt(4) = 2, so 3, which the decoder rounds down to a power of two,
					// here 2.
					int sampleSize = ((int)Math.sqrt( (double)in.length() / (double)target ) + 1);
					
					Options opts = new Options();
			    	opts.inTempStorage = new byte[16*1024];
			    	opts.inSampleSize = sampleSize;
			    	opts.inPurgeable = true;

			    	enableNativeAlloc(opts);
			    	
					FileInputStream fis = new FileInputStream(input);
					Bitmap decodeStream = BitmapFactory.decodeStream(fis, new Rect(-1,-1,-1,-1), opts);
					out = Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), mat,false);
					fis.close();
					
				} else {
					
					// Small files decode at full resolution. This inner catch logs its own
					// failures, so out stays null.
					try {							
						Options opts = new Options();
				    	opts.inTempStorage = new byte[16*1024];
				    	opts.inPurgeable = true;				    	
				    	enableNativeAlloc(opts);				    	
						FileInputStream fis = new FileInputStream(input);						
						Bitmap decodeStream = BitmapFactory.decodeStream(fis, new Rect(-1,-1,-1,-1), opts);
						fis.close();
						
						out = Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), mat,false);
					} catch(Exception e) {
						ErrorLogger.log(e);	
					}    			    	
				}
			} catch(Exception e) {
				ErrorLogger.log(e);
			}
		}
		return out;
	}

    /**
     * Copies in 8 KB chunks until read returns -1. Neither stream is closed here. An exception
     * during the copy is logged, and os keeps whatever bytes were written before it.
     */
    public static void copyStream(InputStream is, OutputStream os)  {
        try {
            final int buffer_size = 8192;
            byte[] bytes = new byte[buffer_size];
            for (;;) {
                int count = is.read(bytes);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns null only when the file cannot be opened. A read error inside copyStream is
     * swallowed there, so a partly read file still returns the bytes read so far.
     */
    public static byte[] readFileBytes(String input)  {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(input);
            AppUtils.copyStream(fis, bos);
            bos.flush();
            fis.close();
            bytes = bos.toByteArray();
            bos.close();
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return bytes;
    }

    /**
     * Decodes at the given sample size in RGB_565. A missing file is logged and gives null, as
     * does data the decoder cannot read.
     */
    public static Bitmap decodeSampledBitmap(String input,
                                             int sampleSize) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new Options();
        opts.inPurgeable = true;
        opts.inPreferredConfig = Config.RGB_565;
        opts.inInputShareable = true;
        opts.inSampleSize = sampleSize;
        try {
            fis = new FileInputStream(input);
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        }
        if (fis != null) {
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
            try {
                fis.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
        return bitmap;
    }

    /**
     * Decodes twice: first only the bounds, to choose a sample size aimed at about 600 px on the
     * longer side, then the pixels. It then applies the EXIF rotation and writes a quality-50 JPEG
     * to output. Failures are only logged, so the output file may be missing or partial.
     */
    public static void compressImageFile(String input, String output,
                                         Context context) {
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options opts = new Options();
            opts.inPurgeable = true;
            enableNativeAlloc(opts);
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels. The
            // flag must be cleared before the second decode, or no bitmap comes back.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(input, opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = calcSampleSize(opts.outWidth,
                    opts.outHeight, 600);
            opts.inPreferredConfig = Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(input, opts);
            Matrix mat = new Matrix();
            boolean isRotated = false;
            ExifInterface exif = null;
            // An unreadable EXIF block is ignored, and the image is then written unrotated.
            try {
                exif = new ExifInterface(input);
            } catch (IOException e) {
            }
            if (exif != null) {
                isRotated = applyExifRotation(mat, exif);
            }
            fos = new FileOutputStream(output);
            if (isRotated) {
                try {
                    // Throwable is caught, so even running out of memory while building the
                    // rotated copy falls back to writing the unrotated bitmap.
                    Bitmap roatedBmp = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), mat,
                            false);
                    if (roatedBmp != null) {
                        roatedBmp.compress(Bitmap.CompressFormat.JPEG,
                                50, fos);
                        roatedBmp.recycle();
                    }
                } catch (Throwable e) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                }
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            }

            // The stream is closed before the source bitmap is recycled. On the rotated path, the
            // copy was already recycled right after compressing.
            fos.close();
            bitmap.recycle();
            System.gc();
        } catch (Exception e) {
            Log.d("Tools", "File not found: " + e.getMessage());
        }

    }

    /**
     * Single-pass decode at a caller-chosen sample size with no EXIF handling. It returns null
     * when the decoder cannot read the file.
     */
    public static Bitmap decodeBitmapFile(String input, int sampleSize) {
        Bitmap bm = null;
        Options opts = new Options();
        opts.inPurgeable = true;
        opts.inSampleSize = sampleSize;
        enableNativeAlloc(opts);
        bm = BitmapFactory.decodeFile(input, opts);
        return bm;
    }

    /**
     * Adds a rotation to mat only for the 90, 180 and 270 degree EXIF orientations and reports
     * whether it did. A missing tag defaults to normal, and mirrored orientations leave mat
     * untouched and return false.
     */
    private static boolean applyExifRotation(Matrix mat, ExifInterface exif) {
        boolean isRotated = false;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                mat.postRotate(90);
                isRotated = true;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                mat.postRotate(180);
                isRotated = true;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                mat.postRotate(270);
                isRotated = true;
        }
        return isRotated;
    }

    /**
     * Finds the largest whole i with i * target_width not above the longer side, then snaps it to
     * 1, 2, 4 or 8. Example: 3000x2000 with target 600 gives i = 5, since 6 * 600 = 3600
     * overshoots.
     */
    private static int calcSampleSize(int bitmap_width, int bitmap_height,
                                      int target_width) {
        final int max_dimension = Math.max(bitmap_width, bitmap_height);
        int sample_size = 1;
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            if (i * target_width <= max_dimension)
                sample_size = i;
            else
                break;
        }
        // Snapping continues the example: 5 falls in 4..7 and becomes 4. A 1000 px side gives 1,
        // which stays 1, and 9000 px gives 15, which caps at 8.
        if (sample_size > 1) {
            if (sample_size < 4) {
                sample_size = 2;
            } else if (sample_size >= 4 && sample_size < 8) {
                sample_size = 4;
            } else {
                sample_size = 8;
            }
        }
        return sample_size;
    }

    /**
     * Encodes at JPEG quality 100 into memory. The bitmap is left for the caller to recycle.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    private static double toRadians(double degrees) {
        return (degrees * Math.PI / 180);
    }

    /**
     * 根据经纬度算距离
     */
    public static double haversineKm(double lat1, double lng1, double lat2,
                                     double lng2) {
        final double EARTH_RADIUS = 6378.137; // 千米
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        // Haversine on a sphere of radius 6378.137 km with inputs in degrees: 2R
        // asin(sqrt(sin^2(dlat/2) + cos lat1 cos lat2 sin^2(dlng/2))). Example: two equator points
        // 1 degree of longitude apart give about 111.3 km.
        double s = Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + (Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(
                Math.sin(b / 2), 2))));
        s = s * 2 * EARTH_RADIUS;

        return s;
    }


    /**
     * PNG is lossless, so the quality value has no effect. When recycle is true, the caller must
     * not touch the bitmap afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);// png类型
        if (recycle)
            bitmap.recycle();
        byte[] rst = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return rst;

    }

    /**
     * Returns a new user that carries only the session user's id, or null when no one is logged
     * in. Every other field keeps the DeliverUser defaults.
     */
    public static DeliverUser copyDeliverUser() {
        DeliverUser user = null;
        DeliverUser myUser = getDeliverUser();
        if (myUser != null) {
            user = new DeliverUser();
            user.setId(myUser.getId());
        }
        return user;
    }

    /**
     * Builds and configures the client but does not start it, so no location requests run until
     * the caller starts it.
     */
    public static LocationClient createLocationClient(BDLocationListener listener) {
        LocationClient locationClient = new LocationClient(getSession().getApplication());
        locationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(300);// 设置发起定位请求的间隔时间为300ms
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationClient.setLocOption(option);
        return locationClient;
    }


    /**
     * DistanceUtil returns meters, so dividing by 1000 gives km. The map library computes this
     * value, not haversineKm.
     */
    public static double distanceKm(double srcLat, double srcLng, double dstLat, double dstLng) {
        double distance = DistanceUtil.getDistance(
                new LatLng(srcLat, srcLng),
                new LatLng(dstLat, dstLng));
        return  distance / 1000;
    }

    public static double distanceMeters(double srcLat, double srcLng, double dstLat, double dstLng) {
        return DistanceUtil.getDistance(
                new LatLng(srcLat, srcLng),
                new LatLng(dstLat, dstLng));

    }

    public static String getResString(int resId){
        Context app = getSession().getApplication();
        return app.getString(resId);
    }

    public static String formatTwoDecimals(double val) {
        return twoDecimalFormat.format(val);
    }

    public static String formatOneDecimal(double val) {
        return oneDecimalFormat.format(val);
    }


    /**
     * Above 100 the fraction is dropped, otherwise one decimal is kept: 123.46 gives 123 and 45.67
     * gives 45.7. Exactly 100 takes the one-decimal branch and prints 100.
     */
    public static String formatDistance(double distance) {
        if (distance > 100) {
            return wholeNumberFormat.format(distance);
        } else {
            return oneDecimalFormat.format(distance);
        }
    }

    public static String formatDateTimeMinutes(Date date) {
        return slashMinuteFormat.format(date);
    }

    public static String formatDate(Date date) {
        return slashDateFormat.format(date);
    }

    public static String formatDateTimeSeconds(Date date) {
        return slashSecondFormat.format(date);
    }

    /**
     * Creates a fresh formatter on each call instead of using the shared fields above.
     */
    public static String formatDateYmd(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        return format.format(date);
    }
    /**
     * Null or empty URLs skip the loader entirely. The view keeps what it showed before, and the
     * empty-URI placeholder is not applied.
     */
    public static void displayImage(String imageUrl, ImageView imageView) {
        if (!EmptyUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
        }
    }

    public static void displayCircleImage(String imageUrl, ImageView imageView) {
        if (!EmptyUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, circleImageOptions);
        }
    }

    /**
     * Maps the EXIF orientation to degrees. An unreadable file, a missing tag or any other
     * orientation, mirrored ones included, gives 0. It returns the angle, where applyExifRotation
     * fills a matrix instead.
     */
    public static int getExifRotation(String imagePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            Log.e("test", "cannot read exif", e);
        }

        int rotation = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if( orientation != -1 ) {
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        }

        return rotation;
    }

    /**
     * Returns the manifest version name, or an empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        return versionName;
    }

    /**
     * Prefers ANDROID_ID. When that is null or equals one fixed value, it falls back to the
     * telephony device id hashed into a name-based UUID, which is stable for the same id. If that
     * is null too, it uses a random UUID, which changes on every call.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        try {
            if (("9774d56d682e549c".equals(deviceId)) || (deviceId == null)) {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = manager.getDeviceId();
                if (deviceId != null) {
                    UUID newUUid = UUID.nameUUIDFromBytes(deviceId
                            .getBytes("utf8"));
                    deviceId = newUUid.toString();
                } else {
                    UUID newUUid = UUID.randomUUID();
                    deviceId = newUUid.toString();
                }
            }
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.log(e);
            // On an encoding failure the id is cut to its first 20 characters when it has at least
            // that many.
            if (deviceId.length() >= 20)
                deviceId = deviceId.substring(0, 20);
        }
        return deviceId;
    }


    /**
     * 使用正则表达式校验手机号
     */
    public static boolean isMobilePhone(String str) {
        // Null or empty input returns false before any matching. Spaces, dashes or a country
        // prefix make the full-string match fail.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // "[1]"代表第1位为数字1，"\\d{10}"代表后面是0～9的数字，有10位。
            return str.matches("[1]\\d{10}");
        }
    }

    // 判断是否全为数字
    public static boolean isDigits(String str) {
        // Empty input is rejected first because the * pattern would accept an empty string. Only
        // ASCII 0 to 9 count as digits.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return str.matches("[0-9]*");
        }
    }

    // 判断是否包含Html标签<xxx>
    public static boolean containsHtmlTag(String str) {
        // matches needs the whole string to fit, so the .* on each side, with DOTALL, lets the tag
        // sit anywhere, across line breaks too. Quoted parts may hold a > character. Example: a
        // <b> c matches, a < b does not, and 1<2 and 3>2 also matches.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern p = Pattern.compile(".*<(\"[^\"]*\"|'[^']*'|[^'\">])*>.*", Pattern.CASE_INSENSITIVE|Pattern.DOTALL);

            Matcher m = p.matcher(str);

            return m.matches();
        }
    }

    /**
     * Whitespace-only strings count as blank, because trim removes characters up to U+0020.
     */
    public static boolean isBlank(String str) {
        return (str == null) || (str.trim().length() == 0);
    }

    /**
     *
     * @param time 时间
     * @param simpleDateFormat
     * @return
     */
    public static long parseDateToMillis(String time, String simpleDateFormat) {
        // Returns epoch millis for time, parsed with the given pattern or with dateTimePattern
        // when the pattern is blank. A blank time or a parse failure gives 0. Parsing uses the
        // default locale and time zone.
        try {

            if (!isBlank(time)) {
                String format = !isBlank(simpleDateFormat)?simpleDateFormat:dateTimePattern;
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date resultDate = sdf.parse(time);
                return resultDate.getTime();
            }
        } catch (ParseException e) {
            ErrorLogger.log(e);

        }
        return 0;
    }
    /**
     * 将毫秒format
     * @param time
     * @param simpleDateFormat
     * @return
     */
    public static String formatMillis(Long time, String simpleDateFormat){
        // A null time fails on unboxing and a bad or null pattern also throws; either is caught
        // and gives an empty string.
        try {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat);
            return sdf.format(date);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return "";
    }

    /**
     * 获取当前日期 2012-08-01
     *
     * @return
     */
    public static String getTodayDate() {
        // Reads datePattern at call time, so reassigning that public field changes the output.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(date);
    }


    /**
     * Public mutable defaults read by parseDateToMillis and getTodayDate.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String datePattern = "yyyy-MM-dd";

    /**
     * checkOp is called by reflection with operation code 24. Only the allowed mode counts as
     * granted, and any reflection failure counts as not granted.
     */
    public static boolean hasOverlayPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the check then applies to the app itself.
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject)).intValue();
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks for at most one running task and returns its top activity's class name. An empty result
     * makes get(0) throw.
     */
    public static String getTopActivityName(){
        ActivityManager manager = (ActivityManager) FenneTorApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = manager.getRunningTasks(1);
        ComponentName componentName = info.get(0).topActivity;
        return componentName.getClassName();

    }

    /**
     * STATUS 0 means success. A missing key or a non-Integer value makes the cast throw instead of
     * returning false.
     */
    public static boolean isResponseSuccess(HashMap response){
        if((int)response.get("STATUS") == 0){
            return true;
        } else
            return false;
    }


    /**
     * 类型为2且目的地支付方式为7的订单
     *
     * @param order
     * @return
     */
    public static boolean isPaywaySevenOrder(Order order) {
        // Each Byte is checked before it is unboxed, so an order missing its type or destination
        // payway returns false.
        Byte payway = order.getDestPayway();
        Byte type = order.getType();
        return !EmptyUtils.isEmpty(type) && type == 2 &&
                !EmptyUtils.isEmpty(payway) && 7 == payway;
    }


    /**
     * 类型为2且目的地支付方式为8的订单
     *
     * @param order
     * @return
     */
    public static boolean isPaywayEightOrder(Order order) {
        // Same null-safe checks as isPaywaySevenOrder, with payway 8.
        Byte payway = order.getDestPayway();
        Byte type = order.getType();
        return !EmptyUtils.isEmpty(type) && type == 2 &&
                !EmptyUtils.isEmpty(payway) && 8 == payway;
    }


    /**
     * 数字要大，单位要小
     *
     * @param distanceTv
     * @param distance
     * @param singleTextColor
     * @param doubleTextSize
     * @param singleTextSize
     */
    public static void showDistanceText(TextView distanceTv, double distance, int singleTextColor, int doubleTextSize, int singleTextSize) {
        // The number is bold at doubleTextSize dp, the two trailing spaces get singleTextSize dp,
        // and the whole text takes singleTextColor. Example: 3.456 becomes "3.46  ", and the bold,
        // large spans cover the first four characters.
        String wrapUnit = "  ";
        String str = formatTwoDecimals(distance) + wrapUnit + "";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, str.length() - wrapUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
        ss.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(distanceTv.getContext(), doubleTextSize)), 0, str.length() - wrapUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(distanceTv.getContext(), singleTextSize)), str.length() - wrapUnit.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(singleTextColor), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceTv.setText(ss);
    }

    /**
     * Rounds half away from zero. At density 1.5, dp 3 gives 4.5 + 0.5 = 5, and dp -3 gives -4.5 -
     * 0.5 = -5.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * Returns at once when GPS is on. Otherwise it shows a dialog that cannot be cancelled, whose
     * only ways out are exiting the app or opening the GPS settings.
     */
    public static void showGpsDialog(final Context context) {
        if (GpsHelper.isGpsEnabled()) {
            return;
        }

        final CustomDialog customDialog = new CustomDialog.DialogBuilder(context)
                .setTitle("提醒").setMessage("为了获取订单信息,请打开GPS位置服务,并选择开启高精度定位！")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出应用
                        dialog.cancel();
                        FenneTorApp.getInstance().exitApp();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                GpsHelper.openGpsSettings();
                            }
                        }
                )
                .setCancelable(false)
                .create();
        customDialog.show();
    }

    /**
     * KEY_ORDER_TYPES is read only when KEY_ORDER_TYPES_STRING is non-empty. From each JSON string
     * it keeps the part before the first colon as a Byte: ["2:a","101:b"] gives [2, 101]. A parse
     * error, such as 200 exceeding the Byte range, is logged, and the list keeps the entries added
     * before it.
     */
    public static ArrayList<Byte> getOrderTypes() {
        //获取可以抢的订单类型String集合
        Gson gson = new Gson();
        String orderTypesString = StorageManager.loadString("KEY_ORDER_TYPES_STRING");
        ArrayList<Byte> orderTypesList = new ArrayList<Byte>();
        String data = null;
        try {
            if (!TextUtils.isEmpty(orderTypesString)) {
                data = StorageManager.loadString("KEY_ORDER_TYPES");
                List<String> orderTypes = gson.fromJson(data, new TypeToken<List<String>>() {
                }.getType());
                if (orderTypes != null) {
                    for (int i = 0; i < orderTypes.size(); i++) {
                        Byte b = Byte.valueOf(orderTypes.get(i).split(":")[0]);
                        Log.e("TAG", "b = " + b);
                        orderTypesList.add(b);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return orderTypesList;
    }

    /**
     * A null accepted field means the order was not taken. Otherwise it counts only when a
     * delivery tag is present.
     */
    public static boolean isZhuanXiangAccepted(CsOrder order){
        if(order.getZhuanXiangAccepted() == null) return false; // 订单没接
        return !EmptyUtils.isEmpty(order.getDeliveryTag());
    }

    /**
     * 是否直配
     *
     * @param order
     * @return
     */
    public static boolean isDirectDeliver(CsOrder order) {
        // Deliver type 2 means direct delivery. A null type reads as not direct.
        if (order.getDeliverType() != null && order.getDeliverType() == 2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the number is bold, and the km unit follows it with no space.
     */
    public static void setKmText(TextView textView, String kmNumber) {
        CharSequence text = new SpanUtils().append(kmNumber).setBold().append("km").create();
        textView.setText(text);
    }

    /**
     * Returns null, not an empty list, when no city list is stored.
     */
    public static ArrayList<CsCity> getCityList() {
        String json = StorageManager.loadString("CITY_LIST");
        if (!EmptyUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, new TypeToken<List<CsCity>>() {
            }.getType());
        } else
            return null;
    }

    /**
     * 获取城市名字列表
     * @param cityList
     * @return
     */
    public static String[] getCityNames(List<CsCity> cityList) {
        // Keeps the list's order and duplicates. A null cityList throws.
        ArrayList<String> list = new ArrayList<String>();
        for (CsCity city : cityList) {
            list.add(city.getName());
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Starts from an empty list, so callers get an empty list rather than null when nothing is
     * stored. When JSON exists, the parsed list replaces it.
     */
    public static ArrayList<String> getEducationOptions(){
        String json = StorageManager.loadString("KEY_EDUCATION_OPS");
        ArrayList<String> list = new ArrayList<String>();
        if (!EmptyUtils.isEmpty(json)) {
            list = JsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Same empty-list default as getEducationOptions, but for the skill tag JSON.
     */
    public static ArrayList<String> getSkillTagOptions(){
        String json = StorageManager.loadString("KEY_SKILL_TAGS_OPS");
        ArrayList<String> list = new ArrayList<String>();
        if (!EmptyUtils.isEmpty(json)) {
            list = JsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    public static boolean isType121Order(CsOrder order) {
        return order.getType() == -121;
    }

    public static boolean isCommerceSpecialOrder(Order order) {
        // Converts the commerce order first, then applies the same -121 type check used for
        // CsOrder.
        CsOrder csOrder = CommerceDataConverter.convert(order);
        return isType121Order(csOrder);
    }

    /**
     * Null-safe. Any negative type, such as -121, returns true.
     */
    public static boolean isNegativeType(Byte type){
        return type != null && type < 0;
    }

    public static boolean isType101(Byte type){
        return type != null && type == 101;
    }



    public static boolean isPaiDuiOrder(Byte type) {
        return Order.isPaiDuiOrder(type);
    }


    /**
     * Returns the first item whose deliver id equals the cached user id, or null. The user id must
     * be set, because calling toString on a null id throws.
     */
    public static CsOrderOfferItem findMyOfferItem(List<CsOrderOfferItem> items){
        for (CsOrderOfferItem offerItem :
                items) {
            if (Long.parseLong(getDeliverUserId().toString()) == offerItem.getDeliverId()){
                return offerItem;
            }
        }
        return null;
    }

    /**
     * Passes the user id, and in fake-location mode the saved custom coordinates, as extras.
     * Latitude takes element 1 and longitude element 0 of getFakeLocation's result.
     */
    public static void startSendLocationService(Context context){
        Intent intent = new Intent(context, SendLocationService.class);
        intent.putExtra("deliverUserId", FenneTorApp.getInstance().getUserId());
        if (AppConfig2.useFakeLocation) {
            double[] latLng = AppConfig2.getFakeLocation();
            if (latLng != null) {
                intent.putExtra("latitude", latLng[1]);
                intent.putExtra("longitude", latLng[0]);
            }
        }
        context.startService(intent);
    }

    public static void startMsgWindowService(Context context){
        // Before Android M no runtime overlay grant exists. From M on, the service starts only
        // when the overlay permission is granted, and otherwise nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(context, MsgWindowService.class);
            intent.setAction("MsgWindowService");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }


    /**
     * Returns true only for an active, available network. If the check itself throws, the error is
     * logged and true is returned, so callers go ahead.
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) FenneTorApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if ((info == null) || (!info.isAvailable()))
                    return false;
                return true;
            }
        } catch (Throwable exc) {
            ErrorLogger.log(exc);
            return true;
        }
    }


    /**
     * The phone-state check runs first and the location pair is checked only if it passes. Both
     * checks must succeed for true.
     */
    public static boolean hasLocationPermissions(Context context) {
        return PermissionChecker.hasSelfPermissions(context, new String[] { Manifest.permission.READ_PHONE_STATE })
                && PermissionChecker.hasSelfPermissions(context,
                new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION });
    }



}
