package com.ui.analytics.metadata;

import org.immutables.value.Value;

/**
 * Names the namespace a trace belongs to.
 */
@Value.Immutable
public interface Namespace {

    @Value.Parameter
    String getName();
}
