/*
 * Checks HttpUtil.post against a JDK HttpServer bound to the loopback address on port 0, so the
 * system picks a free port. The handler writes the request's Content-Type and Accept headers into
 * a two-slot array, which an anonymous class can fill because the array reference is final, and it
 * answers 200 with three bytes. post must return exactly those bytes and must have sent both
 * headers as application/x-protobuf. The finally block stops the server even when an assertion
 * fails.
 */
package com.nordetix.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

public class HttpUtilTest {

    @Test
    public void postSendsProtobufHeadersAndReturnsBody() throws IOException {
        final String[] headers = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                headers[0] = exchange.getRequestHeaders().getFirst("Content-Type");
                headers[1] = exchange.getRequestHeaders().getFirst("Accept");
                byte[] body = {7, 8, 9};
                // The body length is declared up front, so the response has a fixed Content-Length
                // of 3.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            byte[] answer = HttpUtil.post("http://localhost:" + server.getAddress().getPort() + "/", new byte[] {1, 2});
            assertArrayEquals(new byte[] {7, 8, 9}, answer);
            assertEquals("application/x-protobuf", headers[0]);
            assertEquals("application/x-protobuf", headers[1]);
        } finally {
            server.stop(0);
        }
    }
}
