// Stand-in for koin-android's fragment view models (koin-android, an AAR): the fragment's view model from Koin,
// kept in the fragment's store.
package org.koin.androidx.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = resolveViewModel(T::class, viewModelStore, extras = defaultViewModelCreationExtras, qualifier = qualifier,
    scope = getKoinScope(), parameters = parameters)

/**
 * Unlike koin-android's, this takes no ownerProducer or extrasProducer, so the store and the
 * creation extras are always this fragment's own.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getViewModel<T>(qualifier, parameters) }
