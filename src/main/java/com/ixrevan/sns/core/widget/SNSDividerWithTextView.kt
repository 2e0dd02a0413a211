/*
 * Row layout with a subtitle between two divider lines. It is inflated from the subtitle binding.
 * At construction, both dividers get the theme's weak content color and its list separator height.
 * Any part the theme does not provide keeps the layout's own value. The text is set later through
 * setText.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.databinding.SubtitleBinding
import com.ixrevan.sns.internal.core.common.ConfigurationUtils

internal class SNSDividerWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SubtitleBinding

    init {
        binding = SubtitleBinding.inflate(LayoutInflater.from(context), this, true)
        // The third argument asks for the light-mode color when the configuration is not dark. The
        // value is converted from Long to an ARGB Int.
        ThemeHelper.getTheme()?.let { theme ->
            ThemeHelper.getColor(
                theme,
                SNSColorElement.CONTENT_WEAK,
                !ConfigurationUtils.isDarkTheme(resources.configuration)
            )?.let { color ->
                binding.startDivider.setBackgroundColor(color.toInt())
                binding.endDivider.setBackgroundColor(color.toInt())
            }
        }
        // The theme is looked up again here, so the height applies on its own, even when no color
        // was found.
        ThemeHelper.getTheme()?.let { theme ->
            ThemeHelper.getMetric(theme, SNSMetricElement.LIST_SEPARATOR_HEIGHT)?.let { height ->
                binding.startDivider.layoutParams.height = height.toFloat().toInt()
                binding.endDivider.layoutParams.height = height.toFloat().toInt()
            }
        }
    }

    /**
     * A null or empty text hides the subtitle, so only the dividers show.
     */
    fun setText(text: CharSequence?) {
        binding.subtitle.isVisible = !text.isNullOrEmpty()
        binding.subtitle.text = text
    }
}
