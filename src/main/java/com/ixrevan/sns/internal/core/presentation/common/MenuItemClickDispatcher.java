/*
 * Routes a menu item click to one of two AttachSourcePopup handlers, chosen by the kind byte fixed
 * at construction, and passes along the stored Function0 and the clicked item. The handler's
 * boolean result is returned to Android as the click's consumed flag.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.view.MenuItem;

import kotlin.jvm.functions.Function0;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
   public final byte kind;
   public final Function0 action;
   public final AttachSourcePopup owner;

   public MenuItemClickDispatcher(AttachSourcePopup owner, Function0 action, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.action = action;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      byte kind = this.kind;
      Function0 action = this.action;
      AttachSourcePopup owner = this.owner;
      // Kind 0 goes to the camera handler, and any other value falls through to the gallery
      // handler.
      switch (kind) {
         case 0:
            return AttachSourcePopup.onCameraClicked(owner, action, item);
         default:
            return AttachSourcePopup.onGalleryClicked(owner, action, item);
      }
   }
}
