/*
 * Turns a stream of errors into a retry schedule. Each incoming error either becomes a timer that
 * fires after delayMillis or, once the shared counter reaches maxRetries, is re-emitted as an
 * error.
 */
package subtitle.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts errors over this instance's whole life. Nothing resets it, so every apply call and
     * resubscription draws on the same budget.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable throwable) {
                        // The pre-increment means maxRetries counts attempts, not retries. With
                        // maxRetries 3, errors one and two get timers (1<3, 2<3) and error three
                        // fails (3<3 is false), so there are two retries. Values of 0 or 1 give
                        // none.
                        if (++retryCount < maxRetries) {
                            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                            return Observable.timer(delayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                // Max retries hit. Just pass the error along.
                        return Observable.error(throwable);
                    }
                });
    }
}
