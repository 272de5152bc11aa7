/*
 * Runs QueueBuffer against a local HttpServer that records each request body and answers with a
 * status the test can change. The tests check the capacity limit, the order and JSON shape of a
 * batch, and that a failed flush keeps its traces. Each test starts its own server through buffer,
 * and stopServer shuts it down afterwards.
 */
package com.ui.analytics.buffer.batch;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.ui.analytics.Environment;
import com.ui.analytics.metadata.ImmutableNamespace;
import com.ui.analytics.metadata.TraceMetadataTest;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tools.jackson.databind.JsonNode;
import tools.jackson.databind.ObjectMapper;

class QueueBufferTest {

    /**
     * Written by the server's handler thread and read by the test thread, hence a thread-safe list
     * and a volatile status.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private HttpServer server;

    private QueueBuffer buffer(int size) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/traces", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // Set before the buffer is built, because HttpTraceSender reads this property only once,
        // in its constructor.
        System.setProperty("analytics.trace.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/traces");
        return new QueueBuffer(Environment.DEV,
                TraceMetadataTest.META.toContext(TraceMetadataTest.CLIENT), size);
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private static Trace trace(String namespace) {
        return ImmutableTrace.builder().namespace(ImmutableNamespace.of(namespace)).build();
    }

    @Test
    void addTakesTracesUpToCapacity() throws Exception {
        QueueBuffer buffer = buffer(1);
        assertTrue(buffer.add(trace("a")));
        assertFalse(buffer.add(trace("b")));
        assertEquals(1, buffer.size());
        assertTrue(buffer.contains(trace("a")));
        assertFalse(buffer.contains(trace("b")));
    }

    @Test
    void flushPostsOneBatchInOrder() throws Exception {
        QueueBuffer buffer = buffer(2);
        buffer.flush();
        assertEquals(List.of(), bodies);
        buffer.add(trace("a"));
        buffer.add(trace("b"));
        buffer.flush();
        assertEquals(0, buffer.size());
        assertEquals(1, bodies.size());
        JsonNode batch = new ObjectMapper().readTree(bodies.get(0));
        // 17 fields: the 12 client fields plus origin, timestamp, source, namespace and schema
        // version.
        assertEquals(17, batch.get("metadata").size());
        assertEquals("1", batch.get("metadata").get("appName").asString());
        assertEquals("[{\"namespace\":{\"name\":\"a\"}},{\"namespace\":{\"name\":\"b\"}}]",
                batch.get("traces").toString());
    }

    @Test
    void failedFlushThrowsAndKeepsTraces() throws Exception {
        QueueBuffer buffer = buffer(1);
        status = 500;
        buffer.add(trace("a"));
        // The sender puts the status in its message, so a 500 answer gives a message containing
        // 500.
        assertTrue(assertThrows(BatchException.class, buffer::flush).getMessage().contains("500"));
        status = 200;
        buffer.flush();
        // The retry posts the same body, showing that the failed flush kept trace a.
        assertEquals(bodies.get(0), bodies.get(1));
        // With the server stopped the post cannot connect, so the flush throws and the new trace
        // stays queued.
        server.stop(0);
        buffer.add(trace("b"));
        assertThrows(BatchException.class, buffer::flush);
        assertEquals(1, buffer.size());
    }
}
