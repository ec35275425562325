/*
 * Delegates each X509 check to the first trust manager of the platform's default
 * TrustManagerFactory. As a result, the TLS context in HttpsSocketFactory trusts what the system
 * trust store trusts.
 */
package joey.present.mintaiapp.trade.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/* 把证书校验交给系统默认的信任管理器 */
final class PlatformTrustManager implements X509TrustManager {

  final HttpsSocketFactory socketFactory;
  private final X509TrustManager defaultTrustManager;

  PlatformTrustManager(HttpsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
    this.socketFactory = factory;
    TrustManagerFactory trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // Initializing with a null KeyStore makes the factory load the system's default trust store.
    trustManagerFactory.init((KeyStore) null);
    // Only element 0 is used; if the factory returns no managers, this line throws, and
    // createHttpClient falls back to a default client.
    this.defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
  }

  public final void checkClientTrusted(X509Certificate[] cert, String authType)
      throws CertificateException {
    defaultTrustManager.checkClientTrusted(cert, authType);
  }

  public final void checkServerTrusted(X509Certificate[] cert, String authType)
      throws CertificateException {
    // A chain the platform rejects throws CertificateException here, which fails the handshake.
    defaultTrustManager.checkServerTrusted(cert, authType);
  }

  public final X509Certificate[] getAcceptedIssuers() {
    return defaultTrustManager.getAcceptedIssuers();
  }
}
