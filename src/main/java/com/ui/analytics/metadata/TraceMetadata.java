/*
 * Describes the metadata of one trace as an Immutables value, whose generated
 * ImmutableTraceMetadata supplies the builder used below. The schema version starts at 1, and
 * nextVersion copies this metadata with that version raised. toContext merges the trace's fields
 * with app and device details from ClientMetadata.
 */
package com.ui.analytics.metadata;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
interface TraceMetadata {

    String getName();

    String getOrigin();

    Instant getTimestamp();

    String getSource();

    Namespace getNamespace();

    /**
     * Immutables falls back to this value when a builder leaves the schema version unset.
     */
    @Value.Default
    default int getSchemaVersion() {
        return 1;
    }

    /**
     * True only at version 1, so after one nextVersion call, which gives version 2, this returns
     * false.
     */
    default boolean isDefaultVersion() {
        return getSchemaVersion() == 1;
    }

    /**
     * Copy of this metadata with the schema version raised by one.
     */
    default TraceMetadata nextVersion() {
        // Builds a new instance and leaves this one unchanged, so a copy of version 3 carries
        // version 4.
        return ImmutableTraceMetadata.builder()
                .name(this.getName())
                .origin(this.getOrigin())
                .timestamp(this.getTimestamp())
                .source(this.getSource())
                .namespace(this.getNamespace())
                .schemaVersion(this.getSchemaVersion() + 1)
                .build();
    }

    /**
     * Combines this metadata with the given client metadata.
     */
    default TraceMetadataBuilder toContext(ClientMetadata meta) {
        // Origin, timestamp, source, namespace and schema version come from this metadata, and the
        // remaining fields come from meta. This metadata's own name is not passed to the builder.
        return TraceMetadataBuilder.builder()
                .appName(meta.getAppName())
                .origin(this.getOrigin())
                .timestamp(this.getTimestamp())
                .source(this.getSource())
                .namespace(this.getNamespace())
                .appVersion(meta.getAppVersion())
                .buildNumber(meta.getBuildNumber())
                .platform(meta.getPlatform())
                .osVersion(meta.getOsVersion())
                .deviceModel(meta.getDeviceModel())
                .deviceManufacturer(meta.getDeviceManufacturer())
                .schemaVersion(this.getSchemaVersion())
                .deviceId(meta.getDeviceId())
                .locale(meta.getLocale())
                .timezone(meta.getTimezone())
                .sessionId(meta.getSessionId())
                .installationId(meta.getInstallationId())
                .build();
    }
}
