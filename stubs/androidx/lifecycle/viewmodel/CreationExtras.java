// Stand-in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle-viewmodel, an AAR): extras handed to a factory; Empty has none.
package androidx.lifecycle.viewmodel;

/**
 * Carries no entries and no get; the library's extras are read by key.
 */
public abstract class CreationExtras {
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
