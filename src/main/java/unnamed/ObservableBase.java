/*
 * Abstract ValueSource subtype that adds one public, mutable handler field.
 */
package unnamed;

public abstract class ObservableBase extends ValueSource {
    public UpdateHandler handler;
}
