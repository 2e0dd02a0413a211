/*
 * Rebuilds the eKYC preview form for the selected country and source, then hands the result to the
 * host view model. update reads app data, config and selection state from the host. It builds an
 * ordered list of form entries: a country picker, a source picker, instruction text, then the
 * selected source's own fields. Along the way it fills a shared params map that supplies the
 * prefill values. It finishes by storing those params on the host and pushing a state whose
 * completion action is ContinueActionCoroutine.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.core.common.filterNotNullValues
import com.ixrevan.sns.internal.features.data.model.common.CountryField
import com.ixrevan.sns.internal.features.data.model.common.CountryOfBirthField
import com.ixrevan.sns.internal.features.data.model.common.FieldSpec
import com.ixrevan.sns.internal.features.data.model.common.OptionItem
import com.ixrevan.sns.internal.features.data.model.common.PlaceOfBirthField
import com.ixrevan.sns.internal.features.data.model.common.SelectItem
import com.ixrevan.sns.internal.features.data.model.common.TextItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationType
import com.ixrevan.sns.internal.features.domain.appdata.AppDataField
import com.ixrevan.sns.internal.features.presentation.utils.FieldValueExtractor
import com.ixrevan.sns.internal.features.presentation.utils.FormItemMapper
import com.ixrevan.sns.internal.features.presentation.utils.FormMapper
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Holds one source update: the host whose state is read and written, the chosen source id (null
 * when none), and the previously entered field values used to seed the form.
 */
internal class SourceUpdateLambda(
    private val host: EkycPreviewViewModel,
    private val sourceId: String?,
    private val items: List<AppDataField>,
) {

    suspend fun update() {
        val appData = host.appData
        // Without app data it reports an error tagged with the document type and returns before
        // touching any host state.
        if (appData == null) {
            host.throwError(IllegalStateException("resources is null"), host.document.type.value)
            return
        }

        AppLogger.i("EKyc", "Update source, sourceId=$sourceId")

        val country = host.selectedCountry()
        // Sources come from the eKYC config filtered for the document type, then looked up by
        // country; with no selected country there is no source list, so no source picker is built.
        val sources = if (country != null) {
            host.sourceFilter.filterByField(host.document.type.value, host.appData?.config?.ekycSources)?.get(country)
        } else {
            null
        }

        AppLogger.i("EKyc", "Update source, country=${host.selectedCountry()}, sources=$sources")

        // Set before any field is mapped, because the per-field value providers below read
        // currentSourceId back from the host.
        host.currentSourceId = sourceId

        val resultList = mutableListOf<Any>()
        val strings = host.getStrings()

        // Starts with source_id and country only; every toFormField call receives this map, and it
        // grows as prefills are found.
        var params: MutableMap<String, String> = mutableMapOf()
        sourceId?.let { params["source_id"] = it }
        host.selectedCountry()?.let { params["country"] = it }

        // The country picker is shown only when no country is preselected
        var countryField: FieldSpec? = null
        if (host.preselectedCountry == null) {
            val placeholder = host.getString("sns_ekyc_country_placeholder")
            val field = FieldSpec(CountryField, true, placeholder, null)
            countryField = field

            val fieldCountry = host.selectedCountry()
            val config = host.getConfig()
            val valueProvider = sourceId?.let { host.createValueProvider(strings, host.selectedCountry(), it) }
            // The country field's value is taken from the previously entered items, matched by
            // field type.
            val countryValue = items.firstOrNull { (it.field as? FieldSpec)?.type == CountryField }?.value
            resultList.add(
                FormMapper.toFormField(
                    field, fieldCountry, config, appData, strings, valueProvider, countryValue, params, emptyMap(),
                ),
            )
        }

        // The source picker is shown only when there is a choice between several sources
        if (host.preselectedCountry == null && sources != null && sources.size > 1) {
            val title = host.getString("sns_ekyc_%s_title".format("source"))
            // Is -1 when sourceId is null or matches none of the sources.
            val selectedIndex = sources.indexOfFirst { it.id == sourceId }
            val options = sources.map { source ->
                val id = source.id
                // A source with a null id gets an empty option id and, since no name can be
                // fetched for it, an empty label.
                val optionId = id ?: ""
                val name = (if (id != null) host.sourceValueFetcher.getSourceValue("name", id, null) else null)
                    ?: source.id
                    ?: ""
                OptionItem(optionId, name)
            }
            resultList.add(FormItemMapper.toFormItem(SelectItem(selectedIndex, title, options), "source_id"))
        }

        val selectedSource = host.selectedSource()
        val sourceFields = selectedSource?.fields
        // OAuth mode needs all three: an OAuth-confirmed source, the OAuth flag not enabled, and
        // instructions not disabled in config; an OAuth source with the flag enabled falls back to
        // a plain text item.
        val isOauth = selectedSource?.confirmationType == ConfirmationType.OAUTH &&
            !FeatureFlags.ekycOauthDisabled.isEnabled() &&
            appData.config?.oauthInstructionsDisabled != true

        val instructions = sourceId
            ?.let { host.sourceValueFetcher.getSourceValue("instructions", it, null) }
            ?.takeUnless { it.isBlank() }

        // In OAuth mode the same instructions travel inside OauthInstructions instead of becoming
        // a text item.
        if (!isOauth && instructions != null) {
            resultList.add(FormItemMapper.toFormItem(TextItem(instructions), null))
        }

        val oauthInstructions = if (isOauth && sourceId != null) {
            val instructionsTitle = host.sourceValueFetcher.getSourceValue(
                "instructionsTitle",
                sourceId,
                "sns_ekyc_instructions_oauth_title",
            )
            val submitData = host.sourceValueFetcher.getSourceValue("submitData", sourceId, "sns_ekyc_action_continue")
            OauthInstructions(instructionsTitle, instructions, submitData)
        } else {
            null
        }

        // The country field is appended only to this lookup list, which feeds the containsField
        // checks, never to resultList.
        var formFields = sourceFields ?: emptyList()
        val shownCountryField = countryField
        if (shownCountryField != null) {
            formFields = formFields + listOf(shownCountryField)
        }

        val currentCountry = host.selectedCountry()
        val values = LinkedHashMap<String, String?>()
        values.putAll(params)
        val applicant = appData.applicant
        val countries = appData.countries
        // Only countries known to the app data are kept
        val valuesCountry = values["country"]?.takeIf { countries.containsKey(it) }
        val resolvedCountry = valuesCountry ?: currentCountry?.takeIf { countries.containsKey(it) }
        values["country"] = resolvedCountry
        values["msdk_local_tin_validation_country"] = resolvedCountry
        // When place of birth is requested without a country of birth field, countryOfBirth is
        // taken from the applicant unless it is already set.
        if (FormMapper.containsField(formFields, PlaceOfBirthField) &&
            !FormMapper.containsField(formFields, CountryOfBirthField)
        ) {
            values["countryOfBirth"] = values["countryOfBirth"]
                ?: applicant?.let { FieldValueExtractor.extract(it, CountryOfBirthField) }
        }
        // Removes null entries, so params holds only keys with actual values.
        params = values.filterNotNullValues().toMutableMap()

        if (sourceFields != null) {
            val mappedFields = sourceFields.map { field ->
                val fieldType = field.type
                val fieldValue = if (fieldType != null) {
                    items.firstOrNull { (it.field as? FieldSpec)?.type == fieldType }?.value
                } else {
                    null
                }
                // Prefill prefers the host's initial values for the field's key, then the
                // applicant data; each hit is written into params before mapping, so later fields
                // in this loop see earlier prefills.
                val prefilled = host.initialValues()[field.type?.key]
                    ?: host.applicantData?.let { FieldValueExtractor.extract(it, field.type) }
                val type = field.type
                if (type != null && prefilled != null) {
                    params[type.key] = prefilled
                }
                val fieldCountry = host.selectedCountry()
                val config = host.getConfig()
                val currentSourceId = host.currentSourceId
                val valueProvider = currentSourceId?.let { host.createValueProvider(strings, host.selectedCountry(), it) }
                FormMapper.toFormField(
                    field, fieldCountry, config, appData, strings, valueProvider, fieldValue, params, emptyMap(),
                )
            }
            resultList.addAll(mappedFields)
        }

        // Saves params with all prefills; the new state carries the built items and the OAuth
        // instructions (null outside OAuth mode) to the continue action.
        host.prefilledValues = params
        host.updateState(complete = ContinueActionCoroutine(host, sourceId, resultList, oauthInstructions))
    }
}
