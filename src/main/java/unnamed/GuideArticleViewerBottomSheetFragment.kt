/*
 * Full-height bottom sheet that shows an article viewer. onViewCreated registers the back-press
 * callback, routes link clicks and launches a block scoped to the view lifecycle.
 * initializeFromArguments parses credentials from the arguments, gathers the conversation
 * dependencies and obtains the view model; it finishes the activity on any failure.
 * collectViewModelState reads guideArticleViewerViewModel, so it must run only after that lateinit
 * has been assigned, otherwise it throws. onStart keeps the sheet expanded and not draggable.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velrilio.trading.R
import zendesk.ui.android.conversation.articleviewer.ArticleViewer

class GuideArticleViewerBottomSheetFragment : BaseBottomSheetDialogFragment(R.layout.zma_bottom_sheet_guide_article_viewer) {

    val backPressHandler = ConversationBackPressedCallback(this, 3)
    val visibilityHandler = ConversationVisibilityCallback(this, 3)
    val primaryArticleUpdate = ArticleViewerUpdate(this, 0)
    val secondaryArticleUpdate = ArticleViewerUpdate(this, 1)
    val tertiaryArticleUpdate = ArticleViewerUpdate(this, 2)
    val onArticleLinkClicked = ArticleViewerUpdate(this, 3)

    lateinit var credentials: String
    lateinit var articleViewer: ArticleViewer
    lateinit var articleLoader: ComposeRegistry
    lateinit var articleLoaderCallback: ComposeRegistry
    lateinit var conversationScope: ConversationScope
    /**
     * Set to true only after guideArticleViewerViewModel has been assigned; reading that lateinit
     * before then throws.
     */
    var viewModelInitialized: Boolean = false
    lateinit var guideArticleViewerViewModel: ChannelOwner

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        // There is no dialog, so there is nothing to size.
        if (dialog == null) {
            return
        }

        // error() throws IllegalStateException, because the behavior setup below needs a
        // BottomSheetDialog.
        if (dialog !is BottomSheetDialog) {
            error("Dialog must be a BottomSheetDialog.")
        }

        val bottomSheetDialog = dialog
        val bottomSheet = bottomSheetDialog.findViewById<ViewGroup>(R.id.design_bottom_sheet)

        // Full height of screen
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }

        // With clipping on, the outline from the provider controls the sheet's visible edge.
        bottomSheet?.clipToOutline = true
        bottomSheet?.outlineProvider = SheetOutlineProvider(1)

        bottomSheetDialog.behavior.state = 3
        // With dragging off and the collapsed state skipped, a swipe cannot shrink the sheet.
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.behavior.isSkipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireDialog() as BottomSheetDialog)
            .onBackPressedDispatcher
            .addCallback(backPressHandler)

        articleViewer = view.findViewById(R.id.zma_article_viewer)
        articleViewer.b(onArticleLinkClicked)

        // Runs in the view lifecycle's scope, so the block is cancelled when the view is
        // destroyed.
        CoroutineUtils.launch(
            CoroutineUtils.lifecycleScope(viewLifecycleOwner.lifecycle),
            null,
            null,
            ArticleViewerLaunchBlock(this, null, 2),
            3
        )
    }

    suspend fun initializeFromArguments() {
        val context = requireContext()
        val arguments = arguments

        // Missing arguments, missing credentials and credentials that fail to parse all finish the
        // activity instead of showing an empty sheet.
        if (arguments == null) {
            closeSheet()
            return
        }

        val credentials = arguments.getString("GuideArticleViewerBottomSheetFragment.ARG_CREDENTIALS")

        if (credentials == null) {
            closeSheet()
            return
        }

        val parsedCredentials = FlowFactory.parseCredentials(credentials)

        if (parsedCredentials == null) {
            closeSheet()
            return
        }

        // The code goes on only when creation succeeds and the value is a ConversationManager; any
        // other outcome closes the sheet.
        when (val result = Filter2.create(context, parsedCredentials)) {
            is FailureResult -> closeSheet()
            is SuccessResult -> {
                val contextBinder = result.value

                if (contextBinder !is ConversationManager) {
                    closeSheet()
                    return
                }

                val conversationComponents = contextBinder.component.conversationComponent

                val factoryArguments = this.arguments
                // The dependency provider is queried twice; only the second instance is used.
                conversationComponents.dependencyProvider.get()
                val dependency = conversationComponents.dependencyProvider.get()
                val configuration = conversationComponents.configurationProvider.get()
                val viewModelFactory = ArticleViewerViewModelFactory(dependency, configuration, this, factoryArguments)

                // These lateinit fields are set only on this path, so reading them after an early
                // close throws.
                this.articleLoader = conversationComponents.articleLoader
                this.articleLoaderCallback = conversationComponents.articleLoaderCallback
                this.credentials = conversationComponents.credentials
                this.conversationScope = conversationComponents.conversationScope

                val viewModelProvider = ServiceFactory(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
                val modelClass = ChannelOwner::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key uses the default ViewModelProvider format: the fixed prefix followed by
                // the class's qualified name.
                guideArticleViewerViewModel = viewModelProvider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)

                viewModelInitialized = true
            }
        }
    }

    suspend fun collectViewModelState() {
        // Suspends while the flow is collected, and passes each state to a FragmentFlowCollector.
        guideArticleViewerViewModel.viewState.flow.collect(FragmentFlowCollector(this, 8))
    }

    fun closeSheet() {
        MessagingFlag.level
        // If the fragment is no longer attached to an activity, nothing is finished.
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the back-press callback added in onViewCreated, so the dispatcher stops holding
        // it.
        backPressHandler.remove()
    }
}
