/*
 * Pairs a UI result with a push notification token, as a PostbackResult.
 */
package unnamed

public data class PushTokenUpdateResult(
  public val result: UiResult,
  public val pushNotificationToken: String,
) : PostbackResult()
