package unnamed;

import com.getcapacitor.JSObject;

public final class AuthenticationFailedEvent implements ZendeskEvent {
    public final String error;

    public AuthenticationFailedEvent(String str) {
        this.error = str;
    }

    @Override
    public final JSObject toJsObject() {
        JSObject jsObject = new JSObject();
        jsObject.put("eventName", "AuthenticationFailed");
        String str = this.error;
        if (str != null) {
            jsObject.put("error", str);
        }
        return jsObject;
    }
}
