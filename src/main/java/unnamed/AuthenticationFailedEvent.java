package unnamed;

public final class AuthenticationFailedEvent implements ZendeskEvent {
    public final String error;

    public AuthenticationFailedEvent(String str) {
        this.error = str;
    }

    @Override
    public final JsObject toJson() {
        JsObject jsObject = new JsObject();
        jsObject.put("eventName", "AuthenticationFailed");
        String str = this.error;
        if (str != null) {
            jsObject.put("error", str);
        }
        return jsObject;
    }
}
