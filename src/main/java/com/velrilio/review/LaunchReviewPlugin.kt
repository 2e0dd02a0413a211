/*
 * Bridges JavaScript calls to an in-app rating prompt and a store page, running their work in
 * pluginScope. launch resolves once the rating launcher returns, openMarket lets MarketLauncher
 * settle the call, and startRatingFlow makes its own call the event listener when none is
 * registered before starting the flow. State changes reach JavaScript through notifyState as
 * ratingStateChanged events.
 */
package com.velrilio.review

import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.getcapacitor.JSObject
import unnamed.MarketLauncher
import com.getcapacitor.PluginCall
import unnamed.RatingLauncher
import unnamed.RatingStateLambda
import unnamed.RatingState
import java.util.Locale

@CapacitorPlugin(name = "LaunchReview")
class LaunchReviewPlugin : CapitalPlugin() {
    companion object {
        const val TAG = "LaunchReviewPlugin"
        private const val LISTENER_REVIEW = "ratingStateChanged"
    }

    /**
     * Created on first use; the state callback it is given holds a reference to this plugin.
     */
    val launchRateImpl: RatingLauncher by lazy { RatingLauncher(RatingStateLambda(this, 12)) }

    val launchMarketImpl: MarketLauncher by lazy { MarketLauncher() }

    fun notifyState(state: RatingState) {
        logger.logMessage(Log.DEBUG, "notifyState() state= $state")
        val result = JSObject()
        result.put(
            "state",
            state.name.lowercase(Locale.ENGLISH),
        )
        notifyListeners(LISTENER_REVIEW, result)
    }

    override val pluginDispatcher = Dispatchers.Main

    /**
     * 評価ダイアログを表示します。
     */
    @PluginMethod
    fun launch(call: PluginCall) {
        logger.logMessage(Log.DEBUG, "launch")
        pluginScope.launch {
            launchRateImpl.launch(activity)
            call.resolve()
        }
    }

    /**
     * ストアの製品ページに遷移します。
     */
    @PluginMethod
    fun openMarket(call: PluginCall) {
        logger.logMessage(Log.DEBUG, "openMarket")
        pluginScope.launch {
            // Resolves or rejects the call itself, by the market it could open.
            MarketLauncher.openMarketPage(activity, call)
        }
    }

    /**
     * 評価フローを開始します。
     *
     * リスナーを追加すると、評価フローの状態の変化を知ることができます。
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun startRatingFlow(call: PluginCall) {
        logger.logMessage(Log.DEBUG, "startRatingFlow")
        // Only the first call is kept as the listener; later calls start the flow without being
        // registered again.
        if (!hasListeners(LISTENER_REVIEW)) {
            call.data.put("eventName", LISTENER_REVIEW)
            addListener(call)
        }
        pluginScope.launch {
            launchRateImpl.startRatingFlow(call, activity)
        }
    }
}
