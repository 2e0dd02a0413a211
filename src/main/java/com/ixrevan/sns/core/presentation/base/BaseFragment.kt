/*
 * Provides two base screens that differ in how they build their view and receive state.
 * BaseFragment inflates a ViewBinding, holds it between onCreateView and onDestroyView, and
 * renders each non-null viewState of its model as S. BaseFragment2 inflates layoutId and renders
 * every value of a BaseViewModel2's typed stateFlow. Both collect in the view lifecycle scope, so
 * collection stops with the view and starts again for a new one.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A screen whose view is a binding [VB] and which shows each state [S] its model [VM] builds.
 */
abstract class BaseFragment<VB : ViewBinding, S : BaseViewState, VM : BaseViewModel> : BaseFragmentCompanion() {

    abstract override val viewModel: VM

    /** The binding while the view lives. */
    var viewBinding: VB? = null
        private set

    abstract fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    /** Shows a state of the model. */
    abstract fun handleSuccessState(state: S, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored before the root is returned, so subclasses can use it in
        // onViewCreated.
        return provideViewBinding(inflater, container).also { viewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base onViewCreated has called prepare. Because viewState is a
        // StateFlow, the latest state is still delivered.
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips the null the model holds until its first state is built. Every
            // state receives the same bundle this view was created with.
            viewModel.viewState.filterNotNull().collect {
                @Suppress("UNCHECKED_CAST")
                handleSuccessState(it as S, savedInstanceState)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment lives on.
        viewBinding = null
    }
}

/**
 * A screen made from the layout [layoutId] which shows each state [S] of its model [VM].
 */
abstract class BaseFragment2<S : Any, VM : BaseViewModel2<S>> : BaseFragmentCompanion() {

    abstract override val viewModel: VM

    abstract val layoutId: Int

    /** Shows a state of the model. */
    abstract fun handleState(state: S, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // There is no null filter, because stateFlow starts from the model's default state.
            viewModel.stateFlow.collect { handleState(it, savedInstanceState) }
        }
    }
}
