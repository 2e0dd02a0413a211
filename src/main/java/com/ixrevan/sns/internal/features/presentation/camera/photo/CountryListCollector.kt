/*
 * Adapts a flow of optional verification status models into a flow of country item lists, passing
 * each mapped list to the wrapped downstream collector.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.FlowCollector

class CountryListCollector(private val downstream: FlowCollector<List<CountryItem>>) : FlowCollector<VerificationStatusModel?> {
    override suspend fun emit(value: VerificationStatusModel?) {
        // A missing model yields an empty country list
        val countries = value?.countries.orEmpty()
        // Each map entry becomes one item, with the key first and the value second.
        downstream.emit(countries.map { CountryItem(it.key, it.value) })
    }
}
