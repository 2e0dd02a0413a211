/*
 * Supplies a loaded AndroidKeyStore on each invoke. load(null) readies that provider without a
 * stream or password, and any failure is rethrown unchecked.
 */
package unnamed;

import java.security.KeyStore;

import kotlin.jvm.functions.Function0;

public final class KeyStoreProvider implements Function0 {
    public static final KeyStoreProvider INSTANCE = new KeyStoreProvider();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here keeps the method's control flow
            // complete.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
