/*
 * Combines three DataKeepers (applicant, config with feature flags, strings) into one DataSnapshot
 * published on dataFlow. Each public getter runs its load through runUpdate, which republishes the
 * snapshot via updateDataFlow only when the keeper's state changed. fetchData orders the startup
 * loads: wait for any config refresh, make sure a config exists, run two loading steps in
 * parallel, then start a background config refresh tracked in refreshJob.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.domain.SettingsDataSource
import com.ixrevan.sns.internal.core.domain.SettingsDataSourceImpl
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.isValid
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl as CommonRepositoryImpl
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher

internal class DataRepositoryImpl(
    internal val commonRepository: CommonRepositoryImpl,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    settingsDataSource: SettingsDataSourceImpl,
    private val domainRepository: SettingsDataSource,
) : DynamicRepository {

    private val settingsDataSource: SettingsDataSource = settingsDataSource

    /**
     * Each keeper's updater is one of the private load functions below, so a refresh in a keeper
     * calls back into commonRepository.
     */
    internal val applicantKeeper = DataKeeper(scope, dispatcher, ::loadApplicant, logTag + " Applicant")

    internal val configKeeper = DataKeeper(scope, dispatcher, ::loadConfig, logTag + " Config and FFs")

    internal val stringsKeeper = DataKeeper(scope, dispatcher, ::loadStrings, logTag + " Strings")

    private var updateJob: Job? = null

    private var refreshJob: Job? = null

    private val mutableFlow = MutableStateFlow<DataSnapshot?>(null)

    override val dataFlow = mutableFlow

    override suspend fun fetchData() {
        // Let a running refresh finish before loading anything
        refreshJob?.join()

        configKeeper.refreshIfEmpty()

        // Both steps start on the repository scope and run at the same time; awaitAll rethrows the
        // first failure.
        val loadingJobs = arrayOf(
            scope.async { LoadFlagsSuspend(this@DataRepositoryImpl)() },
            scope.async { SyncFlagsSuspend(this@DataRepositoryImpl)() }
        )
        awaitAll(*loadingJobs)
        // Not awaited, so fetchData returns while the forced config refresh may still be running.
        scope.launch { loadFlags() }
    }

    override suspend fun getApplicant(forceRefresh: Boolean): DataState {
        // The old state is read before the job runs, so runUpdate can tell whether the job changed
        // it.
        return runUpdate(applicantKeeper.state.value) { LoadFlagsForceSuspend(this, forceRefresh)() }
    }

    override suspend fun awaitApplicantUpdate(force: Boolean): ApplicantState =
        ApplicantState(getApplicant(force).getValueOrLast() as Applicant?)

    override suspend fun fetchApplicantState(force: Boolean): ApplicantState = awaitApplicantUpdate(force)

    suspend fun getApplicantOrThrow(forceRefresh: Boolean): Applicant {
        return getApplicant(forceRefresh).getOrThrow() as Applicant
    }

    suspend fun getConfig(forceRefresh: Boolean): DataState {
        // A forced config reloads the strings after it.
        val state = runUpdate(configKeeper.state.value) { FlagsResultSuspend(this, forceRefresh)() }
        return toConfigState(state)
    }

    suspend fun getConfigOrThrow(forceRefresh: Boolean): SdkConfig {
        return getConfig(forceRefresh).getOrThrow() as SdkConfig
    }

    /**
     * Reads only the held config and never triggers a load; null until a config load has
     * succeeded.
     */
    fun getCachedConfig(): SdkConfig? {
        return (configKeeper.state.value.getOrNull() as ConfigWithFlags?)?.config
    }

    /** What the flow's screens read: the config, the strings and the applicant. */
    suspend fun getScreenData(): ScreenDataHolder = ScreenDataHolder(
        getConfig(false).getOrNull() as SdkConfig?,
        getStrings() as DynamicStrings?,
        getApplicant(false).getOrNull() as Applicant?,
    )

    suspend fun getStrings(): Any? {
        return runUpdate(stringsKeeper.state.value) { RefreshFlagAction(this)() }.getOrThrow()
    }

    /** One update pass: the applicant read again, with the config and strings when its level changed. */
    suspend fun chainUpdate(scope: CoroutineScope) = UpdateStatusCollector(this)(scope)

    /**
     * Derives the flags state from the same config state, e.g. Failure(t, last) gives Failure(t,
     * last.featureFlags), and a config holding no value gives Empty.
     */
    fun updateDataFlow() {
        val configValid = (configKeeper.state.value.getOrNull() as ConfigWithFlags?)?.config?.isValid() == true
        val applicantState = applicantKeeper.state.value
        val configState = configKeeper.state.value
        val stringsState = stringsKeeper.state.value
        val hasConfigError = configState.exceptionOrNull() != null
        val configResult = toConfigState(configState)
        val configData = configState.getOrNull() as ConfigWithFlags?
        val featureFlagsState = when {
            configData != null -> Success(configData.featureFlags)
            configState is Failure -> Failure(
                configState.throwable,
                (configState.getValueOrLast() as ConfigWithFlags?)?.featureFlags
            )
            else -> Empty()
        }
        val data = DataSnapshot(applicantState, configResult, stringsState, featureFlagsState, configValid)
        // Keep the previous data while loading, unless the config failed
        if (data.shouldReload() && !hasConfigError) {
            AppLogger.d("DataRepository", "updateDataFlow: skipping ...", null)
            return
        }
        // Reached when the snapshot is not reloading or the config has failed, so config errors
        // are always published.
        mutableFlow.value = data
    }

    // Maps the combined config state to a state holding only the config
    private fun toConfigState(state: DataState): DataState {
        // Example: Success(ConfigWithFlags with config c) gives Success(c); Failure(t, last) gives
        // Failure(t, last.config); anything with no config gives Empty.
        val config = (state.getOrNull() as ConfigWithFlags?)?.config
        if (config != null) return Success(config)
        if (state is Failure) {
            return Failure(state.throwable, (state.getValueOrLast() as ConfigWithFlags?)?.config)
        }
        return Empty()
    }

    /**
     * Passes the previous strings on; the config and applicant loaders ignore both arguments.
     */
    private suspend fun loadStrings(force: Boolean?, lastValue: Any?): Any {
        return InitDataLoader(this)(Unit, lastValue as DynamicStrings?)
    }

    private suspend fun loadConfig(force: Boolean?, lastValue: ConfigWithFlags?): ConfigWithFlags {
        return commonRepository.getConfigAndFlags()
    }

    private suspend fun loadApplicant(force: Boolean?, lastValue: Applicant?): Applicant? {
        return commonRepository.getApplicant()
    }

    private suspend fun CoroutineScope.loadFlags() {
        // Waits for the previous refresh so no two tracked config refreshes overlap.
        refreshJob?.join()
        refreshJob = launch(dispatcher) {
            configKeeper.refresh(true)
        }
    }

    fun relaunchUpdate() {
        // Cancelling the old job only stops its wait; the keeper launches its update on the
        // repository scope, not as a child of this job.
        updateJob?.cancel()
        updateJob = scope.launch(dispatcher) { applicantKeeper.refresh(true) }
    }

    // Runs the job and publishes new data when the state has changed
    suspend fun runUpdate(
        oldState: DataState,
        job: suspend () -> DataState
    ): DataState {
        val state = job()
        // Relies on DataState equality: a repeated equal Success or Failure skips the republish.
        if (oldState != state) {
            updateDataFlow()
        }
        return state
    }

    companion object {
        /** The agreements the applicant is asked to accept. */
        suspend fun loadAgreements(repository: CommonRepositoryImpl) = repository.getAgreements()

        internal val countryCodes = listOf("ARG", "BRA", "ARM", "ATA", "ATF", "ATG", "AUS", "AUT", "AZE", "BDI", "BEL", "BEN")
    }
}
