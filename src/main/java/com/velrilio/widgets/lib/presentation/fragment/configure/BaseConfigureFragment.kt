/*
 * Runs a widget configuration screen. It reads the widget type and system id from the arguments,
 * passes them to the view model with preview dimensions, and wires buttons and radio buttons to
 * view-model calls. Four flows, each collected only while the fragment is started, drive the
 * screen back: a saved signal, a UI bundle that rebuilds the preview, the system environment, and
 * the update period. Choosing frequent updates may push PowerFragment, whose answer returns
 * through the result listener registered in onCreate. Because that listener is registered in
 * onCreate, it is in place before PowerFragment can post its answer.
 */
package com.velrilio.widgets.lib.presentation.fragment.configure

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.add
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.databinding.FragmentConfigureBinding
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.presentation.fragment.base.BaseFragment
import com.velrilio.widgets.lib.presentation.fragment.power.PowerFragment
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.fromDp2Px
import com.velrilio.widgets.lib.utils.getDimInDp
import com.velrilio.widgets.lib.utils.goneIfTrue
import com.velrilio.widgets.lib.utils.gone
import com.velrilio.widgets.lib.utils.limitWidth
import com.velrilio.widgets.lib.utils.show
import com.velrilio.widgets.lib.utils.showOrGone
import com.velrilio.widgets.lib.utils.state
import com.velrilio.widgets.lib.utils.validData
import com.velrilio.widgets.lib.widget.builder.UniversalBuilder
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.widget.views.UniversalView
import com.velrilio.widgets.lib.workers.Updater
import com.velrilio.widgets.lib.workers.WorkerUpdateConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Shared configuration screen; subclasses choose the concrete view model type.
 */
internal abstract class BaseConfigureFragment<VM : BaseConfigureViewModel> : BaseFragment<FragmentConfigureBinding, VM>() {
    companion object {
        /**
         * Argument keys. The hosting code must put the widget id and type name under these keys
         * before this fragment is created.
         */
        const val WIDGET_SYSTEM_ID = "widgetSystemId"
        const val WIDGET_TYPE = "widgetType"
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than a parent, so the binding is not
     * attached here.
     */
    override fun getViewBinding() = FragmentConfigureBinding.inflate(
        layoutInflater
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When permission is granted, the view model gets two callbacks: one checks the often
        // radio and the other falls back to medium; the view model decides which runs. When it is
        // refused, the period is forced to medium.
        setFragmentResultListener("PowerPermissionRequest") { _, bundle ->
            if (bundle.getBoolean("PowerPermissionGranted", false)) {
                viewModel.setWidgetUpdateFrequencyOften({
                    binding?.radioUpdateOften?.isChecked = true
                }, {
                    binding?.radioUpdateMedium?.isChecked = true
                })
            } else {
                viewModel.setWidgetUpdateFrequencyMedium()
                binding?.radioUpdateMedium?.isChecked = true
            }
            // Removes the stored result under this key so the same answer is not handled again.
            clearFragmentResult("PowerPermissionRequest")
        }
    }

    override fun initView(context: Context) {
        val widgetType: WidgetType =
            WidgetType.safeParse(requireArguments().getString(WIDGET_TYPE))
        // getInt returns 0 if the key is missing. The saved-result path uses INVALID_APPWIDGET_ID
        // as its default instead.
        val widgetId = requireArguments().getInt(WIDGET_SYSTEM_ID)
        // Preview width and height come from the type's size class, read as dimensions through
        // getDimInDp.
        viewModel.onConfigureScreenOpen(
            widgetType,
            widgetId,
            context.getDimInDp(widgetType.sizeType.previewWidth),
            context.getDimInDp(widgetType.sizeType.previewHeight)
        )
        binding?.run {
            configuratorBtnBack.setOnClickListener { activity?.finish() }
            configuratorBtnSave.setOnClickListener { viewModel.onWidgetSave() }
            configuratorLayoutRefresh.setOnClickListener { viewModel.onRefresh() }
            configuratorRestrictedAction.setOnClickListener {
                // Opens the system details page for this app's own package, where the user can
                // lift the update restrictions reported by the environment flow.
                startActivity(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", context.packageName, null)
                })
            }
            setupThemeSelector(configuratorColorDark, WidgetColor.DARK)
            setupThemeSelector(configuratorColorLight, WidgetColor.LIGHT)
            setupThemeSelector(configuratorColorApp, WidgetColor.APP)
            setupThemeSelector(configuratorColorSystem, WidgetColor.SYSTEM)
            // The pressed check keeps the update-period collector, which sets isChecked itself,
            // from calling back into the view model.
            radioUpdateMedium.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && buttonView.isPressed) viewModel.setWidgetUpdateFrequencyMedium()
            }
            radioUpdateOften.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && buttonView.isPressed) lifecycleScope.launch(Dispatchers.Main) {
                    // The second callback pushes PowerFragment onto the back stack in
                    // fragment_container_view, so pressing back returns to this screen.
                    viewModel.setWidgetUpdateFrequencyOften({}, {
                        parentFragmentManager.commit {
                            setReorderingAllowed(true)
                            addToBackStack(null)
                            add<PowerFragment>(R.id.fragment_container_view)
                        }
                    })
                }
            }
        }
    }

    private fun setupThemeSelector(button: RadioButton?, color: WidgetColor) {
        button?.setOnCheckedChangeListener { buttonView, isChecked ->
            // only user taps change the color, not programmatic checks
            if (isChecked && buttonView.isPressed) viewModel.setWidgetColor(color)
        }
    }

    /**
     * Re-reads the environment on every resume, so changes made in the settings page show up when
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.readAndroidEnvironment()
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Collection starts each time the fragment is started and is cancelled when it stops,
            // so no view updates happen while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.externalFlowWidgetSaved.collect {
                    if (it) {
                        (activity ?: return@collect).apply {
                            Updater.checkAndScheduleUpdates(applicationContext)
                            // Expedited work falls back to normal work when the expedited quota is
                            // used up, instead of failing.
                            WorkManager.getInstance(applicationContext)
                                .enqueue(
                                    OneTimeWorkRequest.Builder(WorkerUpdateConfigure::class.java).setExpedited(
                                        OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                                    ).build()
                                )
                            // The widget host reads RESULT_OK with the widget id to confirm that
                            // configuration finished and the widget should be placed.
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(
                                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                                    requireArguments().getInt(
                                        WIDGET_SYSTEM_ID,
                                        AppWidgetManager.INVALID_APPWIDGET_ID
                                    )
                                )
                            )
                            finish()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.externalFlowUI.collect { setupUI(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.externalFlowSystemEnvironment.collect { env ->
                    binding?.run {
                        // Shows the restriction notice only when updates are restricted. Hides the
                        // system-theme option where day/night theming is unsupported, and hides
                        // the permission text once power use is unlimited.
                        configuratorRestricted.showOrGone(env.updatesRestricted)
                        configuratorColorSystem.showOrGone(env.themeDayNightSupported)
                        configuratorTextPermission.goneIfTrue(env.powerUnlimited)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.externalFlowUpdatePeriod.collect {
                    binding?.run {
                        when (it) {
                            WidgetUpdatePeriod.OFTEN -> radioUpdateOften.isChecked = true
                            WidgetUpdatePeriod.MEDIUM -> radioUpdateMedium.isChecked = true
                            // RESTRICTED clears both frequency radios, since neither choice
                            // applies.
                            WidgetUpdatePeriod.RESTRICTED -> configuratorGroupFrequency.clearCheck()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the preview from the bundle and sets the save and refresh controls to match the
     * loading and data state.
     */
    private suspend fun setupUI(bundle: WidgetConfigureBundle) {
        val binding = binding ?: return
        // The checks set here come from code, not a tap, so the theme listeners ignore them and
        // the view model is not called again.
        when (bundle.widget.color) {
            WidgetColor.APP -> binding.configuratorColorApp.isChecked = true
            WidgetColor.DARK -> binding.configuratorColorDark.isChecked = true
            WidgetColor.LIGHT -> binding.configuratorColorLight.isChecked = true
            WidgetColor.SYSTEM -> binding.configuratorColorSystem.isChecked = true
            else -> {}
        }
        val layout = binding.configuratorPreviewLayout
        // Clears the old preview first; each emission would otherwise stack another preview in the
        // layout.
        layout.removeAllViews()
        // The preview is inflated under a dedicated preview theme, not the screen's own theme.
        val (root, size) = ContextThemeWrapper(layout.context, R.style.ConfiguratorThemePreview)
            .run {
                try {
                    val limitedWidget = bundle.widget.limitWidth(this)
                    val root = UniversalBuilder.buildUniversalView(
                        this,
                        FormatProvider(bundle.locale),
                        KoinJavaComponent.get(Linker::class.java),
                        limitedWidget,
                        bundle.updatePeriod,
                        false,
                        bundle.loading,
                        bundle.appTheme
                    ).let {
                        // The builder's result is cast to UniversalView and only its usual view is
                        // shown.
                        it as UniversalView
                        it.usual
                    }
                    // Width and height are turned from dp to pixels for this context. The preview
                    // uses the limited widget's size, so it matches what limitWidth allowed.
                    root to Size(
                        limitedWidget.currentWidth.fromDp2Px(this),
                        limitedWidget.currentHeight.fromDp2Px(this)
                    )
                } catch (e: Exception) {
                    // If building fails, an empty 0x0 view is added instead, leaving the preview
                    // blank while the screen stays usable.
                    View(this) to Size(0, 0)
                }
            }
        layout.addView(root, size.width, size.height)
        if (bundle.loading.refreshing) {
            // While refreshing, the overlay is made clickable so it catches taps, and the refresh
            // layout is hidden.
            binding.configuratorSelectOverlay.isClickable = true
            binding.configuratorBtnSave.state(true, false)
            binding.configuratorLayoutRefresh.gone()
        } else {
            binding.configuratorSelectOverlay.isClickable = false
            when {
                // A login appearance counts as saveable even without valid data. Any other widget
                // without valid data gets the refresh layout, which calls onRefresh to retry.
                bundle.widget.appearance is AppearanceLogin || bundle.widget.validData() -> {
                    binding.run {
                        configuratorBtnSave.state(true, true)
                        configuratorLayoutRefresh.gone()
                    }
                }

                else -> {
                    binding.run {
                        configuratorBtnSave.state(false, false)
                        configuratorLayoutRefresh.show()
                    }
                }
            }
        }
    }
}
