/*
 * Flush failure raised by batch buffers, keeping a message and its underlying cause.
 */
package com.ui.analytics.buffer.batch;

import com.ui.analytics.buffer.FlushException;

public class BatchException extends FlushException {

    public BatchException(String message, Throwable e) {
        super(message, e);
    }
}
