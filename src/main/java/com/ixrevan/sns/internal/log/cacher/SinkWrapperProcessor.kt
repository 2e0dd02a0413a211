package com.ixrevan.sns.internal.log.cacher

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineScope

class SinkWrapperProcessor {
    // Lets every registered sink process its directory; a failing sink is logged and skipped.
    suspend fun CoroutineScope.process() {
        // Sinks run one after another; one failure does not stop the remaining sinks.
        ViewModelStoreGetter.sinks.forEach { sinkWrapper ->
            runCatching {
                sinkWrapper.processDir()
            }.onFailure {
                AppLogger.e("SinkWrapper", "Failed to processDir using $sinkWrapper", it)
            }
        }
    }
}
