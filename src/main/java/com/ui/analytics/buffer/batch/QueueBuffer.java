package com.ui.analytics.buffer.batch;

import com.ui.analytics.Environment;
import com.ui.analytics.buffer.FlushException;
import com.ui.analytics.buffer.TraceBuffer;
import com.ui.analytics.buffer.context.TraceContext;
import com.ui.analytics.remote.trace.TraceSender;
import com.ui.analytics.remote.trace.http.HttpTraceSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A queue buffer used to hold traces in a batched manner.
 */
public final class QueueBuffer implements TraceBuffer<Trace> {

    static final Logger logger = LoggerFactory.getLogger(QueueBuffer.class);

    private static final int DEFAULT_CAPACITY = 256;

    private final TraceSender transport;

    private final TraceContext context;
    private final Queue<Trace> queue;

    /**
     * Creates a queue buffer with the specified capacity.
     *
     * @param size
     */
    public QueueBuffer(Environment env, TraceContext meta, int size) {
        this(new HttpTraceSender(env), meta, size);
    }

    QueueBuffer(Environment env, TraceContext meta) {
        this(env, meta, DEFAULT_CAPACITY);
    }

    /**
     * Creates a queue buffer with the specified sender
     *
     * @param messenger
     * @param meta
     * @param size
     */
    QueueBuffer(TraceSender messenger,
                TraceContext meta,
                int size) {
        this.transport = messenger;
        this.context = meta;
        // Capacity is fixed here and never grows; ArrayBlockingQueue throws
        // IllegalArgumentException if size is below 1.
        this.queue = new ArrayBlockingQueue<>(size);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public boolean contains(Trace trace) {
        return queue.contains(trace);
    }

    @Override
    public boolean add(Trace trace) throws BatchException {
        try {
            // A null trace fails here with NullPointerException before reaching the queue.
            logger.debug("Added new trace of namespace [{}]", trace.getNamespace());
            // On a full queue add throws IllegalStateException; it is turned into false, so the
            // trace is dropped rather than blocking the caller.
            queue.add(trace);
            return true;
        } catch (IllegalStateException ignore) {
            // the queue is full
            return false;
        }
    }

    /**
     * Sends all queued traces in one batch. If sending fails, it is up to the
     * caller to try again depending on if it thinks it is a permanent
     * failure or not.
     *
     * @throws FlushException
     */
    @Override
    public synchronized void flush() throws FlushException {

        // An empty queue returns early, so the transport never receives an empty batch.
        if (queue.isEmpty()) {
            logger.debug("Flushing empty traces");
            return;
        } else {
            logger.debug("Flushing traces of size {}", queue.size());
        }

        // Traces leave the queue before sending; if send throws, they are put back first. Adds
        // during the drain may join this batch or wait for the next flush.
        List<Trace> traces = drainTraces();
        MultiTrace multiTrace = MultiTrace.builder()
                .metadata(ContextMapper.map(context))
                .traces(traces).build();

        try {
            transport.send(multiTrace);
        } catch (FlushException e) {
            traces.addAll(drainTraces());
            traces.forEach(queue::offer);
            throw e;
        }
    }

    private List<Trace> drainTraces() {
        List<Trace> listOfTraces = new ArrayList<>();
        // Polling until null empties the queue without a separate size check and yields an empty
        // list when nothing is queued.
        Trace trace = queue.poll();
        while (trace != null) {
            listOfTraces.add(trace);
            trace = queue.poll();
        }
        return listOfTraces;
    }

}
