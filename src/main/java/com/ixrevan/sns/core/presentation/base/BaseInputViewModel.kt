/*
 * Holds one form field's observable state beside its owning screen model. viewState is public and
 * mutable so the owner writes it directly, while readers take the read-only state of the same
 * flow. Each subclass supplies the field's name.
 */
package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One input field's model inside a screen's view model ([presenter]): the field's state, which the
 * field's views collect, for the step [documentType]; [tag] names the owning screen in logs.
 */
abstract class BaseInputViewModel(
    val presenter: BaseViewModel,
    val savedStateHandle: SavedStateHandle,
    val tag: String,
    val documentType: IdDocSetType,
) {
    /** Null until the owning screen publishes the field's first state. */
    @JvmField
    val viewState = MutableStateFlow<Any?>(null)

    val state: StateFlow<Any?> get() = viewState

    abstract fun getName(): String
}
