/*
 * Forwards epicenter bounds and the clipped-to-screen flag to the matching platform PopupWindow
 * setters, with no checks of its own.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {

  public static void setEpicenterBounds(PopupWindow popupWindow, Rect rect) {
    popupWindow.setEpicenterBounds(rect);
  }

  public static void setClippedToScreen(PopupWindow popupWindow, boolean triggersVisualChange) {
    popupWindow.setIsClippedToScreen(triggersVisualChange);
  }
}
