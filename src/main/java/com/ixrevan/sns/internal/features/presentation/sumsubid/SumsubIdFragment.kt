/*
 * Hosts the reusable ID step. The model is made with a repository over a Retrofit data source, the
 * API base URL and an application-context string lookup, and it emits SumsubIdState values that
 * handleState hands to the matching binding of a SumsubIdScreen. The screen lives from
 * onViewCreated to onDestroyView. Its clicks go back to the model's onAction through the resolver,
 * and the model's OpenUrlEvent links are opened by the host activity.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.databinding.ESignState
import com.ixrevan.sns.internal.core.common.ActivityHost
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdDataSource
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdRepositoryImpl
import com.ixrevan.sns.internal.features.presentation.sumsubid.ui.SumsubIdScreen

/** The reusable ID step's screen: its model's states drawn by [SumsubIdScreen]. */
internal class SumsubIdFragment : BaseFragment2<SumsubIdState, SumsubIdViewModel>() {

    /**
     * Falls back to TYPE_UNKNOWN when the arguments carry no type.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARG_ID_DOC_SET_TYPE) ?: "TYPE_UNKNOWN"

    override val layoutId: Int get() = R.layout.sns_fragment_sumsubid

    override val viewModel: SumsubIdViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                val repository = SumsubIdRepositoryImpl(it.retrofit.create(SumsubIdDataSource::class.java))
                // Strings come from the application context, so the model keeps no reference to
                // the fragment's context.
                SumsubIdViewModel(repository, it.settings.baseUrl, requireContext().applicationContext::getString, it.commonRepository, it.dynamicRepository) as T
            }
        }
    }

    /**
     * Null before the view is made and after it is destroyed; handleState draws nothing then.
     */
    private var stateScreen: SumsubIdScreen? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The web page's camera: granted when the app holds the camera permission.
        stateScreen = SumsubIdScreen(ESignState.bind(view), { analyticsDelegate }, DocumentSidenessResolver { viewModel.onAction(it) }, {
            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) stateScreen?.grantPermission() else stateScreen?.denyPermission()
        }, {})
        // The screen is built before the base call, so any state handled from then on finds it.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        stateScreen = null
        super.onDestroyView()
    }

    override fun handleState(state: SumsubIdState, savedInstanceState: Bundle?) {
        val screen = stateScreen ?: return
        // CodeState extends EmailState, so the code screen is drawn by the same field binding as
        // the email.
        when (state) {
            is EmailState -> screen.getFieldBinding(state)
            is AgreementsState -> screen.getPageBinding(state)
            is DocumentsState -> screen.getListBinding(state)
            is SuccessState -> screen.getSuccessBinding(state)
            is WebState -> screen.getWebBinding(state)
        }
    }

    override fun handleEvent(event: BaseEvent) {
        // Links open only when the activity is an ActivityHost; every other event goes to the base
        // handling.
        if (event is OpenUrlEvent) (activity as? ActivityHost)?.openUrl(event.url, true) else super.handleEvent(event)
    }

    companion object {
        private const val ARG_ID_DOC_SET_TYPE = "arg_id_doc_set_type"

        fun newInstance(idDocSetType: String) = SumsubIdFragment().apply {
            arguments = Bundle().apply { putString(ARG_ID_DOC_SET_TYPE, idDocSetType) }
        }
    }
}
