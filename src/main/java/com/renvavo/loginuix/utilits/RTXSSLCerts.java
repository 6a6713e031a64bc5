package com.renvavo.loginuix.utilits;

import android.util.Log;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class RTXSSLCerts {
    // When enabled, the connection takes the server's certificate and host name as they are (panels often have self-signed ones)
    public static void setUpTrustManager(HttpsURLConnection conn, boolean enable) {
        if (!enable) return;
        try {
            TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAll, new java.security.SecureRandom());
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            conn.setHostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            Log.e("RTXSSLCerts", "TrustManager: " + e.getMessage());
        }
    }
}
