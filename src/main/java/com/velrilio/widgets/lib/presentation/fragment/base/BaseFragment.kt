/*
 * Gives fragments a view binding that exists from onCreateView until onDestroyView. Once the view
 * is created, it calls initView and then initObservers, in that order.
 */
package com.velrilio.widgets.lib.presentation.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Simple base Fragment, without navigation
 */
internal abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView, so subclasses reach views
     * through safe calls.
     */
    var binding: VB? = null
        protected set

    abstract val viewModel: VM

    protected abstract fun getViewBinding(): VB

    protected abstract fun initView(context: Context)

    protected open fun initObservers() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater and container passed in are not used; the subclass inflates its own
        // binding.
        binding = getViewBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after the root view exists, so initView can reach binding views before any
        // observer fires.
        initView(view.context)
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the fragment's references to the destroyed view hierarchy.
        binding = null
    }
}
