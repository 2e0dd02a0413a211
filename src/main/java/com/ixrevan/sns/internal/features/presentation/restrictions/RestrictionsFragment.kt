/*
 * Shows the restrictions screen by inflating its layout, checking that each required child view
 * exists, and feeding the found views into a hand-built binding. The view model comes from a
 * factory built from this fragment's service locator, arguments, app listener and document set
 * type. Each NormalState that reaches handleSuccessState fills the title, subtitle and icon, and
 * wires the primary button so a click sends the state's action back through viewModel.intent. The
 * icon is marked REJECTED once the view is created.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.databinding.SnsFragmentRestrictionsBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

internal class RestrictionsFragment :
    BaseFragment<SnsFragmentRestrictionsBinding, RestrictionsBaseViewModel, RestrictionsViewModel>() {

    /**
     * Passed to the view model factory and matches the "Status" document type that the view model
     * reports.
     */
    override val idDocSetType: String = "Status"

    override val screen: Screen = Screen.RestrictionsScreen

    /**
     * The viewModels delegate is lazy, so the factory, and the fragment arguments it reads, are
     * taken on first access of viewModel.
     */
    override val viewModel: RestrictionsViewModel by viewModels {
        createViewModelFactory(this)
    }

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SnsFragmentRestrictionsBinding {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the root
        // is returned unattached.
        val rootView = inflater.inflate(R.layout.sns_fragment_restrictions, parent, false)
        val id = com.ixrevan.sns.R.id.sns_error_icon
        // Each lookup throws NullPointerException naming the resource when the view is absent, so
        // a layout mismatch fails here at inflation instead of at first use.
        val viewById = ViewBindings.findChildViewById<SNSImageView>(rootView, id)
        if (viewById == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        }
        val id2 = com.ixrevan.sns.R.id.sns_error_subtitle
        val viewById2 = ViewBindings.findChildViewById<SNSSubtitle2TextView>(rootView, id2)
        if (viewById2 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id2)))
        }
        val id3 = com.ixrevan.sns.R.id.sns_error_title
        val viewById3 = ViewBindings.findChildViewById<SNSH2TextView>(rootView, id3)
        if (viewById3 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id3)))
        }
        // The guidelines and toolbar are checked for presence but are not passed into the binding
        // below.
        val id4 = com.ixrevan.sns.R.id.sns_guideline_end
        val viewById4 = ViewBindings.findChildViewById<Guideline>(rootView, id4)
        if (viewById4 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id4)))
        }
        val id5 = com.ixrevan.sns.R.id.sns_guideline_start
        val viewById5 = ViewBindings.findChildViewById<Guideline>(rootView, id5)
        if (viewById5 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id5)))
        }
        val id6 = com.ixrevan.sns.R.id.sns_primary_button
        val viewById6 = ViewBindings.findChildViewById<SNSPrimaryButton>(rootView, id6)
        if (viewById6 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id6)))
        }
        val id7 = com.ixrevan.sns.R.id.sns_toolbar
        val viewById7 = ViewBindings.findChildViewById<SNSToolbarView>(rootView, id7)
        if (viewById7 == null) {
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id7)))
        }
        // The root must be an SNSBackgroundConstraintLayout; the binding takes the root, icon,
        // subtitle, title and button in that order.
        return SnsFragmentRestrictionsBinding(rootView as SNSBackgroundConstraintLayout, viewById, viewById2, viewById3, viewById6)
    }

    override fun handleSuccessState(
        viewState: RestrictionsBaseViewModel,
        savedInstanceState: Bundle?
    ) {
        // If there is no binding, the incoming state is dropped without touching any view.
        val viewBinding = viewBinding ?: return

        // Only NormalState changes the views; other state types fall through with no effect.
        when (viewState) {
            is NormalState -> {
                viewBinding.snsErrorTitle.text = viewState.title
                viewBinding.snsErrorSubtitle.text = viewState.subtitle
                // The drawable is resolved from the icon's imageName through the shared icon
                // handler, using the current context.
                viewBinding.snsErrorIcon.setImageDrawable(
                    AppInfo.iconHandler.onResolveIcon(
                        requireContext(),
                        viewState.iconId.imageName,
                    )
                )
                bindButton(viewBinding.snsPrimaryButton, viewState.action!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup so the binding exists; the icon gets the REJECTED look
        // regardless of which state arrives later.
        viewBinding?.snsErrorIcon?.setSnsStepState(SNSStepState.REJECTED)
    }

    /**
     * Every bind forces the button visible and replaces its text and listener, so the click always
     * sends the action of the most recently bound state.
     */
    private fun bindButton(button: SNSPrimaryButton, action: ButtonSpec) {
        with(button) {
            visibility = View.VISIBLE
            text = action.text
            setOnClickListener { viewModel.intent(action.action) }
        }
    }

    companion object {

        /**
         * Builds the factory from the fragment itself plus its service locator, arguments, app
         * listener and idDocSetType.
         */
        internal fun createViewModelFactory(fragment: RestrictionsFragment): ViewModelProvider.Factory {
            return RestrictionsViewModelFactory(
                fragment,
                fragment.serviceLocator,
                fragment.arguments,
                fragment.appListener,
                fragment.idDocSetType,
            )
        }
    }
}
