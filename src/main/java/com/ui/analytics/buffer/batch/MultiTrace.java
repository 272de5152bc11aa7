package com.ui.analytics.buffer.batch;

import com.ui.analytics.metadata.TraceMetadataBuilder;

import java.util.List;

import org.immutables.value.Value;

/**
 * The batch sent on flush: the trace context and the traces in the order they were queued.
 */
@Value.Immutable
public interface MultiTrace {

    TraceMetadataBuilder getMetadata();

    List<Trace> getTraces();

    static ImmutableMultiTrace.Builder builder() {
        return ImmutableMultiTrace.builder();
    }
}
