/*
 * UI event carrying a conversation config. Equality, hash and string form all derive from that
 * single config.
 */
package unnamed;

public final class RefreshTheme implements UiEvent {

    public final ConversationConfig config;

    public RefreshTheme(ConversationConfig config) {
        this.config = config;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RefreshTheme)) return false;

        RefreshTheme that = (RefreshTheme) other;
        // Assumes a non-null config. A null one makes equals and hashCode throw
        // NullPointerException.
        return this.config.equals(that.config);
    }

    @Override
    public int hashCode() {
        int result = this.config.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RefreshTheme(theme=");
        builder.append(this.config);
        builder.append(')');
        return builder.toString();
    }
}
