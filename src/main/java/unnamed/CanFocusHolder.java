/*
 * Single shared holder for a focus flag kept in a static field, so every instance sees the same
 * value.
 */
package unnamed;

public final class CanFocusHolder implements CanFocusAccess {

    public static final CanFocusHolder INSTANCE = new CanFocusHolder();
    public static Boolean canFocus;

    @Override
    public final boolean getCanFocus() {
        if (canFocus == null) {
            // Reading before any setCanFocus call throws.
            throw StringUtils.illegalState("canFocus is read before it is written");
        }
        return canFocus;
    }

    @Override
    public final void setCanFocus(boolean value) {
        canFocus = value;
    }
}
