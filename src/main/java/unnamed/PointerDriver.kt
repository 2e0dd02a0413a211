/*
 * Packs many small, unrelated behaviours into one class: each constructor picks a kind byte and
 * fills two untyped slots, and each method casts those slots back to the types its constructor
 * stored. Behaviours include polynomials over a Galois field, a codeword column indexed by image
 * row, a line walker over a bit grid, serializer caches, HTTP body converters, text-run boundary
 * finders, an emoji span collector, an edit-command applier, a custom-tab intent builder, a file
 * lock and a location request. A method works only on an instance built by its matching
 * constructor. Used on any other kind, it fails at the first cast. All mutable state lives in
 * first and second, which lock, handleEmoji, applyEditCommands and build overwrite as they run.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.WorkSource
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.view.animation.Animation
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.widget.EditText
import androidx.camera.core.impl.utils.futures.FutureCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Formatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.min

/**
 * Holder shared by several small behaviours; [kind] selects which one an instance carries,
 * and [first] / [second] hold that behaviour's state.
 */
public class PointerDriver : SerializerLookup, ParametrizedSerializerLookup, ResponseConverter, CallCallback,
   TimeReader, EmojiSpanCallback, TextSegmentFinder, FutureCallback<Void?>, ComponentFactory {
   /**
    * Set once by every constructor; toString and convert branch on it, and the other methods
    * assume it without checking.
    */
   @JvmField
   public val kind: Byte

   /**
    * Main state slot; its runtime type depends on kind, for example an Intent, a GaloisField, a
    * BitGrid, a lock-file path or a TextFieldState.
    */
   @JvmField
   public var first: Any? = null

   /**
    * Companion slot to first, read and cast by the same methods; it may be null for kinds that
    * need only one value, or until lock or build fills it lazily.
    */
   @JvmField
   public var second: Any? = null

   /**
    * Builds the default state for a kind alone; kind 14 leaves both slots null, and any kind not
    * listed gets a DefaultHolder and DefaultSettings pair.
    */
   public constructor(kind: Byte) {
      this.kind = kind
      when (kind.toInt()) {
         7 -> {
            first = Intent("android.intent.action.VIEW")
         }
         13 -> {
            first = CounterState(0)
            second = CounterState(0)
         }
         14 -> {
         }
         21 -> {
            first = TrackedEntries(12.toByte())
            second = TrackedItem("", 0L, 0, 0, 0, null)
         }
         27 -> {
            first = SparseIntArray()
            second = SparseIntArray()
         }
         else -> {
            first = DefaultHolder(6.toByte())
            second = DefaultSettings(0, 0, 0, 0, false, null, 0)
         }
      }
   }

   /**
    * Stores both slots as given with no checking; build uses this form to return a kind 8 instance
    * holding the intent and its start-options bundle.
    */
   public constructor(first: Any?, second: Any?, kind: Byte) {
      this.kind = kind
      this.first = first
      this.second = second
   }

   /**
    * Kind 10 converter: convert decodes a whole response body as text through the BodySerializer's
    * format, using the ValueSerializer as the target.
    */
   public constructor(loader: ValueSerializer, serializer: BodySerializer) {
      kind = 10
      first = loader
      second = serializer
   }

   /**
    * Kind 20 turns the path into a sibling lock-file path by appending .lck, for use by lock().
    * Any other kind keeps the path as a config name for createConfig, paired with a deferred
    * value.
    */
   public constructor(path: String, kind: Byte) {
      this.kind = kind
      when (kind.toInt()) {
         20 -> {
            first = path + ".lck"
         }
         else -> {
            first = path
            second = DeferredValues.of(DeferredInitializer(10.toByte()))
         }
      }
   }

   /**
    * Keeps a copy of the bounds and allocates one slot per image row between minY and maxY
    * inclusive; for minY 5 and maxY 9 the array has 5 slots, which rowToIndex addresses.
    */
   public constructor(bounds: CodewordBounds) {
      kind = 11
      first = CodewordBounds(bounds)
      second = arrayOfNulls<CodewordEntry>(bounds.maxY - bounds.minY + 1)
   }

   /**
    * Kind 24 pairs a fused-location client with a permission check used by isAllowed and
    * currentLocation; any other kind keeps only the context.
    */
   public constructor(context: Context, kind: Byte) {
      this.kind = kind
      when (kind.toInt()) {
         24 -> {
            val client = FusedLocationClient(context, FusedLocationClient.API, ApiOptions.NONE, ClientSettings.DEFAULT)
            val permissionCheck = ContextCheck(context, 1.toByte())
            first = client
            second = permissionCheck
         }
         else -> {
            first = context
         }
      }
   }

   /**
    * Creating the WhiteRegionScanner over the grid may throw PatternNotFoundException, so
    * construction can fail before the instance is usable.
    */
   @Throws(PatternNotFoundException::class)
   public constructor(image: BitGrid) {
      kind = 12
      first = image
      second = WhiteRegionScanner(image)
   }

   /**
    * The value arguments arrive in the order second, then first; marker is never read.
    */
   public constructor(kind: Byte, second: Any?, first: Any?, marker: Boolean) {
      this.kind = kind
      this.second = second
      this.first = first
   }

   /**
    * Kind 23 polynomial, with coefficients stored highest degree first. Leading zeros are stripped
    * so that isZero only needs to look at index 0: [0, 0, 3, 1] becomes [3, 1], and [0, 0] becomes
    * [0]. When nothing is stripped, the caller's array is stored directly rather than copied.
    */
   public constructor(field: GaloisField, coefficients: IntArray) {
      kind = 23
      if (coefficients.size == 0) {
         ArgumentErrors.illegalArgument()
      }
      first = field
      val length = coefficients.size
      if (length > 1 && coefficients[0] == 0) {
         // Strip leading zero coefficients.
         var firstNonZero = 1
         while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++
         }
         if (firstNonZero == length) {
            second = intArrayOf(0)
         } else {
            val trimmed = IntArray(length - firstNonZero)
            second = trimmed
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
         }
      } else {
         second = coefficients
      }
   }

   /**
    * Both slots are assigned before an empty userId is reported through ErrorHelper.
    */
   public constructor(userId: String, label: String?) {
      kind = 6
      first = userId
      second = label
      if (userId.length <= 0) {
         ErrorHelper.illegalArgument("userId should not be empty")
      }
   }

   /**
    * Kind 0 lookup: the function is called on a cache miss, and its result, even null, is cached
    * per Java class.
    */
   public constructor(compute: (ClassRef) -> ValueSerializer?) {
      kind = 0
      first = compute
      second = ConcurrentHashMap<Class<*>, SerializerCacheEntry>()
   }

   /**
    * Kind 1 lookup: results are cached per Java class and then per list of type arguments.
    */
   public constructor(compute: (ClassRef, List<*>) -> ValueSerializer?) {
      kind = 1
      first = compute
      second = ConcurrentHashMap<Class<*>, ParametrizedCacheEntry>()
   }

   /**
    * Kind 22 holds either a view Animation in first or, from the other constructor, an AnimatorSet
    * in second, never both.
    */
   public constructor(animation: Animation) {
      kind = 22
      first = animation
      second = null
   }

   public constructor(animator: Animator) {
      kind = 22
      first = null
      val set = AnimatorSet()
      second = set
      set.play(animator)
   }

   /**
    * Kind 25 gradient stops, as parallel colour and position arrays sized by colors. Every element
    * must be an Int or Float respectively, and positions must have at least as many entries as
    * colors, or the copy loop throws.
    */
   public constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
      kind = 25
      val size = colors.size
      first = IntArray(size)
      second = FloatArray(size)
      for (i in 0 until size) {
         (first as IntArray)[i] = colors[i] as Int
         (second as FloatArray)[i] = positions[i] as Float
      }
   }

   /**
    * Two-colour gradient with stops at the start and end.
    */
   public constructor(startColor: Int, endColor: Int) {
      kind = 25
      first = intArrayOf(startColor, endColor)
      second = floatArrayOf(0.0f, 1.0f)
   }

   /**
    * Attaches an emoji watcher to the EditText and installs a single shared editable factory. The
    * factory is created under double-checked locking so that concurrent constructors build it
    * once. A failed lookup of the layout change-watcher class is swallowed, leaving watcherClass
    * unset, and the factory is still installed.
    */
   public constructor(editText: EditText) {
      kind = 15
      first = editText
      val watcher = EmojiInputWatcher(editText)
      second = watcher
      editText.addTextChangedListener(watcher)
      if (EmojiEditableProvider.instance == null) {
         synchronized(EmojiEditableProvider.lock) {
            if (EmojiEditableProvider.instance == null) {
               val provider = EmojiEditableProvider()
               try {
                  EmojiEditableProvider.watcherClass = Class.forName(
                     "android.text.DynamicLayout\$ChangeWatcher", false,
                     EmojiEditableProvider::class.java.classLoader
                  )
               } catch (ignored: Throwable) {
               }
               EmojiEditableProvider.instance = provider
            }
         }
      }
      editText.setEditableFactory(EmojiEditableProvider.instance)
   }

   /**
    * Three-colour gradient with the centre colour at the midpoint.
    */
   public constructor(startColor: Int, centerColor: Int, endColor: Int) {
      kind = 25
      first = intArrayOf(startColor, centerColor, endColor)
      second = floatArrayOf(0.0f, 0.5f, 1.0f)
   }

   /**
    * Kind 20 only: the first successful call opens the lock file and keeps its channel in second,
    * and later calls return at once while a channel is held. On failure the channel, if any, is
    * closed and cleared before FileLockErrors reports the path and cause.
    */
   @Throws(IOException::class)
   public fun lock() {
      val path = first as String
      if ((second as FileChannel?) == null) {
         try {
            val file = File(path)
            file.parentFile?.mkdirs()
            val channel = FileOutputStream(file).channel
            second = channel
            channel?.lock()
         } catch (e: Throwable) {
            (second as FileChannel?)?.close()
            second = null
            FileLockErrors.onLockFailed("Unable to lock file: '$path'.", e)
            return
         }
      }
   }

   /**
    * Multiplies every coefficient by the scalar in the field. The scalar 0 returns the field's
    * zero polynomial and the scalar 1 returns this same instance, so callers must not assume a new
    * object.
    */
   public fun multiply(scalar: Int): PointerDriver {
      val coefficients = second as IntArray
      val field = first as GaloisField
      if (scalar == 0) {
         return field.zero
      }
      if (scalar == 1) {
         return this
      }
      val size = coefficients.size
      val product = IntArray(size)
      for (i in 0 until size) {
         product[i] = field.multiply(coefficients[i], scalar)
      }
      return PointerDriver(field, product)
   }

   /**
    * Builds a virtual autofill id under the view's own id; the view must already have an autofill
    * id, or the non-null assertion throws.
    */
   public fun newAutofillId(virtualId: Long): AutofillId {
      return (first as ContentCaptureSession).newAutofillId((second as View).autofillId!!, virtualId)
   }

   /**
    * Walks a Bresenham line over the bit grid from one point to the other and counts colour
    * changes along it, with the end row clamped to the last image row. When the line rises more
    * steeply than it runs, x and y are swapped so the loop always steps along the longer axis. For
    * example, from (0,0) to (2,10) the walk steps through y and reads pixels with the coordinates
    * swapped back.
    */
   public fun transitionsBetween(from: GridPoint, to: GridPoint): Int {
      var fromX = from.x.toInt()
      var fromY = from.y.toInt()
      var toX = to.x.toInt()
      val image = first as BitGrid
      var toY = min(image.height - 1, to.y.toInt())
      val steep = abs(toY - fromY) > abs(toX - fromX)
      if (steep) {
         var temp = fromX
         fromX = fromY
         fromY = temp
         temp = toX
         toX = toY
         toY = temp
      }
      val dx = abs(toX - fromX)
      val dy = abs(toY - fromY)
      // Starting the error term at minus half of dx centres the rounding, so the minor axis
      // advances once the accumulated dy passes the midpoint.
      var error = -dx / 2
      val ystep = if (fromY < toY) 1 else -1
      val xstep = if (fromX < toX) 1 else -1
      var transitions = 0
      var inBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
      var x = fromX
      var y = fromY
      while (x != toX) {
         val isBlack = image.get(if (steep) y else x, if (steep) x else y)
         if (isBlack != inBlack) {
            transitions++
            inBlack = isBlack
         }
         error += dy
         if (error > 0) {
            // Stops early rather than stepping past the clamped end row on the minor axis.
            if (y == toY) {
               break
            }
            y += ystep
            error -= dx
         }
         x += xstep
      }
      return transitions
   }

   /**
    * Kind 0: Kotlin's getOrPut on a concurrent map may call compute more than once under
    * contention, but only one entry is kept per class. The entry wrapper lets a null serializer be
    * cached.
    */
   override fun lookup(klass: ClassRef): ValueSerializer? {
      val cache = second as ConcurrentHashMap<Class<*>, SerializerCacheEntry>
      val entry = cache.getOrPut(KotlinClasses.javaClassOf(klass)) {
         SerializerCacheEntry((first as (ClassRef) -> ValueSerializer?).invoke(klass))
      }
      return entry.serializer
   }

   override fun getResult(): Any? {
      return first as ModificationSpannable?
   }

   /**
    * Returns the run cursor reached from offset with option 0, or -1 when that cursor is -1 or a
    * second query from it gives -1.
    */
   override fun nextStartBoundary(offset: Int): Int {
      val paint = second as TextPaint
      val text = first as CharSequence
      val cursor = paint.getTextRunCursor(text, 0, text.length, false, offset, 0)
      if (cursor == -1 || (second as TextPaint).getTextRunCursor(text, 0, text.length, false, cursor, 0) == -1) {
         return -1
      }
      return cursor
   }

   /**
    * Kind 10 reads the whole body as a string and decodes it. Every other kind streams JSON from
    * the body, reusing any reader already attached to it, and otherwise uses a reader for the
    * content-type charset, with UTF-8 as the fallback. A strictness of 0 is replaced by 2 before
    * reading. The body is closed whether decoding succeeds or throws.
    */
   override fun convert(value: Any?): Any? {
      when (kind.toInt()) {
         10 -> {
            val body = value as HttpBody
            val serializer = second as BodySerializer
            val loader = first as ValueSerializer
            val text = body.string()
            return serializer.format.decode(loader, text)
         }
         else -> {
            val body = value as HttpBody
            val engine = first as JsonEngine
            var reader = body.reader
            if (reader == null) {
               val source = body.source()
               val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
               reader = BomSkippingReader(source, charset)
               body.reader = reader
            }
            val jsonReader = JsonTokenReader(reader)
            val strictness = engine.strictness
            jsonReader.setStrictness(if (strictness == 0) 2 else strictness)
            try {
               val result = (second as TypeDecoder).read(jsonReader)
               // 10 marks the end of the document
               if (jsonReader.peek() != 10) {
                  throw JsonIoException("JSON document was not fully consumed.")
               }
               return result
            } finally {
               body.close()
            }
         }
      }
   }

   /**
    * Same double check as nextStartBoundary, using cursor option 2 instead of 0.
    */
   override fun previousEndBoundary(offset: Int): Int {
      val paint = second as TextPaint
      val text = first as CharSequence
      val cursor = paint.getTextRunCursor(text, 0, text.length, false, offset, 2)
      if (cursor == -1 || (second as TextPaint).getTextRunCursor(text, 0, text.length, false, cursor, 2) == -1) {
         return -1
      }
      return cursor
   }

   /**
    * Kind 1: the outer map holds one entry per Java class, and that entry's inner map is keyed by
    * the list of wrapped type arguments. runCatching stores failures as a Result, so a throwing
    * compute is cached and returned as a failure rather than retried.
    */
   override fun lookup(klass: ClassRef, types: ArrayList<*>): Result<ValueSerializer?> {
      val cache = second as ConcurrentHashMap<Class<*>, ParametrizedCacheEntry>
      val entry = cache.getOrPut(KotlinClasses.javaClassOf(klass)) { ParametrizedCacheEntry() }
      val keys = types.map { TypeKey(it as TypeRef) }
      val serializers = entry.serializers as ConcurrentHashMap<List<TypeKey>, Result<ValueSerializer?>>
      return serializers.getOrPut(keys) {
         runCatching { (first as (ClassRef, List<*>) -> ValueSerializer?).invoke(klass, types) }
      }
   }

   /**
    * Entries with flag bit 4 set get no span, but true is still returned. The spannable is created
    * lazily on the first emoji, copying plain text into a SpannableString, so getResult stays null
    * until something is handled.
    */
   override fun handleEmoji(sequence: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean {
      if ((rasterizer.flags and 4) > 0) {
         return true
      }
      if ((first as ModificationSpannable?) == null) {
         first = ModificationSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
      }
      val span = EmojiGlyphSpan(rasterizer)
      (first as ModificationSpannable).setSpan(span, start, end, 33)
      return true
   }

   /**
    * Reads wall time from the wrapped reader and passes it through the adjuster.
    */
   override fun wallTime(): Long {
      return (first as TimeAdjuster).adjust((second as TimeReader).wallTime()) as Long
   }

   /**
    * Queries both providers on every call and returns a fresh pair each time.
    */
   override fun get(): Any? {
      val primary = (first as ValueProvider).get() as PrimaryService
      val secondary = (second as ValueProvider).get() as SecondaryService
      return PairedService(primary, secondary)
   }

   /**
    * In GF(2^n), addition and subtraction are both XOR, with the shorter polynomial aligned to the
    * low-degree end. For sizes 3 and 2, lengthDiff is 1, sum[0] copies larger[0], and sum[1..2]
    * are XORs. A zero operand returns the other instance itself. Mismatched fields are reported
    * through ErrorHelper.
    */
   public fun addOrSubtract(other: PointerDriver): PointerDriver {
      val field = first as GaloisField
      if (field == other.first as GaloisField) {
         if (isZero()) {
            return other
         }
         if (other.isZero()) {
            return this
         }
         var larger = second as IntArray
         var smaller = other.second as IntArray
         if (larger.size <= smaller.size) {
            val temp = smaller
            smaller = larger
            larger = temp
         }
         val sum = IntArray(larger.size)
         val lengthDiff = larger.size - smaller.size
         System.arraycopy(larger, 0, sum, 0, lengthDiff)
         for (i in lengthDiff until larger.size) {
            sum[i] = smaller[i - lengthDiff] xor larger[i]
         }
         return PointerDriver(field, sum)
      }
      ErrorHelper.illegalArgument("GenericGFPolys do not have same GenericGF field")
   }

   /**
    * Unlike previousEndBoundary, returns the option-2 cursor with no second check.
    */
   override fun previousStartBoundary(offset: Int): Int {
      val paint = second as TextPaint
      val text = first as CharSequence
      return paint.getTextRunCursor(text, 0, text.length, false, offset, 2)
   }

   /**
    * Applies the commands in order to the EditBuffer in second. If one throws, the message records
    * the buffer length, composition and selection, and lists every command with the failing one
    * passed to EditCommandLogLine; the cause is wrapped in a RuntimeException. Commands applied
    * before the failure remain in the buffer.
    */
   public fun applyEditCommands(editCommands: List<EditCommand>): TextFieldState {
      var lastCommand: EditCommand? = null
      try {
         val size = editCommands.size
         for (i in 0 until size) {
            val command = editCommands[i]
            lastCommand = command
            command.applyTo(second as EditBuffer)
         }
      } catch (e: Exception) {
         val failedCommand = lastCommand
         val message = buildString {
            val buffer = second as EditBuffer
            append(
               "Error while applying EditCommand batch to buffer (length=" + (buffer.gapBuffer as GapBuffer).length() +
                  ", composition=" + buffer.composition() +
                  ", selection=" + textRangeOf(buffer.selectionStart, buffer.selectionEnd) + "):"
            )
            append('\n')
            editCommands.joinTo(this, "\n", transform = EditCommandLogLine(failedCommand, this@PointerDriver))
         }
         throw RuntimeException(message, e)
      }
      val buffer = second as EditBuffer
      val text = AnnotatedText((buffer.gapBuffer as GapBuffer).toString())
      val selection = textRangeOf(buffer.selectionStart, buffer.selectionEnd)
      // If the previous state's selection was reversed, the new range is swapped to max-to-min so
      // the direction survives the edit.
      val newSelection = selection.takeUnless { (first as TextFieldState).selection.reversed }
         ?: textRangeOf(selection.max, selection.min)
      val state = TextFieldState(text, newSelection, (second as EditBuffer).composition())
      // Stores the new state so the next batch reads its selection direction.
      first = state
      return state
   }

   /**
    * Mutates the held intent in place, adding the session and instant-apps extras, share state 0,
    * and an Accept-Language header taken from the first default locale unless one is already set.
    * It returns a new kind 8 instance that holds the same intent and an options bundle, which is
    * null below API 34.
    */
   public fun build(): PointerDriver {
      val intent = first as Intent
      if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
         val sessionBundle = Bundle()
         sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
         intent.putExtras(sessionBundle)
      }
      intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
      intent.putExtras(Bundle())
      intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
      val locales = LocaleList.getAdjustedDefault()
      val languageTag = if (locales.size() > 0) locales.get(0).toLanguageTag() else null
      if (!TextUtils.isEmpty(languageTag)) {
         val headers: Bundle = if (intent.hasExtra("com.android.browser.headers")) {
            intent.getBundleExtra("com.android.browser.headers")!!
         } else {
            Bundle()
         }
         if (!headers.containsKey("Accept-Language")) {
            headers.putString("Accept-Language", languageTag)
            intent.putExtra("com.android.browser.headers", headers)
         }
      }
      val sdk = Build.VERSION.SDK_INT
      // ActivityOptions are created lazily and kept in second, so the API 36 step reuses the
      // object made at API 34.
      if (sdk >= 34) {
         var options = second as ActivityOptions?
         if (options == null) {
            options = ActivityOptions.makeBasic()
            second = options
         }
         ApiLevel34Calls.applyShareIdentity(options)
      }
      if (sdk >= 36) {
         if ((second as ActivityOptions?) == null) {
            second = ActivityOptions.makeBasic()
         }
         val backgroundInteraction =
            !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false)
         // Background interaction is enabled unless the intent carries the disable extra set to
         // true.
         ApiLevel36Calls.setBackgroundInteractionEnabled(second as ActivityOptions, backgroundInteraction)
      }
      val startOptions = (second as ActivityOptions?)?.toBundle()
      return PointerDriver(intent, startOptions, 8.toByte())
   }

   /**
    * Returns the option-0 cursor with no second check, the counterpart of previousStartBoundary.
    */
   override fun nextEndBoundary(offset: Int): Int {
      val paint = second as TextPaint
      val text = first as CharSequence
      return paint.getTextRunCursor(text, 0, text.length, false, offset, 0)
   }

   /**
    * Same adjustment as wallTime, applied to the monotonic clock.
    */
   override fun monotonicTime(): Long {
      return (first as TimeAdjuster).adjust((second as TimeReader).monotonicTime()) as Long
   }

   /**
    * Uses the name and deferred value set by the non-20 path constructor; a fresh section is built
    * on every call.
    */
   public fun createConfig(): NamedConfig {
      val section = ConfigSection(SectionDefaults())
      val deferred = DeferredSection(second as DeferredValue)
      return NamedConfig(first as String, section, deferred)
   }

   /**
    * Requests one current location with the chosen priority, tied to a cancel token that must not
    * already be cancelled. The read task's completion is forwarded into a task linked to the
    * token. A finished task returns its result or throws its exception or a CancellationException.
    * Otherwise the coroutine suspends until TaskResumer resumes it, and cancelling the coroutine
    * invokes the CancellationHook built on the token source. A null location throws
    * LocationUnavailableException.
    */
   public suspend fun currentLocation(options: LocationOptions): Any? {
      val tokenSource = TokenSource(8.toByte())
      val client: LocationApiClient = first as FusedLocationClient
      // 100 = high accuracy, 102 = balanced power
      val priority = if (options.highAccuracy) 100 else 102
      PriorityChecks.validate(priority)
      val query = CurrentLocationQuery(0L, 0, priority, Long.MAX_VALUE, false, 0, WorkSource(null as WorkSource?), null)
      val token = tokenSource.token as CancelToken
      ArgumentChecks.check("cancellationToken may not be already canceled", !(token.task as TaskImpl).isDone())
      val builder = ApiCallBuilder.create()
      builder.run = ReadCallRunner(query, token, 13.toByte())
      builder.methodKey = '\u096f'
      val readTask = client.doRead(0, builder.build())
      val completion = TaskSource(token)
      val forwarder = CompletionForwarder(completion)
      readTask.addListener(InlineExecutor.INSTANCE, forwarder)
      val task = completion.task
      val result: Any? = if (task.isDone()) {
         val exception = task.exception
         if (exception != null) {
            throw exception
         }
         if (task.canceled) {
            throw CancellationException("Task $task was cancelled normally.")
         }
         task.result
      } else {
         suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = CancellableSuspension(1, continuation.intercepted())
            cancellable.initCancellability()
            task.addOnCompleteListener(CallerThreadExecutors.DIRECT, TaskResumer(cancellable))
            cancellable.invokeOnCancellation(CancellationHook(tokenSource, 6.toByte()))
            cancellable.getResult()
         }
      }
      val location = result as Location?
      if (location == null) {
         throw LocationUnavailableException.INSTANCE
      }
      return LocationConversions.toCoordinates(location)
   }

   /**
    * The request is removed from the encoder's pending set before the error is reported. Codec
    * exceptions use error code 1 and all other failures use 0.
    */
   override fun onFailure(t: Throwable) {
      val encoder = (second as EncoderInput).encoder
      encoder.pendingAcquisitions.remove(first as BufferRequest)
      if (t is MediaCodec.CodecException) {
         encoder.handleEncodeError(1, t.message, t)
         return
      }
      encoder.handleEncodeError(0, t.message, t)
   }

   /**
    * Hands the response to the callback executor; dispatch kind 12 marks a response and kind 13,
    * in the other onFailure, a failure.
    */
   override fun onResponse(call: RemoteCall, response: RemoteResponse) {
      val executor = (second as ExecutorCall).callbackExecutor
      val callback = first as CallCallback
      executor.execute(CallbackDispatch(this, callback, response, 12.toByte()))
   }

   /**
    * Success only clears the pending request.
    */
   override fun onSuccess(result: Void?) {
      (second as EncoderInput).encoder.pendingAcquisitions.remove(first as BufferRequest)
   }

   /**
    * Horner's method from the highest coefficient, using field multiplication and XOR for
    * addition; a equal to 0 returns the constant term.
    */
   public fun evaluateAt(a: Int): Int {
      val coefficients = second as IntArray
      if (a == 0) {
         return coefficient(0)
      }
      if (a == 1) {
         // In GF(2^n) addition is XOR, so the sum of all coefficients is the value at 1.
         var result = 0
         for (value in coefficients) {
            result = result xor value
         }
         return result
      }
      var result = coefficients[0]
      for (i in 1 until coefficients.size) {
         result = (first as GaloisField).multiply(a, result) xor coefficients[i]
      }
      return result
   }

   /**
    * Returns the codeword at this row, or else the nearest one within four rows, checking above
    * before below at each distance. For index 10 the order is 9, 11, 8, 12, and so on up to 6 and
    * 14. Rows outside the bounds give an index outside the array.
    */
   public fun codewordNearby(imageRow: Int): CodewordEntry? {
      val codewords = second as Array<CodewordEntry?>
      val codeword = codewords[rowToIndex(imageRow)]
      if (codeword != null) {
         return codeword
      }
      for (i in 1 until 5) {
         val before = rowToIndex(imageRow) - i
         if (before >= 0) {
            val nearby = codewords[before]
            if (nearby != null) {
               return nearby
            }
         }
         val after = rowToIndex(imageRow) + i
         if (after < codewords.size) {
            val nearby = codewords[after]
            if (nearby != null) {
               return nearby
            }
         }
      }
      return null
   }

   /**
    * Degree counts from the end of the highest-first array; for [1, 0, 1], coefficient(0) is 1 and
    * coefficient(1) is 0.
    */
   public fun coefficient(degree: Int): Int {
      val coefficients = second as IntArray
      return coefficients[coefficients.size - 1 - degree]
   }

   public fun degree(): Int {
      return (second as IntArray).size - 1
   }

   /**
    * Kind 11 prints one line per row slot, blank for empty rows. Kind 23 prints terms from the
    * highest degree down, naming each coefficient by its field log: a log of 0 prints 1, 1 prints
    * a, and 3 prints a^3. Coefficient 1 is omitted except on the constant term. Kind 29 prints
    * width and height.
    */
   public override fun toString(): String {
      return when (kind.toInt()) {
         11 -> Formatter().use { formatter ->
            val codewords = second as Array<CodewordEntry?>
            var row = 0
            for (codeword in codewords) {
               if (codeword == null) {
                  formatter.format("%3d:    |   %n", row)
                  row++
               } else {
                  formatter.format("%3d: %3d|%3d%n", row, codeword.rowNumber, codeword.value)
                  row++
               }
            }
            formatter.toString()
         }
         23 -> {
            if (isZero()) {
               "0"
            } else {
               val result = StringBuilder(degree() * 8)
               for (degree in degree() downTo 0) {
                  var coefficient = coefficient(degree)
                  if (coefficient != 0) {
                     if (coefficient < 0) {
                        if (degree == degree()) {
                           result.append("-")
                        } else {
                           result.append(" - ")
                        }
                        coefficient = -coefficient
                     } else if (result.length > 0) {
                        result.append(" + ")
                     }
                     if (degree == 0 || coefficient != 1) {
                        val field = first as GaloisField
                        if (coefficient == 0) {
                           ArgumentErrors.illegalArgument()
                        }
                        val alphaPower = field.logTable[coefficient]
                        if (alphaPower == 0) {
                           result.append('1')
                        } else if (alphaPower == 1) {
                           result.append('a')
                        } else {
                           result.append("a^")
                           result.append(alphaPower)
                        }
                     }
                     if (degree != 0) {
                        if (degree == 1) {
                           result.append('x')
                        } else {
                           result.append("x^")
                           result.append(degree)
                        }
                     }
                  }
               }
               result.toString()
            }
         }
         29 -> "ImageSize{width=" + (first as Dimension) + ", height=" + (second as Dimension) + "}"
         else -> super.toString()
      }
   }

   /**
    * Maps an image row to its array slot, so minY becomes index 0.
    */
   public fun rowToIndex(imageRow: Int): Int {
      return imageRow - (first as CodewordBounds).minY
   }

   /**
    * Clears only the first of the two kind 27 arrays.
    */
   public fun clear() {
      (first as SparseIntArray).clear()
   }

   /**
    * Kind 24: runs the context check stored by the context constructor.
    */
   public fun isAllowed(): Boolean {
      return (second as ContextCheck).invoke() as Boolean
   }

   /**
    * Accepts x from 0 to width-1 inclusive and y above 0 up to height-1.
    */
   public fun isValid(point: GridPoint): Boolean {
      val x = point.x
      if (x >= 0.0f) {
         val image = first as BitGrid
         if (x <= image.width - 1) {
            val y = point.y
            if (y > 0.0f && y <= image.height - 1) {
               return true
            }
         }
      }
      return false
   }

   /**
    * Correct only because the constructor strips leading zeros, leaving [0] as the only form whose
    * leading entry is zero.
    */
   public fun isZero(): Boolean {
      return (second as IntArray)[0] == 0
   }

   /**
    * Uses the intent and options bundle held by a kind 8 instance from build; the shared intent's
    * data is overwritten on each call.
    */
   public fun launchUrl(context: Context, uri: Uri) {
      val intent = first as Intent
      intent.setData(uri)
      context.startActivity(intent, second as Bundle?)
   }

   override fun onFailure(call: RemoteCall, t: Throwable) {
      val executor = (second as ExecutorCall).callbackExecutor
      val callback = first as CallCallback
      executor.execute(CallbackDispatch(this, callback, t, 13.toByte()))
   }

   public companion object {
      @JvmStatic
      public fun moveAway(point: GridPoint, fromX: Float, fromY: Float): GridPoint {
         val x = point.x
         val y = point.y
         val newX = if (x < fromX) x - 1.0f else x + 1.0f
         val newY = if (y < fromY) y - 1.0f else y + 1.0f
         return GridPoint(newX, newY)
      }

      @JvmStatic
      public fun shiftPoint(point: GridPoint, to: GridPoint, div: Int): GridPoint {
         val toX = to.x
         val x = point.x
         val divisor = (div + 1).toFloat()
         val toY = to.y
         val y = point.y
         return GridPoint(x + (toX - x) / divisor, y + (toY - y) / divisor)
      }

      /**
       * Number of full groups of [groupSize] among [total] items, counting one more when a single
       * extra item would complete the next group.
       */
      @JvmStatic
      public fun countGroups(total: Int, groupSize: Int): Int {
         // Counts completed groups as items advance; for total 5 and group size 3, one group
         // completes and 2 remain, and since 2+1 equals 3, the result is 2.
         var position = 0
         var groups = 0
         for (i in 0 until total) {
            position++
            if (position == groupSize) {
               groups++
               position = 0
            } else if (position > groupSize) {
               groups++
               position = 1
            }
         }
         return if (position > 0 && position + 1 == groupSize) groups + 1 else groups
      }
   }
}
