/*
 * Shows the support screen. The model is found through a store owner resolved once and built by
 * the companion's factory; it produces a SupportViewState, and handleState fills the texts, the
 * copy button and one button per support item. Each item's button asks the model for its link and
 * has the host activity open it. The copy button puts the applicant's id on the clipboard.
 */
package com.ixrevan.sns.internal.features.presentation.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.internal.core.common.ActivityHost

/** The support screen: the host's ways to reach support, each opening its link, and the applicant's id. */
internal class SupportFragment : BaseFragment2<SupportViewState, SupportViewModel>() {

    override val layoutId: Int get() = R.layout.sns_fragment_support

    /**
     * Resolved once on first use and shared by the store and the creation extras below, so both
     * come from the same owner.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy { StoreOwnerProvider(FragmentProvider(this)).invoke() as ViewModelStoreOwner }

    override val viewModel: SupportViewModel by lazy {
        // get, keyed by the model's class, returns the instance already in that store when one
        // exists.
        ViewModelProvider(
            ViewModelStoreProvider(owner).invoke() as ViewModelStore,
            provideValue(this),
            CreationExtrasProvider(owner).invoke() as CreationExtras,
        ).get(SupportViewModel::class.java)
    }

    override fun handleState(state: SupportViewState, savedInstanceState: Bundle?) {
        val view = view ?: return
        view.requireViewById<TextView>(R.id.sns_support_title).text = state.title
        view.requireViewById<TextView>(R.id.sns_support_subtitle).text = state.subtitle
        view.requireViewById<TextView>(R.id.sns_support_info_title).text = state.infoTitle
        view.requireViewById<TextView>(R.id.sns_support_applicant_id).text = state.applicantId
        view.requireViewById<Button>(R.id.sns_support_copy).apply {
            text = state.copyAction
            // Without an applicant id there is nothing to copy, so the button is hidden.
            visibility = if (state.applicantId == null) View.GONE else View.VISIBLE
            setOnClickListener {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(state.infoTitle, state.applicantId))
            }
        }
        val list = view.requireViewById<ViewGroup>(R.id.sns_support_items)
        // Old buttons are removed first, so each new state rebuilds the list instead of adding to
        // it.
        list.removeAllViews()
        for (item in state.supportItems) {
            list.addView(Button(requireContext()).apply {
                // Null parts are dropped, so an item with no subtitle shows its title alone on one
                // line.
                text = listOfNotNull(item.title, item.subtitle).joinToString("\n")
                setOnClickListener { (requireActivity() as ActivityHost).openUrl(viewModel.linkOf(item.item), true) }
            })
        }
    }

    companion object {
        /** The factory the screen's model is made with. */
        @JvmStatic
        fun provideValue(fragment: SupportFragment): ViewModelProvider.Factory = ViewModelFactoryImpl(fragment.serviceLocator)
    }
}
