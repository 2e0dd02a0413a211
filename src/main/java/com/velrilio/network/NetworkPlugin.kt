/*
 * Reports the device's connection type to JavaScript, both on demand and as events. Connection
 * type events start once the window's first frame is committed. Separately, a notifier for fuller
 * network info is started and stopped on request. Start, stop, resume and pause of that notifier
 * are queued on one serial executor, so they run in the order they arrive and never overlap.
 * Destroy stops both controllers.
 */
package com.velrilio.network

import androidx.lifecycle.Lifecycle
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AlreadyStartedException
import unnamed.NetworkInfoCallbackController
import unnamed.NetworkStatusCallbackController
import unnamed.NotifierStartException

@CapacitorPlugin(name = "Network")
class NetworkPlugin : CapitalPlugin() {

    /**
     * Created on first access by whichever of getConnectionInfo, startStatusUpdates or
     * handleOnDestroy runs first.
     */
    private val statusCallbackController by lazy {
        NetworkStatusCallbackController(context, logger, pluginScope)
    }

    /**
     * Forwards each info object from the info controller to JavaScript as a networkInfoChange
     * event.
     */
    private val networkChanged: (JSObject) -> Unit = { info ->
        notifyListeners("networkInfoChange", info)
    }
    private val infoCallbackController by lazy {
        NetworkInfoCallbackController(context, this@NetworkPlugin.pluginScope, logger, networkChanged)
    }

    // Runs the info controller's work one task at a time
    private val infoCallbackExecutor: Executor = Dispatchers.Default.limitedParallelism(1).asExecutor()

    @PluginMethod
    fun getConnectionInfo(call: PluginCall) {
        // Reads the latest held value synchronously, without waiting on the status notifier.
        val connectionType = statusCallbackController.currentNetwork.value.connectionType
        call.resolve(JSObject().also {
            it.put(
                "connectionType",
                connectionType
            )
        })
    }

    @PluginMethod
    fun startNetworkInfoNotifier(call: PluginCall) {
        // Queued on the serial executor so start and its resume cannot interleave with lifecycle
        // pause, resume or stop tasks.
        infoCallbackExecutor.execute {
            try {
                infoCallbackController.start()
                // Resumes at once only if the activity is already resumed; otherwise a later
                // handleOnResume does it.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    infoCallbackController.resume()
                }
                call.resolve()
            } catch (e: AlreadyStartedException) {
                // A second start without a stop in between rejects here.
                call.reject("Already started", null, null, null)
            } catch (e: NotifierStartException) {
                call.reject("Error starting network info notifier: ${e.message}", null, null, null)
            }
        }
    }

    @PluginMethod
    fun stopNetworkInfoNotifier(call: PluginCall) {
        // Runs on the serial executor, after any queued start or resume work.
        infoCallbackExecutor.execute {
            infoCallbackController.stop()
            call.resolve()
        }
    }

    /*
    * Handling activity's lifecycle
    */

    override fun load() {
        super.load()
        val pluginScope = pluginScope
        // Status updates begin only after the window's next frame is committed, via startLoading.
        activity.window.decorView.viewTreeObserver.registerFrameCommitCallback {
            pluginScope.startLoading(this)
        }
    }

    override fun handleOnResume() {
        super.handleOnResume()
        // Queued so it runs after any pending start.
        infoCallbackExecutor.execute { resumeInfoCallbackController() }
    }

    override fun handleOnPause() {
        super.handleOnPause()
        infoCallbackExecutor.execute { pauseInfoCallbackController() }
    }

    override fun handleOnDestroy() {
        super.handleOnDestroy()
        // Both controllers are stopped on the calling thread, not through the serial executor.
        statusCallbackController.stop()
        infoCallbackController.stop()
    }

    fun startStatusUpdates() {
        // Only changes are sent: types A, A, B produce networkStatusChange events for A and then
        // B.
        statusCallbackController.currentNetwork
            .map { it.connectionType }
            .distinctUntilChanged()
            .onEach { connectionType ->
                notifyListeners("networkStatusChange", JSObject().also {
                    it.put("connectionType", connectionType)
                })
            }
            .launchIn(pluginScope)
        statusCallbackController.start()
    }

    /*
     * Statics
     */

    companion object {

        /**
         * Failures are logged, not thrown, since no plugin call waits on this task.
         */
        private fun NetworkPlugin.resumeInfoCallbackController() {
            try {
                infoCallbackController.resume()
            } catch (e: Exception) {
                logger.e("Error resuming network info notifier", e)
            }
        }

        private fun NetworkPlugin.pauseInfoCallbackController() {
            infoCallbackController.pause()
        }

        /**
         * Switches to the main dispatcher before starting status updates from the frame-commit
         * callback.
         */
        private fun CoroutineScope.startLoading(classRef: NetworkPlugin) {
            launch(Dispatchers.Main) {
                classRef.startStatusUpdates()
            }
        }
    }
}
