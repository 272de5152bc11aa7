package com.ui.analytics.buffer;

/**
 * Thrown when a buffer fails to hand its elements on.
 */
public class FlushException extends RuntimeException {

    public FlushException(String message, Throwable e) {
        super(message, e);
    }
}
