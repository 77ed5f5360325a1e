/*
 * Checks the retry policy that RetryWithDelay gives to retryWhen. A source that fails twice with
 * IOException and then emits "up" must end with that value. A source that always fails must pass
 * its IOException on after exactly three subscriptions.
 */
package subtitle;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import subtitle.api.RetryWithDelay;

public class RetryWithDelayTest {

    @Test
    public void retriesUntilTheLimitThenPassesTheErrorOn() {
        AtomicInteger calls = new AtomicInteger();
        Observable<String> recovers = Observable.defer(() -> calls.incrementAndGet() < 3
                ? Observable.<String>error(new IOException("down")) : Observable.just("up"));
        TestObserver<String> passed = recovers.retryWhen(new RetryWithDelay(3, 10)).test();
        // Blocks up to five seconds for completion or error, so that retries running on another
        // thread can finish before the assertions.
        passed.awaitTerminalEvent(5, TimeUnit.SECONDS);
        passed.assertValue("up");

        // Resetting the shared counter makes the second case count only its own subscriptions;
        // with a limit of 3, the expected count of 3 means the first try plus two retries.
        calls.set(0);
        Observable<String> fails = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.<String>error(new IOException("down"));
        });
        TestObserver<String> failed = fails.retryWhen(new RetryWithDelay(3, 10)).test();
        failed.awaitTerminalEvent(5, TimeUnit.SECONDS);
        failed.assertError(IOException.class);
        assertEquals(3, calls.get());
    }
}
