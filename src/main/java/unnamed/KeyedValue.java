/*
 * Pairs a string key with a StoredValue in two final fields.
 */
package unnamed;

public final class KeyedValue {
    public final StoredValue value;
    public final String key;

    public KeyedValue(String key, StoredValue value) {
        this.value = value;
        this.key = key;
    }
}
