/*
 * Uploads an in-memory byte array as an object with an HTTP PUT, optionally comparing the server's
 * ETag with an MD5 computed while the body is sent. setData must run before upload, because
 * putData reads data and its length; upload sets the method to PUT before the request is built.
 */
package unnamed;

import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.storage.OSSObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

public class ByteArrayUpload extends OssDeleteObject {
  /**
   * Set only by setData and null until then, so setData is a precondition of upload.
   */
  private byte[] data;

  public ByteArrayUpload(BucketConfig bucketConfig, String objectKey) {
    super(bucketConfig, objectKey);
  }

  /**
   * When checkMd5 is true, the body is read through a DigestInputStream, so the MD5 builds up while the
   * entity is sent. No second pass over the data is needed.
   */
  protected void putData() throws OSSException {
    HttpPut httpPut = (HttpPut) generateRequest();
    InputStream content = null;
    InputStream byteInputStream = new ByteArrayInputStream(data);
    MessageDigest messageDigest = null;
    if (checkMd5) {
      try {
        messageDigest = MessageDigest.getInstance("MD5");
        content = new DigestInputStream(byteInputStream, messageDigest);
      } catch (Exception ex) {
        throw new OSSException(objectKey, ex);
      }
    } else
      content = byteInputStream;

    // The declared length is data.length, and the stream covers the whole array, so the two agree
    // on the body size.
    InputStreamEntity entity = new InputStreamEntity(content, data.length);
    httpPut.setEntity(entity);

    HttpResponse response = executeRequest(httpPut);

    // The digest is read only after the request has run, because it builds up only as the body
    // stream is consumed.
    if (checkMd5) {
      OssUtils.verifyMd5(objectKey, messageDigest, response);
    }
  }

  public void upload() throws OSSException {
    httpMethod = OSSObject.HttpMethod.PUT;
    putData();
  }

  /**
   * @param buf      upload
   * @param mimeType MIME-TYPE
   */
  public void setData(byte[] buf, String mimeType) {
    OssUtils.checkNotNull(buf, "The data to be uploaded can't be null");
    // A null MIME type is stored in meta as an empty string.
    if (mimeType == null) {
      mimeType = "";
    }

    data = buf;
    meta.setContentType(mimeType);
  }
}
