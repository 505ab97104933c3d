package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the radio API server, which can't be had here. On localhost it serves each app's
 * content from a data folder (GET /apps/{id}: {id}.json there, 404 without it), keeps the body of
 * each device registration (POST /devices) and tells the caller its address (GET /ipAddress/).
 */
public class RadioApi {

    /** The registration bodies received, in order. */
    public final List<String> registrations = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Port 0: a free one. */
    public RadioApi(int port, Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/apps/", exchange -> {
            Path file = data.resolve(exchange.getRequestURI().getPath().substring("/apps/".length()) + ".json");
            boolean found = Files.isRegularFile(file);
            answer(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.createContext("/devices", exchange -> {
            registrations.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, 200, new byte[0]);
        });
        server.createContext("/ipAddress/", exchange -> answer(exchange, 200,
                ("{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}").getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
