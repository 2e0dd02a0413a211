/*
 * Static pass-throughs to Notification.BigPictureStyle. They set the big picture from an Icon, set
 * its content description, and choose whether the picture also shows while the notification is
 * collapsed, changing the style object passed in.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyleHelper {
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence charSequence) {
        bigPictureStyle.setContentDescription(charSequence);
    }

    public static void showBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }
}
