/*
 * Serves many unrelated callback interfaces from shared constant instances of one class. The kind
 * byte fixed at construction picks the behavior where methods differ: convert, isEquivalent and
 * toString switch on it, and every other method acts the same for all kinds. The static block
 * builds the constants once, with a few instances of other classes and a shared empty name array.
 * The methods cover word-boundary measurement, space-between arrangement, message-schema lookup,
 * reflective window bounds, WebView provider stubs that always throw, and a static helper that
 * reads a content URI's display name, size and MIME type.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class ConstantPolicy implements WindowBoundsCalculator, ElevationSource, ValueConverter, MessageInfoSource, TextBoundaryMeasure, WebViewProviderSource, EquivalencePolicy, NameValidator, NameListSource, PolicyMarker, SharedConstant, HorizontalArrangement, VerticalArrangement {
    public static SharedDelegate sDelegate;
    /**
     * Read only by convert, isEquivalent and toString; each constant below gets its own value, so
     * behavior is decided per constant rather than per call.
     */
    public final byte kind;
    public static final ConstantPolicy ORDINAL_0;
    public static final ConstantPolicy ORDINAL_1;
    public static final ConstantPolicy ORDINAL_2;
    public static final ConstantPolicy ORDINAL_3;
    public static final ConstantPolicy ORDINAL_4;
    public static final KindPolicy KIND_ONE;
    public static final KindPolicy KIND_TWO;
    public static final ConstantPolicy ORDINAL_6;
    public static final ConstantPolicy ORDINAL_7;
    public static final ConstantPolicy ORDINAL_8;
    public static final ConstantPolicy ORDINAL_9;
    public static final ConstantPolicy ORDINAL_10;
    public static final ConstantPolicy ORDINAL_11;
    public static final String[] EMPTY_NAMES;
    public static final ConstantPolicy ORDINAL_13;
    public static final ConstantPolicy ORDINAL_14;
    public static final ConstantPolicy ORDINAL_15;
    public static final ConstantPolicy ORDINAL_16;
    public static final ConstantPolicy ORDINAL_17;
    public static final ConstantPolicy ORDINAL_18;
    public static final ConstantPolicy ORDINAL_19;
    public static final ConstantPolicy ORDINAL_20;
    public static final ConstantPolicy ORDINAL_21;
    public static final CompositeCallbacks KIND_5;
    public static final ConstantPolicy ORDINAL_23;
    public static final ConstantPolicy ORDINAL_24;

    public ConstantPolicy(byte kind) {
        this.kind = kind;
    }

    static {
        // Runs once on class load; no ConstantPolicy here uses kind 5, 12 or 22, and KIND_ONE,
        // KIND_TWO and KIND_5 are instances of other classes.
        ORDINAL_0 = new ConstantPolicy((byte) 0);
        ORDINAL_1 = new ConstantPolicy((byte) 1);
        ORDINAL_2 = new ConstantPolicy((byte) 2);
        ORDINAL_3 = new ConstantPolicy((byte) 3);
        ORDINAL_4 = new ConstantPolicy((byte) 4);
        KIND_ONE = new KindPolicy(1);
        KIND_TWO = new KindPolicy(2);
        ORDINAL_6 = new ConstantPolicy((byte) 6);
        ORDINAL_7 = new ConstantPolicy((byte) 7);
        ORDINAL_8 = new ConstantPolicy((byte) 8);
        ORDINAL_9 = new ConstantPolicy((byte) 9);
        ORDINAL_10 = new ConstantPolicy((byte) 10);
        ORDINAL_11 = new ConstantPolicy((byte) 11);
        // Shared by every getEmptyNames call; having no elements, it has no contents a caller
        // could change.
        EMPTY_NAMES = new String[0];
        ORDINAL_13 = new ConstantPolicy((byte) 13);
        ORDINAL_14 = new ConstantPolicy((byte) 14);
        ORDINAL_15 = new ConstantPolicy((byte) 15);
        ORDINAL_16 = new ConstantPolicy((byte) 16);
        ORDINAL_17 = new ConstantPolicy((byte) 17);
        ORDINAL_18 = new ConstantPolicy((byte) 18);
        ORDINAL_19 = new ConstantPolicy((byte) 19);
        ORDINAL_20 = new ConstantPolicy((byte) 20);
        ORDINAL_21 = new ConstantPolicy((byte) 21);
        KIND_5 = new CompositeCallbacks((byte) 5);
        ORDINAL_23 = new ConstantPolicy((byte) 23);
        ORDINAL_24 = new ConstantPolicy((byte) 24);
    }

    @Override
    public final long measureSize(final int n, final BoundaryRequest boundaryRequest) {
        // Casts the request source to WordBoundary, finds the word start and end around offset n
        // in its layout text, and packs the two offsets into one long; any other source type
        // throws ClassCastException.
        return WindowInsetsSidesConstants.pack(AppUtils.findWordStart(n, ((WordBoundary) boundaryRequest.source).layoutResult.layoutInput.text), AppUtils.findWordEnd(n, ((WordBoundary) boundaryRequest.source).layoutResult.layoutInput.text));
    }

    @Override
    public final void arrangeWithoutDirection(final Density density, final int n, final int[] array, final int[] array2) {
        // With no layout direction the flag is always false; density is unused here and in
        // arrangeHorizontal.
        ArrangementMath.placeSpaceBetween(n, array, array2, false);
    }

    @Override
    public final void arrangeHorizontal(final Density density, final int n, final int[] array, final LayoutDirection layoutDirection, final int[] array2) {
        // Only Ltr passes false; Rtl and any other direction pass true to placeSpaceBetween.
        if (layoutDirection == LayoutDirection.Ltr) {
            ArrangementMath.placeSpaceBetween(n, array, array2, false);
        }
        else {
            ArrangementMath.placeSpaceBetween(n, array, array2, true);
        }
    }

    @Override
    public final float getDefaultElevation() {
        return 0.0f;
    }

    @Override
    public final boolean isSupported(final Class clazz) {
        // True for LiteMessage and every subclass; getMessageInfo repeats this test before doing
        // any work.
        return LiteMessage.class.isAssignableFrom(clazz);
    }

    @Override
    public final MessageSchemaInfo getMessageInfo(final Class clazz) {
        if (LiteMessage.class.isAssignableFrom(clazz)) {
            try {
                // Takes the class's default instance and casts what dynamicMethod(3) returns to
                // MessageSchemaInfo; any exception, a failed cast included, falls to the catch.
                return (MessageSchemaInfo)LiteMessage.defaultInstanceOf(clazz.asSubclass(LiteMessage.class)).dynamicMethod(3);
            }
            catch (Exception cause) {
                final StringBuilder sb = new StringBuilder("Unable to get message info for ");
                sb.append(clazz.getName());
                final String string = sb.toString();
                // The failure is reported with its cause and turned into a null result, so callers
                // must handle null.
                ErrorLogger.report(string, (Throwable)cause);
                return null;
            }
        }
        final StringBuilder sb2 = new StringBuilder("Unsupported message type: ");
        sb2.append(clazz.getName());
        final String string2 = sb2.toString();
        // Classes outside LiteMessage are reported without a cause and also yield null.
        Logger2.report(string2);
        return null;
    }

    @Override
    public final Rect getWindowBounds(final Activity activity) {
        try {
            final Configuration configuration = activity.getResources().getConfiguration();
            // Reads the windowConfiguration field of Configuration by reflection, after
            // setAccessible lifts the access check on it.
            final Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(configuration);
            // Invokes getBounds on that object and copies the Rect it returns, so the caller
            // receives its own instance.
            return new Rect((Rect)value.getClass().getDeclaredMethod("getBounds", (Class<?>[])new Class[0]).invoke(value, new Object[0]));
        }
        catch (Exception ex) {
            // Only these four reflection failures fall back: a warning is logged and the bounds
            // come from MultiKindHelper.KIND_ONE.
            if (ex instanceof NoSuchFieldException || ex instanceof NoSuchMethodException || ex instanceof IllegalAccessException || ex instanceof InvocationTargetException) {
                final String tag = WindowBoundsLog.TAG;
                Log.w(tag, (Throwable)ex);
                return MultiKindHelper.KIND_ONE.getWindowBounds(activity);
            }
            // Any other exception, such as a NullPointerException from a null field value,
            // propagates unchanged through rethrow.
            throw rethrow(ex);
        }
    }

    @Override
    public final void validateName(final String s, final ActionType actionType, final boolean b, final ValidationSink sink) {
        // Only checks that the name is non-null, throwing NullPointerException otherwise; the
        // action type, flag and sink are ignored.
        s.getClass();
    }

    @Override
    public final Object convert(final Object o) {
        // Kind 3 passes the object through as a RequestPayload; every other kind closes it as a
        // ResponsePayload and returns null, and a value of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 3 : {
                return (RequestPayload)o;
            }
            default : {
                ((ResponsePayload)o).close();
                return null;
            }
        }
    }

    @Override
    public final boolean isEquivalent(final Object o, final Object o2) {
        // Kind 14 never reports equality, even for an object compared with itself; every other
        // kind compares references, so two equal but distinct strings count as different.
        switch (this.kind) {
            case 14 : {
                return false;
            }
            default : {
                return o == o2;
            }
        }
    }

    @Override
    public final String toString() {
        // Only kinds 14, 17 and 28 have names; all others fall back to Object.toString.
        switch (this.kind) {
            case 14 : {
                return "NeverEqualPolicy";
            }
            case 17 : {
                return "ReferentialEqualityPolicy";
            }
            case 28 : {
                return "Arrangement#SpaceBetween";
            }
            default : {
                return super.toString();
            }
        }
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(final WebView webView) {
        // Throws on every call, as do getStatics and getWebkitToCompatConverter, whatever the
        // kind.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public final String[] getEmptyNames() {
        return ConstantPolicy.EMPTY_NAMES;
    }

    public static FileInfo queryFileInfo(final Context context, final Uri uri) {
        // Both arguments must be non-null; getClass throws NullPointerException otherwise.
        context.getClass();
        uri.getClass();
        final ContentResolver contentResolver = context.getContentResolver();
        Cursor query;
        // A missing resolver or a null cursor leaves query null, which later yields an empty name
        // and size 0.
        if (contentResolver != null) {
            query = contentResolver.query(uri, null, null, null, null);
        }
        else {
            query = null;
        }
        if (query != null) {
            // Uses only the first row; a row-less cursor is treated like a missing one.
            if (!query.moveToFirst()) {
                query.close();
                query = null;
            }
        }
        String string = "";
        if (query != null) {
            String s2;
            // A null display name is stored as an empty string, so the later string calls never
            // see null.
            if ((s2 = query.getString(query.getColumnIndex("_display_name"))) == null) {
                s2 = "";
            }
            string = s2;
        }
        long long1;
        if (query != null) {
            // Size comes from the same first row; without a row it stays 0.
            long1 = query.getLong(query.getColumnIndex("_size"));
        }
        else {
            long1 = 0L;
        }
        if (query != null) {
            // Closed only after both columns are read; a row-less cursor was already closed above.
            query.close();
        }
        // The extension is derived from the display name, not the URI, and lower-cased with
        // Locale.ROOT so the device locale cannot change the result.
        final String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(string);
        fileExtensionFromUrl.getClass();
        final Locale locale = Locale.ROOT;
        String lowerCase = fileExtensionFromUrl.toLowerCase(locale);
        lowerCase.getClass();
        if (StringsKt.H((CharSequence)lowerCase)) {
            // Fall back to the text after the last dot of the display name
            final int i = StringsKt.I('.', 0, 6, (CharSequence)string);
            // An index of -1, or one at the final character, leaves the extension empty, so
            // substring is only taken when at least one character follows.
            if (i != -1 && i < string.length() - 1) {
                lowerCase = string.substring(i + 1);
            }
            else {
                lowerCase = "";
            }
        }
        // An extension with no mapping yields null, which is stored as an empty MIME type.
        final String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase);
        String mimeType;
        if (mimeTypeFromExtension != null) {
            mimeType = mimeTypeFromExtension.toLowerCase(locale);
            mimeType.getClass();
        }
        else {
            mimeType = "";
        }
        // Arguments go in as size, URI text, display name and MIME type.
        return new FileInfo(long1, Objects.requireNonNull(uri.toString()), string, mimeType);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
