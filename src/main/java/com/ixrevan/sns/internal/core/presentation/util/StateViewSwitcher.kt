/*
 * Keeps one inflated binding and the last state in fields, so that successive bind calls can reuse
 * the view. Callers pass the inflate, build and refresh steps on each call, and the switcher
 * decides whether to rebuild.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Shows one state's view in [container] at a time. A state of another kind than the one shown
 * replaces the view: it is inflated, built, then refreshed, and [onStateChanged] hears of the
 * change (previous state, new state). A state of the same kind only refreshes the view shown; one
 * without a refresh step is built again.
 */
class StateViewSwitcher(private val container: ViewGroup?, private val onStateChanged: (Any?, Any) -> Unit) {

    private var state: Any? = null
    private var binding: Any? = null

    fun <B> bind(state: Any, inflate: (LayoutInflater, ViewGroup?) -> B?, build: (B) -> Unit, refresh: ((B) -> Unit)?): B? {
        val previous = this.state
        @Suppress("UNCHECKED_CAST")
        var current = binding as B?
        if (current == null || previous == null || previous.javaClass != state.javaClass || refresh == null) {
            // Rebuilds when nothing is bound yet, no state was shown, the kind changed or no
            // refresh step was given, so the first call always lands here.
            container?.removeAllViews()
            // With no container, or when inflate gives null, bind returns null without storing the
            // new state.
            current = container?.let { inflate(LayoutInflater.from(it.context), it) } ?: return null
            binding = current
            this.state = state
            build(current)
            // Only a change of kind is reported; the very first state reports as (null, state).
            if (previous?.javaClass != state.javaClass) onStateChanged(previous, state)
        }
        this.state = state
        // Runs after build too, so a new view is built and then refreshed.
        refresh?.invoke(current)
        return current
    }
}
