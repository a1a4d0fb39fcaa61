/*
 * Lazily builds one process-wide HttpClient 4 DefaultHttpClient backed by a thread-safe pooled
 * connection manager and returns that same instance on later calls. Plain HTTP is registered on
 * port 80 and HTTPS on port 443.
 */
package unnamed;


import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientProvider {

    /**
     * Caps connections per host route. The overall cap set below is also 10, so a single route can
     * use the whole pool.
     */
    private static int maxConnectionsPerRoute = 10;

    /**
     * Ten seconds, used for waiting on a pooled connection, for connecting and for socket reads.
     */
    private static int connectionTimeout = 10 * 1000;

    private static DefaultHttpClient httpClient;

    /**
     * synchronized so that concurrent first calls build only one client. If building fails, a
     * fresh unconfigured client is returned and the field stays null, so the next call tries
     * again.
     */
    public synchronized static DefaultHttpClient getHttpClient() {
        if (httpClient == null) {
            try {
                HttpParams params = new BasicHttpParams();
                ConnManagerParams.setTimeout(params, connectionTimeout);
                ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnectionsPerRoute));
                ConnManagerParams.setMaxTotalConnections(params, 10);

                HttpConnectionParams.setSoTimeout(params, connectionTimeout);
                HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
                HttpConnectionParams.setTcpNoDelay(params, true);
                HttpConnectionParams.setSocketBufferSize(params, 8192);

                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

                params.setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler());

                SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
                sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

                SchemeRegistry schemeReg = new SchemeRegistry();
                schemeReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeReg.register(new Scheme("https", sslSocketFactory, 443));

                // ThreadSafeClientConnManager lets the shared client serve requests from several
                // threads at once, drawing from the 10-connection pool.
                ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeReg);
                httpClient = new DefaultHttpClient(connectionManager, params);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                return new DefaultHttpClient();
            }
        }

        return httpClient;
    }
}
