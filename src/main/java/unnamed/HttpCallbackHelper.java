package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import ee.forgr.capacitor_updater.DownloadService;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class HttpCallbackHelper implements ValueSupplier, kotlin.coroutines.f, LongCombiner, Scheduler, HttpCallback, AlgorithmInstanceFactory, LifecycleListener, Formatter2, ItemConfigurer {
   public final byte kind;

   /**
    * The trigger argument is ignored, and the helper is fixed to kind 27.
    */
   public HttpCallbackHelper(Trigger trigger) {
      this.kind = 27;
   }

   public HttpCallbackHelper(byte kind) {
      this.kind = kind;
   }

   /** Keeps only the letters of the name, lowercased. */
   public static String normalizeName(String name) throws IOException {
      // Checks one `char` at a time, so letters outside the Basic Multilingual Plane, which are
      // stored as surrogate pairs, are dropped. For example, "Foo-Bar 2" becomes "foobar".
      StringBuilder letters = new StringBuilder();
      int length = name.length();

      for (int i = 0; i < length; ++i) {
         char current = name.charAt(i);
         if (Character.isLetter(current)) {
            letters.append(current);
         }
      }

      return letters.toString().toLowerCase(Locale.ROOT);
   }

   /** Finds the entry whose name or one of whose aliases matches, ignoring everything but letters. */
   public static AliasedType findByNameOrAlias(String name) throws IOException {
      // Returns null for a null or blank name. Otherwise it returns the first entry in `ENTRIES`
      // order whose name, or any of whose aliases, normalizes to the same letters as the input, so
      // "ultra_wide" matches "UltraWide".
      if (name != null && !StringsKt.isBlank(name)) {
         EntryIterator entries = new EntryIterator(AliasedType.ENTRIES, (byte) 0);
         outer:
         while (entries.hasNext()) {
            AliasedType candidate = (AliasedType) entries.next();
            if (!normalizeName(name).equals(normalizeName(candidate.name()))) {
               Iterable aliases = (Iterable) candidate.aliases;
               // An empty alias collection is skipped without making an iterator. Once the aliases
               // run out, the labelled `continue` moves on to the next candidate.
               if (aliases instanceof Collection && ((Collection) aliases).isEmpty()) {
                  continue;
               }

               Iterator iterator = aliases.iterator();
               String alias;
               do {
                  if (!iterator.hasNext()) {
                     continue outer;
                  }
                  alias = (String) iterator.next();
               } while (!normalizeName(name).equals(normalizeName(alias)));
            }
            return candidate;
         }
      }

      return null;
   }

   public static boolean is24HourFormat(Context context) {
      return DateFormat.is24HourFormat(context);
   }

   @Override
   public byte[] copyBytes(int offset, int length, byte[] bytes) {
      // The `to` index is `offset + length`. An offset past the end of the array throws, and a
      // range that runs past the end is padded with zero bytes.
      return Arrays.copyOfRange(bytes, offset, length + offset);
   }

   @Override
   public void apply(Configurable target) {
      ItemListConfig config = (ItemListConfig) target;
      DefaultItem item = new DefaultItem();
      config.items.add(item);
   }

   /** Packs the computed scale into both 32-bit halves of the result. */
   @Override
   public long combine(long a, long b) {
      float scale = ScaleMath.computeScale(a, b);
      // Sets the high and low 32 bits to the same raw float bits. A scale of 1.0f, whose bits are
      // 0x3F800000, gives 0x3F8000003F800000.
      long packed = (long) Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 4294967295L;
      int marker = ScaleFactors.marker;
      return packed;
   }

   @Override
   public Object createGenerator(String algorithm, Provider provider)  throws NoSuchAlgorithmException{
      // Kind 13 builds a `KeyPairGenerator`, and every other kind builds a `Signature`. A null
      // provider falls back to the default provider lookup.
      switch (kind) {
         case 13:
            return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
         default:
            return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
      }
   }

   @Override
   public Object get() {
      // Kind 7 wraps a new flow in an adapter, and every other kind boxes `Defaults.value` as an
      // `int`.
      switch (kind) {
         case 7:
            return new SerializationAdapter(FlowFactory.create(new FlowSource((byte) 9)));

         default:
            return (int) Defaults.value;
      }
   }

   @Override
   public void onStart() {

   }

   @Override
   public void onEvent(EventFrame frame) {

   }

   @Override
   public void onAttach(AttachState state) {

   }

   @Override
   public void onDetach(DetachHandle handle) {

   }

   @Override
   public void onFailure(HttpCall call, IOException e) {
      // Logging depends on the static logger having been set, and is skipped while it is null.
      UpdaterLogger logger = DownloadService.e;
      if (logger != null) {
         logger.error("Failed to send stats: " + e.getMessage());
      }
   }

   @Override
   public void onResponse(HttpCall call, HttpResponse response) {
      // A failure while closing the body is swallowed, so the `finally` block still closes the
      // response.
      try {
         HttpBody body = response.body;
         if (body != null) {
            body.close();
         }
      } catch (Exception ignored) {

      } finally {
         response.close();
      }

   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 4:
            return "CompositionErrorContext";
      }
      return super.toString();
   }

   /** Text that stands in for a void HTML element, or null for other tags. */
   public static String htmlTagText(HtmlNode node) {
      String tag = node.tagName;
      if ("br".equals(tag)) {
         return "\n";
      }
      if ("img".equals(tag)) {
         String alt = (String) node.attributes().get("alt");
         if (alt != null && alt.length() != 0) {
            return alt;
         }
         return "\ufffc";
      }
      if ("iframe".equals(tag)) {
         return "\u00a0";
      }
      return null;
   }
}
