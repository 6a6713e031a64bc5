package com.renvavo.loginuix.rust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvavo.loginuix.mURL;
import com.renvavo.loginuix.utilits.RTXSSLCerts;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import stubs.XtreamPanel;

@RunWith(RobolectricTestRunner.class)
public class NetworkFallbackTest {
    @Test
    public void javaFallbackAnswersTheBodyOrAnError() throws Exception {
        HttpServer panel = XtreamPanel.start("127.0.0.1", 0, "alice:secret:Active");
        try {
            String url = "http://127.0.0.1:" + panel.getAddress().getPort() + "/player_api.php?username=alice&password=secret";
            // The body comes back exactly as the panel sent it.
            assertEquals("{\"user_info\":{\"username\":\"alice\",\"auth\":1,\"status\":\"Active\"}}", NetworkFallback.fetchDataFromJava(url));
        } finally {
            panel.stop(0);
        }
        // A failure answers text starting with "ERROR: " instead of throwing, so callers must
        // check that prefix.
        assertTrue(NetworkFallback.fetchDataFromJava("http://127.0.0.1:1/player_api.php").startsWith("ERROR: "));
    }

    @Test
    public void onlyAnEmulatorOffX86ChoosesTheJavaFallback() {
        String arch = System.getProperty("os.arch");
        try {
            // Only the emulator fingerprint combined with a non-x86 arch chooses the Java
            // fallback. x86_64 or a real device fingerprint does not.
            ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14");
            System.setProperty("os.arch", "x86_64");
            assertFalse(NetworkFallback.isLowEndDevice());
            System.setProperty("os.arch", "aarch64");
            assertTrue(NetworkFallback.isLowEndDevice());
            ShadowBuild.setFingerprint("google/husky/husky:14");
            assertFalse(NetworkFallback.isLowEndDevice());
        } finally {
            // os.arch is a JVM-wide property, so it is restored for the other tests.
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void trustManagerKeepsTheCertificateAndHostChecks() throws Exception {
        HttpsURLConnection conn = (HttpsURLConnection) new URL("https://localhost/").openConnection();
        SSLSocketFactory factory = conn.getSSLSocketFactory();
        HostnameVerifier verifier = conn.getHostnameVerifier();
        RTXSSLCerts.setUpTrustManager(conn, false);
        assertSame(factory, conn.getSSLSocketFactory());
        assertSame(verifier, conn.getHostnameVerifier());
        // Enabling replaces only the socket factory. The host name verifier stays the same.
        RTXSSLCerts.setUpTrustManager(conn, true);
        assertNotSame(factory, conn.getSSLSocketFactory());
        assertSame(verifier, conn.getHostnameVerifier());

        // a panel with a self-signed certificate is refused even with the switch on
        File keys = File.createTempFile("panel", ".p12");
        // Only the file name is kept, since keytool will not write a new keystore into an existing
        // empty file.
        keys.delete();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(), "-storepass", "secret12",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1").start().waitFor();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(KeyStore.getInstance(keys, "secret12".toCharArray()), "secret12".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random make the default ones apply. The server only needs
        // its key to present.
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer panel = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        panel.setHttpsConfigurator(new HttpsConfigurator(tls));
        panel.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
        panel.start();
        mURL.TrustManagerEnable = true;
        try {
            // The self-signed certificate is not among the trusted ones, so the handshake fails
            // and the fetch answers the ERROR text.
            assertTrue(NetworkFallback.fetchDataFromJava("https://localhost:" + panel.getAddress().getPort() + "/").startsWith("ERROR: "));
        } finally {
            // This static switch is reset so later tests run without it.
            mURL.TrustManagerEnable = false;
            panel.stop(0);
            keys.delete();
        }
    }
}
