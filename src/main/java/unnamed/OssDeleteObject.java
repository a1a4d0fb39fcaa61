/*
 * Deletes one object: delete sets the HTTP method to DELETE first, then builds and runs the
 * request.
 */
package unnamed;

import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.storage.OSSObject;

public class OssDeleteObject extends OSSObject {
  protected OssDeleteObject(BucketConfig bucketConfig, String objectKey) {
    super(bucketConfig, objectKey);
  }

  public void delete() throws OSSException {
    httpMethod = OSSObject.HttpMethod.DELETE;
    executeRequest(generateRequest());
  }
}
