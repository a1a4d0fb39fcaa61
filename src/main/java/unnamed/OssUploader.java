/*
 * Uploads byte arrays to object storage buckets and reports success as a boolean. The static block
 * runs once when the class loads. It installs a default ACL and a signer that turns each request's
 * fields into one string and gets the signature from OssTokenFetcher, so every upload depends on
 * that fetcher. Each upload method builds a BucketConfig with the ApiConfig endpoint and a private
 * ACL, wraps the data in a ByteArrayUpload and calls upload. Exceptions are logged and never
 * thrown.
 */
package unnamed;

import android.util.Log;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

public class OssUploader {
  static {
    // Public-read is only the default; each upload method below sets PRIVATE on its own bucket
    // config.
    OssSetup.setDefaultAcl(AccessControlList.PUBLIC_READ);

    OssSetup.setRequestSigner(new Signer() {
      @Override
      public String sign(String method, String contentMD5, String contentType, String date, String headers, String resource) {
          // Method, MD5, type and date each end with a newline, while headers and resource are
          // joined directly. Example: PUT, empty MD5, image/jpg, date D, empty headers and
          // /lj-order/a.jpg give "PUT\n\nimage/jpg\nD\n/lj-order/a.jpg".
          String message = method + "\n" + contentMD5 + "\n" + contentType + "\n" + date + "\n" + headers + resource;
        // The signature comes entirely from the fetcher, and its result is handed back unchanged.
        String ossToken = OssTokenFetcher.getInstance().fetchOssToken(message);
          return ossToken;
      }
    });
  }

  /**
   * Maps a command name to a bucket name. An unknown or null command yields null, and the
   * BucketConfig built from it gets no name.
   */
  private static String bucketName(String cmd) {
    String name = null;
    if (cmd != null) {
        // Matching is exact and case-sensitive, so "deliver" maps to null.
        if(cmd.equals("DELIVER")){
            name = "lj-deliver";
        }else if(cmd.equals("IDENTITY")){
            name ="lj-identity";
        }else if(cmd.equals("FEEDBACK")){
            name = "lj-feedback";
        }else if(cmd.equals("ORDER")){
            name = "lj-order";
        }else if(cmd.equals("AD")){
            name = "lj-ad";
        }
    }
    return name;
  }

  /**
   * cmd picks the bucket through bucketName and remoteName is used as the object key unchanged.
   * The content type is always image/jpg.
   */
  public static boolean uploadImage(byte[] data, String remoteName,String cmd) {
    boolean completed = false;
    try {
      BucketConfig bucket = new BucketConfig(bucketName(cmd));
      bucket.setEndpoint(ApiConfig.ossEndpoint);
      bucket.setAcl(AccessControlList.PRIVATE);

      ByteArrayUpload uploadTask = new ByteArrayUpload(bucket, remoteName);
      uploadTask.setData(data, "image/jpg");
      uploadTask.upload();
      // Reached only when upload() returned without throwing, so true means the upload call
      // completed.
      completed = true;
   } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }

    return completed;
  }

  /**
   * 上传数据到指定的bucket
   * @param data 要上传的内容
   * @param remoteName 上传后的文件名
   * @param bucketName bucket的名字
   * @return 是否上传成功
   */
  public static boolean uploadFileToBucket(byte[] data, String remoteName,String bucketName) {
    boolean completed = false;
    try {
      BucketConfig bucket = new BucketConfig(bucketName);
      bucket.setEndpoint(ApiConfig.ossEndpoint);
      bucket.setAcl(AccessControlList.PRIVATE);
      ByteArrayUpload uploadTask = new ByteArrayUpload(bucket, remoteName);
      // The content type is image/jpg here too, whatever the bytes are.
      uploadTask.setData(data, "image/jpg");
      uploadTask.upload();
      completed = true;
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
    return completed;
  }

  /**
   * 上传骑手的日志
   * @param data 日志数据
   * @param fileName 文件的名字
   * @return 是否上传成功
   */
  public static boolean uploadDeliverLog(byte[] data, String fileName) {
  long id = 0;
    boolean completed = false;
    try {
      BucketConfig bucket = new BucketConfig(bucketName("DELIVER"));
      bucket.setEndpoint(ApiConfig.ossEndpoint);
      bucket.setAcl(AccessControlList.PRIVATE);
        // If the deliver user can't be read, the error is logged and id stays 0, so the log is
        // still uploaded under log/deliver/0/.
        try {
            id = AppUtils.getDeliverUser().getId();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // Example: id 42 and fileName "a.txt" give the key "log/deliver/42/a.txt".
        ByteArrayUpload uploadTask = new ByteArrayUpload(bucket, "log/deliver/" +id+"/"+ fileName);
      uploadTask.setData(data, "text/plain");
      uploadTask.upload();
      completed = true;
      Log.v("deliver-log","上传日志完成，名称是==="+fileName);
    } catch (Exception ex) {
        // The toast has its own try so that a failure to show it can't skip the logging that
        // follows.
        try {
            ToastUtils.showLong("上传日志失败: " + ex.getMessage());
        } catch (Exception ex1) {
            LogUtils.e(ex1);
        }
        Log.v("deliver-log","上传日志失败");
      ErrorLogger.logError(ex);
    }
    return completed;
  }
}
