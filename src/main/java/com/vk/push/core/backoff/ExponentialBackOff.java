/*
 * Holds a mutable current back-off delay, which starts at the initial value, together with fixed
 * initial and maximum values.
 */
package com.vk.push.core.backoff;

public final class ExponentialBackOff {
    public long backOff;
    public final long initialBackOff;
    public final long maxBackOff;

    public ExponentialBackOff(long initialBackOff, long maxBackOff) {
        this.initialBackOff = initialBackOff;
        this.maxBackOff = maxBackOff;
        this.backOff = initialBackOff;
    }
}
