/*
 * Serializes a batch to JSON with Jackson and posts it to one URI, turning connection failures,
 * interrupts and non-2xx answers into BatchException. The URI is resolved once in the constructor,
 * so the analytics.trace.url property must be set before construction to take effect; the client
 * and mapper are reused for every send.
 */
package com.ui.analytics.remote.trace.http;

import com.ui.analytics.Environment;
import com.ui.analytics.buffer.FlushException;
import com.ui.analytics.buffer.batch.BatchException;
import com.ui.analytics.buffer.batch.MultiTrace;
import com.ui.analytics.remote.trace.TraceSender;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import tools.jackson.databind.ObjectMapper;

/**
 * Posts each batch as JSON to the environment's trace URL, or to analytics.trace.url when set.
 */
public final class HttpTraceSender implements TraceSender {

    private final HttpClient client = HttpClient.newHttpClient();
    private final ObjectMapper mapper = new ObjectMapper();
    private final URI uri;

    public HttpTraceSender(Environment env) {
        this.uri = URI.create(System.getProperty("analytics.trace.url", env.getTraceUrl()));
    }

    @Override
    public void send(MultiTrace batch) throws FlushException {
        HttpRequest request = HttpRequest.newBuilder(uri)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofByteArray(mapper.writeValueAsBytes(batch)))
                .build();
        HttpResponse<Void> response;
        try {
            // The response body is discarded, since only the status code decides success.
            response = client.send(request, HttpResponse.BodyHandlers.discarding());
        } catch (IOException e) {
            throw new BatchException("Could not send traces to " + uri, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared, so callers further up still
            // see that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new BatchException("Interrupted while sending traces to " + uri, e);
        }
        // Integer division keeps the first digit: 204 gives 2 and passes, while 301 or 500 give 3
        // or 5 and throw with the code in the message.
        if (response.statusCode() / 100 != 2) {
            throw new BatchException("Trace service answered " + response.statusCode(), null);
        }
    }
}
