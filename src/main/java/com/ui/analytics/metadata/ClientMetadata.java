package com.ui.analytics.metadata;

import org.immutables.value.Value;

/**
 * Describes the app, device and session that traces are sent from.
 */
@Value.Immutable
public interface ClientMetadata {

    String getAppName();

    String getAppVersion();

    String getBuildNumber();

    String getPlatform();

    String getOsVersion();

    String getDeviceModel();

    String getDeviceManufacturer();

    String getDeviceId();

    String getLocale();

    String getTimezone();

    String getSessionId();

    String getInstallationId();
}
