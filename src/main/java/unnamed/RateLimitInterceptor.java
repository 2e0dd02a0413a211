/*
 * HTTP interceptor that allows at most eight requests per one-second window, counting requests in
 * flight plus those finished within the last second. An eight-permit semaphore limits concurrency,
 * and lock guards both timestamp lists. When the cap is reached, the caller sleeps while holding
 * the lock until the oldest recent completion leaves the window. Requests under one logo URL
 * prefix skip all of this.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RateLimitInterceptor implements Interceptor {

    private final int maxRequests = 8;
    public final long timeWindowNanos = TimeUnit.SECONDS.toNanos(1L);
    public final Semaphore semaphore = new Semaphore(maxRequests);
    /**
     * Completion times in elapsed-realtime nanoseconds. After each completion, entries older than
     * the window are pruned.
     */
    public final LinkedList<Long> recentRequests = new LinkedList<>();
    /**
     * Start times of requests still proceeding. Each entry is removed by value when its request
     * ends.
     */
    public final LinkedList<Long> inFlight = new LinkedList<>();
    public final Object lock = new Object();

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        try {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            String url = realChain.request.url.value;
            // Logo downloads are not rate limited
            if (StringsKt.startsWith(url, "https://static.example/instrument-icons/instrument-logos/logos/", false))
                return realChain.proceed(realChain.request);
            semaphore.acquire();
            long start;
            synchronized (lock) {
                final long now = SystemClock.elapsedRealtimeNanos();

                // Requests finished within the time window
                int count = 0;
                for (Long t : recentRequests) {
                    if (now - t < timeWindowNanos) count++;
                }

                // Example: five completions in the last second plus three in flight make eight, so
                // this caller must wait.
                if (count + inFlight.size() >= maxRequests) {
                    // Oldest timestamp of the trailing run still inside the window
                    List<Long> recent = CollectionsKt.takeLastWhile(recentRequests, t -> now - t < timeWindowNanos);
                    Long oldest = CollectionsKt.firstOrNull(recent);
                    if (oldest != null) {
                        // Waits until the oldest completion plus one second. Example: if the
                        // oldest is 300 ms old, this sleeps about 700 ms. Other callers block at
                        // the synchronized block during the sleep.
                        long sleepMs = (oldest + timeWindowNanos - SystemClock.elapsedRealtimeNanos()) / 1_000_000;

                        if (sleepMs > 0) {
                            long before = SystemClock.elapsedRealtime();
                            try {
                                Thread.sleep(sleepMs);
                            } catch (InterruptedException e) {
                                // Keep sleeping until the full time has passed, ignoring further interrupts
                                while (SystemClock.elapsedRealtime() - before < sleepMs) {
                                    try {
                                        long remaining = before + sleepMs - SystemClock.elapsedRealtime();
                                        Thread.sleep(remaining > 0 ? remaining : 0);
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }

                start = SystemClock.elapsedRealtimeNanos();
                inFlight.add(start);
            }
            try {
                HttpRequest request = realChain.request;
                return realChain.proceed(request);
            } finally {
                synchronized (lock) {
                    // Passing a boxed Long makes this remove(Object), which drops one matching
                    // timestamp, not an index.
                    inFlight.remove(Long.valueOf(start));
                    final long timestamp = SystemClock.elapsedRealtimeNanos();
                    recentRequests.add(timestamp);
                    recentRequests.removeIf(t -> timestamp - t > timeWindowNanos);
                }
                semaphore.release();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
