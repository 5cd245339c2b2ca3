// Stand-in for the SDK's backend, not the real one: serves a config (JSON) at GET /config and
// keeps the body of every POST. Run it with: java stubs/backend/BackendStub.java 8080

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStub implements AutoCloseable {

    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile String config = "{\"report\":true,\"reportName\":\"config\"}";
    private volatile String reply = "{}";

    public BackendStub(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String url() {
        return "http://localhost:" + this.server.getAddress().getPort();
    }

    // Each POST as "path body", in the order they came; each config GET as "GET path".
    public List<String> received() {
        return this.received;
    }

    public void setConfig(String json) {
        this.config = json;
    }

    // The answer to every POST.
    public void setReply(String json) {
        this.reply = json;
    }

    @Override
    public void close() {
        this.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = this.reply;
            this.received.add(path + " " + body);
        } else {
            this.received.add("GET " + path);
            answer = this.config;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + stub.url());
    }
}
