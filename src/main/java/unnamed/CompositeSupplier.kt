/*
 * A parameterless function whose work is chosen by cap, with override cast to whatever type that
 * case needs. Case 0 drops a file's cache entry under DataStoreFiles.lock and returns Unit. Case 1
 * runs a list supplier. Case 2 returns a preferences file as an absolute file. Case 3 casts a
 * source's certificates to X509. Any other value builds a replay executor on a new single-thread
 * scheduled executor.
 */
package unnamed

import io.sentry.android.replay.ReplayIntegration

import java.io.File
import java.security.cert.X509Certificate
import java.util.concurrent.Executors

import javax.net.ssl.SSLPeerUnverifiedException

internal class CompositeSupplier(
    private val override: Any,
    private val cap: Byte,
) : () -> Any,
    KotlinLambda(0) {

    /**
     * An override of the wrong type for the chosen cap fails with ClassCastException.
     */
    fun call() = when (cap) {
        0.toByte() -> {
            val file = override as File
            synchronized(DataStoreFiles.lock) {
                DataStoreFiles.cache.remove(file.absolutePath)
            }
            Unit
        }

        1.toByte() -> try {
            (override as () -> List<*>).invoke()
        } catch (e: SSLPeerUnverifiedException) {
            emptyList<X509Certificate>()
        }

        2.toByte() -> {
            val file = (override as () -> File).invoke()
            // check throws IllegalStateException unless the extension is exactly preferences_pb.
            check(file.extension == "preferences_pb") {
                "File extension for file: $file does not match required extension" +
                    " for Preferences file: preferences_pb"
            }
            file.absoluteFile
        }

        3.toByte() -> (override as CertificateSource).certificates.map {
            it as X509Certificate
        }

        else -> {
            val service = Executors.newSingleThreadScheduledExecutor(
                io.sentry.ExecutorThreadFactory(1)
            )
            io.sentry.android.replay.util.ReplayExecutor(
                service,
                (override as ReplayIntegration).options
            )
        }
    }

    override fun invoke() = call()
}
