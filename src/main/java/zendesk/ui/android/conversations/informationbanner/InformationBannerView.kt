/*
 * Hosts a Compose banner inside a FrameLayout: a ComposeView renders BannerContent against this
 * view, and each state assignment runs the setter, which rewrites the observable text and color
 * holders that the composable reads.
 */
package zendesk.ui.android.conversations.informationbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import banner.InformationBannerState
import com.velrilio.trading.R
import stateful.StatefulView

internal class InformationBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, 0), StatefulView<InformationBannerState> {

    /**
     * This initializer writes the backing field without running the setter, so the holders below
     * keep their own initial values.
     */
    var state: InformationBannerState = InformationBannerState()
        set(value) {
            field = value
            text.value = ""
            textColor.value = Color(0)
        }

    internal val text = mutableStateOf("")
    private val defaultTextColor = ContextCompat.getColor(context, R.color.default_color_on_background)
    /**
     * Starts from the on-background color resolved from resources.
     */
    internal val textColor = mutableStateOf(Color(defaultTextColor))

    /**
     * Init runs after all property initializers above, so the setter call at its end finds the
     * text and color holders already created.
     */
    init {
        val composeView = ComposeView(context).apply {
            id = R.id.zuia_information_banner_compose_view
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            isFocusable = true
            setContent {
                BannerContent(view = this@InformationBannerView)
            }
        }
        addView(composeView)
        // Push the initial state into the compose state holders
        state = state
    }

    /**
     * Applies the transform to the current state and assigns the result through the setter, which
     * refreshes the compose holders.
     */
    override fun update(newState: (InformationBannerState) -> InformationBannerState) {
        state = newState(state)
    }
}
