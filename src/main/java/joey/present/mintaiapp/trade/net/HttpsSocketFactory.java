/*
 * Gives Apache HttpClient a TLS socket factory whose certificate checks go through
 * PlatformTrustManager to the platform's default trust store, and whose layered sockets are
 * checked against the host name. createHttpClient registers this factory for https on port 443
 * beside plain http on port 80, behind a thread-safe connection manager using HTTP/1.1 and UTF-8.
 * If any step throws, a default DefaultHttpClient is returned instead.
 */
package joey.present.mintaiapp.trade.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * <p>HttpsSocketFactory</p>
 * 为httpClient提供https连接, 证书由系统默认的信任管理器校验.
 */
public final class HttpsSocketFactory extends SSLSocketFactory {
  /**
   * Field initializers run after super(keyStore) returns and before the constructor body, so the
   * context exists when init runs; both createSocket methods use it instead of the parent's
   * factory.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");

  private HttpsSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException,
      KeyManagementException, KeyStoreException, UnrecoverableKeyException {
    super(keyStore);

    TrustManager tm = new PlatformTrustManager(this);

    // Null key managers mean no client certificate is offered, and a null random source lets the
    // provider choose its own.
    sslContext.init(null, new TrustManager[] {tm}, null);
  }

  @Override
  public Socket createSocket() throws IOException {
    return sslContext.getSocketFactory().createSocket();
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
      throws IOException {
    SSLSocket sslSocket =
        (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // The layered socket is checked against the host, as the parent class does.
    getHostnameVerifier().verify(host, sslSocket);
    return sslSocket;
  }
  
  /**
   * 创建支持http和https的HttpClient.
   * @return HttpClient
   */
  public static HttpClient createHttpClient() {
    HttpClient client;
    try {
      // set https protocol
      KeyStore httpsKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with nulls gives an empty keystore, which only satisfies the parent constructor;
      // trust decisions go through PlatformTrustManager.
      httpsKeyStore.load(null, null);
      SSLSocketFactory socketFactory = new HttpsSocketFactory(httpsKeyStore);
      // Wildcard certificate names are matched browser-style; the layered createSocket applies
      // this verifier to each new socket.
      socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

      // set parameters
      HttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

      // Set scheme
      SchemeRegistry schReg = new SchemeRegistry();
      schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schReg.register(new Scheme("https", socketFactory, 443));

      // create thread-safe connection manager
      ClientConnectionManager conManager = new ThreadSafeClientConnManager(params, schReg);

      // The manager and the client share the same params, so both use HTTP/1.1 and UTF-8.
      client = new DefaultHttpClient(conManager, params);
    } catch (Exception e) {
      // 如果创建ssl客户端失败,则创建一般客户端
      client = new DefaultHttpClient();
    }

    return client;
  }
  
}
