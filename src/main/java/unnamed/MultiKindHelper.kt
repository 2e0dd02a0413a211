/*
 * Bundles many unrelated small behaviours into one class: the byte kind fixed at construction
 * picks the branch in convert, parse and toString, and every other member acts the same for any
 * kind. Each kind used elsewhere is created once as a companion constant. The instance members
 * read a response body into a buffer, load an Icon and draw its Drawable in two composables,
 * centre children, parse colours and numbers from JSON, stand in for an empty keyframe source and
 * measure window bounds through reflection. The companion adds protocol buffer unknown-field
 * parsing, a shared image loader, preference helpers and download-result mapping.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.util.Log
import android.view.DisplayCutout
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList

class MultiKindHelper(kind: Byte) : BoundsHelper, HorizontalOrVerticalArrangement, SnapshotMutationPolicy,
    ResponseConverter, HorizontalArrangement, VerticalArrangement, kotlin.coroutines.f, KeyframesWrapper,
    ValueParser, DensityCompatHelper, ProgressProvider, ScaleFactorProvider {

    /**
     * Set once in init and never changed afterwards.
     */
    @JvmField
    val kind: Byte

    /**
     * For kind 2 the whole source is copied into a fresh DataBuffer and wrapped with the original
     * content type and length, so the result stays readable after finally closes the body. Any
     * other kind only closes the body and returns what close returns.
     */
    override fun convert(opt: Any?): Any {
        when (kind) {
            2.toByte() -> {
                opt as HttpResponseBody
                try {
                    val buffer = DataBuffer()
                    opt.source().readAll(buffer)
                    return BufferedBody(opt.contentType(), opt.contentLength(), buffer, 1.toByte())
                } finally {
                    opt.close()
                }
            }
        }
        opt as HttpResponseBody
        return opt.close()
    }

    fun DrawIcon(icon: Icon, composer: Composer, i: Int) {
        composer.startRestartGroup(2116504409)
        // i2 is 4 when the icon changed since the last composition and 2 otherwise; merged with
        // the caller's flags, the second argument is false only when the caller passed 16 and the
        // icon is unchanged: 2 or 16 = 18 masks to 18, while 4 or 16 = 20 masks to 16.
        val i2 = if (composer.changed(icon)) 4 else 2
        if (!composer.shouldExecute(
                i2 or i and 1,
                i2 or i and 19 != 18
            )
        ) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(AndroidCompositionLocals.LocalContext) as Context
            // The loaded Drawable lives in the composer's slot and is reloaded only when the icon
            // or context instance changes, or on first composition while the slot still holds
            // ComposerCompanion.Empty.
            val invalid = composer.changedInstance(icon) or composer.changedInstance(context)
            var o = composer.rememberedValue()
            if (invalid || o === ComposerCompanion.Empty) {
                o = icon.loadDrawable(context)
                composer.updateRememberedValue(o)
            }
            val drawable = o as Drawable?
            if (drawable == null) {
                composer.endRestartGroup()?.let {
                    it.block = IconRestartLambda(this, icon, i, 0.toByte())
                }
                return
            }
            DrawDrawable(drawable, composer, 48)
        }
        composer.endRestartGroup()?.let {
            it.block = IconRestartLambda(this, icon, i, 1.toByte())
        }
    }

    fun DrawDrawable(
        drawable: Drawable,
        composer: Composer,
        i: Int
    ) {
        composer.startRestartGroup(257732500)
        // DrawIcon passes 48: an unchanged drawable gives 2 or 48 = 50, masked with 3 to 2, so the
        // second argument is false, while a changed one gives 52, masked to 0, which is true.
        val i2 = if (composer.changed(drawable)) 4 else 2
        if (!composer.shouldExecute(
                i2 or i and 1,
                i2 or i and 3 != 2
            )
        ) {
            composer.skipToGroupEnd()
        } else {
            val yn = androidx.compose.foundation.layout.b.h(
                EmptyModifier.INSTANCE,
                Dimens.ICON_SIZE
            )
            val h = composer.changed(drawable)
            var o = composer.rememberedValue()
            // The draw lambda is remembered per drawable, so a new lambda and drawBehind modifier
            // are built only when the drawable changes.
            if (h || o === ComposerCompanion.Empty) {
                o = SwitchLambda(
                    drawable,
                    19.toByte()
                )
                composer.updateRememberedValue(o)
            }
            // The drawable is painted behind an otherwise empty spacer whose modifier yn is built
            // from the empty modifier and Dimens.ICON_SIZE.
            @Suppress("UNCHECKED_CAST")
            Spacers.spacer(
                DrawModifiers.drawBehind(
                    yn,
                    o as (Any?) -> Unit
                ), composer, 0
            )
        }
        composer.endRestartGroup()?.let {
            it.block = ComposableRestartLambda(
                this, drawable, i,
                26.toByte()
            )
        }
    }

    override fun arrangeHorizontally(
        density: Density,
        totalSize: Int,
        size: IntArray,
        layoutDirection: LayoutDirection,
        outPosition: IntArray
    ) {
        // Centres the children in totalSize and writes their offsets into outPosition; every
        // direction other than Ltr passes true as the last argument.
        when (layoutDirection) {
            LayoutDirection.Ltr -> ArrangementPlacement.placeCenter(totalSize, size, outPosition, false)
            else -> ArrangementPlacement.placeCenter(totalSize, size, outPosition, true)
        }
    }

    override fun arrangeVertically(
        density: Density,
        totalSize: Int,
        size: IntArray,
        outPosition: IntArray
    ) {
        ArrangementPlacement.placeCenter(totalSize, size, outPosition, false)
    }

    override fun equivalent(a: Any?, b: Any?): Boolean {
        // Plain equality, matching the StructuralEqualityPolicy name that toString gives kind 19.
        return a == b
    }

    // Creates the shared image loader once, guarded by double-checked locking.
    fun getInstance(context: Context): ImageLoaderState {
        // After the first build this returns without locking; inside the lock instance is read
        // again, so a caller that waited gets the loader just built instead of building another.
        instance?.let { return it }
        return synchronized(this) {
            // The call factory and both caches are handed over wrapped in Lazies.lazy, and the
            // registry gets four empty lists plus one holding the SVG, GIF and video frame decoder
            // factories; the result is stored before the lock is released.
            instance ?: ImageLoaderBuilder(context, 1.toByte()).apply {
                this.callFactoryLazy = Lazies.lazy(NoArgFactory(18.toByte()))
                this.memoryCacheLazy = Lazies.lazy(ContextFactory(context, 4.toByte()))
                this.diskCacheLazy = Lazies.lazy(ContextFactory(context, 5.toByte()))
                this.componentRegistry = ComponentRegistry(
                    ListUtils.toImmutableList(ArrayList<Any>()),
                    ListUtils.toImmutableList(ArrayList<Any>()),
                    ListUtils.toImmutableList(ArrayList<Any>()),
                    ListUtils.toImmutableList(ArrayList<Any>()),
                    ListUtils.toImmutableList(
                        mutableListOf<Any>(
                            SvgDecoderFactory(),
                            GifDecoderFactory(),
                            VideoFrameDecoderFactory()
                        )
                    )
                )

                this.eventListenerFactory = KindedFactory(23.toByte())
            }.build().also { instance = it }
        }
    }

    override fun parse(
        reader: JsonTokenReader,
        scale: Float,
    ): Any {
        when (kind) {
            4.toByte() -> {
                // A colour may be bare numbers or wrapped in an array; isArray ensures the closing
                // bracket is consumed only when one was opened.
                val isArray = reader.peek() == 1
                if (isArray) {
                    reader.beginArray()
                }
                var r = reader.nextDouble()
                var g = reader.nextDouble()
                var b = reader.nextDouble()
                // A fourth number, read when peek returns 7, becomes the alpha passed first to
                // Color.argb; otherwise alpha defaults to 1.0.
                var l = if (reader.peek() == 7) {
                    reader.nextDouble()
                } else {
                    1.0
                }
                if (isArray) {
                    reader.endArray()
                }
                // Components given in the 0..1 range are scaled up to 0..255.
                if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
                    r *= 255.0
                    g *= 255.0
                    b *= 255.0
                    // Alpha is scaled only along with the colour and only when at most 1: [1, 0.5,
                    // 0] becomes 255, 127.5, 0 with alpha 255, and toInt truncates this to
                    // argb(255, 255, 127, 0). If any colour component exceeds 1, nothing is
                    // scaled.
                    if (l <= 1.0) {
                        l *= 255.0
                    }
                }
                return Color.argb(
                    l.toInt(),
                    r.toInt(),
                    g.toInt(),
                    b.toInt()
                )
            }

            // The number times scale is rounded to the nearest whole value, so 2.4 at scale 3
            // gives 7.2 and then 7.
            12.toByte() -> return Math.round(
                JsonUtils.valueFromObject(reader) * scale
            )

            else -> return JsonUtils.scaledValue(reader, scale)
        }
    }

    /**
     * With the members below this acts as a keyframe source that is empty, never changes value and
     * spans progress 0 to 1; asking it for the current keyframe or cached-value state throws
     * IllegalStateException.
     */
    override fun getEndProgress(): Float {
        return 1.0f
    }

    override fun density(context: ContextWrapper): Float {
        return context.resources.displayMetrics.density.toDouble().toFloat()
    }

    override fun getCurrentKeyframe(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun getStartDelayProgress(): Float {
        return 0.0f
    }

    override fun isCachedValueEnabled(interpolatedProgress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun spacing(): Float {
        return 0.0f
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Works in three steps: read the bounds from the hidden windowConfiguration of the current
     * Configuration, then, outside multi-window mode only, widen them over the navigation bar and
     * over display cutout insets.
     */
    override fun currentWindowBounds(activity: Activity): Rect {
        val rect = Rect()
        val configuration = activity.resources.configuration
        var cutout: DisplayCutout? = null
        try {
            // The field is not public, so it is opened by reflection; multi-window mode reads
            // getBounds and full-screen mode reads getAppBounds.
            val declaredField: Field = Configuration::class.java.getDeclaredField("windowConfiguration")
            declaredField.isAccessible = true
            val windowConfiguration = declaredField.get(configuration)
            if (activity.isInMultiWindowMode) {
                val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds").invoke(windowConfiguration)
                rect.set(bounds as Rect)
            } else {
                val bounds = windowConfiguration.javaClass.getDeclaredMethod("getAppBounds").invoke(windowConfiguration)
                rect.set(bounds as Rect)
            }
        } catch (e: Exception) {
            // Only the listed reflection failures fall back to the display's rect size after a
            // warning; anything else, including a failed cast to Rect, is rethrown.
            if (e !is NoSuchFieldException && e !is NoSuchMethodException
                && e !is IllegalAccessException && e !is InvocationTargetException
            ) {
                throw e
            }
            Log.w(BoundsHelperCompanion.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(rect)
        }
        val defaultDisplay = activity.windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getRealSize(point)
        if (!activity.isInMultiWindowMode) {
            val resources = activity.resources
            // getIdentifier returns 0 when the framework dimension is missing, which leaves the
            // bar height at 0.
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (identifier > 0) {
                resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
            // Bottom, right and left are tried in that order: with a real height of 2400, bottom
            // 2274 and bar height 126, bottom becomes 2400; if neither bottom nor right reaches
            // the real edge and left equals the bar height, left is reset to 0.
            val extendedBottom = rect.bottom + navigationBarHeight
            if (extendedBottom == point.y) {
                rect.bottom = extendedBottom
            } else {
                val extendedRight = rect.right + navigationBarHeight
                if (extendedRight == point.x) {
                    rect.right = extendedRight
                } else if (rect.left == navigationBarHeight) {
                    rect.left = 0
                }
            }
        }
        // Cutout insets are read only while the bounds still fall short of the real size in either
        // dimension.
        if ((rect.width() < point.x || rect.height() < point.y) && !activity.isInMultiWindowMode) {
            try {
                // The cutout comes from a hidden DisplayInfo filled through
                // Display.getDisplayInfo; a listed reflection failure leaves cutout null after a
                // warning.
                val constructor: Constructor<*> = Class.forName("android.view.DisplayInfo").getConstructor()
                constructor.isAccessible = true
                val displayInfo = constructor.newInstance()
                val declaredMethod: Method =
                    defaultDisplay.javaClass.getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                declaredMethod.isAccessible = true
                declaredMethod.invoke(defaultDisplay, displayInfo)
                val declaredField: Field = displayInfo.javaClass.getDeclaredField("displayCutout")
                declaredField.isAccessible = true
                val value = declaredField.get(displayInfo)
                if (value is DisplayCutout) {
                    cutout = value
                }
            } catch (e: Exception) {
                if (e !is ClassNotFoundException && e !is NoSuchMethodException
                    && e !is NoSuchFieldException && e !is IllegalAccessException
                    && e !is InvocationTargetException && e !is InstantiationException
                ) {
                    throw e
                }
                Log.w(BoundsHelperCompanion.TAG, e)
            }
            // Each edge widens only when its gap to the real edge equals that side's safe inset
            // exactly: top 80 with safeInsetTop 80 becomes 0, and right 1000 with real width 1080
            // and safeInsetRight 80 becomes 1080.
            if (cutout != null) {
                if (rect.left == cutout.safeInsetLeft) {
                    rect.left = 0
                }
                if (point.x - rect.right == cutout.safeInsetRight) {
                    rect.right = cutout.safeInsetRight + rect.right
                }
                if (rect.top == cutout.safeInsetTop) {
                    rect.top = 0
                }
                if (point.y - rect.bottom == cutout.safeInsetBottom) {
                    rect.bottom = cutout.safeInsetBottom + rect.bottom
                }
            }
        }
        return rect
    }

    init {
        this.kind = kind
    }

    override fun toString(): String {
        // Only kinds 19, 27 and 14 have names of their own; any other kind gets the default Object
        // description.
        return when(kind) {
            19.toByte() -> "StructuralEqualityPolicy"
            27.toByte() -> "Arrangement#Center"
            14.toByte() -> "coil.request.NullRequestData"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun getUnknownFields(message: Any): UnknownFieldSet {
            // Messages share UnknownFieldSet.DEFAULT_INSTANCE until a field is stored, so the
            // first access creates a fresh set and writes it back, keeping writes off the shared
            // default.
            val protoMessage = message as ProtoMessage
            val currentUnknownFields = protoMessage.unknownFields
            if (currentUnknownFields === UnknownFieldSet.DEFAULT_INSTANCE) {
                return UnknownFieldSet.newInstance().also {
                    protoMessage.unknownFields = it
                }
            }
            return currentUnknownFields
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parseUnknownField(
            depth: Int,
            input: CodedInput,
            unknownFields: Any,
        ): Boolean {
            // A tag packs the field number above three wire-type bits, so tag 26 is field 3 with
            // wire type 2, and each stored key rebuilds that same value as field number shifted by
            // 3 or wire type.
            val tag: Int = input.tag
            val reader = input.stream as CodedStream
            val fieldNumber = tag ushr 3
            // The low three bits of the tag hold the wire type.
            when (tag and 7) {
                // Wire type 0 is a varint read as 64 bits, 1 a fixed 64-bit value, 2 a
                // length-delimited byte string and 5 a fixed 32-bit value.
                0 -> {
                    input.requireWireType(0)
                    val value = reader.readInt64()
                    (unknownFields as UnknownFieldSet).storeField(fieldNumber shl 3, value)
                }

                1 -> {
                    input.requireWireType(1)
                    val value = reader.readFixed64()
                    (unknownFields as UnknownFieldSet).storeField(
                        fieldNumber shl 3 or 1,
                        value
                    )
                }

                2 -> {
                    val value = input.readBytes()
                    (unknownFields as UnknownFieldSet).storeField(
                        fieldNumber shl 3 or 2,
                        value
                    )
                }

                3 -> {
                    // A start-group tag collects nested fields into a new set one depth deeper;
                    // the loop stops when readFieldNumber returns Int.MAX_VALUE or the nested call
                    // meets an end-group tag and returns false.
                    val subSet = UnknownFieldSet.newInstance()
                    val groupTag = fieldNumber shl 3
                    val endGroupTag = groupTag or 4
                    val nextDepth = depth + 1
                    // A call at depth 98 may still open a group whose contents are read at depth
                    // 99; a group opened at depth 99 fails here.
                    if (nextDepth >= 100) {
                        throw InvalidMessageException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    }
                    while (input.readFieldNumber() != Int.MAX_VALUE && parseUnknownField(nextDepth, input, subSet)) {
                    }
                    // The tag that ended the loop must be this group's own end tag, such as 20 for
                    // field 2.
                    if (endGroupTag != input.tag) {
                        throw InvalidMessageException("Protocol message end-group tag did not match expected tag.")
                    }
                    if (subSet.isMutable) {
                        subSet.isMutable = false
                    }
                    (unknownFields as UnknownFieldSet).storeField(
                        groupTag or 3,
                        subSet
                    )
                }

                4 -> {
                    // At depth 0 no group is open to close; deeper, returning false ends the
                    // enclosing group's loop.
                    if (depth == 0) {
                        throw InvalidMessageException("Protocol message end-group tag did not match expected tag.")
                    }
                    return false
                }

                5 -> {
                    input.requireWireType(5)
                    val value = reader.readFixed32()
                    (unknownFields as UnknownFieldSet).storeField(
                        5 or (fieldNumber shl 3),
                        value
                    )
                }

                else -> throw InvalidMessageException.invalidWireType()
            }
            return true
        }

        @JvmField
        val EMPTY_POLICY = EmptyPolicy()
        @JvmField
        val FACTORY_TWENTY_THREE: SwitchedProvider =
            SwitchedProvider(23.toByte())
        @JvmField
        val FACTORY_TWENTY_TWO: SwitchedProvider =
            SwitchedProvider(22.toByte())
        @JvmField
        val KIND_NINETEEN = MultiKindHelper(19.toByte())

        @JvmStatic
        fun clearPrefs(prefs: SharedPreferences) {
            // Removes every key in a snapshot of the current entries through one editor; apply
            // then writes the change without blocking the caller.
            val editor = prefs.edit()
            for (key in prefs.all.keys) {
                editor.remove(key)
            }
            editor.apply()
        }

        @JvmStatic
        fun getBrowserSignInPrefs(
            context: Context,
            tenantId: String,
        ): SharedPreferences {
            // Each tenant id gets its own preference file, named by appending the id to a fixed
            // prefix.
            return context.getSharedPreferences(
                "com.google.firebase.auth.internal.browserSignInSessionStore.$tenantId",
                0
            )
        }

        @JvmStatic
        operator fun get(
            result: DownloadResult2,
        ): PostbackResult? {
            // A success outcome yields DownloadAttachmentSuccess with the file plus the three
            // metadata values, a failure outcome yields DownloadAttachmentFailure with only those
            // values, and either casts the metadata to ContextValue, throwing if it is not one;
            // any other outcome calls Unreachable.fail and returns null.
            val outcome = result.outcome
            val metadata = result.metadata
            val attachment = if (outcome is DownloadAttachmentSuccessSource) {
                val value = metadata as ContextValue
                DownloadAttachmentSuccess(
                    outcome.file,
                    value.first,
                    value.second,
                    value.third
                )
            } else {
                if (outcome !is DownloadAttachmentFailureSource) {
                    Unreachable.fail()
                    return null
                }
                val value = metadata as ContextValue
                DownloadAttachmentFailure(
                    value.first,
                    value.second,
                    value.third
                )
            }
            return PostbackResult(attachment)
        }

        /**
         * Null until getInstance first runs, then reused by every later call.
         */
        @JvmField
        var instance: ImageLoaderState? = null
        @JvmField
        val FACTORY_THIRTEEN: SwitchedProvider =
            SwitchedProvider(13.toByte())
        @JvmField
        val FACTORY_FIFTEEN: SwitchedProvider =
            SwitchedProvider(15.toByte())
        @JvmField
        val KIND_THIRTEEN = MultiKindHelper(13.toByte())
        @JvmField
        val FACTORY_FOURTEEN: SwitchedProvider = SwitchedProvider(14.toByte())
        @JvmField
        val FACTORY_TWELVE: SwitchedProvider =
            SwitchedProvider(12.toByte())
        @JvmField
        val KIND_FOURTEEN = MultiKindHelper(14.toByte())
        @JvmField
        val KIND_TWO = MultiKindHelper(2.toByte())
        @JvmField
        val KIND_ONE = MultiKindHelper(1.toByte())
        @JvmField
        val KIND_TWENTY = MultiKindHelper(20.toByte())
        @JvmField
        val KIND_SIXTEEN: MultiKindHelper =
            MultiKindHelper(16.toByte())
        @JvmField
        val UNSET_BOUNDS: RectBounds = RectBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField
        val KIND_THREE = MultiKindHelper(3.toByte())
        @JvmField
        val KIND_SEVEN = MultiKindHelper(7.toByte())
        @JvmField
        val KIND_ELEVEN = MultiKindHelper(11.toByte())
        @JvmField
        val KIND_EIGHT = MultiKindHelper(8.toByte())
        @JvmField
        val KIND_FIVE = MultiKindHelper(5.toByte())
        @JvmField
        val KIND_TEN = MultiKindHelper(10.toByte())
        @JvmField
        val KIND_SIX = MultiKindHelper(6.toByte())
        @JvmField
        val KIND_FIFTEEN = MultiKindHelper(15.toByte())
        @JvmField
        val KIND_TWELVE = MultiKindHelper(12.toByte())
        @JvmField
        val KIND_SEVENTEEN = MultiKindHelper(17.toByte())
        @JvmField
        val KIND_FOUR = MultiKindHelper(4.toByte())
        @JvmField
        val KIND_TWENTY_FOUR = MultiKindHelper(24.toByte())
    }
}
