/*
 * Reads the semantic action constant of a non-null notification action straight from the platform.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionUtil {

  public static int getSemanticAction(@androidx.annotation.NonNull Notification.Action action) {
    return action.getSemanticAction();
  }
}
