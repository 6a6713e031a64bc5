package com.renvavo.loginuix.rust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvavo.loginuix.utilits.RTXSSLCerts;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import stubs.XtreamPanel;

@RunWith(RobolectricTestRunner.class)
public class NetworkFallbackTest {
    @Test
    public void javaFallbackAnswersTheBodyOrAnError() throws Exception {
        HttpServer panel = XtreamPanel.start("127.0.0.1", 0, "alice:secret:Active");
        try {
            String url = "http://127.0.0.1:" + panel.getAddress().getPort() + "/player_api.php?username=alice&password=secret";
            assertEquals("{\"user_info\":{\"username\":\"alice\",\"auth\":1,\"status\":\"Active\"}}", NetworkFallback.fetchDataFromJava(url));
        } finally {
            panel.stop(0);
        }
        assertTrue(NetworkFallback.fetchDataFromJava("http://127.0.0.1:1/player_api.php").startsWith("ERROR: "));
    }

    @Test
    public void onlyAnEmulatorOffX86ChoosesTheJavaFallback() {
        String arch = System.getProperty("os.arch");
        try {
            ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14");
            System.setProperty("os.arch", "x86_64");
            assertFalse(NetworkFallback.isLowEndDevice());
            System.setProperty("os.arch", "aarch64");
            assertTrue(NetworkFallback.isLowEndDevice());
            ShadowBuild.setFingerprint("google/husky/husky:14");
            assertFalse(NetworkFallback.isLowEndDevice());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void trustManagerTakesAnyCertificateAndHostOnlyWhenEnabled() throws Exception {
        HttpsURLConnection conn = (HttpsURLConnection) new URL("https://localhost/").openConnection();
        SSLSocketFactory factory = conn.getSSLSocketFactory();
        HostnameVerifier verifier = conn.getHostnameVerifier();
        RTXSSLCerts.setUpTrustManager(conn, false);
        assertSame(factory, conn.getSSLSocketFactory());
        assertSame(verifier, conn.getHostnameVerifier());
        RTXSSLCerts.setUpTrustManager(conn, true);
        assertNotSame(factory, conn.getSSLSocketFactory());
        assertTrue(conn.getHostnameVerifier().verify("other.host", null));
    }
}
