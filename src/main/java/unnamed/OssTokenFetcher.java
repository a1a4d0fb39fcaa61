/*
 * Posts a request body to the osstoken path on the configured server host, with a 60000 timeout
 * value. It returns the whole reply body decoded as UTF-8, or null if any step throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class OssTokenFetcher {
	
	public String fetchOssToken(String reqBody) {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		String token = null;
		try {
			String url = "http://" + AppConfig.getInstance().getServerHost()
					+ "/cserver/osstoken";
			is = HttpPostUtils.post(reqBody.getBytes(), url, 60000).getEntity().getContent();
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int i = -1;
			// Copies the reply in chunks of up to 512 bytes until read reports the end of the
			// stream.
			while ((i = is.read(b)) > 0) {
				bos.write(b, 0, i);
			}
			byte[] buf = bos.toByteArray();
			if (buf != null) {
				token = new String(buf, "UTF-8");
			}
			bos.close();
			is.close();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return token;
	}
	
	public static OssTokenFetcher getInstance() {
		return instance;
	}
	
	private static OssTokenFetcher instance = new OssTokenFetcher();
	
}
