package com.ui.analytics.buffer.context;

import com.ui.analytics.metadata.ClientMetadata;
import com.ui.analytics.metadata.Namespace;

import java.time.Instant;

/**
 * Where traces come from: the client's app, device and session fields, with the origin,
 * timestamp, source, namespace and schema version of the trace metadata.
 */
public interface TraceContext extends ClientMetadata {

    String getOrigin();

    Instant getTimestamp();

    String getSource();

    Namespace getNamespace();

    int getSchemaVersion();
}
