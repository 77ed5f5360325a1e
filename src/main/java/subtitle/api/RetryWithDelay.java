package subtitle.api;

import h.a.s0.o_2;
import h.a.y;

import java.util.concurrent.TimeUnit;

/**
 * Counts failures in retryCount, which is never reset, so one instance's limit covers every
 * subscription it is used with.
 */
public class RetryWithDelay implements o_2<y<? extends Throwable>, y<?>> {
    private final int maxRetries;
    private final int delayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public y<?> apply(y<? extends Throwable> attempts) {
        return attempts
                .S1(new o_2<Throwable, y<?>>() {
                    @Override
                    public y<?> apply(Throwable throwable) {
                        // With maxRetries 3, failures one and two take the delayed branch and the
                        // third passes on. A maxRetries of 1 or less never delays.
                        if (++retryCount < maxRetries) {
                            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                            return y.l6(delayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                // Max retries hit. Just pass the error along.
                        return y.M1(throwable);
                    }
                });
    }
}
