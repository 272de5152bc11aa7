package com.ui.analytics.buffer.batch;

import com.ui.analytics.metadata.Namespace;

import org.immutables.value.Value;

/**
 * One trace queued in a {@link QueueBuffer}.
 */
@Value.Immutable
public interface Trace {

    Namespace getNamespace();
}
