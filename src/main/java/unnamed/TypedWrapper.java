/*
 * Packs many single-method callback and helper roles into one class. The kind byte and the untyped
 * value field decide which role an instance plays, and each method casts value to the type its
 * role needs, so callers must pair a method with a wrapper whose value has that type. Constructors
 * either take a ready value with its kind or build one, such as a memory-sized bitmap cache, a
 * comparator-ordered node set or a VIEW intent. The roles include canvas transforms on a draw
 * host, animation file loading with caching, error-correction decoding, delayed hover for
 * cascading menus, HTTP and purchase-validation results, and provider-ordered crypto setup.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import com.appsflyer.share.AppsFlyerInAppPurchaseValidationCallback;
import com.velrilio.trading.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function0;

public final class TypedWrapper implements AppsFlyerInAppPurchaseValidationCallback, Scheduler, MenuHoverListener, HttpCallback, BitmapMemoryCache, Formatter2, AsyncTransform, ProviderPolicy, PopupPositioner, TaskHook, StateListener {
    public static final Object lock = new Object();
    /**
     * Chooses the branch in get and toString, and in the one-byte constructor decides which object
     * value starts as.
     */
    public final byte kind;
    public final Object value;

    /**
     * Kinds 12, 13, 20 and 27 create an error-correction state, a node set ordered by the node
     * comparator, a 16-slot node list and a map with initial capacity 3. Any other kind gets a
     * VIEW intent, which the custom tab methods then fill in.
     */
    public TypedWrapper(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.value = new TaggedState(GaloisField.DEFAULT_FIELD, (byte) 0);
                break;
            case 13:
                this.value = new NodeTreeSet(DpFactory.nodeComparator);
                break;
            case 20:
                this.value = new ObjectArrayList(new NodeEntry[16]);
                break;
            case 27:
                this.value = new HashMap(3);
                break;
            default:
                this.value = new Intent("android.intent.action.VIEW");
                break;
        }
    }

    /**
     * Kind 0 wraps the document source that loadComposition uses to write temp files and find the
     * cache directory.
     */
    public TypedWrapper(DocumentSource documentSource, ChartBitmapRenderer chartBitmapRenderer) {
        this.kind = 0;
        this.value = documentSource;
    }

    public TypedWrapper(Context context) {
        this.kind = 21;
        StringBuilder sb = BuilderPool.shared;
        // Multiplying by 1048576L in long arithmetic keeps large memory classes from overflowing
        // before the division. For example, a 256 MB class gives 268435456 / 7 = 38347922 bytes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // A seventh of the app's memory class (large heap if requested), in bytes
        this.value = new LruMemoryCache((int) (((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L));
    }

    /**
     * Kind 5 wraps a provider that get() resolves to a ClientComponent; the marker argument is not
     * stored.
     */
    public TypedWrapper(EmptyMarker emptyMarker, Provider3 provider3) {
        this.kind = 5;
        this.value = provider3;
    }

    /**
     * value must be the fragment manager. The tag is first looked up with E and, only for the
     * "ConversationFragment" tag, passed to T. A new transaction on the manager then targets the
     * fragment container, with the operation's ordinal choosing l (0) or i (1) and any other
     * ordinal failing; finally c and f are called, c with the tag.
     */
    public static void replaceFragment(TypedWrapper typedWrapper, androidx.fragment.app.p fragment, String str) {
        FragmentOperation operation = FragmentOperation.REPLACE;
        // getClass() makes a null wrapper throw NullPointerException before value is read.
        typedWrapper.getClass();
        androidx.fragment.app.z manager = (androidx.fragment.app.z) typedWrapper.value;
        if (manager.E(str) != null && str.equals("ConversationFragment")) {
            manager.T(str);
        }
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
        transaction.r = true;
        int ordinal = operation.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                Unreachable.fail();
                return;
            } else {
                transaction.i(R.id.zma_fragment_container, fragment, str, 1);
            }
        } else {
            transaction.l(R.id.zma_fragment_container, fragment, str);
        }
        transaction.c(str);
        transaction.f();
    }

    /**
     * Generic constructor: the caller must supply a value of the type that the methods used with
     * this kind cast to.
     */
    public TypedWrapper(Object obj, byte b) {
        this.kind = b;
        this.value = obj;
    }

    /**
     * Runs the idle task with a null argument only when isBusy reports it ready; otherwise it does
     * nothing.
     */
    @Override
    public void retryIfIdle() {
        if (isBusy()) {
            return;
        }
        ((IdleTask) this.value).run(null);
    }

    /**
     * The input is cast to Void, so a non-null argument of any other type throws
     * ClassCastException; otherwise the wrapped result is returned as is.
     */
    @Override
    public Object apply(Object obj) {
        Void input = (Void) obj;
        return (TransformResult) this.value;
    }

    /**
     * Returns null for every key, so no request is created.
     */
    @Override
    public CacheEntry createRequest(Key2 key) {
        return null;
    }

    /**
     * Aligns each axis on its own. x is the supplier's offset x plus bounds.left, with the
     * left-to-right flag; y is offset y plus bounds.top, always with true. The high and low halves
     * of j2 and j supply the other two alignAxis inputs. For example, offset (10, 20) and
     * bounds.left 100 give 110 as x's first input.
     */
    @Override
    public long calculateInsetOffset(IntBounds bounds, long j, LayoutDirection layoutDirection, long j2) {
        // Packed values carry x in the high 32 bits and y in the low 32 bits
        long j3 = ((PackedOffset) ((Function0) this.value).invoke()).packed;
        int m = PopupMath.alignAxis(((int) (j3 >> 32)) + bounds.left, (int) (j2 >> 32), (int) (j >> 32), layoutDirection == LayoutDirection.Ltr);
        // Masking y with 4294967295L stops a negative y from sign-extending over x in the high
        // half. For example, x 5 and y -1 pack to 0x00000005FFFFFFFF.
        return PopupMath.alignAxis(((int) (j3 & 4294967295L)) + bounds.top, (int) (j2 & 4294967295L), (int) (j & 4294967295L), true) & 4294967295L | (((long) m) << 32);
    }

    /**
     * State changes are ignored.
     */
    @Override
    public void onStateChanged(int i) {
    }

    /**
     * Busy means the idle task is not ready, so retryIfIdle runs the task only once isReady
     * returns true.
     */
    @Override
    public boolean isBusy() {
        return !((IdleTask) this.value).isReady();
    }

    /**
     * Removes every pending callback and message posted with this menu as token, including the
     * hover runnable that scheduleAtTime queues.
     */
    @Override
    public void cancelPending(MenuGroup menu, MenuItem menuItem) {
        ((CascadingMenu) this.value).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Stores the bitmap together with the extra map and the byte size computed by allocationSize.
     */
    @Override
    public void storeBitmap(Key2 key, Bitmap bitmap, Map map) {
        ((WeakBitmapCache) this.value).put(key, bitmap, map, MessageBase.allocationSize(bitmap));
    }

    /**
     * Kind 5 gets the registry from the provider and looks up the ClientComponent; the getClass()
     * calls throw if either is null. Kind 11 builds a DrawHost from the boxed context and two
     * crypto factories of kinds 17 and 16. Every other kind opens the transport events database
     * helper, using the context from the wrapped supplier and the current schema version.
     */
    @Override
    public Object get() {
        byte b = this.kind;
        Object obj = this.value;
        switch (b) {
            case 5:
                Provider3 provider3 = (Provider3) obj;
                ComponentRegistry registry = (ComponentRegistry) provider3.get();
                registry.getClass();
                Object component = registry.lookup(ClientComponent.class);
                component.getClass();
                return (ClientComponent) component;
            case 11:
                Context context = (Context) ((ValueBox) obj).content;
                CryptoFactory cryptoFactory = new CryptoFactory((byte) 17);
                CryptoFactory cryptoFactory2 = new CryptoFactory((byte) 16);
                return new DrawHost(context, cryptoFactory, cryptoFactory2, (byte) 21);
            default:
                Context appContext = (Context) ((Formatter2) obj).get();
                int intValue = ((Integer) ModifierLocalUtils.schemaVersion.get()).intValue();
                return new EventsDatabaseHelper(appContext, "com.google.android.datatransport.events", intValue);
        }
    }

    /**
     * Tries providers in a fixed preference order, skipping names that are not installed, and
     * returns the first engine that is created without throwing. Only the first failure is kept as
     * the cause. For example, if only "Conscrypt" is installed, the list holds one provider and
     * one attempt is made.
     */
    @Override
    public Object openWithProvider(String keyContent) {
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Exception exc = null;
        for (Provider provider : (ArrayList<Provider>) arrayList) {
            try {
                return ((CipherEngine) this.value).create(keyContent, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // Reached when no listed provider is installed, in which case exc is null, or when every
        // create call threw.
        CompositeCallbacks.throwGeneralSecurity("No good Provider found.", exc);
        return null;
    }

    /**
     * Precondition: the node must be attached; otherwise StateChecks.fail is called before the
     * add.
     */
    public void addNode(Buffer2 node) {
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.add called on an unattached node");
        }
        ((NodeTreeSet) this.value).add(node);
    }

    /**
     * Marks the VIEW intent as an auth-tab launch. When the intent has no session extra, it adds
     * one holding a null binder, then wraps the intent in a kind-4 bridge.
     */
    public PluginMessageBridge buildCustomTabIntent() {
        Intent intent = (Intent) this.value;
        intent.putExtra("androidx.browser.auth.extra.LAUNCH_AUTH_TAB", true);
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtras(new Bundle());
        return new PluginMessageBridge(intent, (byte) 4);
    }

    /**
     * Under the request state's lock, marks the store active and looks up the session entry by the
     * source key's id. A found entry is wrapped as a kind-1 handle; a missing one gives null.
     */
    public SessionHandle getSessionHandle() {
        ConversationStore conversationStore = (ConversationStore) this.value;
        RequestState requestState = (RequestState) conversationStore.holder;
        SessionEntry entry;
        synchronized (requestState) {
            conversationStore.setActive(true);
            entry = requestState.find(((SessionKey) conversationStore.source).id);
        }
        if (entry != null) {
            return new SessionHandle(entry, (byte) 1);
        }
        return null;
    }

    /**
     * Finds the hovered menu among the shown menus by identity; if it is not shown, nothing is
     * scheduled. Otherwise a hover runnable carrying the next shown menu, or null when this menu
     * is the last, is posted 200 ms later with the menu as token. For example, with shown menus
     * [A, B], hovering A passes B and hovering B passes null.
     */
    @Override
    public void scheduleAtTime(final MenuGroup menu, MenuEntry item) {
        CascadingMenu cascadingMenu = (CascadingMenu) this.value;
        Handler handler = cascadingMenu.handler;
        // Passing null drops everything queued on this handler, not just an earlier hover for this
        // menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList list = cascadingMenu.shownMenus;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((MenuInfo) list.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        final HoverRunnable hoverRunnable = new HoverRunnable(this, i2 < list.size() ? (MenuInfo) list.get(i2) : null, item, menu, (byte) 0);
        handler.postAtTime(hoverRunnable, menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Copies the i2 + i3 bytes starting at offset i into unsigned ints, keeping either all of them
     * or one interleaved half. It runs correction with i3 (halved when interleaved), writes back
     * only the data positions below i2, and returns the correction result; a correction failure
     * becomes the shared checksum error.
     */
    public int decodeSubsampled(byte[] bArr, int i, int i2, int i3, int i4) throws ChecksumError {
        // i4 == 0 takes every byte; otherwise every other byte, starting at i4 - 1
        int[] iArr;
        int i5 = i2 + i3;
        if (i4 == 0) {
            iArr = new int[i5];
        } else {
            // For example, i2 = 4, i3 = 2 and i4 = 1 give a 3-slot array filled from positions 0,
            // 2 and 4, and correct receives 1.
            iArr = new int[i5 / 2];
        }
        for (int i6 = 0; i6 < i5; i6++) {
            if (i4 == 0 || i6 % 2 == i4 - 1) {
                // & 255 turns the signed byte into 0 to 255, so byte -1 becomes 255.
                iArr[i6 / (i4 == 0 ? 1 : 2)] = bArr[i6 + i] & 255;
            }
        }
        try {
            int h = ((TaggedState) this.value).correct(i3 / (i4 == 0 ? 1 : 2), iArr);
            // Only positions below i2 are written back; the trailing i3 bytes in the buffer stay
            // as they were.
            for (int i7 = 0; i7 < i2; i7++) {
                if (i4 == 0 || i7 % 2 == i4 - 1) {
                    bArr[i7 + i] = (byte) iArr[i7 / (i4 == 0 ? 1 : 2)];
                }
            }
            return h;
        } catch (CorrectionException unused) {
            throw ChecksumError.instance();
        }
    }

    /**
     * Picks the format from the content type (null counts as JSON) or from the URL path's
     * extension. ZIP types or .lottie give ZIP, gzip types or .tgs give GZIP, and anything else
     * gives JSON. When str3 is non-null, the stream is first written to a temp file through the
     * document source and parsed from that file under the URL as key; otherwise it is parsed
     * directly with a null key.
     */
    public ParseResult loadComposition(Context context, String str, InputStream inputStream, String str2, String str3) throws IOException {
        FileFormat fileFormat;
        ParseResult result;
        DocumentSource documentSource = (DocumentSource) this.value;
        if (str2 == null) {
            str2 = "application/json";
        }
        // Content types are checked first, so a zip type wins even for a .tgs URL. Splitting on
        // "?" ignores the query, so "a/b.lottie?v=1" still matches.
        if (str2.contains("application/zip") || str2.contains("application/x-zip") || str2.contains("application/x-zip-compressed") || str.split("\\?")[0].endsWith(".lottie")) {
            DebugLog.trace();
            fileFormat = FileFormat.ZIP;
            if (str3 != null) {
                File file = documentSource.writeTempFile(str, inputStream, fileFormat);
                result = StreamParser.fromZip(context, new ZipInputStream(new FileInputStream(file)), str);
            } else {
                result = StreamParser.fromZip(context, new ZipInputStream(inputStream), null);
            }
        } else if (str2.contains("application/gzip") || str2.contains("application/x-gzip") || str.split("\\?")[0].endsWith(".tgs")) {
            DebugLog.trace();
            fileFormat = FileFormat.GZIP;
            if (str3 != null) {
                File file = documentSource.writeTempFile(str, inputStream, fileFormat);
                result = StreamParser.fromJson(new GZIPInputStream(new FileInputStream(file)), str);
            } else {
                result = StreamParser.fromJson(new GZIPInputStream(inputStream), null);
            }
        } else {
            DebugLog.trace();
            fileFormat = FileFormat.JSON;
            if (str3 != null) {
                File file = documentSource.writeTempFile(str, inputStream, fileFormat);
                result = StreamParser.fromJson(new FileInputStream(file.getAbsolutePath()), str);
            } else {
                result = StreamParser.fromJson(inputStream, null);
            }
        }
        // After a successful parse with a cache key, the temp cache file is renamed by removing
        // ".temp" from its path. A failed rename is only logged, and the parsed result is returned
        // anyway.
        if (str3 != null && result.value != null) {
            String fileName = DocumentSource.fileName(str, fileFormat, true);
            File file = new File(documentSource.cacheDir(), fileName);
            File file2 = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            DebugLog.trace();
            if (!renameTo) {
                DebugLog.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Subtracts f + f3 from the host's width and f2 + f4 from its height, then translates the
     * canvas by (f, f2). For example, size 100x50 with f = 10, f2 = 5, f3 = 20, f4 = 5 gives 70x40
     * and a (10, 5) translation.
     */
    public void setBounds(float f, float f2, float f3, float f4) {
        DrawHost host = (DrawHost) this.value;
        DrawScope canvas = host.canvas();
        float width = Float.intBitsToFloat((int) (host.size() >> 32)) - (f3 + f);
        float height = Float.intBitsToFloat((int) (host.size() & 4294967295L)) - (f4 + f2);
        long floatToRawIntBits = Float.floatToRawIntBits(width);
        // Width in the high 32 bits, height in the low 32 bits
        long j = Float.floatToRawIntBits(height) & 4294967295L | floatToRawIntBits << 32;
        // Written as !(x >= 0) so that NaN dimensions fail the check as well as negative ones.
        if (!(Float.intBitsToFloat((int) (j >> 32)) >= 0.0f) || !(Float.intBitsToFloat((int) (j & 4294967295L)) >= 0.0f)) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero");
        }
        host.setSize(j);
        canvas.translate(f, f2);
    }

    /**
     * Completes the deferred result exceptionally with the call's error, while onResponse
     * completes it normally with the response.
     */
    @Override
    public void onFailure(HttpCall call, Throwable thrown) {
        ((DeferredResult) this.value).completeExceptionally(thrown);
    }

    /**
     * Rejects the plugin call with the map's "error" entry as its message, or "Validation failed"
     * when that entry is absent, and with the map's entries as JSON text. A non-String key fails
     * its cast inside the try, so the call is rejected with the parse-error message instead.
     */
    @Override
    public void onInAppPurchaseValidationError(Map map) {
        PluginCall pluginCall = (PluginCall) this.value;
        // A null map throws here, before the try, so it does not become a rejection.
        map.getClass();
        try {
            String str = "Validation failed";
            if (map.containsKey("error")) {
                str = String.valueOf(map.get("error"));
            }
            JSObject jsObject = new JSObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jsObject.put(entry.getValue(), (String) entry.getKey());
            }
            pluginCall.reject(str, jsObject.toString(), null, null);
        } catch (Exception e) {
            pluginCall.reject(Texts.concat("Error parsing validation error: ", e.getMessage()), null, null, null);
        }
    }

    /**
     * Resolves the call with the map's entries copied into a JS object. A non-String key or any
     * other failure while copying rejects the call with a parse-error message.
     */
    @Override
    public void onInAppPurchaseValidationFinished(Map map) {
        PluginCall pluginCall = (PluginCall) this.value;
        map.getClass();
        try {
            JSObject jsObject = new JSObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jsObject.put(entry.getValue(), (String) entry.getKey());
            }
            pluginCall.resolve(jsObject);
        } catch (Exception e) {
            pluginCall.reject(Texts.concat("Error parsing validation result: ", e.getMessage()), null, null, null);
        }
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        ((DeferredResult) this.value).complete(response);
    }

    /**
     * Runs a bound task inside a database transaction and returns its result as an int. getClass()
     * makes a null result throw before the cast to Number.
     */
    public int queryCount() {
        TransactionDatabase database = (WorkDatabase) this.value;
        BoundTask boundTask = new BoundTask(this, (byte) 1);
        Object result = database.runInTransaction(new ClickAction(boundTask, (byte) 25));
        result.getClass();
        return ((Number) result).intValue();
    }

    /**
     * Same attached-node precondition as addNode; returns whether the set held the node.
     */
    public boolean removeNode(final Buffer2 node) {
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.remove called on an unattached node");
        }
        return ((NodeTreeSet) this.value).remove(node);
    }

    /**
     * If a child exists at the index, it is passed to q and its animation is cleared. removeViewAt
     * runs even when getChildAt returns null.
     */
    public void removeChildAt(int indexToRemove) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        View childAt = recyclerView.getChildAt(indexToRemove);
        if (childAt != null) {
            recyclerView.q(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(indexToRemove);
    }

    /**
     * The point is packed with x in the high half and y in the low half. Translating to it,
     * rotating, then translating back keeps that point fixed, so a rotation about (50, 50) leaves
     * (50, 50) in place.
     */
    public void rotateAround(float angleDegrees, long point) {
        DrawScope canvas = ((DrawHost) this.value).canvas();
        canvas.translate(Float.intBitsToFloat((int) (point >> 32)), Float.intBitsToFloat((int) (point & 4294967295L)));
        canvas.rotate(angleDegrees);
        canvas.translate(-Float.intBitsToFloat((int) (point >> 32)), -Float.intBitsToFloat((int) (point & 4294967295L)));
    }

    /**
     * Kind 13 prints the node set; any other kind uses the default Object text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 13:
                return ((NodeTreeSet) value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Same translate, transform, translate-back pattern as rotateAround, so the pivot stays fixed
     * while x and y scale.
     */
    public void scaleAround(float scaleX, float scaleY, long pivot) {
        DrawScope canvas = ((DrawHost) this.value).canvas();
        canvas.translate(Float.intBitsToFloat((int) (pivot >> 32)), Float.intBitsToFloat((int) (pivot & 4294967295L)));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-Float.intBitsToFloat((int) (pivot >> 32)), -Float.intBitsToFloat((int) (pivot & 4294967295L)));
    }

    /**
     * A null value removes the key, so this method never stores null values in the map.
     */
    public void putOrRemove(PropertyKey key, Object obj) {
        HashMap hashMap = (HashMap) this.value;
        if (obj == null) {
            hashMap.remove(key);
        } else {
            hashMap.put(key, obj);
        }
    }

    /**
     * Only valid on a default-kind wrapper, whose value is the VIEW intent.
     */
    public void enableEphemeralBrowsing() {
        ((Intent) this.value).putExtra("androidx.browser.customtabs.extra.ENABLE_EPHEMERAL_BROWSING", true);
    }

    public void translate(float dx, float dy) {
        ((DrawHost) this.value).canvas().translate(dx, dy);
    }

    /**
     * Holds this wrapper's monitor and then the state's monitor while building the keyset and
     * converting it to an entry. Any GeneralSecurityException from either step propagates.
     */
    public synchronized CborMapEntry getKeysetHandle() throws GeneralSecurityException {
        TaggedState state = (TaggedState) this.value;
        CborMapEntry entry;
        synchronized (state) {
            entry = CborMapEntry.fromKeyset((KeysetData) ((KeysetBuilder) state.inner).build());
        }
        return entry;
    }

    /**
     * Kind 1. A null keyset name is rejected. A preference editor is opened, from the default
     * preferences when no file name is given, but it is not kept; value becomes the config's
     * manager state.
     */
    public TypedWrapper(KeysetConfig config) {
        this.kind = 1;
        Context context = (Context) config.context;
        String str = (String) config.keysetName;
        String str2 = (String) config.prefFileName;
        if (str == null) {
            CoroutineErrors.fail("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (str2 == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(str2, 0).edit();
        }
        this.value = (TaggedState) config.manager;
    }
}
