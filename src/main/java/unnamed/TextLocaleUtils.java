/*
 * Thin static wrappers over Android's LocaleList.forLanguageTags and TextView.setTextLocales.
 */
package unnamed;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleUtils {
    /**
     * The string is a comma-separated list of language tags.
     */
    public static LocaleList parseLocaleList(String localeString) {
        return LocaleList.forLanguageTags(localeString);
    }

    public static void setTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
