/*
 * Runs one of twelve numbered actions, chosen by stepIndex, against receiver, or a readiness check
 * for any other index. Each branch casts receiver to the type its action needs, so the index and
 * receiver must be paired to match or the cast throws ClassCastException. The branches read
 * storage, register observers, notify plugin listeners, clear cached files or build PluginData
 * results. What comes back depends on the branch: a list, a state, a store or StorageError,
 * PluginData, the result of hide(), or Unit.
 */
package unnamed

import com.getcapacitor.JSObject as PluginData

import com.velrilio.appstate.AppStatePlugin
import com.velrilio.appstorage.AppStoragePlugin
import com.velrilio.filedownloader.FileDownloaderPlugin
import com.velrilio.fingerprint.FingerprintPlugin
import com.velrilio.network.NetworkPlugin
import com.velrilio.performance.DevicePerformancePlugin
import com.velrilio.screenshot.ScreenshotPlugin
import com.velrilio.splashscreen.SplashScreenPlugin
import java.io.File

class MultiStepCoroutine(
    private val stepIndex: Byte,
    private val receiver: Any
) {
    suspend fun run(): Any? {
        // Any value outside 0..11, negative bytes included, falls to the else branch.
        when (stepIndex.toInt()) {
            0 -> {
                val u = receiver as DownloadTask
                val serializerString = u.storage.get(
                    String::class.java,
                    "AnalyticsStorage.KEY_ANALYTICS_EVENTS_ID"
                )
                val list: List<AnalyticsEvent>
                // When nothing is stored, the result is an empty list rather than a failure.
                if (serializerString != null) {
                    val format = u.jsonFormat as JsonFormat
                    val ser = AnalyticsEvent.serializer()
                    val wrapper = SerializerWrapper(ser)
                    // The element serializer is wrapped so that the stored string decodes as a
                    // whole list.
                    val decoded = format.decode<List<AnalyticsEvent>>(wrapper, serializerString)
                    list = decoded
                } else {
                    list = emptyList()
                }
                return list
            }
            1 -> {
                val u = receiver as AppStatePlugin
                // When the delegate is already initialized, the current state is reported instead
                // of adding a second observer. A state in STARTED..RESUMED maps to FOREGROUND, and
                // any other state maps to BACKGROUND.
                if (u.lifecycleDelegate.isInitialized()) {
                    u.notify("addListener().already observing.",
                             when (u.lifecycle.currentState) {
                                     in LifecycleState.STARTED..LifecycleState.RESUMED -> AppState.FOREGROUND
                                     else -> AppState.BACKGROUND
                                 },
                             false)
                } else {
                    (u.logger as ServiceHolder).logMessage(3, "addListener().addObserver()")
                    // This branch is reached only when the delegate is not yet initialized.
                    u.lifecycle.addObserver(u.lifecycleDelegate.value)
                }
                return Unit
            }
            2 -> {
                val u = receiver as WidgetViewModel
                val v = u.state
                return v
            }
            3 -> {
                // A failure is returned as a StorageError value instead of being thrown, so the
                // caller must check the returned type.
                return try {
                    val ctx = (receiver as AppStoragePlugin).context
                    val store = SecurePreferenceStore(ctx)
                    store
                } catch (e: Exception) {
                    val err = StorageError(e.message)
                    err
                }
            }
            4 -> {
                (receiver as VisitTracker).store.put(String::class.java, "VISIT_TYPE", "NEW")
                return Unit
            }
            5 -> {
                val u = receiver as DevicePerformancePlugin
                val live = u.live
                // Taking the snapshot and applying the update both happen under the lock on live,
                // so code that syncs on the same object cannot run between them. The result is
                // then logged and sent to listeners.
                val xd = synchronized(live) {
                    val pair = live.snapshot()
                    live.update(pair.first as Condition, pair.second as PluginData)
                }
                (u.logger as ServiceHolder).logMessage(3, "addListener. Notify = " + xd)
                u.notifyListeners("performanceChanged", xd, false)
                return Unit
            }
            6 -> {
                val u = receiver as FileDownloaderPlugin
                // Any exception is logged rather than rethrown, and Unit is returned either way.
                try {
                    val dir = u.context.externalCacheDir
                    // With no external cache directory there is nothing to clear.
                    if (dir == null) {
                        return Unit
                    }
                    val folder = File(dir, "statements-downloads")
                    // listFiles returns null when the folder is missing or is not a directory.
                    // Only its direct children are deleted.
                    val children = folder.listFiles()
                    if (children != null) {
                        for (f in children) f.delete()
                    }
                    (u.logger as ServiceHolder).logMessage(3, "removeStatementsFiles() completed")
                } catch (err: Exception) {
                    ((u.logger as ServiceHolder)).logMessage(
                        3,
                        BitMixer.concat("removeStatementsFiles() e=", err.message)
                    )
                }
                return Unit
            }
            7 -> {
                val u = receiver as FingerprintPlugin
                // If this call throws, no result object is built.
                u.ensureBiometricAvailable()
                val out = PluginData()
                out.put("type", "biometric")
                return out
            }
            8 -> {
                (receiver as NetworkPlugin).startStatusUpdates()
                return Unit
            }
            9 -> {
                val store = (receiver as MessagingSession).storage
                val cached = store.get(
                    CampaignIds::class.java,
                    "ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS"
                )
                // A missing cache entry ends up as an empty list.
                val list = if (cached != null) cached.ids() else null
                val result = list ?: emptyList<String>()
                return result
            }
            10 -> {
                val out = PluginData()
                // The result holds one "value" entry taken from the plugin's support flag.
                out.put("value", (receiver as ScreenshotPlugin).isScreenshotDetectSupported)
                return out
            }
            11 -> {
                val cont = (receiver as SplashScreenPlugin)
                val delegate = cont.splashScreen
                val hidden = delegate.hide()
                return hidden
            }
            else -> {
                // The exception is built up front and thrown when the receiver is not ready or its
                // state has no items. For example, a receiver that is ready but has 0 items
                // throws.
                val defaultLogger = LoggerFactory.defaultLogger
                val defaultCode = ErrorCodes.DEFAULT_ERROR
                val exception = ServiceException(defaultLogger, defaultCode)
                val u = receiver as Offsets
                if (!u.isReady()) {
                    throw exception
                }
                val state = u.state()
                val items = state.items()
                val count = items.count()
                if (count == 0) {
                    throw exception
                }
                return Unit
            }
        }
    }
}
