package com.framework.core.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An SSL socket factory for Apache HttpClient that makes sockets from its own TLS context. That
 * context trusts servers according to the given KeyStore through the default TrustManagerFactory.
 * The constructor sets up the context before any socket is made.
 */
class SSLSocketFactoryEx extends SSLSocketFactory {

	/**
	 * Field initializers run before the constructor body, so the context exists when init is
	 * called.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore keyStore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(keyStore);
		// 使用给定的 KeyStore（为空时使用系统默认）校验服务器证书
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		// Null key managers mean no client certificate is sent; a null SecureRandom selects the
		// default source.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext
				.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// Throws an IOException if the host name doesn't match the server certificate, so a
		// mismatched socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

}
