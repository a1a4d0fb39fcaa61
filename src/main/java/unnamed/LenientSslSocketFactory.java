/*
 * Builds TLS sockets for Apache HttpClient from its own SSLContext instead of the truststore
 * handed to the parent constructor. The context is created once per factory with default key
 * managers, trust managers and random source. Both overridden socket methods draw from that
 * context, and layered sockets also pass through the inherited hostname verifier before they are
 * returned.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

class LenientSslSocketFactory extends SSLSocketFactory {
  SSLContext sslContext;

  public LenientSslSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
    super(truststore);

    sslContext = SSLContext.getInstance("TLS");

    // null trust managers: the platform's default certificate validation is used
    sslContext.init(null, null, null);
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // On a name mismatch verify throws an IOException, so the caller never receives the socket.
    getHostnameVerifier().verify(host, sslSocket);
    return sslSocket;
  }

  @Override
  public Socket createSocket() throws IOException {
    // Returns an unconnected socket with no host yet, so no hostname check can run here.
    return sslContext.getSocketFactory().createSocket();
  }
}
