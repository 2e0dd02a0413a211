/*
 * Turns a loosely typed content map into a vertical column of text, icon and list views, installs
 * that column as the only child of a scroll container, and then fills in an action button label
 * and a disclaimer line. render reads the map's keys in a fixed order: title, subtitle, the
 * contentBlocks list, then actionTitle and disclaimer. Block views come from IntroViewBuilder or
 * are built inline here, and each one gets a bottom margin chosen by its position and kind.
 * Visible strings except the button label pass through StringResolver, and links in the title and
 * subtitle are routed to the navigator.
 */
package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSListItemView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSTextView
import com.ixrevan.sns.internal.core.common.ActivityHost
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.LabelFormatter
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.presentation.theme.AlignmentMetric
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity

/**
 * Builds the intro screen from a content map and puts it into a scroll container. The
 * extensionsRepository must also be a CoreDomainSettings, because every text is resolved with the
 * context from that cast. A non-null navigator must be an SNSAppActivity, because link taps cast
 * it.
 */
internal class IntroContentRenderer private constructor(
    private val extensionsRepository: DependencyHolder,
    private val navigator: ActivityHost?,
    private val largeTitle: Boolean,
) {

    /**
     * Secondary constructor that keeps largeTitle false, so the title uses the H2 style and the
     * subtitle uses the body style.
     */
    constructor(
        extensionsRepository: DependencyHolder,
        navigator: ActivityHost?,
    ) : this(extensionsRepository, navigator, false)

    // The extra argument only selects the large title style; its value is ignored.
    constructor(
        extensionsRepository: DependencyHolder,
        navigator: ActivityHost?,
        @Suppress("UNUSED_PARAMETER") variant: Int,
    ) : this(extensionsRepository, navigator, true)

    /**
     * Values in contentBlock are read with safe casts, so a key that is missing or has the wrong
     * type skips only its own part. The scroll container is emptied before the column is added, so
     * calling render again replaces the earlier content instead of stacking a second copy.
     */
    fun render(
        containerView: View,
        contentBlock: Map<String, Any?>,
        scrollContainerId: Int,
        actionButtonId: Int,
    ) {
        // Unlike the scroll container and button ids, this id is fixed. The disclaimer step only
        // has an effect if containerView holds a TextView with this id.
        val disclaimerId = R.id.sns_instructions_disclaimer
        // Without a context no view can be built, so every later step is skipped, including the
        // button and disclaimer updates.
        val ctx = containerView.context ?: return
        // The outer column takes only horizontal padding. All vertical spacing comes from the
        // bottom margins set on its children.
        val mainVerticalLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            val sizeMedium = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
            setPadding(sizeMedium, 0, sizeMedium, 0)
        }

        contentBlock.let {
            val title = it["title"] as? String
            val subtitle = it["subtitle"] as? String
            val contentBlocks = it["contentBlocks"] as? List<*>

            val sizeSmall = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small)
            val sizeMedium = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_large)
            // The local named sizeMedium holds sns_margin_large. The title's bottom gap shrinks to
            // the small margin only when a subtitle follows, so the two read as one group; a lone
            // title keeps the large gap.
            val titleSubtitleMargin = if (subtitle != null) sizeSmall else sizeMedium

            if (title != null) {
                val titleMargins = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = titleSubtitleMargin
                }
                val titleView = createTitle(ctx, title)
                mainVerticalLayout.addView(titleView, titleMargins)
            }

            if (subtitle != null) {
                val subtitleMargins = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = sizeMedium
                }
                val subtitleView = createSubtitle(ctx, subtitle)
                mainVerticalLayout.addView(subtitleView, subtitleMargins)
            }

            // A missing or empty list adds nothing. Entries that are not maps are dropped by
            // filterIsInstance, and blocks whose type yields null are dropped by mapNotNull.
            // Dropped entries therefore never count when the last view is picked for the zero
            // margin.
            contentBlocks?.takeIf { blocks -> blocks.isNotEmpty() }?.let { contentBlocks ->
                val viewBuilder = IntroViewBuilder(extensionsRepository, navigator)
                val views = contentBlocks.filterIsInstance<Map<*, *>>().mapNotNull { block ->
                    val view: View? = when (block["type"]) {
                        "image" -> SNSImageView(ctx).apply {
                            // A missing or non-string image key falls back to an empty name, and
                            // the icon handler is still asked to resolve it.
                            setImageDrawable(AppInfo.iconHandler.onResolveIcon(ctx, block["image"] as? String ?: ""))
                        }
                        "header" -> viewBuilder.createHeaderView(
                            ctx,
                            (block["header"] as? String) ?: (block["text"] as? String) ?: "",
                        )
                        "text" -> {
                            viewBuilder.createSubtitleView(
                                ctx,
                                (block["text"] as? String),
                            )
                        }
                        "single" -> {
                            // A "single" block stacks three views in its own column: an icon whose
                            // height is sns_icon_size_huge and which is scaled to fit, a title,
                            // and a body text. The header and text keys may be null, which leaves
                            // that text view empty but still present.
                            val blockIcon = (block["image"] as? String) ?: ""
                            val blockTitle = (block["header"] as? String)
                            val blockSubtitle = (block["text"] as? String)
                            LinearLayout(ctx).apply {
                                orientation = LinearLayout.VERTICAL
                                val iconView = SNSImageView(ctx).apply {
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                    setImageDrawable(AppInfo.iconHandler.onResolveIcon(ctx, blockIcon))
                                }
                                val iconParams = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ctx.resources.getDimensionPixelSize(R.dimen.sns_icon_size_huge),
                                ).apply {
                                    bottomMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_medium_plus)
                                }
                                addView(iconView, iconParams)

                                val titleView = SNSH2TextView(ctx).apply {
                                    text = blockTitle?.let { header ->
                                        StringResolver.resolve(header, (extensionsRepository as CoreDomainSettings).context)
                                    }
                                    // This uses the same alignment lookup as createTitle. A screen
                                    // header alignment metric from a JSON customization theme
                                    // wins; otherwise the text is centred.
                                    val alignment = ((AppInfo.customization?.theme as? JsonCustomizationTheme)
                                        ?.metrics?.get(SNSMetricElement.SCREEN_HEADER_ALIGNMENT.value) as? AlignmentMetric)
                                        ?.alignment
                                        ?: SNSThemeMetric.TextAlignment.CENTER.value
                                    ThemeTextStyles.setTextAlignment(this, alignment)
                                }
                                val titleParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    bottomMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
                                }
                                addView(titleView, titleParams)

                                val subtitleView = SNSBodyTextView(ctx).apply {
                                    text = blockSubtitle?.let { body ->
                                        StringResolver.resolve(body, (extensionsRepository as CoreDomainSettings).context)
                                    }
                                }
                                val subtitleParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    topMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small_plus)
                                    bottomMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small_plus)
                                }
                                addView(subtitleView, subtitleParams)
                            }
                        }
                        "do" -> viewBuilder.createIntroItemView(
                            ctx,
                            (block["image"] as? String) ?: "",
                            (block["header"] as? String),
                            (block["text"] as? String),
                            SNSStepState.APPROVED,
                        )
                        "dont" -> viewBuilder.createIntroItemView(
                            ctx,
                            (block["image"] as? String) ?: "",
                            (block["header"] as? String),
                            (block["text"] as? String),
                            SNSStepState.REJECTED,
                        )
                        "listItems" -> {
                            // If "listItems" is missing or is not a list, the block yields null
                            // and is left out. An empty list still produces an empty column, which
                            // is added and takes part in the spacing.
                            val listItems = block["listItems"] as? List<*>
                            listItems?.let { items ->
                                val itemMaps = items.filterIsInstance<Map<*, *>>()
                                LinearLayout(ctx).apply {
                                    orientation = LinearLayout.VERTICAL
                                    val itemMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small_plus)
                                    val lastItemIndex = itemMaps.size - 1
                                    itemMaps.forEachIndexed { index, item ->
                                        val margin = if (index == lastItemIndex) 0 else itemMargin
                                        val itemView = SNSListItemView(ctx).apply {
                                            // These are hard casts. A non-null value that is not a
                                            // String throws ClassCastException, unlike the safe
                                            // casts used for the other blocks.
                                            iconStart = AppInfo.iconHandler.onResolveIcon(ctx, item["image"] as String? ?: "")
                                            this.title = (item["title"] as String?)?.let { itemTitle ->
                                                StringResolver.resolve(itemTitle, (extensionsRepository as CoreDomainSettings).context)
                                            }
                                            this.subtitle = (item["subtitle"] as String?)?.let { itemSubtitle ->
                                                StringResolver.resolve(itemSubtitle, (extensionsRepository as CoreDomainSettings).context)
                                            }
                                        }
                                        val itemParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                            bottomMargin = margin
                                        }
                                        addView(itemView, itemParams)
                                    }
                                }
                            }
                        }
                        else -> null
                    }
                    view
                }
                // Spacing rule for the top-level views: the last view gets 0, any SNSImageView
                // gets the large margin, and everything else gets small_plus. For example, an
                // image, a header and a "do" item get large, small_plus and 0. An image nested
                // inside a "single" block does not count as an image here.
                val dontDoItemMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small_plus)
                val imageMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_large)
                val lastViewIndex = views.size - 1
                views.forEachIndexed { index, view ->
                    val margin = if (index == lastViewIndex) {
                        0
                    } else if (view is SNSImageView) {
                        imageMargin
                    } else {
                        dontDoItemMargin
                    }
                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        bottomMargin = margin
                    }
                    mainVerticalLayout.addView(view, layoutParams)
                }
            }
        }

        // If no ViewGroup with scrollContainerId is found, the built column is discarded and
        // nothing is shown.
        containerView
            .findViewById<ViewGroup?>(scrollContainerId)?.apply {
                removeAllViews()
                val scrollParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(mainVerticalLayout, scrollParams)
            }

        // The action title is set exactly as given, without going through StringResolver. When the
        // key is absent, the button keeps whatever text it already had.
        val startAppTitle = contentBlock["actionTitle"] as? String
        if (startAppTitle != null) {
            containerView.findViewById<Button?>(actionButtonId)?.setText(startAppTitle)
        }

        val disclaimer = contentBlock["disclaimer"] as? String
        containerView.findViewById<TextView?>(disclaimerId)?.apply {
            // Every call sets visibility in both branches. So a disclaimer shown by an earlier
            // render is hidden again when the new map has none or only whitespace.
            if (disclaimer.isNullOrBlank()) visibility = View.GONE
            else {
                text = StringResolver.resolve(disclaimer, (extensionsRepository as CoreDomainSettings).context)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * largeTitle picks H1 over H2. Link taps inside the text are sent to the navigator's openUrl
     * with true as the second argument, and with a null navigator the taps do nothing.
     */
    private fun createTitle(
        context: Context,
        titleText: String,
    ): SNSTextView = (if (largeTitle) SNSH1TextView(context) else SNSH2TextView(context)).apply {
        text = StringResolver.resolve(titleText, (extensionsRepository as CoreDomainSettings).context)
        LabelFormatter.setLinkClickListener(this) { url ->
            if (navigator != null) (navigator as SNSAppActivity).openUrl(url, true)
        }
        val alignment = ((AppInfo.customization?.theme as? JsonCustomizationTheme)
            ?.metrics?.get(SNSMetricElement.SCREEN_HEADER_ALIGNMENT.value) as? AlignmentMetric)
            ?.alignment
            ?: SNSThemeMetric.TextAlignment.CENTER.value

        ThemeTextStyles.setTextAlignment(this, alignment)
    }

    /**
     * The subtitle style follows the same flag as the title: Subtitle2 with the large title, body
     * text otherwise. Link handling and alignment match createTitle.
     */
    private fun createSubtitle(
        context: Context,
        subtitleText: String,
    ): SNSTextView = (if (largeTitle) SNSSubtitle2TextView(context) else SNSBodyTextView(context)).apply {
        text = StringResolver.resolve(subtitleText, (extensionsRepository as CoreDomainSettings).context)
        LabelFormatter.setLinkClickListener(this) { url ->
            if (navigator != null) (navigator as SNSAppActivity).openUrl(url, true)
        }

        val alignment = ((AppInfo.customization?.theme as? JsonCustomizationTheme)
            ?.metrics?.get(SNSMetricElement.SCREEN_HEADER_ALIGNMENT.value) as? AlignmentMetric)
            ?.alignment
            ?: SNSThemeMetric.TextAlignment.CENTER.value
        ThemeTextStyles.setTextAlignment(this, alignment)
    }
}
