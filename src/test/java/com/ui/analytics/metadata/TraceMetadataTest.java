/*
 * Checks TraceMetadata versioning and how toContext merges trace metadata with client metadata;
 * META and CLIENT are shared fixtures that the buffer test also uses.
 */
package com.ui.analytics.metadata;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;

import org.junit.jupiter.api.Test;

public class TraceMetadataTest {

    public static final ImmutableTraceMetadata META = ImmutableTraceMetadata.builder().name("n")
            .origin("o").timestamp(Instant.EPOCH).source("s").namespace(ImmutableNamespace.of("ns"))
            .build();

    /**
     * Each client field holds a distinct number as text, so a field copied into the wrong slot
     * fails the equality check.
     */
    public static final ClientMetadata CLIENT = ImmutableClientMetadata.builder().appName("1")
            .appVersion("2").buildNumber("3").platform("4").osVersion("5").deviceModel("6")
            .deviceManufacturer("7").deviceId("8").locale("9").timezone("10").sessionId("11")
            .installationId("12").build();

    @Test
    void versionDefaultsToOneAndNextVersionRaisesACopy() {
        // META sets no schema version, so it keeps the default; nextVersion must equal the copy
        // with version 2 and leave META unchanged.
        TraceMetadata next = META.nextVersion();
        assertTrue(META.isDefaultVersion());
        assertEquals(META.withSchemaVersion(2), next);
        assertFalse(next.isDefaultVersion());
    }

    @Test
    void toContextCombinesMetadataAndClient() {
        // The expected context has no name, because TraceContext has no name field, so the
        // metadata's name n is left out.
        assertEquals(TraceMetadataBuilder.builder().origin("o").timestamp(Instant.EPOCH).source("s")
                        .namespace(META.getNamespace()).schemaVersion(2).appName("1").appVersion("2")
                        .buildNumber("3").platform("4").osVersion("5").deviceModel("6")
                        .deviceManufacturer("7").deviceId("8").locale("9").timezone("10")
                        .sessionId("11").installationId("12").build(),
                META.withSchemaVersion(2).toContext(CLIENT));
    }
}
