// Stand-in for the messaging UI's avatar: the author's picture beside an inbound message.
package zendesk.ui.android.conversation.avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
