package com.renvavo.loginuix.utilits;

import android.util.Log;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RTXSSLCerts {
    // When enabled, the connection checks the server's certificate against the device's trusted ones; the host name check stays
    public static void setUpTrustManager(HttpsURLConnection conn, boolean enable) {
        // When disabled, the connection keeps its own socket factory and host name verifier.
        if (!enable) return;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new java.security.SecureRandom());
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // On a failure the connection keeps its original socket factory, and the error is only
            // logged.
            Log.e("RTXSSLCerts", "TrustManager: " + e.getMessage());
        }
    }
}
