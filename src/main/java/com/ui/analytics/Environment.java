/*
 * Pairs each deployment environment, DEV and PROD, with fixed endpoint URLs for sending traces and
 * crash reports. Callers read these URLs through the two getters.
 */
package com.ui.analytics;

public enum Environment {
    DEV("https://trace.dev.svc.analytics.example/traces",
            "https://crash-report-service.dev.svc.analytics.example/v1/crash"),
    PROD("https://trace.svc.analytics.example/traces",
            "https://crash-report-service.svc.analytics.example/v1/crash");

    private final String traceUrl;
    private final String crashUrl;

    /**
     * Enum constructors run once per constant, so each environment's URLs never change after class
     * loading.
     */
    Environment(String traceUrl, String crashUrl) {
        this.traceUrl = traceUrl;
        this.crashUrl = crashUrl;
    }

    public String getTraceUrl() {
        return traceUrl;
    }

    public String getCrashUrl() {
        return crashUrl;
    }
}
