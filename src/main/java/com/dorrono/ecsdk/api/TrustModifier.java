/*
 * Fits an HttpsURLConnection with a shared TLS socket factory and a custom hostname verifier,
 * through relaxHostChecking, and leaves plain HTTP connections as they are. The factory is built
 * lazily once from an SSLContext whose only trust manager passes server chains to the platform's
 * default X509 trust manager. That trust manager accepts client chains without checks. The
 * hostname verifier accepts a single fixed host name, compared ignoring case, and only when the
 * default verifier also accepts the session.
 */
package com.dorrono.ecsdk.api;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustModifier {

  /**
   * Built on the first prepFactory call and reused by every later connection. The synchronized
   * method ensures only one is created.
   */
  private static SSLSocketFactory factory;
  private static final TrustingHostnameVerifier TRUSTING_HOSTNAME_VERIFIER = new TrustingHostnameVerifier();

  public static synchronized SSLSocketFactory prepFactory(HttpsURLConnection urlConnection)
          throws KeyManagementException, NoSuchAlgorithmException {
      if (factory == null) {

          SSLContext sslContext = SSLContext.getInstance("TLS");
          // Null key managers mean no client certificate is offered, and a null SecureRandom lets
          // the platform choose its default source.
          sslContext.init(null, new TrustManager[]{new AlwaysTrustManager()}, null);
          factory = sslContext.getSocketFactory();

      }
      return factory;
  }


  public static void relaxHostChecking(HttpURLConnection httpConnection) throws KeyManagementException, NoSuchAlgorithmException {
      if (httpConnection instanceof HttpsURLConnection) {
          HttpsURLConnection httpsConnection = (HttpsURLConnection) httpConnection;
          // The socket factory has to be set before the connection connects, or it has no effect
          // on that connection.
          httpsConnection.setSSLSocketFactory(prepFactory(httpsConnection));
          httpsConnection.setHostnameVerifier(TrustModifier.TRUSTING_HOSTNAME_VERIFIER);
      }
  }


  public static final class TrustingHostnameVerifier implements HostnameVerifier {

      private TrustingHostnameVerifier() {
          super();
      }

      @Override
      public boolean verify(String hostname, SSLSession session) {
          // Both conditions must hold. Any other host fails even when its certificate matches, and
          // the fixed host still fails if default verification rejects it.
          return hostname.equalsIgnoreCase("backend.service-host.example")
                  && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }

  }


  /**
   * Despite the class name, only checkClientTrusted accepts everything. Server chains go through
   * the default checks below.
   */
  public static class AlwaysTrustManager implements X509TrustManager {

    private AlwaysTrustManager() {
        super();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) {

    }

    // Server certificates are validated against the platform's default trust store
    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(arg0, arg1);
                    // Only the first X509TrustManager is consulted. A CertificateException it
                    // throws propagates to the TLS handshake and fails it.
                    return;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Setup failures are rethrown as CertificateException, so the handshake fails rather
            // than going ahead.
            throw new CertificateException(e);
        }
        // Reached only when the default factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns null rather than an array, so no accepted issuer list is reported.
        return null;
    }

  }
  
}
