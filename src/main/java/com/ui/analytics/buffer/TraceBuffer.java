/*
 * Contract for a buffer that accepts elements and flushes them, where flushing may fail.
 */
package com.ui.analytics.buffer;

public interface TraceBuffer<E> {

    int size();

    boolean contains(E e);

    boolean add(E e);

    void flush() throws FlushException;
}
