/*
 * Attaches a data MIME type and URI to a notification message through the platform setData and
 * returns that call's result.
 */
package unnamed;

import android.app.Notification;
import android.net.Uri;

public abstract class MessagingStyleCompat {

  public static Notification.MessagingStyle.Message withData(
      Notification.MessagingStyle.Message message,
      String dataMimeType,
      Uri dataUri) {
    return message.setData(dataMimeType, dataUri);
  }
}
