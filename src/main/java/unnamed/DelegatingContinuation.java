/*
 * Continuation for a suspending renderWidget call on a TabBadgeStyle; it holds the resume result
 * and state label, and its other fields are read and written by renderWidget.
 */
package unnamed;

public final class DelegatingContinuation extends Continuation2 {
    public final TabBadgeStyle owner;
    public Object result;
    public int label;
    public ZendeskContext context;
    public DataPlaceholder session;
    public boolean retrying;

    public DelegatingContinuation(TabBadgeStyle tabBadgeStyle, Continuation2 continuation2) {
        super(continuation2);
        this.owner = tabBadgeStyle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before re-entering renderWidget with null arguments and
        // this continuation. This is the Kotlin pattern that tells a resumed call apart from a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.renderWidget(null, null, null, null, null, false, null, this);
    }
}
