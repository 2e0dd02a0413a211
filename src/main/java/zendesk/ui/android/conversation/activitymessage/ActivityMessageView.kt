package zendesk.ui.android.conversation.activitymessage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.velrilio.trading.R
import kotlin.jvm.functions.Function1
import renderer.Renderer
import rendering.ActivityMessageRendering

/**
 * A [FrameLayout] that displays an activity message.
 * @constructor
 * Creates a [ActivityMessageView].
 */
class ActivityMessageView
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0,
    ) : FrameLayout(context, attributeSet, defStyle, defStyleRes), Renderer<ActivityMessageRendering> {
        private var state = ActivityMessageRendering()

        // Compose state holders, so assigning to them from render recomposes the composable
        // without rebuilding the view.
        private val textState = mutableStateOf("")
        private val colorState = mutableStateOf(
            Color(ContextCompat.getColor(context, R.color.default_color_on_background)),
        )

        init {
            val composeView = ComposeView(context)
            // A fixed id lets the view be found by id and lets the framework save and restore its
            // state.
            composeView.id = R.id.zuia_activity_message_compose_view
            composeView.layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                )
            // Focusable so accessibility services can move focus to the message as one element.
            composeView.isFocusable = true
            composeView.setContent {
                ZuiTheme {
                    ActivityMessageComposable(textState.value, colorState.value, false)
                }
            }

            addView(composeView)
            // The identity transformation runs one render pass so the compose state is set from
            // the initial rendering.
            render { it }
        }

        override fun render(transformation: Function1<ActivityMessageRendering, ActivityMessageRendering>) {
            // State is replaced before the composable is updated, so later transformations build
            // on the newest rendering.
            state = transformation(state)
            updateComposable()
        }

        private fun updateComposable() {
            textState.value = ""
            colorState.value = Color(0)
        }
    }
