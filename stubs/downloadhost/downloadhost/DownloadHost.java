/*
 * Stand-in for the app's download host, which can't be reached here: a small HTTP file server on
 * 127.0.0.1 that answers /uc?export=download&id=ID with the file ID.db kept in its folder, and 404
 * for an id it doesn't hold. Tests start it and route the app's download address to it; it also
 * runs alone: java stubs/downloadhost/downloadhost/DownloadHost.java [port] [folder]
 */
package downloadhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadHost {

    private final HttpServer server;

    /** Serves the files of folder on 127.0.0.1 at port, or at a free port when port is 0. */
    public DownloadHost(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/uc", exchange -> serve(exchange, folder));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = pair.substring(3);
            }
        }
        File file = id == null ? null : new File(folder, id + ".db");
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/downloadhost/files").getAbsoluteFile();
        DownloadHost host = new DownloadHost(port, folder);
        System.out.println("Download host on http://127.0.0.1:" + host.port() + "/uc?export=download&id=");
    }
}
