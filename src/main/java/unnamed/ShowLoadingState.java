/*
 * An immutable state that carries a single refreshing flag, which isRefreshing reports.
 */
package unnamed;

public final class ShowLoadingState extends MessageComposerHelpers
{
    public final boolean refreshing;
    
    public ShowLoadingState(final boolean refreshing) {
        this.refreshing = refreshing;
    }
    
    @Override
    public final boolean isRefreshing() {
        return this.refreshing;
    }
    
    /**
     * Two instances are equal exactly when their refreshing flags match, and hashCode uses the
     * same flag, so the two stay consistent.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ShowLoadingState && this.refreshing == ((ShowLoadingState)o).refreshing);
    }
    
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.refreshing);
    }
    
    /**
     * Prints the flag between the prefix "Normal(refreshing=" and a closing parenthesis.
     */
    @Override
    public final String toString() {
        return HashMath.formatBoolean("Normal(refreshing=", ")", this.refreshing);
    }
}
