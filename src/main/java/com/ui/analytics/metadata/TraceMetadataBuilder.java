/*
 * Gives the generated immutable form of TraceContext a builder, used to copy a context or assemble
 * one field by field.
 */
package com.ui.analytics.metadata;

import com.ui.analytics.buffer.context.TraceContext;

import org.immutables.value.Value;

/**
 * The trace context built by {@link TraceMetadata#toContext(ClientMetadata)}.
 */
@Value.Immutable
public interface TraceMetadataBuilder extends TraceContext {

    static ImmutableTraceMetadataBuilder.Builder builder() {
        return ImmutableTraceMetadataBuilder.builder();
    }
}
