/*
 * Builds one trace context from fixed metadata and client fields, fills a QueueBuffer in the DEV
 * environment with one trace per namespace argument, and flushes it once. Each add prints whether
 * the buffer took the trace, and a FlushException from the flush is printed instead of
 * propagating.
 */
package com.ui.analytics.example;

import com.ui.analytics.Environment;
import com.ui.analytics.buffer.FlushException;
import com.ui.analytics.buffer.batch.ImmutableTrace;
import com.ui.analytics.buffer.batch.QueueBuffer;
import com.ui.analytics.metadata.ImmutableClientMetadata;
import com.ui.analytics.metadata.ImmutableNamespace;
import com.ui.analytics.metadata.ImmutableTraceMetadata;

import java.time.Instant;
import java.util.Arrays;

/**
 * Example caller; arguments: CAPACITY NAMESPACE...
 */
public final class TraceExample {

    public static void main(String[] args) {
        ImmutableTraceMetadata metadata = ImmutableTraceMetadata.builder().name("example")
                .origin("example").timestamp(Instant.now()).source("main")
                .namespace(ImmutableNamespace.of("example")).build();
        // The first argument is the capacity; it must be present and an integer, or the array
        // access or parseInt throws before any trace is queued.
        QueueBuffer buffer = new QueueBuffer(Environment.DEV, metadata.toContext(
                ImmutableClientMetadata.builder().appName("demo").appVersion("1.0").buildNumber("1")
                        .platform("jvm").osVersion("17").deviceModel("pc").deviceManufacturer("none")
                        .deviceId("d1").locale("en").timezone("UTC").sessionId("s1")
                        .installationId("i1").build()), Integer.parseInt(args[0]));
        // Every argument after the first is a namespace; with only a capacity the loop runs zero
        // times. For example, capacity 1 with namespaces a b prints a taken, then b refused.
        for (String namespace : Arrays.asList(args).subList(1, args.length)) {
            boolean taken = buffer.add(
                    ImmutableTrace.builder().namespace(ImmutableNamespace.of(namespace)).build());
            System.out.println(namespace + (taken ? ": taken" : ": refused"));
        }
        try {
            buffer.flush();
            System.out.println("batch sent");
        } catch (FlushException e) {
            System.out.println("flush failed: " + e.getMessage());
        }
    }
}
