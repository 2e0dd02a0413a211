/*
 * Hosts a Compose configuration screen for one widget, driven by a view model that the subclass
 * supplies. onCreateView reads the widget id and size name from the arguments. It seeds the view
 * model's widgetState, starts loading the widget on the view model's scope and returns a
 * ComposeView. Screen and Content collect the view model's flows to draw the preview, save button,
 * open sheet, snackbar and toasts. onResume and onConfigurationChanged push the current theme
 * colour and dark-mode flag into the view model.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class WidgetConfigFragment<VM : WidgetConfigViewModel> : Fragment() {
    abstract fun getViewModel(): WidgetConfigViewModel
    abstract fun getWidgetType(): WidgetType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws if the fragment has no arguments; a missing widgetSystemId key
        // reads as 0.
        val widgetId = requireArguments().getInt("widgetSystemId")
        val typeName = requireArguments().getString("widgetSizeType").orEmpty()

        // Unknown or missing size names fall back to the 2x2 preview
        val sizeType = runCatching { ThemeMode.valueOf(typeName) }.getOrDefault(ThemeMode.Preview2x2)
        val vm = getViewModel()
        val wType = getWidgetType()
        // Built from WidgetUtils.dp applied to the mode's widthDp and heightDp; the same size
        // seeds currentWidth and currentHeight and is passed to loadWidget.
        val size = Size(
            WidgetUtils.dp(inflater.context, sizeType.widthDp),
            WidgetUtils.dp(inflater.context, sizeType.heightDp)
        )
        // The state is updated before the load is launched, so the loader already sees this id,
        // type and size.
        vm.widgetState.update {
            it.copy(
                widgetId = widgetId,
                widgetType = wType,
                currentWidth = size.width,
                currentHeight = size.height
            )
        }
        // Runs on viewModelScope with the view model's dispatcher and exceptionHandler added, so
        // the load is tied to the view model rather than this view.
        vm.viewModelScope.launch(vm.dispatcher + vm.exceptionHandler) {
            vm.loadWidget(widgetId, wType, sizeType, size)
        }
        // Closing finishes the whole host activity, not just this fragment.
        val onClose = { requireActivity().finish() }
        return ComposeView(requireContext()).apply {
            setContent { Screen(onClose) }
        }
    }

    @Composable
    fun Screen(onClose: () -> Unit) {
        val snackbarHostState = remember { SnackbarHostState() }
        val ctx = LocalContext.current
        val showSavedMessage by getViewModel().showSavedMessage.collectAsState()
        // Keyed on the flag, so a snackbar appears each time it turns true; it does not repeat
        // while the flag stays true.
        LaunchedEffect(showSavedMessage) {
            if (showSavedMessage) {
                snackbarHostState.showSnackbar(getViewModel().savedMessage(ctx))
            }
        }
        val colors = LocalWidgetColors.current
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { WidgetTopBar(onBack = onClose) },
            snackbarHost = { WidgetSnackbarHost(snackbarHostState, colors) },
            containerColor = colors.background,
            content = { padding -> Content(padding) }
        )
    }

    @Composable
    fun Content(padding: PaddingValues) {
        val sheets by getViewModel().sheets.collectAsState()
        val previewImage by getViewModel().previewImage.collectAsState()
        // Starts as false, so the button is idle until the flow emits.
        val isSaving by getViewModel().isSaving.collectAsState(false)
        val background by getViewModel().background.collectAsState()
        val widgetState by getViewModel().widgetState.collectAsState()
        val previewSize by getViewModel().previewSize.collectAsState(PreviewSize(34359738376L))
        val openSheetType by getViewModel().openSheetType.collectAsState()
        Box(Modifier.padding(padding).fillMaxSize()) {
            BoxWithConstraints(Modifier.fillMaxSize()) {
                WidgetPreview(background, previewSize, widgetState, previewImage, sheets)
            }
            // Declared after the preview in the same Box, so it is drawn on top and pinned to the
            // bottom edge.
            SaveButton(
                loading = isSaving,
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                onClick = { getViewModel().save() }
            )
            // Only the sheet whose type is currently open is shown
            when (val sheet = sheets.firstOrNull { it.type == openSheetType }) {
                is OptionsSheet -> OptionsSheetContent(sheet)
                is SettingsSheet -> SettingsSheetContent(sheet)
                else -> {}
            }
        }
        val ctx = LocalContext.current
        // The value is used as a string resource id, and 0 means nothing to show; because the
        // effect is keyed on it, the same id twice in a row gives one toast.
        val message by getViewModel().message.asStateFlow().collectAsState()
        LaunchedEffect(message) {
            if (message != 0) {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val vm = getViewModel()
        // Re-reads the theme on resume, so the flows pick up changes made while the fragment was
        // paused.
        vm.themeColorFlow.value = vm.themeSource.currentTheme()
        val ctx: Context? = context
        // context is null when the fragment is detached; the dark-mode flag then keeps its old
        // value.
        if (ctx != null) {
            val isDark = WidgetUtils.isDarkTheme(ctx.applicationContext)
            vm.darkModeFlow.value = isDark
        }
    }

    /**
     * Repeats the onResume refresh for configuration changes delivered without recreating the
     * fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val vm = getViewModel()
        vm.themeColorFlow.value = vm.themeSource.currentTheme()
        val ctx: Context? = context
        if (ctx != null) {
            val isDark = WidgetUtils.isDarkTheme(ctx.applicationContext)
            vm.darkModeFlow.value = isDark
        }
    }
}
