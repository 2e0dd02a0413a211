/*
 * Runs one chart query for the symbol while holding the factory's shared mutex, so concurrent
 * loads through the same factory happen one at a time.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Runs the chart request while holding the factory's mutex.
class ChartLoadCoroutine(private val policy: ServiceFactory, private val query2Holder: AppModule, private val symbol: String) {

    suspend fun run(): QueryResult {
        val mutex = (this.policy.mutex as Mutex)
        return mutex.withLock {
            var response: Int
            // The size is mapped to a code: Medium gives 3, Large gives 4, and any other value
            // gives 2.
            if (this.query2Holder == AppModule.Medium) {
                response = 3
            } else {
                response = if (this.query2Holder == AppModule.Large) 4 else 2
            }
            val client = this.policy.client as TaskHolder
            // The result is cast to QueryResult, and any other type throws ClassCastException.
            val handleResponse = TimedRequestCoroutine(10000L, this.policy, this.symbol, this.query2Holder).run(Holder(client.api, client.settings, this.symbol, response))
            handleResponse as QueryResult
        }
    }
}
