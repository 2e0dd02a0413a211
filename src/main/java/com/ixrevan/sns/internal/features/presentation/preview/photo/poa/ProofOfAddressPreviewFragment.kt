/*
 * Shows the photo preview screen for a proof-of-address document on top of
 * BasePhotoPreviewFragment. The Document is read from the fragment arguments and resolved lazily,
 * once. Both the id doc set type and the view model factory read it, so the arguments must hold it
 * before either is touched. The view model comes from viewModels, using a factory that gets the
 * document, the fragment, its serviceLocator and its arguments.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.BasePhotoPreviewFragment

internal class ProofOfAddressPreviewFragment : BasePhotoPreviewFragment<ProofOfAddressViewModel>() {

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Returns null when the fragment has no arguments bundle; otherwise it reads the
         * Parcelable Document stored under the ARGS_DOCUMENT key.
         */
        fun getDocumentArgument(fragment: ProofOfAddressPreviewFragment): Document? {
            return fragment.arguments?.let {
                BundleUtils.getParcelableCompat(it, "ARGS_DOCUMENT", Document::class.java, null)
            }
        }

        /**
         * Reading documentLazy.value here forces the document lookup, so a missing document fails
         * while the view model is being built.
         */
        fun createViewModelFactory(fragment: ProofOfAddressPreviewFragment): ViewModelProvider.Factory {
            return ProofOfAddressViewModelFactory(
                fragment.documentLazy.value,
                fragment,
                fragment.serviceLocator,
                fragment.arguments
            )
        }
    }

    override val screen: Screen
        get() = Screen.ProofOfAddressFormScreen

    /**
     * The NONE mode skips synchronization, so this should only be read from one thread. The !!
     * throws a NullPointerException when the argument is missing.
     */
    private val documentLazy = lazy(LazyThreadSafetyMode.NONE) { getDocumentArgument(this)!! }

    override val idDocSetType: String
        get() = documentLazy.value.type.value

    /**
     * The factory is built only on first access to viewModel, and not when the fragment is
     * created.
     */
    override val viewModel: ProofOfAddressViewModel by viewModels { createViewModelFactory(this) }

    override fun onClose() {
        finish()
    }
}
