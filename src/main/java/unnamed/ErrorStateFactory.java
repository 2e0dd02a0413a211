/*
 * Supplies the error appearance with something-wrong title, load-failed message and try-again
 * button, under the key "wrong". For the SMALL layout type the title is replaced by 0 while the
 * message and button stay. The description embeds the provider's string form.
 */
package unnamed;

import com.velrilio.trading.R;

public final class ErrorStateFactory implements AppearanceType {
    public final StateProvider provider;

    public ErrorStateFactory(StateProvider provider) {
        super();
        // Calling getClass on a null reference throws, so a null provider fails here at
        // construction.
        provider.getClass();
        this.provider = provider;
    }

    @Override
    public final ErrorContent getState(SpecialLayoutType specialLayoutType) {
        specialLayoutType.getClass();
        Integer titleRes = R.string.com_title_something_wrong;
        if (specialLayoutType == SpecialLayoutType.SMALL) {
            titleRes = null;
        }
        // 0 for SMALL layouts, otherwise the something-wrong string resource.
        int title = titleRes != null ? titleRes.intValue() : 0;
        return new ErrorContent(title, R.string.com_title_load_failed, R.string.com_button_title_try_again);
    }

    @Override
    public final String getDescription() {
        StringBuilder sb = new StringBuilder("Wrong.lt=");
        sb.append(provider);
        return sb.toString();
    }

    @Override
    public final String getKey() {
        return "wrong";
    }
}
