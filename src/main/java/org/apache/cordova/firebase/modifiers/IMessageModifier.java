/*
 * Lets a component rewrite an incoming push Intent and report whether it changed it.
 */
package org.apache.cordova.firebase.modifiers;

import android.content.Context;
import android.content.Intent;

public interface IMessageModifier {
    PushModificationType onModifyIntent(Context context, Intent intent);
}
