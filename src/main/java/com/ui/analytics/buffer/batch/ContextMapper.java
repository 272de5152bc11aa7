package com.ui.analytics.buffer.batch;

import com.ui.analytics.buffer.context.TraceContext;
import com.ui.analytics.metadata.TraceMetadataBuilder;

/**
 * Maps a trace context to the metadata of a batch: an immutable copy of every field.
 */
final class ContextMapper {

    static TraceMetadataBuilder map(TraceContext context) {
        return TraceMetadataBuilder.builder().from(context).build();
    }
}
