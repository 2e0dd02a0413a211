/*
 * Hosts a conversation extension inside a bottom-sheet dialog and finishes the host activity
 * whenever the sheet is closed or setup fails. When the view is created it renders an unchanged
 * initial rendering and routes back presses to dismissSheet. It then, in the view lifecycle scope,
 * parses credentials from the arguments, initializes the SDK, takes dispatchers and services from
 * its dependency and builds the view model. Only after that does it collect view state, binding
 * the extension on Ready. File requests from the extension go through an activity-result launcher,
 * with the waiting callback held in filePathCallback until a result or onDestroy answers it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velrilio.trading.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import zendesk.ui.android.conversation.conversationextension.ConversationExtensionRendering
import zendesk.ui.android.conversation.conversationextension.ConversationExtensionView

internal class ConversationExtensionBottomSheetFragment :
    BottomSheetDialogFragment(R.layout.zma_bottom_sheet_conversation_extension) {

    /**
     * Assigned only in initializeCredentials once the SDK reports success; reading any of these
     * lateinit fields earlier throws UninitializedPropertyAccessException.
     */
    lateinit var primaryDispatcher: CoroutineDispatcher

    lateinit var secondaryDispatcher: CoroutineDispatcher

    lateinit var sessionRepository: SessionRepository

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var conversationExtensionViewModel: ConversationExtensionViewModel

    /**
     * Registered as a property initializer so registration happens before the fragment starts. On
     * RESULT_OK the single picked URI is passed as a one-element array, or null if the result
     * intent has no data; any other code delivers null.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> filePathCallback?.onReceiveValue(activityResult.data?.data?.let { arrayOf(it) })
            else -> filePathCallback?.onReceiveValue(null)
        }
        // Cleared so onDestroy does not answer the same callback a second time.
        filePathCallback = null
    }

    lateinit var conversationExtensionView: ConversationExtensionView

    // Set once the view model has been created from the stored credentials.
    var isViewModelInitialized = false

    /**
     * Enabled from creation and added to the dialog's dispatcher, so back finishes the whole host
     * activity rather than only closing the sheet.
     */
    val backNavigationHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismissSheet()
        }
    }
    val conversationListener: () -> Unit = { }
    val errorListener: () -> Unit = { }
    val sizeChangeListener: (Int) -> Unit = { }
    /**
     * Closing from inside the extension finishes the host activity, the same as back.
     */
    val closeListener: () -> Unit = { dismissSheet() }
    val messageListener: () -> Unit = { }
    val stateListener: (Boolean) -> Unit = { }
    val attachmentListener: (ValueCallback<Array<Uri>>) -> Unit = { filePathCallback ->
        this.filePathCallback = filePathCallback
        activityResultLauncher.launch(
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            },
        )
    }
    val lifecycleCallback: (String) -> Unit = { }
    /**
     * Identity update used for the first render, before any extension is available.
     */
    val renderingUpdate: (ConversationExtensionRendering) -> ConversationExtensionRendering = { rendering ->
        rendering
    }

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs a view with this id in the inflated layout; findViewById returns null otherwise
        // and the non-null lateinit assignment fails.
        conversationExtensionView = view.findViewById(R.id.zma_conversation_extension)
        conversationExtensionView.render(renderingUpdate)

        (requireDialog() as ComponentDialog)
            .onBackPressedDispatcher
            .addCallback(backNavigationHandler)

        // Tied to the view lifecycle, so collection stops when the view is destroyed. The flag
        // skips repeating SDK setup when a view is created again on the same fragment instance.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!isViewModelInitialized) {
                initializeCredentials()
            }
            // Checked again because initializeCredentials returns early after dismissing, leaving
            // the flag false and the view model unset.
            if (isViewModelInitialized) {
                observeViewState()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backNavigationHandler.remove()
        // Answers any pending file request with null so its requester is not left waiting.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Landscape always peeks at 1.0. Otherwise the size argument picks the fraction: "COMPACT"
     * gives 0.5, "TALL" 0.7, and "FULL", a missing value or any other string 1.0. For example,
     * portrait with "TALL" peeks at 0.7.
     */
    override fun onStart() {
        super.onStart()
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> dialog?.peekBottomSheetDialogHeight(1.0)
            else -> {
                dialog?.peekBottomSheetDialogHeight(
                    percentage = when (arguments?.getString("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE")) {
                        "COMPACT" -> 0.5
                        "TALL" -> 0.7
                        "FULL" -> 1.0
                        else -> 1.0
                    },
                )
            }
        }
    }

    suspend fun observeViewState() {
        // Suspends until the view lifecycle scope is cancelled; Initializing is ignored and every
        // Ready emission re-binds.
        conversationExtensionViewModel.viewState.collect { viewState ->
            when (viewState) {
                is ConversationExtensionViewModel.ViewState.Initializing -> Unit
                is ConversationExtensionViewModel.ViewState.Failure ->
                    dismissSheet()
                is ConversationExtensionViewModel.ViewState.Ready ->
                    bindExtension(viewState.extension, viewState.extensionViewProvider)
            }
        }
    }

    fun dismissSheet() {
        // Finishes the activity instead of dismissing the dialog; does nothing when the fragment
        // is no longer attached.
        activity?.finish()
    }

    fun bindExtension(
        extension: Extension,
        extensionViewProvider: ExtensionViewProvider,
    ) {
        // The provider turns the current rendering plus the extension into the rendering to show.
        conversationExtensionView.render { rendering ->
            extensionViewProvider.update(rendering, extension)
        }
    }

    /**
     * Each missing step (no arguments, no credentials string, an unparsable token, SDK failure, a
     * result that is not DefaultMessaging) finishes the activity and returns with the flag still
     * false.
     */
    suspend fun initializeCredentials() {
        val context = requireContext()
        val bundle = arguments ?: return dismissSheet()
        val actionToken = parseSdkCredentials(
            bundle.getString("ConversationExtensionBottomSheetFragment.ARG_CREDENTIALS") ?: return dismissSheet(),
        ) ?: return dismissSheet()

        when (val result = initializeSdk(context, actionToken)) {
            is SdkResult.Failure -> dismissSheet()
            is SdkResult.Success -> {
                val messaging = result.value as? DefaultMessaging ?: return dismissSheet()
                val conversationExtensionDependency = messaging.component.conversationExtensionDependency
                val viewModelProvider = ConversationExtensionViewModel.Factory(
                    this,
                    arguments,
                    conversationExtensionDependency.sdkStateParser.get(),
                    conversationExtensionDependency.extensionValidator.get(),
                )
                primaryDispatcher = conversationExtensionDependency.primaryDispatcher
                secondaryDispatcher = conversationExtensionDependency.secondaryDispatcher
                sessionRepository = conversationExtensionDependency.sessionRepository
                analyticsTracker = conversationExtensionDependency.analyticsTracker

                // Using the fragment's own store returns the same view model instance on later
                // calls for this fragment.
                conversationExtensionViewModel = ViewModelProvider(
                    store = viewModelStore,
                    factory = viewModelProvider,
                    defaultCreationExtras = defaultViewModelCreationExtras,
                )[ConversationExtensionViewModel::class]
                // Set last, so observeViewState only runs once the view model and dependencies are
                // assigned.
                isViewModelInitialized = true
            }
        }
    }
}
