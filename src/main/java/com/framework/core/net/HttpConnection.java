/*
 * Runs blocking HTTP GET and POST requests and returns each response body as a String. getInstance
 * lazily creates one shared instance, so every caller goes through the same DefaultHttpClient,
 * which HttpClientProvider supplies at construction. Each request sets a 20000 ms connect timeout
 * and a TIME_OUT_VALUE read timeout. Only a 200 status produces body text. Other statuses and
 * errors become an empty string, or one of two marker constants that let callers tell timeouts and
 * unreachable hosts apart from other failures.
 */
package com.framework.core.net;

import android.text.TextUtils;

import com.framework.core.log.MyLogger;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import unnamed.HttpClientProvider;

public class HttpConnection {

	/**
	 * Null until the first getInstance call; after that it holds the one shared instance.
	 */
	private static HttpConnection connection = null;

	private DefaultHttpClient httpClient;
	private HttpParams httpParams;
	
	// 默认读取超时时间
	public static final int TIME_OUT_VALUE = 30000;
	
	// 远程访回异常
	public static final String SOCKET_TIMEOUT_EXCEPTION = "socketTimeOut";
	/**
	 * Callers compare the returned text against this and SOCKET_TIMEOUT_EXCEPTION, so a real body
	 * equal to either string looks like a failure.
	 */
	public static final String SOCKET_HOST_EXCEPTION = "socketHost"; 
	
	// 请求类型
	public static final int HTTP_TYPE_DEFAULT = 0;
	public static final int HTTP_TYPE_NOLOADING = 1;

	private MyLogger logger = MyLogger.getLogger("HttpUtils");

	private HttpConnection() {
		// The field is always null when the constructor runs, so the client always comes from the
		// provider.
		if (httpClient == null)
			httpClient = HttpClientProvider.getHttpClient();
	}

	/**
	 * The first call builds the instance, and every later call returns that same object.
	 */
	public static HttpConnection getInstance() {
		if (connection == null) {
			connection = new HttpConnection();
		}
		return connection;
	}

	/**
	 * Builds a client for plain http on port 80: HTTP/1.1 with UTF-8 content, Expect:
	 * 100-continue, a 20000 ms connect timeout, a 30000 ms read timeout and a 512-byte socket
	 * buffer. The thread-safe manager pools connections so one client can serve concurrent
	 * requests.
	 */
	private DefaultHttpClient getClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT_VALUE);
		HttpConnectionParams.setSocketBufferSize(params, 512);

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(ccm, params);
		// Retries a request that failed with an I/O error up to 3 times, but not once the request
		// has been fully sent, because of the false flag.
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3,
				false));
		return client;
	}

	/**
	 * post short length url
	 * 
	 * @param action
	 *            urlAction
	 * @param params
	 *            List<NameValuePair>
	 * @return equals to "socketHost"/"socketTimeOut" if connect fail
	 */
	public String doPost(String action, List<NameValuePair> params) {
		String text = "", url = action;
		// A null or empty url returns "" without sending anything.
		if (TextUtils.isEmpty(url))
			return text;
		String p = "";
		if (params != null) {
			for (NameValuePair n : params) {
				p += n.toString();
			}
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("charset", HTTP.UTF_8);
		try {
			// These per-request values override the client's defaults for this call only.
			httpPost.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpPost.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, TIME_OUT_VALUE);

			// The body is form-encoded as UTF-8 only for a non-empty list; otherwise the POST goes
			// out with no entity.
			if (params != null && !"".equals(params) && params.size() != 0)
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any other status, such as 404 or 500, leaves text as "".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {// success
				HttpEntity entity = httpResponse.getEntity();
				text = EntityUtils.toString(entity);
				if (entity != null) {
					// Consuming the entity frees the underlying connection for reuse.
					entity.consumeContent();
				}
			}
		} catch (SocketTimeoutException e) {
			// 远程连接超时
			logger.e(e);
			text = SOCKET_TIMEOUT_EXCEPTION;
		} catch (HttpHostConnectException e) {
			// 远程地址无法访回
			logger.e(e);
			text = SOCKET_HOST_EXCEPTION;
		} catch (Exception e) {
			// Any other failure, such as a protocol or encoding error, gives "", the same result
			// as a non-200 status.
			text = "";
			logger.e(e);
		} finally {
			if (params != null) {
				// Runs on every outcome, so the caller's list is empty after the call and can't be
				// reused.
				params.clear();
			}
		}
		return text;
	}
	
	/**
	 * get short length url
	 * 
	 * @param action
	 *            urlAction
	 * @return equals to "socketHost"/"socketTimeOut" if connect fail
	 */
	public String doGet(String action) {
		String text = "",url = action;
		// Same contract as doPost: a null or empty url returns "" with no request.
		if (url != null && !url.equalsIgnoreCase("")) {
			HttpGet httpGet = new HttpGet(url);
			httpGet.addHeader("charset", HTTP.UTF_8);
			try {
				httpGet.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
				httpGet.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, TIME_OUT_VALUE);
				// The same timeouts, 200-only body reading and failure markers apply as in doPost.
				HttpResponse httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {// success
					HttpEntity entity = httpResponse.getEntity();
					text = EntityUtils.toString(entity);
					if (entity != null) {
						entity.consumeContent();
					}
				}
			} catch (SocketTimeoutException e) {
				// 远程连接超时
				logger.e(e);
				text = SOCKET_TIMEOUT_EXCEPTION;
			}catch (HttpHostConnectException e1) {
				// 远程地址无法访回
				logger.e(e1);
				text = SOCKET_HOST_EXCEPTION;
			} catch (Exception e) {
				text = "";
				logger.e(e);
			} 
		}
		return text;
	}

}
