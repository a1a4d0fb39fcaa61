package unnamed;

import com.aliyun.mbaas.oss.model.AccessControlList;

public class BucketConfig {

  private String bucketName;

  private Signer signer;

  private AccessControlList acl;

  private String endpoint;

  private String cdnEndpoint;

  private String cname;

  /**
   * Signer, ACL and endpoint start from OssSetup. The CDN endpoint and cname start null, so
   * getEndpoint falls back to the plain endpoint.
   */
  public BucketConfig(String bucket) {
    bucketName = bucket;
    signer = OssSetup.signer();
    acl = OssSetup.acl();
    endpoint = OssSetup.endpoint();

    cdnEndpoint = null;
    cname = null;
  }

  public String sign(String httpMethod, String ContentMd5,
                     String ContentType, String Date, String CanonicalizedOSSHeaders,
                     String CanonicalizedResource) {
    // With no signer this yields an empty string instead of throwing.
    return signer == null ? "" : signer.sign(httpMethod, ContentMd5, ContentType, Date,
        CanonicalizedOSSHeaders, CanonicalizedResource);
  }

  public String getBucketName() {
    return bucketName;
  }

  public AccessControlList getAcl() {
    return acl;
  }

  public void setAcl(AccessControlList acl) {
    this.acl = acl;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public String getCname() {
    return cname;
  }

  private boolean isAliyunHost(String host) {
    // The suffix check ignores case. A null endpoint throws NullPointerException here.
    return host.toLowerCase().endsWith(".aliyuncs.com");
  }

  /**
   * @param isInCdn flag indicating whether you want to access the bucket in CDN
   */
  public String getEndpoint(boolean isInCdn) {
    if (isInCdn && cdnEndpoint != null) {
      return cdnEndpoint;
    } else {
      return endpoint;
    }
  }

  /**
   * @param isInCdn flag indicating whether the target bucket is accelerated by CDN
   */
  public String getHost(boolean isInCdn) {
    String host = getEndpoint(isInCdn);
    // Aliyun hosts get the bucket as a subdomain: bucket "pics" on "oss.aliyuncs.com" becomes
    // "pics.oss.aliyuncs.com". Any other host is returned unchanged.
    if (isAliyunHost(host)) {
      host = bucketName + "." + host;
    }
    return host;
  }
}
