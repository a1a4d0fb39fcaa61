/*
 * Process-wide OSS defaults in static fields: the access list starts as PRIVATE, the signer stays
 * null until setRequestSigner is called, and the endpoint is read from ApiConfig on every call.
 * Setters affect every later reader in the process.
 */
package unnamed;

import com.aliyun.mbaas.oss.model.AccessControlList;

/**
 * OSS 的全局默认设置：新建 BucketConfig 时使用的访问权限、服务地址和签名
 */
public class OssSetup {

  private static AccessControlList defaultAcl = AccessControlList.PRIVATE;

  private static Signer requestSigner;

  public static void setDefaultAcl(AccessControlList acl) {
    defaultAcl = acl;
  }

  public static void setRequestSigner(Signer signer) {
    requestSigner = signer;
  }

  public static AccessControlList acl() {
    return defaultAcl;
  }

  public static String endpoint() {
    return ApiConfig.ossEndpoint;
  }

  public static Signer signer() {
    return requestSigner;
  }
}
