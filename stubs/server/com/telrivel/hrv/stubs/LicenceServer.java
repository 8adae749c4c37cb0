/*
 * Stand-in for the HRV SDK's licence server (setest.example:8090), which cannot be had here.
 * Plain HTTP on 127.0.0.1:8090; it refuses every request with HTTP 403 and {"status":"refused"}.
 */
package com.telrivel.hrv.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LicenceServer {
    private HttpServer server;
    private ExecutorService pool;

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
        pool = Executors.newFixedThreadPool(2);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] body = "{\"status\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(403, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }
}
