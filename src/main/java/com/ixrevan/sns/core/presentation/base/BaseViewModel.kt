/*
 * Defines the base screen model and the events it sends. prepare runs once: it loads a
 * ScreenDataHolder, publishes it on dataFlow, calls onPrepare, then copies each state of
 * buildViewStateFlow into viewState until that flow ends. Any failure other than cancellation
 * becomes an ErrorEvent. Events pass through an unbounded channel read as a flow, so each event
 * goes to a single collector, and events sent while no view collects wait for the next.
 * BaseViewModel2 adds a typed state that updateState changes atomically, and a close that carries
 * a result.
 */
package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl as CommonRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Options a screen's model is made with, as its callers pass them. */
class PresenterOptions(val flags: Int = 0)

/** The screen's model closes the screen for this reason. */
class FinishEvent(val reason: FinishReason) : BaseEvent

/** The screen's model failed: the host shows the error. */
class ErrorEvent(val error: Throwable, val idDocSetType: String?, val errorType: Any? = null) : BaseEvent

/** The screen's model closes the screen with a result code for the screen that opened it. */
class ResultEvent(val resultCode: Int, val payload: android.os.Parcelable? = null) : BaseEvent

/**
 * The model of one of the flow's screens. Once its view asks ([prepare]) it loads the screen's data,
 * runs [onPrepare] and shows each state of [buildViewStateFlow]; it sends one-off [events] (errors,
 * finish) to its view and tells it when to show progress.
 */
abstract class BaseViewModel(
    val commonRepository: CommonRepository,
    val dynamicRepository: DynamicRepository,
    val options: PresenterOptions = PresenterOptions(),
) : ViewModel() {

    /**
     * Null until the first state is built; BaseFragment filters the null out.
     */
    private val mutableViewState = MutableStateFlow<BaseViewState?>(null)
    val viewState: StateFlow<BaseViewState?> get() = mutableViewState

    private val mutableProgress = MutableStateFlow(false)
    val progress: StateFlow<Boolean> get() = mutableProgress

    /**
     * With unlimited capacity, trySend neither suspends nor waits for a collector.
     */
    private val eventChannel = Channel<BaseEvent>(Channel.UNLIMITED)
    /**
     * receiveAsFlow lets each new view collect again, and each element is delivered to only one
     * collector.
     */
    val events: Flow<BaseEvent> = eventChannel.receiveAsFlow()

    private val mutableDataFlow = MutableStateFlow<ScreenDataHolder?>(null)
    val dataFlow: StateFlow<ScreenDataHolder?> get() = mutableDataFlow

    /**
     * Read and set without synchronisation; its caller, onViewCreated, runs on the main thread.
     */
    private var prepared = false

    open fun getLogTag(): String = javaClass.simpleName

    /** The step this screen belongs to, for errors and analytics. */
    open fun getDocumentType(): String? = null

    fun getData(): ScreenDataHolder? = mutableDataFlow.value

    /** Loads the data, prepares and starts the states once; later calls do nothing. */
    fun prepare() {
        // Without this guard a recreated view would reload the data and start a second state
        // collection.
        if (prepared) return
        prepared = true
        // viewModelScope cancels this work when the model is cleared.
        viewModelScope.launch {
            try {
                val data = loadData()
                // Published before onPrepare, so getData and getStrings already return it there.
                mutableDataFlow.value = data
                onPrepare()
                // Suspends until the state flow completes.
                buildViewStateFlow(data).collect { mutableViewState.value = it }
            } catch (e: CancellationException) {
                // Rethrown so that clearing the model is not reported to the host as an error.
                throw e
            } catch (e: Throwable) {
                // A failure in loading, in onPrepare or while building states is logged and sent
                // as an ErrorEvent; viewState keeps its last value.
                throwError(e, getDocumentType())
            }
        }
    }

    /** The screen's data: the flow's config, strings and applicant. */
    protected open suspend fun loadData(): ScreenDataHolder =
        (dynamicRepository as? DataRepositoryImpl)?.getScreenData() ?: ScreenDataHolder()

    /** Runs once, after the data is in and before the states start. */
    open suspend fun onPrepare() = Unit

    /** The states the screen shows, built from its data. */
    protected open fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> = emptyFlow()

    /** The view's intents. */
    open fun intent(action: ScreenContent) = Unit

    /**
     * Falls back to an empty DynamicStrings before the data loads, or when the data has no
     * strings.
     */
    suspend fun getStrings(): DynamicStrings = getData()?.strings ?: DynamicStrings()

    suspend fun getString(key: String): String? = getStrings().getString(key)

    fun showProgress(show: Boolean) {
        // Equal consecutive values are not re-emitted, so repeated showProgress(true) reaches the
        // host once.
        mutableProgress.value = show
    }

    fun fireEvent(event: BaseEvent) {
        eventChannel.trySend(event)
    }

    /** Closes the screen for [result]. */
    fun finish(result: FinishReason = FinishReason.Completed) {
        fireEvent(FinishEvent(result))
    }

    /**
     * Asked when the screen is to close from outside (close button, back). True lets it close for
     * [reason]; a model that handles the reason itself answers false.
     */
    open fun onFinishCalled(reason: FinishReason): Boolean = true

    /**
     * A failure the screen can't show itself (neither the server's answer nor a lost connection)
     * goes to the host as an error.
     */
    fun checkThrowableIsCritical(error: Throwable) {
        // For example, an error that maps to Api or Network is left to the screen, while Internal
        // or Unknown is reported. The mapped exception, not the original, is what gets reported.
        val e = CommonRepositoryImpl.toSnsException(error)
        if (e !is SNSException.Api && e !is SNSException.Network) throwError(e)
    }

    /** Logs [error] and has the host show it for the step [documentType]. */
    fun throwError(error: Throwable, documentType: String? = getDocumentType(), errorType: Any? = null) {
        // An error without a message is logged with an empty string.
        AppLogger.e(getLogTag(), error.message ?: "", error)
        fireEvent(ErrorEvent(error, documentType, errorType))
    }
}

/**
 * A screen's model that keeps one state of type [S], starting from [getDefaultState] and changed by
 * [updateState].
 */
abstract class BaseViewModel2<S : Any>(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository) {

    abstract fun getDefaultState(): S

    /**
     * lazy defers getDefaultState to first access, so it runs after the subclass is constructed
     * rather than inside the base constructor.
     */
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(getDefaultState()) }
    val stateFlow: StateFlow<S> get() = mutableState

    fun updateState(block: (S) -> S) {
        // Retries until no other update lands between the read and the compare-and-set, so block
        // may run more than once per call.
        while (true) {
            val current = mutableState.value
            if (mutableState.compareAndSet(current, block(current))) return
        }
    }

    /** Closes the screen with [resultCode] for the screen that opened it. */
    fun finishWithResult(resultCode: Int, payload: android.os.Parcelable? = null) {
        // BaseFragmentCompanion forwards this under the screen's request key and then removes the
        // screen.
        fireEvent(ResultEvent(resultCode, payload))
    }
}
