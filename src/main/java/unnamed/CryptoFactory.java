/*
 * One class serves many unrelated callback interfaces, and the byte kind fixed at construction
 * picks the behaviour wherever a method switches on it. createInstance picks a JCA factory by
 * kind, now picks a clock, and toString names kind 12. Several interface methods return constants,
 * do nothing or throw. processBundle wraps a Bundle in a ready PendingResult, and asInterface
 * resolves an integrity-service binder. The static toPath helpers turn a string or File into a
 * FilePath by going through a Buffer.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.view.MenuItem;

import java.io.File;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

public class CryptoFactory implements TypeFilter, FailureHandler, MenuCallback, ModelFactory, kotlin.coroutines.f, BundleTransformer, Provider2, Timer2, BinderAdapter, TemplateHandler {

    @Override
    public Object createInstance(String name, Provider provider) throws NoSuchAlgorithmException {
        // Kinds 23 and 25 both give a KeyFactory, and 24 gives a Signature. Every other kind,
        // including DEFAULT's 27, gives a MessageDigest. A null provider falls back to the normal
        // provider search.
        switch (this.kind) {
            case 23:
                return provider == null ? KeyFactory.getInstance(name) : KeyFactory.getInstance(name, provider);
            case 24:
                return provider == null ? Signature.getInstance(name) : Signature.getInstance(name, provider);
            case 25:
                return provider == null ? KeyFactory.getInstance(name) : KeyFactory.getInstance(name, provider);
            default:
                return provider == null ? MessageDigest.getInstance(name) : MessageDigest.getInstance(name, provider);
        }
    }

    public long now() {
        switch (this.kind) {
            case 16:
                // Kind 16 uses elapsedRealtime, which counts from boot and ignores wall-clock
                // changes. All other kinds use wall-clock milliseconds.
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public boolean accepts(Class cls) {
        return false;
    }

    @Override
    public Object handleFailure(OperationFailure failure) {
        // The failure propagates unchanged through sneakyThrow even if it is checked, so the
        // Object return is never produced.
        try {
            throw failure;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public ScreenModel create(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean onMenuItemSelected(ActionMenu menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuModeChange(ActionMenu menu) {
    }

    public void register(String template, ActionType action) {
    }

    @Override
    public PendingResult processBundle(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        int version = MessagingSupport.version;
        // A bundle holding the google.messenger key resolves to null. Any other bundle, and a null
        // bundle, resolves to itself.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return PendingResults.forResult(null);
        }
        return PendingResults.forResult(bundle);
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        int version = IntegrityServiceStub.version;
        // A null binder gives null. An in-process object that already implements IntegrityService
        // is returned directly; otherwise the binder is wrapped in a proxy for the same
        // descriptor.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
        if (localInterface instanceof IntegrityService) {
            return (IntegrityService) localInterface;
        }
        return new IntegrityServiceProxy(iBinder, "com.google.android.play.core.integrity.protocol.IIntegrityService", (byte) 0);
    }

    public static FilePath toPath(String str) {
        ByteSequence separator = BooleanEmitContinuation.separator;
        Buffer buffer = new Buffer();
        buffer.writeUtf8(str);
        // The string is written as UTF-8 into a fresh Buffer, and that buffer is parsed, so File
        // input goes through the same path via its toString.
        return BooleanEmitContinuation.toPath(buffer, false);
    }

    public static FilePath toPath(File file) {
        String separator = FilePath.separator;
        String str = file.toString();
        return toPath(str);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    public final byte kind;

    public CryptoFactory(byte b) {
        this.kind = b;
    }

    /**
     * The ConfigSource is ignored and the kind is fixed at 7, which falls to the default branch of
     * every switch here.
     */
    public CryptoFactory(ConfigSource source) {
        this.kind = (byte) 7;
    }

    public static final CryptoFactory DEFAULT = new CryptoFactory((byte) 27);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
