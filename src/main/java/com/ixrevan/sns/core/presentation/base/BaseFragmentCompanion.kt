/*
 * Base class for every screen of the flow, tying a fragment to its BaseViewModel and to the
 * activity, which must implement AppListener. On view creation it starts collecting the model's
 * events and progress in the view lifecycle scope, then calls prepare and onViewModelPrepared.
 * Events sent while no view collects wait in the model's unbounded channel. handleEvent routes
 * errors and finishes to the host, and turns a ResultEvent into a fragment result under the key
 * set by forResult before the screen removes itself.
 */
package com.ixrevan.sns.core.presentation.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import kotlinx.coroutines.launch

/**
 * What every screen of the flow is: a fragment on the host ([AppListener]) with a model. It asks its
 * model to prepare once its view is made, and hands the model's progress, errors and finish to the
 * host unless [handleEvent] is overridden for them.
 */
abstract class BaseFragmentCompanion : Fragment() {

    /**
     * Read in onViewCreated, so it must be available by then.
     */
    abstract val viewModel: BaseViewModel

    /** The step this screen belongs to. */
    open val idDocSetType: String get() = "TYPE_UNKNOWN"

    open val screen: Screen get() = Screen.Other

    open val logTag: String get() = javaClass.simpleName

    /** What the screen's open and close analytics events carry besides its name. */
    open val openPayload: Map<String, Any>? get() = null
    open val closePayload: Map<String, Any>? get() = null

    /** The "powered by" label, where the screen has one. */
    open val poweredByText: TextView? get() = null

    /**
     * Throws when the fragment is detached, or when the activity does not implement AppListener.
     */
    val appListener: AppListener get() = requireActivity() as AppListener

    val serviceLocator: CameraUseCases get() = appListener.serviceLocator

    /** The screen's analytics, for its step. */
    val analyticsDelegate: ScreenAnalytics get() = ScreenAnalytics(screen, idDocSetType)

    /** Tells this fragment's keys from another's. */
    val uniqueId: String = java.util.UUID.randomUUID().toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // Each event reaches this collector once, and only while the view exists.
        owner.lifecycleScope.launch { viewModel.events.collect { handleEvent(it) } }
        // Progress is forwarded on every change; the StateFlow skips repeated equal values.
        owner.lifecycleScope.launch { viewModel.progress.collect { appListener.onScreenProgress(it) } }
        // prepare does nothing after its first call, so a recreated view does not reload the data.
        viewModel.prepare()
        onViewModelPrepared(savedInstanceState)
    }

    /** Runs once the model was asked to prepare. */
    open fun onViewModelPrepared(savedInstanceState: Bundle?) = Unit

    /** The model's one-off events; errors, finish and results go to the host. */
    open fun handleEvent(event: BaseEvent) {
        when (event) {
            is ErrorEvent -> appListener.onScreenError(event.error, event.idDocSetType ?: idDocSetType)
            is FinishEvent -> appListener.onScreenFinished(event.reason)
            is ResultEvent -> {
                // Without a key set by forResult, no result is sent, but the screen still removes
                // itself below.
                val requestKey = arguments?.getString(ARG_REQUEST_KEY)
                if (requestKey != null) {
                    parentFragmentManager.setFragmentResult(
                        requestKey,
                        Bundle().apply {
                            // The result is read under KEY_RESULT and KEY_PAYLOAD, and the payload
                            // may be null.
                            putInt(KEY_RESULT, event.resultCode)
                            putParcelable(KEY_PAYLOAD, event.payload)
                        },
                    )
                }
                // isAdded skips the removal once the fragment is no longer attached.
                if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
    }

    /**
     * The screen is to close from outside (close button, back): true when it may close for
     * [reason]; the model may handle the reason itself.
     */
    open fun onFinishCalled(reason: FinishReason): Boolean = viewModel.onFinishCalled(reason)

    /** Shows [fragment] over this screen in its container; this screen shows again when it closes. */
    fun navigateTo(fragment: Fragment, tag: String) {
        // id is the container this screen was added to. The new screen is added over this one
        // rather than replacing it, and the transaction is not put on the back stack.
        parentFragmentManager.beginTransaction().add(id, fragment, tag).commit()
    }

    /** The screen answers its result under [requestKey]. */
    fun <T : Fragment> T.forResult(requestKey: String): T = apply {
        // Merges into any existing arguments. Call it on the new fragment before it is added,
        // since arguments can't be set once the fragment manager has saved its state.
        arguments = (arguments ?: Bundle()).apply { putString(ARG_REQUEST_KEY, requestKey) }
    }

    companion object {
        /** The argument naming the fragment result a screen answers with. */
        const val ARG_REQUEST_KEY = "arg_request_key"
        /**
         * Bundle keys of the result that handleEvent sends: the code as an Int and the optional
         * payload as a Parcelable.
         */
        const val KEY_RESULT = "fragment_result_key"
        const val KEY_PAYLOAD = "payload"

        /** The result code of a screen that closed as asked. */
        const val RESULT_OK = Activity.RESULT_OK
    }
}
