/**
 * Trace and client metadata; generated implementations are public.
 */
@Value.Style(visibility = Value.Style.ImplementationVisibility.PUBLIC)
package com.ui.analytics.metadata;

import org.immutables.value.Value;
