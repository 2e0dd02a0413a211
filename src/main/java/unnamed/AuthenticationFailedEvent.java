/*
 * Wraps an authentication failure message as a Capacitor JSObject event named
 * AuthenticationFailed.
 */
package unnamed;

import com.getcapacitor.JSObject;

public final class AuthenticationFailedEvent implements ZendeskEvent {
    public final String error;

    public AuthenticationFailedEvent(String error) {
        this.error = error;
    }

    @Override
    public final JSObject toJsObject() {
        JSObject jsObject = new JSObject();
        jsObject.put("eventName", "AuthenticationFailed");
        String error = this.error;
        // A null error leaves the error key out instead of storing null.
        if (error != null) {
            jsObject.put("error", error);
        }
        return jsObject;
    }
}
