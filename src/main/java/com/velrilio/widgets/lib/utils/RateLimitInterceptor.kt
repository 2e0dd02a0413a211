/*
 * An OkHttp interceptor that throttles requests. A semaphore caps how many run at once, and two
 * timestamp lists guarded by one lock track requests in flight and recently finished ones. Before
 * proceeding, a request that finds the limit reached passes the age of the oldest in-window finish
 * to ensureDelay. Its finally block then records the finish and releases the permit.
 */
package com.velrilio.widgets.lib.utils

import android.os.SystemClock
import java.util.LinkedList
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class RateLimitInterceptor(
    private val concurrentLimit: Int,
    timeWindowMs: Long
) : Interceptor {

    private val lock: Any = Object()
    private val windowNs: Long = TimeUnit.MILLISECONDS.toNanos(timeWindowMs)
    private val semaphore: Semaphore = Semaphore(concurrentLimit)
    /**
     * Completion times in elapsed-realtime nanoseconds, appended under the lock, so the list runs
     * from oldest to newest.
     */
    private val requestsDone: MutableList<Long> = LinkedList()
    private val requestsActive: MutableList<Long> = LinkedList()

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        // logo requests bypass the rate limit
        if (url.startsWith(LOGOS)) {
            return chain.proceed(chain.request())
        }
        semaphore.acquire()
        var tokenActive: Long

        synchronized(lock) {
            val now = SystemClock.elapsedRealtimeNanos()
            // Example: with a limit of 3, two finishes inside the window plus one active request
            // give 3, which takes the branch below.
            val countDone = requestsDone.count { now - it < windowNs }
            val countActive = countDone + requestsActive.size
            if (countActive >= concurrentLimit) {
                // Because the list is ascending, takeLastWhile yields exactly the in-window
                // suffix, and minOrNull picks its oldest entry.
                val time = requestsDone
                    .takeLastWhile { now - it < windowNs }
                    .minOrNull()
                if (time != null) {
                    // ensureDelay runs while the lock is held, so other requests wait here before
                    // registering themselves.
                    TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - time).ensureDelay()
                }
            }
            tokenActive = SystemClock.elapsedRealtimeNanos()
            requestsActive.add(tokenActive)
        }

        try {
            return chain.proceed(chain.request())
        } finally {
            synchronized(lock) {
                requestsActive.remove(tokenActive)
                val now = SystemClock.elapsedRealtimeNanos();
                requestsDone.add(now)
                // Entries are kept for two windows and pruned only when a request finishes.
                requestsDone.removeAll { now - it > 2 * windowNs }
            }
            // The permit is released in finally, so a failed proceed still frees its slot.
            semaphore.release()
        }
    }

    companion object {
        private const val LOGOS = "https://static.widgets.example/instrument-icons/instrument-logos/logos/"
    }
}
