/*
 * Runs the geolocation step as a state machine held in geoState. Screen intents either start
 * detection or send the confirmed address. detect walks through permission, location services, a
 * fix and the server check through addressCache, ending in Failed, Refused or Confirm.
 * buildViewStateFlow maps each GeoState to a page, and for the confirm page it also pushes the
 * rows into formState for the child form. As FormListener, it writes edited values back into
 * addressDataCache, which sendAddressData checks for empty required fields before sending.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.presentation.android.PermissionFlow
import com.ixrevan.sns.internal.core.presentation.android.PermissionsGranted
import com.ixrevan.sns.internal.core.presentation.android.location.AcquiredLocation
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormExtras
import com.ixrevan.sns.internal.core.presentation.form.FormListener
import com.ixrevan.sns.internal.core.presentation.form.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquisitionController
import com.ixrevan.sns.internal.core.presentation.android.location.LocationMessage
import com.ixrevan.sns.internal.core.presentation.android.location.LocationNoPermission
import com.ixrevan.sns.internal.core.presentation.android.location.LocationNoProvider
import com.ixrevan.sns.internal.core.presentation.android.location.LocationServiceController
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.geo.AddressCache
import com.ixrevan.sns.internal.features.domain.geo.AddressField
import com.ixrevan.sns.internal.features.domain.geo.AddressFormUseCase
import com.ixrevan.sns.internal.features.domain.geo.SendAddressUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** Where the geolocation step is. */
internal sealed class GeoState {
    /** Nothing asked yet: the page asks to share the location. */
    object Start : GeoState()

    /** The location is being taken and checked. */
    object Detecting : GeoState()

    /** No location could be had (no permission, no provider, no fix in time). */
    data class Failed(val reason: LocationMessage) : GeoState()

    /** The server refused the place. */
    data class Refused(val violations: List<String>) : GeoState()

    /** The address found there is to be confirmed; [errors] names the required fields left empty. */
    data class Confirm(val errors: Set<String> = emptySet()) : GeoState()
}

/**
 * The geolocation step (proof of residence by GPS): asks for the location permission
 * ([permissionRequester]) and location services, takes a fix
 * through the fragment's [LocationAcquisitionController], sends it sealed to the server, and shows
 * the address found there for the applicant to confirm and complete before it is saved.
 */
internal class GeoViewModel(
    private val savedState: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val addressCache: AddressCache,
    private val addressFormUseCase: AddressFormUseCase,
    private val sendAddressUseCase: SendAddressUseCase,
    val document: Document,
    val locationTracker: LocationServiceController,
    val locationRequester: LocationAcquisitionController,
    val permissionRequester: PermissionFlow,
) : BaseViewModel(commonRepository, dynamicRepository), FormListener {

    sealed class Event : BaseEvent {
        /** The applicant proves the address another way: with a document of [document]'s step. */
        object FallBack : Event()
    }

    /**
     * Every page is built from this state. Only detect and sendAddressData change it.
     */
    val geoState = MutableStateFlow<GeoState>(GeoState.Start)

    /** The address fields with the values shown or typed; set once the place is accepted. */
    var addressDataCache: List<AddressField> = emptyList()

    /** The address form the child FormFragment shows: one page, a text row for each field. */
    private val formState = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))

    override fun getFormState(): StateFlow<FormState> = formState

    override fun isValid(key: String) = false

    override fun getDataSource(): FormDataSource = GeoFormDataSource(this)

    /**
     * Each edit builds a new list, replacing the value of the field with the matching id. An
     * unknown id, or a field without an id, leaves the list unchanged.
     */
    override fun onValueChanged(field: BaseFieldModel, value: String?) {
        val id = field.descriptor.id ?: return
        addressDataCache = addressDataCache.map { if (it.id == id) it.copy(value = value) else it }
    }

    override fun onOptionChanged(model: BaseFieldModel, value: String?) = onValueChanged(model, value)

    override fun onFieldClicked(field: BaseFieldModel) = Unit

    override fun onValuesChanged(field: BaseFieldModel, values: List<String>) = Unit

    override fun onEvent(event: FieldEventModel) = Unit

    override fun onFormUpdated() = Unit

    override fun getLogTag(): String = "SumSubGeo"

    override fun getDocumentType(): String = document.type.value

    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> {
        // With no strings in the holder, an empty DynamicStrings is used for every label.
        val strings = dataHolder.strings ?: DynamicStrings()
        // The confirm form's page (its title, subtitle and rows) goes to the child FormFragment.
        return geoState.map { buildLabels(strings, it) }.onEach {
            // Only the confirm page writes formState. Other pages leave the last form in place.
            if (it is ConfirmAddressForm) formState.value = FormState(0, listOf(FormSection(0, it.title, it.subtitle, it.formItems)), null, FormExtras())
        }
    }

    override fun intent(action: ScreenContent) {
        GeoLogger.logDebug("intent: ${action::class.simpleName} in ${geoState.value::class.simpleName}")
        when {
            // The order of these cases matters. Continue on the confirm page sends the address,
            // while continue anywhere else, and retry, start detection. Any other action is
            // ignored.
            action == GeoContinueIntent && geoState.value is GeoState.Confirm -> viewModelScope.launch { sendAddressData() }
            action == GeoContinueIntent || action == GeoRetryIntent -> viewModelScope.launch { detect() }
        }
    }

    private suspend fun detect() {
        // A second start while detecting is dropped, for example a double tap on continue.
        if (geoState.value == GeoState.Detecting) return
        geoState.value = GeoState.Detecting
        try {
            // Each check stops at its first failure with its own reason, in this order:
            // permission, services, then the fix.
            if (permissionRequester.requestPermission() != PermissionsGranted) {
                geoState.value = GeoState.Failed(LocationNoPermission)
                return
            }
            if (!locationTracker.requestEnabled().await()) {
                geoState.value = GeoState.Failed(LocationNoProvider)
                return
            }
            val result = locationRequester.acquireLocation()
            if (result !is AcquiredLocation) {
                GeoLogger.logDebug("detect: $result")
                // Any result other than an acquired location is kept as the reason. buildLabels
                // shows the noPermission text only for LocationNoPermission and the noLocation
                // text for everything else.
                geoState.value = GeoState.Failed(result)
                return
            }
            // A missing applicant throws, and the catch below handles it.
            val applicantId = getData()?.applicant?.id ?: error("Geo PoA error. Applicant null")
            val response = addressCache.check(applicantId, result.location)
            val violations = response.violations.orEmpty()
            // A single violation is enough to refuse the place. The page lists the violations
            // joined with ", ".
            if (violations.isNotEmpty()) {
                geoState.value = GeoState.Refused(violations)
                return
            }
            // The address fields are loaded before Confirm is set, so the confirm page is built
            // with them.
            addressDataCache = addressFormUseCase()
            geoState.value = GeoState.Confirm()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other errors reset the state to Start, so continue can try again, and the error goes
            // to checkThrowableIsCritical.
            geoState.value = GeoState.Start
            checkThrowableIsCritical(e)
        }
    }

    /** Sends the confirmed address once every required field is filled; else names the empty ones. */
    private suspend fun sendAddressData() {
        // Blank counts as empty. For example, required fields street = " " and city = "x" give
        // missing = {street}, and the page names street.
        val missing = addressDataCache.filter { it.required && it.value.isNullOrBlank() }.map { it.id }.toSet()
        if (missing.isNotEmpty()) {
            geoState.value = GeoState.Confirm(missing)
            return
        }
        // Progress is hidden in finally, whether sending succeeds, reports a failure or throws.
        showProgress(true)
        try {
            sendAddressUseCase.send(addressDataCache.associate { it.id to it.value })
                .onSuccess { finish() }
                .onFailure { throwError(it, document.type.value) }
        } finally {
            showProgress(false)
        }
    }

    private fun buildLabels(strings: DynamicStrings, state: GeoState): GeoBaseViewModel {
        fun text(key: String) = strings.getString(key)
        fun button(key: String, intent: GeoActionBase) = ButtonSpec(text(key).orEmpty(), intent)
        fun page(icon: SNSIconHandler.SNSCommonIcons, title: String?, subtitle: CharSequence?, primary: ButtonSpec?) =
            InfoPage(InfoPanel(icon, title, subtitle, null, null), ButtonsPanel(primary, null))
        return when (state) {
            GeoState.Start -> page(SNSIconHandler.SNSCommonIcons.INSTANT_ACTION, text("sns_geolocation_detection_title"),
                text("sns_geolocation_detection_subtitle"), button("sns_geolocation_action_continue", GeoContinueIntent))
            GeoState.Detecting -> page(SNSIconHandler.SNSCommonIcons.INSTANT_ACTION, text("sns_geolocation_detection_title"),
                text("sns_geolocation_detection_inProgress"), null)
            is GeoState.Failed -> page(SNSIconHandler.SNSCommonIcons.WARNING, text("sns_geolocation_error_title"),
                text(if (state.reason == LocationNoPermission) "sns_geolocation_error_noPermission" else "sns_geolocation_error_noLocation"),
                button("sns_geolocation_action_tryAgain", GeoRetryIntent))
            is GeoState.Refused -> page(SNSIconHandler.SNSCommonIcons.FAILURE_FILLED, text("sns_geolocation_error_title"),
                text("sns_geolocation_error_violations")?.replace("{violations}", state.violations.joinToString()),
                button("sns_geolocation_action_tryAgain", GeoRetryIntent))
            is GeoState.Confirm -> ConfirmAddressForm(text("sns_geolocation_form_title"),
                if (state.errors.isEmpty()) text("sns_geolocation_form_subtitle") else text("sns_geolocation_form_required")?.replace("{fields}", state.errors.joinToString()),
                addressDataCache.map {
                    // Each row's label comes from a per-field string and falls back to the field
                    // id.
                    ReadOnlyFieldModel(FieldDescriptor(id = it.id, label = text("sns_geolocation_field_${it.id}") ?: it.id, type = "text", required = it.required), FORM_SECTION)
                }, ButtonsPanel(button("sns_geolocation_action_continue", GeoContinueIntent), null))
        }
    }

    companion object {
        /** The section the address's values are kept under in the form. */
        const val FORM_SECTION = "address"
    }
}
