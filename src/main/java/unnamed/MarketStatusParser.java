/*
 * Maps a market status string and an optional array of readiness flags to one of three widget
 * display states. Status matching ignores case, and any status that is not recognized falls back
 * to normal.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.model.WidgetMarketStatus;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public final class MarketStatusParser {
    /**
     * A null statusStr throws NullPointerException, while readinessArray may be null. Any
     * JSONException from reading the array is passed to the caller.
     */
    public static WidgetMarketStatus parseMarketStatus(String statusStr, JSONArray readinessArray) throws JSONException {
        final String CLOSE_ONLY = "CLOSE_ONLY";
        final String VIEW_ONLY = "VIEW_ONLY";
        Objects.requireNonNull(statusStr);
        // Locale.ENGLISH keeps the upper-casing the same on every device locale, so "tradeable"
        // always becomes "TRADEABLE".
        String status = statusStr.toUpperCase(Locale.ENGLISH);
        Objects.requireNonNull(status);

        // The hash only picks a branch. The equals check must still pass, or control breaks out to
        // the normal result.
        switch (status.hashCode()) {
            case 1990776172:
                if (status.equals("CLOSED")) {
                    return WidgetMarketStatus.UI_CLOSED;
                }
                break;
            case -755088226:
                if (status.equals("TRADEABLE")) {
                    // A tradeable market is shown as restricted if any flag equals CLOSE_ONLY or
                    // VIEW_ONLY, ignoring case. For example, ["view_only"] gives UI_RESTRICTED,
                    // while a null or empty array gives UI_NORMAL.
                    if (readinessArray != null) {
                        int i = 0;
                        for (int len1 = readinessArray.length(); i < len1; ++i) {
                            if (CLOSE_ONLY.equalsIgnoreCase(readinessArray.getString(i))) {
                                return WidgetMarketStatus.UI_RESTRICTED;
                            }
                        }
                    }
                    if (readinessArray != null) {
                        int i = 0;
                        for (int len2 = readinessArray.length(); i < len2; ++i) {
                            if (VIEW_ONLY.equalsIgnoreCase(readinessArray.getString(i))) {
                                return WidgetMarketStatus.UI_RESTRICTED;
                            }
                        }
                    }
                    return WidgetMarketStatus.UI_NORMAL;
                }
                break;
            case 1124965819:
                if (status.equals("SUSPENDED")) {
                    return WidgetMarketStatus.UI_RESTRICTED;
                }
                break;
        }
        // Any status other than the three above is shown as normal.
        return WidgetMarketStatus.UI_NORMAL;
    }

}
