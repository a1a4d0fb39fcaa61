/*
 * Shared helpers for the OSS code: HTTP dates formatted and parsed in GMT, bounded stream reads,
 * hex encoding, null-argument checks, and the MD5-against-ETag check used after uploads.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.aliyun.mbaas.oss.model.OSSException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.security.MessageDigest;

public class OssUtils {
  public static String formatHttpDate(Date date) {
    if (date == null) {
      return null;
    }

    // A new formatter on each call, since SimpleDateFormat keeps mutable state; the English locale
    // keeps names like Mon and Jan the same on any device language.
    SimpleDateFormat dateFormat =
        new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return dateFormat.format(date);
  }

  public static String formatHttpDate(long time) {
    // The argument is in seconds: 1 becomes 1000 ms, formatted as Thu, 01 Jan 1970 00:00:01 GMT.
    return formatHttpDate(new Date(time * 1000));
  }

  public static Date parseHttpDate(String httpDate) throws ParseException {
    return parseDate("E, dd MMM yyyy HH:mm:ss 'GMT'", httpDate);
  }

  public static Date parseDate(String pattern, String date) throws ParseException {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return dateFormat.parse(date);
  }

  public static int readFully(byte[] buffer, int offset, InputStream input) throws IOException {
    int readCount = 0;
    // Reads at most the smaller of buffer.length and offset bytes, filling from index 0; the loop
    // repeats because read may return fewer bytes than asked, and end of stream stops it early
    // with a shorter count.
    int leftBytesCount = Math.min(buffer.length, offset);

    while (leftBytesCount > 0) {
      int bytesCount = input.read(buffer, readCount, leftBytesCount);
      if (bytesCount == -1) {
        break;
      }
      readCount += bytesCount;
      leftBytesCount -= bytesCount;
    }

    return readCount;
  }

  public static String toHex(byte[] bytes) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      // Two lower-case hex digits per byte, so a 16-byte MD5 gives 32 characters.
      result.append(String.format("%02x", bytes[i]));
    }
    return result.toString();
  }

  public static void checkNotNull(Object ref, String errorMessage) {
    if (ref == null) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  /**
   * Compares the MD5 of the bytes sent with the ETag the server returns (hex MD5, quotes ignored).
   */
  public static void verifyMd5(String objectKey, MessageDigest messageDigest, HttpResponse response) throws OSSException {
    Header etag = response.getFirstHeader("ETag");
    String expected = toHex(messageDigest.digest());
    // A missing ETag leaves actual null, which is treated as a mismatch and throws.
    String actual = etag == null ? null : etag.getValue().replace("\"", "");
    if (actual == null || !expected.equalsIgnoreCase(actual)) {
      throw new OSSException(objectKey, new IOException("MD5 mismatch: sent " + expected + ", server " + actual));
    }
  }
}
