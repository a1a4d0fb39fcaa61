/*
 * Sends a byte array as the body of a POST through the shared pooled client, with a fixed
 * 10-second connect timeout and a read timeout chosen by the caller.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPostUtils {

    /**
     * timeout is in milliseconds. The returned response keeps its pooled connection until the
     * caller consumes the entity.
     */
    public static HttpResponse post(byte[] data, String url, int timeout) throws IOException {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);// 设置连接时间
        HttpConnectionParams.setSoTimeout(params, timeout); // 读取时间设置

        DefaultHttpClient httpClient = HttpClientProvider.getHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // request-level timeouts override the shared client's defaults
        httpPost.setParams(params);

        ByteArrayEntity entity = new ByteArrayEntity(data);
        httpPost.setEntity(entity);
        return httpClient.execute(httpPost);
    }
}
