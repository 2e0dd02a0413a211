/*
 * Builds a plugin event reporting that the user tapped a link. The event carries eventName
 * UserTapsLink, the link itself, and a source label taken from the ActionType.
 */
package unnamed;

import com.getcapacitor.JSObject;

import java.util.Locale;

public final class LinkTapEvent implements ZendeskEvent {
    public final String link;
    public final ActionType source;

    public LinkTapEvent(String link, ActionType source) {
        // A null link throws NullPointerException here. source is not checked, so a null source
        // fails later in toEvent.
        link.getClass();
        this.link = link;
        this.source = source;
    }

    @Override
    public final JSObject toEvent() {
        String str;
        ActionType actionType = this.source;
        JSObject pluginData = new JSObject();
        pluginData.put("eventName", "UserTapsLink");
        // Ordinals 4 and 5 get fixed camel-case labels. Any other action uses its enum name in
        // lower case with the root locale, so a constant named FOO gives foo.
        switch (actionType.ordinal()) {
            case 4:
                str = "messageAction";
                break;
            case 5:
                str = "webViewMessageAction";
                break;
            default:
                str = actionType.name().toLowerCase(Locale.ROOT);
                str.getClass();
                break;
        }
        pluginData.put("source", str);
        pluginData.put("link", this.link);
        return pluginData;
    }
}
