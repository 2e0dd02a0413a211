// Stand-in for koin-android's view model resolution (koin-android, an AAR): the view model of the class kept in
// the store, made once from its Koin definition in the scope, with the parameters given.
package org.koin.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: ParametersDefinition? = null,
): T {
    val factory = object : ViewModelProvider.Factory {
        // The creation extras never reach the definition here, so no SavedStateHandle is supplied,
        // unlike koin-android's view model factory.
        override fun <M : ViewModel> create(modelClass: Class<M>): M =
            modelClass.cast(scope.get<T>(vmClass, qualifier, parameters))
    }
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    return if (key != null) provider.get(key, vmClass.java) else provider.get(vmClass.java)
}
