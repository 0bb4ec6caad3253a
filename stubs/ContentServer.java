// Stand-in for the content (ad) server, which can't be had here: it is no part of the suite.
// Run with `java stubs/ContentServer.java [port]` (JDK 11+); it listens on this machine's
// loopback, by default on port 18765 as the suite descriptor's Content-Server-URL says.
// GET /banner?app=ID&width=W&height=H answers a plain one-colour PNG banner W pixels wide and
// W/8 high, with the URL that the banner opens in the Target-URL header.

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class ContentServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/banner", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            int width = Integer.parseInt(query.get("width"));
            BufferedImage banner = new BufferedImage(width, Math.max(width / 8, 1), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = banner.createGraphics();
            g.setColor(new Color(40, 90, 200));
            g.fillRect(0, 0, banner.getWidth(), banner.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(banner, "png", png);

            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.getResponseHeaders().set("Target-URL",
                    "http://localhost:" + port + "/app/" + query.getOrDefault("app", ""));
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        System.out.println("Content server stand-in on http://localhost:" + port + "/banner");
    }
}
