/*
 * Bottom-sheet dialog fragment base for pickers. It inflates the picker layout into a binding that
 * lives from onCreateView to onDestroyView. Once the dialog is shown, it stretches the sheet to
 * the display height, expands it, and applies the themed background and corner radius. Static
 * helpers style list separators. The search field styler loads its placeholder hint asynchronously
 * from the activity's dynamic dictionary.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.DictionaryOwner
import com.ixrevan.sns.core.presentation.base.adapter.decorator.ListSeparatorDecoration
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.applyTextTheme
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTypographyElement
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.databinding.CountryPickerBinding
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme
import com.ixrevan.sns.internal.core.presentation.theme.SizeMetricThemeValue
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import kotlinx.coroutines.launch

abstract class BasePickerMultiselectDialog : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so subclasses should touch it only
     * within that window.
     */
    protected var binding: CountryPickerBinding? = null

    companion object {

        /**
         * Runs from the show listener, because the design_bottom_sheet view can be found only
         * after the dialog is shown; the !! throws if it is absent. As an extension on the
         * fragment, requireActivity and binding refer to that dialog fragment.
         */
        internal fun BasePickerMultiselectDialog.applyBottomSheetStyle(dialog: DialogInterface) {
            with(dialog as BottomSheetDialog) {
                val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams

                val displayMetrics = DisplayMetrics()
                // The sheet height is set to the full display height in pixels and the state
                // forced to expanded, so the sheet opens at full height instead of peeking.
                val height = requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics).let {
                    displayMetrics.heightPixels
                }
                layoutParams?.height = height
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                val bottomSheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                // The colour comes only from a JSON customization theme: in night mode the pair's
                // dark value is used, otherwise the light one. No theme, another theme type or no
                // entry gives null, and then the sheet background is left untouched.
                val colorInt = (AppInfo.customization?.theme as? JsonCustomizationTheme)?.let { theme ->
                    val isNightMode = ConfigurationUtils.isNightMode(bottomSheetView.resources.configuration)
                    theme.colors?.get(SNSColorElement.BOTTOM_SHEET_BACKGROUND.value)?.let { pair ->
                        if (isNightMode) pair.dark else pair.light
                    }
                }
                // The corner radius is applied only when a colour was found and the background is
                // a MaterialShapeDrawable; a radius metric that is not a SizeMetricThemeValue is
                // skipped.
                colorInt?.let {
                    (bottomSheetView.background as? MaterialShapeDrawable)?.let { shape ->
                        ((AppInfo.customization?.theme as? JsonCustomizationTheme)?.metrics
                            ?.get(SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS.value) as? SizeMetricThemeValue)
                            ?.value?.let { radius ->
                                shape.setCornerSize(radius.toFloat())
                            }
                        shape.fillColor = ColorStateList.valueOf(it)
                        // Clearing the root background keeps the content from covering the shape's
                        // fill colour and rounded corners.
                        binding?.root?.background = null
                    } ?: run {
                        // When the background is not a shape drawable, it is made transparent
                        // instead of being tinted.
                        bottomSheetView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }

        /**
         * Every call adds another decoration, so calling it twice on the same list draws each
         * separator twice.
         */
        fun applyListSeparatorStyle(recyclerView: RecyclerView) {
            with(ThemeHelper.getTheme()) {
                // Each value falls back to a resource when there is no theme or the theme yields
                // null. Without a theme, for example, both margins use sns_margin_medium as float
                // pixels. The colour lookup receives true in light mode and false in night mode.
                val separatorColor = this?.let {
                    ThemeHelper.getColor(
                        this,
                        SNSColorElement.LIST_SEPARATOR,
                        !ConfigurationUtils.isNightMode(recyclerView.resources.configuration)
                    )
                } ?: recyclerView.context.getColor(R.color.sns_listSeparator)
                val separatorHeight = this?.let {
                    ThemeHelper.getMetric(it, SNSMetricElement.LIST_SEPARATOR_HEIGHT)
                } ?: recyclerView.resources.getDimensionPixelSize(R.dimen.sns_list_separator_height_default).toFloat()
                val marginLeft = this?.let {
                    ThemeHelper.getMetric(it, SNSMetricElement.LIST_SEPARATOR_MARGIN_LEFT)
                } ?: recyclerView.resources.getDimensionPixelSize(R.dimen.sns_margin_medium).toFloat()
                val marginRight = this?.let {
                    ThemeHelper.getMetric(it, SNSMetricElement.LIST_SEPARATOR_MARGIN_RIGHT)
                } ?: recyclerView.resources.getDimensionPixelSize(R.dimen.sns_margin_medium).toFloat()
                recyclerView.addItemDecoration(
                    ListSeparatorDecoration(marginLeft, marginRight, separatorHeight, separatorColor)
                )
            }
        }
    }

    /**
     * Final, so subclasses cannot drop the show listener that styles the sheet.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { this@BasePickerMultiselectDialog.applyBottomSheetStyle(it) }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain the views that CountryPickerBinding expects, or bind
        // fails.
        return inflater.inflate(R.layout.sns_picker_multiselect_dialog, container, false).also { rootView ->
            binding = CountryPickerBinding.bind(rootView)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once the view is destroyed, since the fragment instance can
        // outlive it.
        binding = null
    }

    /**
     * The handler-supplied search icon wins, and the bundled drawable is used only when it returns
     * null. Must be called while the fragment is attached, because requireContext throws
     * otherwise.
     */
    fun applySearchFieldStyle(textInputLayout: SNSTextInputLayout) {
        requireContext().also { context ->
            textInputLayout.startIconDrawable =
                AppInfo.iconHandler.onResolveIcon(context, SNSIconHandler.SNSCommonIcons.SEARCH.imageName)
                    ?: context.resources.getDrawable(R.drawable.sns_ic_search, context.theme)
            (AppInfo.customization?.theme as? JsonCustomizationTheme)?.let { theme ->
                val isNightMode = ConfigurationUtils.isNightMode(textInputLayout.resources.configuration)
                // Uses the same light/dark choice as the sheet background; the hint colour stays
                // unchanged when no value resolves.
                theme.colors?.get(SNSColorElement.FIELD_PLACEHOLDER.value)?.let { pair ->
                    if (isNightMode) pair.dark else pair.light
                }
            }?.let { colorInt ->
                textInputLayout.editText?.setHintTextColor(colorInt)
            }
            textInputLayout.editText?.applyTextTheme(SNSTypographyElement.SUBTITLE2, SNSColorElement.FIELD_CONTENT)
            // Runs in the fragment lifecycle's scope, so it is cancelled on destroy, and the hint
            // appears only after the dictionary has loaded.
            lifecycle.coroutineScope.launch {
                loadDynamicDictionary()?.getString("sns_countries_search_placeholder").also {
                    textInputLayout.editText?.hint = it
                }
            }
        }
    }

    /**
     * Returns null at the first missing link: the activity is not a DictionaryOwner, the flow
     * holds no use cases yet, or the repository is not a DataRepositoryImpl.
     */
    internal suspend fun loadDynamicDictionary() : DynamicStrings? {

        val dictionaryOwner = (requireActivity() as? DictionaryOwner) ?: return null
        val useCases = dictionaryOwner.useCasesFlow.value ?: return null
        val repository = useCases.dynamicRepository as? DataRepositoryImpl ?: return null

        return repository.getStrings() as DynamicStrings?
    }

}
