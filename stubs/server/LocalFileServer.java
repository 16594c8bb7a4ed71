/*
 * Stand-in for the app's outside hosts (the update server's version.json and the media server's
 * images and videos): a small HTTP server on this machine that serves the files under one
 * directory by their path, or one given file at every path. A missing file answers 404.
 * Run: java -cp target/classes server.LocalFileServer <port> <dir-or-file>
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public final class LocalFileServer {
    private LocalFileServer() {
    }

    /** Starts serving root on localhost at port (0 picks a free one); the caller stops it. */
    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            File file = root.isDirectory() ? new File(root, exchange.getRequestURI().getPath()) : root;
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            String type = found ? URLConnection.guessContentTypeFromName(file.getName()) : null;
            if (file.getName().endsWith(".json")) {
                type = "application/json";
            }
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
