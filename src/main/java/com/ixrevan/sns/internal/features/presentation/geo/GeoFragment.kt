/*
 * Shows a location-related step as one fragment that switches between two layouts, driven by the
 * success states the view model emits. An info page fills an icon, header, subtitles, an optional
 * divider and up to two buttons, while an address-confirmation state hides those views and hosts a
 * child form fragment in the placeholder frame. Button taps go back to the view model as intents,
 * and a fallback event hands the current document to the parent fragment manager as a fragment
 * result. The view binding is built by hand and fails fast when a required view is missing.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import android.widget.Button
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.widget.SNSBackgroundView
import com.ixrevan.sns.core.widget.SNSDividerWithTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsFragmentGeoBinding
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.bindText
import com.ixrevan.sns.internal.core.common.hide
import com.ixrevan.sns.internal.core.common.setOnClickAction
import com.ixrevan.sns.internal.core.presentation.android.PermissionSettingsHandler
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquisition
import com.ixrevan.sns.internal.core.presentation.android.location.LocationPermissionDialog
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel

internal class GeoFragment : BaseFragment<SnsFragmentGeoBinding, GeoBaseViewModel, GeoViewModel>(), FormHost {

    override val logTag: String = "SumSubGeo"

    /**
     * Created by GeoViewModelFactory from this fragment, the service locator, the app listener and
     * the arguments; viewModels scopes it to the fragment and builds it on first access.
     */
    override val viewModel by viewModels<GeoViewModel> { createViewModelFactory() }

    /**
     * Each helper gets a lambda rather than a value, because these fields are initialised while
     * the fragment is constructed and the view model is read only when the helper calls the
     * lambda.
     */
    private val locationPermissionDialog = LocationPermissionDialog(this) {
        viewModel.locationTracker
    }

    private val locationSettingsDialog = PermissionSettingsHandler(this) {
        viewModel.permissionRequester
    }

    private val locationRequester = LocationAcquisition(this) {
        viewModel.locationRequester
    }

    private fun createViewModelFactory() =
        GeoViewModelFactory(this, serviceLocator, appListener, arguments)

    /**
     * Picks the layout from the concrete state type; each branch does nothing while viewBinding is
     * null.
     */
    private fun renderState(state: GeoBaseViewModel) {
        GeoLogger.logDebug("handleSuccessState: ${state::class.simpleName}")
        when (state) {
            is InfoPage -> viewBinding?.apply {
                // Hides the form placeholder so a previously shown address form doesn't stay
                // visible over the info page.
                hide(frame)
                image.visibility = View.VISIBLE
                val iconHandler = AppInfo.iconHandler
                // The icon is looked up by its image name through the app-wide icon handler.
                image.setImageDrawable(iconHandler.onResolveIcon(requireContext(), state.infoPanel.icon.imageName))
                header.bindText(state.infoPanel.title)
                subtitle.bindText(state.infoPanel.subtitle1)

                // The divider shows only when there is divider text, e.g. a null dividerText gives
                // GONE.
                divider.visibility = if (state.infoPanel.dividerText == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                divider.setText(state.infoPanel.dividerText)
                subtitleSecondary.bindText(state.infoPanel.subtitle2)

                // A null buttons panel, or a null button inside it, hides that button (see bind).
                primaryButton.bind(state.buttonsPanel?.primaryButton)
                secondaryButton.bind(state.buttonsPanel?.secondaryButton)
            }

            is ConfirmAddressForm -> viewBinding?.apply {
                hide(image, header, subtitle, divider, subtitleSecondary)
                frame.visibility = View.VISIBLE

                // Adds the form only when the placeholder doesn't already hold a FormFragment, so
                // re-rendering this state keeps the existing form and its input instead of
                // replacing it.
                if (childFragmentManager.findFragmentById(R.id.sns_form_placeholder) !is FormFragment) {
                    val idDocSetType = idDocSetType
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.sns_form_placeholder,
                            FormFragment.newInstance("SumSubGeo", idDocSetType)
                        ).commit()
                }

                primaryButton.bind(state.buttonsPanel?.primaryButton)
                secondaryButton.bind(state.buttonsPanel?.secondaryButton)
            }
        }
    }

    /**
     * Read from the view model's document on every access.
     */
    override val idDocSetType: String
        get() = viewModel.document.type.value

    /**
     * Hands back this screen's own view model rather than creating a separate form view model.
     */
    override fun createFormViewModel(): FormViewModel = viewModel

    /**
     * Base handling runs first; FallBack then publishes the current document under
     * "geo_fallback_document" as the "geo_request_fallback" result, and any listener on the parent
     * fragment manager decides what follows.
     */
    override fun handleEvent(event: BaseEvent) {
        super.handleEvent(event)
        when (event) {
            is GeoViewModel.Event.FallBack -> {
                val bundle = Bundle()
                bundle.putParcelable("geo_fallback_document", viewModel.document)
                parentFragmentManager.setFragmentResult("geo_request_fallback", bundle)
            }
        }
    }

    /**
     * Every success state here is a GeoBaseViewModel.
     */
    override fun handleSuccessState(state: GeoBaseViewModel, rawState: Bundle?) = renderState(state)

    /**
     * Inflates without attaching to the container and resolves every required child view by ID,
     * throwing instead of returning a partly filled binding; the root is cast to
     * SNSBackgroundView, so the layout root must be that type.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsFragmentGeoBinding {
        val rootView = inflater.inflate(R.layout.sns_fragment_geo, container, false)
        val frameId = R.id.sns_form_placeholder
        val frame = ViewBindings.findChildViewById<FrameLayout>(rootView, frameId)
        val contentId = R.id.sns_fragment_content
        val content = ViewBindings.findChildViewById<ConstraintLayout>(rootView, contentId)
        val iconId = R.id.sns_icon
        val icon = ViewBindings.findChildViewById<SNSImageView>(rootView, iconId)
        val primaryButtonId = R.id.sns_primary_button
        val primaryButton = ViewBindings.findChildViewById<SNSPrimaryButton>(rootView, primaryButtonId)
        val secondaryButtonId = R.id.sns_secondary_button
        val secondaryButton = ViewBindings.findChildViewById<SNSSecondaryButton>(rootView, secondaryButtonId)
        val subtitleId = R.id.sns_subtitle
        val subtitle = ViewBindings.findChildViewById<SNSSubtitle2TextView>(rootView, subtitleId)
        val subtitle2Id = R.id.sns_subtitle2
        val subtitle2 = ViewBindings.findChildViewById<SNSSubtitle2TextView>(rootView, subtitle2Id)
        val dividerId = R.id.sns_subtitle_divider
        val divider = ViewBindings.findChildViewById<SNSDividerWithTextView>(rootView, dividerId)
        val titleId = R.id.sns_title
        val title = ViewBindings.findChildViewById<SNSH1TextView>(rootView, titleId)
        val toolbarId = R.id.sns_toolbar
        val toolbar = ViewBindings.findChildViewById<SNSToolbarView>(rootView, toolbarId)

        if (frame == null || content == null || icon == null || primaryButton == null || secondaryButton == null || subtitle == null || subtitle2 == null || divider == null || title == null || toolbar == null) {
            // reports the first view that could not be found
            val missingId = when {
                frame == null -> frameId
                content == null -> contentId
                icon == null -> iconId
                primaryButton == null -> primaryButtonId
                secondaryButton == null -> secondaryButtonId
                subtitle == null -> subtitleId
                subtitle2 == null -> subtitle2Id
                divider == null -> dividerId
                title == null -> titleId
                else -> toolbarId
            }
            // Turns the ID into its full resource name for the message; if both the icon and the
            // toolbar are missing, the message names the icon, because the checks run in order.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        return SnsFragmentGeoBinding(rootView as SNSBackgroundView, frame, icon, primaryButton, secondaryButton, subtitle, subtitle2, divider, title)
    }

    fun trackOpen() = Unit

    /**
     * With a spec, the button shows its text, is enabled only when hasIntent is true, and forwards
     * the spec's intent to the view model on tap; a null intent makes the tap do nothing.
     */
    private fun Button.bind(buttons: ButtonSpec?) {
        visibility = if (buttons != null) View.VISIBLE else View.GONE
        if (buttons != null) {
            text = buttons.text
            isEnabled = buttons.hasIntent
            setOnClickAction({
                buttons.intent?.let { viewModel.intent(it) }
            }, this)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
