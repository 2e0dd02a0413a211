// Stand-in for androidx.work.CoroutineWorker (WorkManager): a worker whose doWork is a suspend function.
package androidx.work

import android.content.Context
import kotlinx.coroutines.runBlocking

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {

    abstract suspend fun doWork(): Result

    open suspend fun getForegroundInfo(): ForegroundInfo =
        throw IllegalStateException("Not implemented")

    suspend fun setForeground(foregroundInfo: ForegroundInfo) {
        setForegroundAsync(foregroundInfo)
    }

    /**
     * Blocks the calling thread; AndroidX runs doWork on Dispatchers.Default.
     */
    override fun runWork(): Result = runBlocking { doWork() }
}
