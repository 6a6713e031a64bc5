/*
 * Stand-in for an Xtream Codes panel, the outside IPTV server that the login screen signs in to.
 * It answers GET /player_api.php?username=..&password=.. from the accounts it was given (username:password:status):
 * user_info with auth 1 and the account's status, or auth 0 for an unknown user or a wrong password.
 * By hand: java stubs/XtreamPanel.java 8080 alice:secret:Active bob:pw:Expired
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class XtreamPanel {

    public static HttpServer start(String host, int port, String... accounts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/player_api.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String body = "{\"user_info\":{\"auth\":0}}";
            for (String account : accounts) {
                String[] a = account.split(":", 3);
                if (a[0].equals(query.get("username")) && a[1].equals(query.get("password"))) {
                    body = "{\"user_info\":{\"username\":\"" + a[0] + "\",\"auth\":1,\"status\":\"" + a[2] + "\"}}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start("0.0.0.0", Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Xtream Codes stand-in panel on port " + args[0]);
    }
}
