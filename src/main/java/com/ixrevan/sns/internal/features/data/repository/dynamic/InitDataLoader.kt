/*
 * Builds the dynamic strings. It fetches translations for the app's current language and keeps
 * only their string values, then loads agreements along a path chosen by a feature flag. Last, it
 * lays the client's own strings over the server ones and wraps both in DynamicStrings.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.core.common.CountryLocales
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.ff.FeatureFlags

internal class InitDataLoader(private val owner: DataRepositoryImpl) {

    suspend operator fun invoke(applicantId: Unit, instructionConfig: DynamicStrings?): DynamicStrings {
        // keep only the string values of the translations
        val locale = CountryLocales.languageCode(AppInfo.locale)
        val i18n: MutableMap<String, String> = owner.commonRepository.getI18n(locale)
            .filter { it.value is String }
            .map { it.key to it.value as String }
            .toMap()
            .toMutableMap()

        // With the agreements flag on, the owner's companion loader is used; otherwise the common
        // repository is asked directly.
        val agreements = if (FeatureFlags.agreements.isEnabled()) {
            DataRepositoryImpl.loadAgreements(owner.commonRepository)
        } else {
            owner.commonRepository.getAgreements()
        }

        // String resources from the client
        val conf = AppInfo.conf ?: SNSInitConfig()
        conf.strings?.let {
            // This runs after the server strings are in, so a client key replaces the same fetched
            // key.
            i18n.putAll(it)
        }

        return DynamicStrings(
            agreements = agreements,
            strings = i18n
        )
    }
}
