/*
 * Base delegate carrying a category number, a tag and a detail string, whose lifecycle and session
 * methods all reject use. Each method checks its SupportDatabase argument for null and then throws
 * IllegalStateException. A subclass must override any method that is actually called.
 */
package unnamed;

public abstract class LifecycleNopDelegate {

    public final int category;
    public final String tag;
    public final String detail;

    public LifecycleNopDelegate(int category, String tag, String detail) {
        this.category = category;
        this.tag = tag;
        this.detail = detail;
    }

    public void onAttach(SupportDatabase database) {
        // getClass() turns a null database into NullPointerException, so callers can see either
        // exception type.
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onDetach(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onBind(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onUnbind(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onEnter(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onExit(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Never returns a DelegateResult; like the other methods it always throws.
     */
    public DelegateResult createSession(SupportDatabase database) {
        database.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }
}
