package com.ui.analytics.remote.trace;

import com.ui.analytics.buffer.FlushException;
import com.ui.analytics.buffer.batch.MultiTrace;

/**
 * Sends a batch of traces to the trace service.
 */
public interface TraceSender {

    void send(MultiTrace batch) throws FlushException;
}
