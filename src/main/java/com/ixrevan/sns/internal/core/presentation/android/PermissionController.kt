/*
 * Keeps the permission-check state in a SavedStateHandle through a delegated property. It exposes
 * that state as a StateFlow that reads the same key. updatePermissions moves an existing
 * CheckingState forward with the new set, a changed flag and the next attempt number.
 */
package com.ixrevan.sns.internal.core.presentation.android

import com.ixrevan.sns.internal.core.presentation.common.StatefulView
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import androidx.lifecycle.SavedStateHandle

/**
 * Keeps the permission check state in saved state and exposes it as a flow.
 */
internal class PermissionController(host: SavedStateHandle) : StatefulView {

    private var _state: PermissionState by PersistentState(host, STATE_KEY, InitialPermissionState, false)

    override val state = host.getStateFlow(STATE_KEY, _state)

    fun updatePermissions(
        permissions: Set<PermissionItem>,
        askedForWithSystem: Boolean
    ) {
        // A state other than CheckingState is left unchanged, so updates that arrive before
        // checking starts are dropped.
        val currentState = _state as? CheckingState ?: return
        val newState = currentState.copy(
            permissions = permissions,
            permissionsChanged = currentState.permissions != permissions,
            attempt = currentState.attempt + 1
        )
        // This only ever sets askedForRuntimePermissions to true. It never resets it.
        setState(if (askedForWithSystem) newState.copy(askedForRuntimePermissions = true) else newState)
    }

    @JvmName("setState")
    internal fun setState(state: PermissionState) {
        _state = state
    }

    private companion object {
        const val STATE_KEY = "PERMISSION_CONTROLLER_STATE"
    }
}
