/*
 * Suspends until the view model's effect channel accepts the CLOSE effect; both variant branches
 * send that same effect.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public class SendEventLambda public constructor(
    private val owner: ConversationExtensionViewModel,
    private val variant: Byte,
) {
    public suspend operator fun invoke(scope: CoroutineScope) {
        val effectChannel = this.owner.effectChannel
        when (variant.toInt()) {
            0 -> effectChannel.send(ExtensionEffect.CLOSE)
            else -> effectChannel.send(ExtensionEffect.CLOSE)
        }
    }
}
