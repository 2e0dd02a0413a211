/*
 * Abstract serializable settings base with a companion and a default value built lazily under
 * LazyMode.PUBLICATION.
 */
package unnamed;

@SerializableAnnotation
public abstract class SealedSettings {
    public static final SettingsCompanion Companion = new SettingsCompanion();
    public static final LazyRef lazyDefault;

    static {
        LazyRef lazy = LazyFactory.lazy(LazyMode.PUBLICATION, new LazyInitializer((byte) 24));
        lazyDefault = lazy;
    }
}
