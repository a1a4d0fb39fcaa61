/*
 * Sends raw image bytes in an HTTP POST to the configured server's /cserver/uploadImage path and
 * turns the JSON reply into a Photo holding the large and small URLs. Any exception is logged and
 * yields null, including one from a missing AppConfig instance or an unparsable reply. A reply
 * whose error code is not 0 also yields null.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsPhoto;
import com.fennetor.protocol.CsUploadImageResponse;
import com.welrotra.datatype.Photo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUploader {
	private static ImageUploader instance = new ImageUploader();
	public static ImageUploader getInstance() {
		return instance;
	}
	
	/**
	 * 上传图片
	 * @param imageBytes 图片的字节数组
	 * @param type 图片类型, 可为null
	 * @return 上传成功返回的图片, 失败为null
	 */
	public Photo uploadImage(byte[] imageBytes, String type) {
		Photo photo = null;
		try {
			String serverUrl = "http://" + AppConfig.getInstance().getServerHost() + "/cserver/uploadImage";
			// The query string is added only for a non-null type, and the type is appended as is,
			// without URL encoding.
			if (type!=null) {
				serverUrl += "?type=" + type;
			}
			HttpResponse httpResponse = HttpPostUtils.post(imageBytes, serverUrl, 60000);
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream inputStream = httpEntity.getContent();
			ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
			
			int len = 0;
			byte[] bufferRead = new byte[512];
			// Copies the response body in 512-byte chunks until read returns -1.
			while( (len=inputStream.read(bufferRead)) > 0 ) {
				memoryStream.write(bufferRead, 0, len);
			}
			
			byte[] bufferCompressed = memoryStream.toByteArray();
			if (bufferCompressed != null) {
				// The body is decoded as UTF-8 JSON directly; no gzip step is applied here.
				byte[] bufferUncompressed = bufferCompressed;
				String responseEntityContent = new String(bufferUncompressed, "UTF-8");
	            Gson responseEntityParser = new Gson();
	            CsUploadImageResponse response = responseEntityParser.fromJson(responseEntityContent, CsUploadImageResponse.class);
	            int errorCode = response.getErrorCode();
	            // Only error code 0 builds a Photo. Any other code leaves photo null, which the
	            // caller sees as a failed upload.
	            if (errorCode == 0) {
	            	CsPhoto csPhoto = response.getPhoto();
	            	photo = new Photo();
	            	photo.setLargeUrl(csPhoto.getLargeUrl());
	            	photo.setSmallUrl(csPhoto.getSmallUrl());
	            }
			}
			
			memoryStream.close();
			inputStream.close();
			
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		
		return photo;
	}
}
