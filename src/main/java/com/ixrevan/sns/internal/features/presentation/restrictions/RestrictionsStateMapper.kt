/*
 * Turns restriction responses into a NormalState for the wrapped collector. Screen strings and
 * config come from the ScreenDataHolder. Titles and the error path go through the
 * RestrictionsViewModel. A null value is dropped at once. When strings or config are missing, the
 * error is reported and nothing is emitted.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import kotlinx.coroutines.flow.FlowCollector as Emitter

/**
 * Maps a [RestrictionResponse] to a [NormalState] and emits it downstream.
 */
internal class RestrictionsStateMapper<UpstreamT>(
    private val upstream: Emitter<UpstreamT>,
    private val stateProvider: ScreenDataHolder,
    private val resolver: RestrictionsViewModel,
) : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        // A null response returns early, so the downstream collector sees no value for it.
        val state = value as RestrictionResponse? ?: return
        creating(state)?.let { upstream.emit(it as UpstreamT) }
    }

    private fun creating(response: RestrictionResponse): NormalState? {
        // If strings or config is null, throwError is called and then let returns null from
        // creating, so emit sends nothing.
        val strings = stateProvider.strings ?: resolver.throwError(IllegalStateException("No strings provided"), "Status")
            .let { return null }
        val config = stateProvider.config ?: resolver.throwError(IllegalStateException("No config provided"), "Status")
            .let { return null }

        val title = resolver.formatMessage(config, "restrictions.%s.title", response.code.orEmpty())
        val description = resolver.formatMessage(config, "restrictions.%s.subtitle", response.code.orEmpty())
        // Only "vpn" gets its own icon; "country", null and any other code fall back to DEFAULT.
        val iconName = when (response.code) {
            "vpn" -> SNSIconHandler.SNSRestrictionsIcons.VPN
            "country" -> SNSIconHandler.SNSRestrictionsIcons.DEFAULT
            else -> SNSIconHandler.SNSRestrictionsIcons.DEFAULT
        }
        // isBlocked true offers a reload button with RetryAction. False or null offers close with
        // CloseAction. A missing string gives an empty label.
        val button = if (response.isBlocked == true) {
            ButtonSpec(strings.getString("sns_restrictions_action_reload") ?: "", RetryAction)
        } else {
            ButtonSpec(strings.getString("sns_restrictions_action_close") ?: "", CloseAction)
        }

        return NormalState(
            title = title,
            subtitle = description,
            iconId = iconName,
            action = button,
        )
    }
}
