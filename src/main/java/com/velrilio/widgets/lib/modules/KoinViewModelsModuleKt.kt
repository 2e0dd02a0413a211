@file:JvmName("KoinViewModelsModuleKt")

package com.velrilio.widgets.lib.modules

import com.velrilio.widgets.lib.presentation.fragment.accounts.ConfigureAccountViewModel
import com.velrilio.widgets.lib.presentation.fragment.instrument.ConfigureInstrumentViewModel
import com.velrilio.widgets.lib.presentation.fragment.power.PowerViewModel
import com.velrilio.widgets.lib.presentation.fragment.search.SelectWatchListViewModel
import com.velrilio.widgets.lib.presentation.fragment.watchlists.ConfigureWatchListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin resolves each get() by the constructor parameter's type, so every use case listed must be
 * declared in a loaded module or creation fails at runtime.
 */
val viewModelsModule = module {
    viewModel {
        ConfigureAccountViewModel(
            get(), // ServerUseCase
            get(), // CredentialsUseCase
            get(), // RoomUseCase
            get(), // AndroidUseCase
            get(), // MonitoringUseCase
            get(), // PrefsUseCase
            get(), // IconUseCase
            get()  // ChartUseCase
        )
    }
    // Takes the same eight use cases as the account view model, resolved the same way.
    viewModel {
        ConfigureWatchListViewModel(
            get(), // ServerUseCase
            get(), // CredentialsUseCase
            get(), // RoomUseCase
            get(), // AndroidUseCase
            get(), // MonitoringUseCase
            get(), // PrefsUseCase
            get(), // IconUseCase
            get()  // ChartUseCase
        )
    }
    viewModel {
        ConfigureInstrumentViewModel(
            get(), // ServerUseCase
            get(), // CredentialsUseCase
            get(), // RoomUseCase
            get(), // AndroidUseCase
            get(), // MonitoringUseCase
            get(), // PrefsUseCase
            get(), // IconUseCase
            get()  // ChartUseCase
        )
    }
    // Has no dependencies, so it is built directly without any lookup.
    viewModel { PowerViewModel() }
    // The list is passed in as a definition parameter by the caller
    viewModel { parameters -> SelectWatchListViewModel(parameters.get()) }
}
