/*
 * Loads countries through msdkService.getAgreements, then trims or pads the list to a count read
 * from the countriesCount feature flag.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.remote.CountryCode
import com.ixrevan.sns.internal.features.data.model.common.remote.CountryItem
import com.ixrevan.sns.internal.features.data.model.common.remote.CountryName
import com.ixrevan.sns.internal.features.data.repository.common.MsdkService
import com.ixrevan.sns.internal.ff.FeatureFlagRegistry

internal class CountryListLoader {

    suspend fun loadCountries(msdkService: MsdkService): List<CountryItem> {
        val countries = msdkService.getAgreements()

        // A missing or non-numeric flag value falls back to the real size, so the full list is
        // returned as a new copy.
        val countType = FeatureFlagRegistry.countriesCount.state().value?.toIntOrNull() ?: countries.size

        if (countType < countries.size) {
            // With a flag of 3 and 5 countries, the first 3 are kept; a negative value gives an
            // empty list.
            return countries.take(countType.coerceAtLeast(0))
        }

        val result = mutableListOf<CountryItem>()
        result.addAll(countries)
        // With a flag of 8 and 5 countries, 3 entries are added with codes picked at random from
        // DataRepositoryImpl.countryCodes, so duplicates can appear.
        repeat(countType - countries.size) {
            val code = DataRepositoryImpl.countryCodes.random()
            result.add(CountryItem(CountryCode(code), CountryName(code, "countries.$code")))
        }
        return result
    }
}
