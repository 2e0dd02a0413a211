/*
 * Runs each registered modifier over an incoming Intent and tags the Intent when one reports a
 * change; wasMessageModified later reads that tag back from the message data.
 */
package org.apache.cordova.firebase.modifiers;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public class ModifiersHolder {
    private final IMessageModifier[] modifiers = {new ZendeskModifier()};
    private final String PUSH_MODIFICATION_TYPE = "firebasePluginPushModificationType";

    public void onHandleIntent(Context context, Intent intent) {
        for (IMessageModifier modifier : modifiers) {
            PushModificationType pushModificationType = modifier.onModifyIntent(context, intent);
            // Only MODIFIED is written, so a later NOT_MODIFIED result leaves an earlier tag in
            // place.
            if (pushModificationType == PushModificationType.MODIFIED)
                intent.putExtra(PUSH_MODIFICATION_TYPE, pushModificationType.name());
        }
    }

    public boolean wasMessageModified(RemoteMessage remoteMessage) {
        String data = remoteMessage.getData().get(PUSH_MODIFICATION_TYPE);
        // Returns false when the tag is absent, because Objects.equals accepts a null value.
        return Objects.equals(PushModificationType.MODIFIED.name(), data);
    }
}
