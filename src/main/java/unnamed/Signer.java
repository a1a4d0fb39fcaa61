package unnamed;

/**
 * Turns the request parts into a signature string. BucketConfig.sign delegates here and returns an
 * empty string when no signer is set.
 */
public abstract class Signer {
  /**
   * 生成签名字符串
   *
   * @param httpMethod             http method
   * @param contentMd5             MD5
   * @param contentType            content
   * @param date                   日期
   * @param canonicalizedOSSHeader oss header
   * @param ossResource            oss
   */
  public abstract String sign(String httpMethod, String contentMd5, String contentType,
                              String date, String canonicalizedOSSHeader, String ossResource);
}
