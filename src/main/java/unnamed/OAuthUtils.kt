/*
 * Top-level helpers for a Capacitor plugin and its Android UI: plugin-call handling, small data
 * utilities, Compose composables and a layer drawing routine. On the plugin side,
 * handleSuccessResponse parses a response body and resolves the PluginCall, or falls back to
 * reportFailure, which logs and rejects with a PasskeyException. toAuthError and toErrorResult
 * turn error objects into such exceptions, and parseAuthConfig checks the four settings a config
 * needs. OptionMenuContent and ScrollableListContent share one scheme: they fold composer checks
 * into dirty masks, let composer.R decide whether the body runs, rebuild each stored object only
 * when an input it captures is flagged or nothing is stored yet, and give the restart scope a
 * lambda holding all their arguments. The file declares no shared top-level state, and the
 * remaining functions stand alone.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject as JsObject

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.util.Log
import android.view.View
import androidx.compose.foundation.layout.FillElement
import com.velrilio.trading.R
import org.json.JSONException
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.RandomAccess
import java.util.SortedSet
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.Charsets

/**
 * Maps a blend mode id to its [PorterDuff.Mode], or to [blendModeDefault] for any other id.
 */
fun toBlendMode(blendMode: Int, blendModeDefault: PorterDuff.Mode): PorterDuff.Mode {
    // Ids are matched exactly: toBlendMode(14, d) returns MULTIPLY, while an unlisted id such as 4
    // returns d unchanged.
    return when (blendMode) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> blendModeDefault
    }
}

/**
 * Returns the origin (scheme + host) of a URL, or empty string if invalid.
 */
fun getOrigin(url: String): String = try {
    val uri = URI(url)
    "${uri.scheme}://${uri.host}"
} catch (e: URISyntaxException) {
    ""
}

/**
 * Wraps modifier in ag6 and returns what this receiver's d gives for it.
 */
fun yn5.applyModifier(modifier: cm): yn5 = d(ag6(modifier))

/**
 * Reads the entire reader content as a string.
 */
@Throws(IOException::class)
fun Reader.readText(): String {
    // Copies the reader in 8192-char chunks into a StringWriter. The reader is left open, and an
    // empty reader gives "".
    val writer = StringWriter()
    val buffer = CharArray(8192)
    // The loop ends only on a negative count, so a read that returns 0 just reads again.
    var read = read(buffer)
    while (read >= 0) {
        writer.write(buffer, 0, read)
        read = read(buffer)
    }
    return writer.toString()
}

/**
 * Logs the failure and rejects the call with the error's message and code.
 */
fun reportFailure(call: PluginCall, error: PasskeyException, logger: PluginLogger) {
    // The message includes the call's method name, so failures from different plugin methods can
    // be told apart in the log.
    logger.logMessage(Log.DEBUG, "${call.methodName}.onFailure = $error")
    // The two nulls leave out an exception and extra data, so the rejection carries only the
    // error's message and errorCode.
    call.reject(error.message, error.errorCode, null, null)
}

/**
 * Remembers a [v64] instance and runs it with the given composer.
 */
fun rememberRunningTransition(key: Int, composer: uj3): v64 {
    // A new v64 is built and stored through l0 only when composer.M() returns the ld1.a object
    // itself. Otherwise the stored instance is reused, and a(0, composer) runs on every call
    // either way.
    var remembered = composer.M()
    if (remembered === ld1.a) {
        remembered = v64()
        composer.l0(remembered)
    }
    val transition = remembered as v64
    transition.a(0, composer)
    return transition
}

/**
 * Parses responseBody into a JsObject, logs its "id" and the body length rather than the body
 * itself, then resolves the call with that object. A JSONException is logged at ERROR and turned
 * into a rejection through reportFailure.
 */
fun handleSuccessResponse(
    logger: PluginLogger,
    call: PluginCall,
    responseBody: String
) {
        val callMethod = call.methodName
        try {
            val json = JsObject(responseBody)
            logger.logMessage(
                Log.DEBUG,
                "$callMethod.onSuccess id=${json.getString("id")} len=${responseBody.length}"
            )
            call.resolve(json)
        } catch (t: JSONException) {
            logger.logError(Log.ERROR, "$callMethod.onSuccess", t)
            // Built from the byte 4 rather than a message, the same constructor form that
            // toAuthError and toErrorResult use with 2.
            val error = PasskeyException(4.toByte())
            reportFailure(call, error, logger)
        }
}

/**
 * The branches are tested top to bottom: n44 gives its q(), ez4 gives its field a, any other
 * RandomAccess list is wrapped in cz4, and everything else in ez4. A list that is both n44 and
 * RandomAccess therefore takes the n44 branch.
 */
fun <T> List<T>.asRandomAccessList(): List<T> = when (this) {
    is n44 -> q()
    is ez4 -> a
    is RandomAccess -> cz4(this)
    else -> ez4(this)
}

/**
 * Treats each Long as two Float bit patterns, one in the high 32 bits and one in the low 32 bits,
 * and multiplies them lane by lane. Example: a packing (2f, 3f) and b packing (4f, 0.5f) gives the
 * packing of (8f, 1.5f).
 */
fun multiplyPacked(a: Long, b: Long): Long {
    val aL: Float
    val aA: Float
    val bA: Float
    val bL: Float
    val resA: Float
    val resL: Float
    // shr sign-fills the top bits, but toInt keeps only the low 32, so the high lane's bit pattern
    // comes through intact.
    aL = Float.fromBits((a shr 32).toInt())
    aA = Float.fromBits((a and 0xFFFFFFFF).toInt())
    bL = Float.fromBits((b shr 32).toInt())
    bA = Float.fromBits((b and 0xFFFFFFFF).toInt())
    resL = aL * bL
    resA = aA * bA
    // The low lane is masked after toLong because a negative float's raw bits sign-extend to 64
    // bits and would otherwise overwrite the high lane in the or.
    return (resL.toRawBits().toLong() shl 32) or
            (resA.toRawBits().toLong() and 0xFFFFFFFF)
}

/**
 * Copies fields a to d into a new u84 in the same order, with no conversion of the values.
 */
fun k84.convertColors(): u84 {
    return u84(
        this.a,
        this.b,
        this.c,
        this.d,
    )
}

/**
 * Converts this error to a [PasskeyException].
 */
fun h02.toAuthError(): PasskeyException {
    // f02 is checked first and maps to the byte code 2. A v02 whose e is a dd4 gets a fixed
    // message with the code "ALREADY_REGISTERED". Every other case uses b's string, or a() when b
    // is null.
    return when (this) {
        is f02 -> PasskeyException(2.toByte())
        is v02 -> if (e is dd4) {
            PasskeyException(
                "This device already has a passkey for this account.",
                "ALREADY_REGISTERED"
            )
        } else {
            PasskeyException(b?.toString() ?: a())
        }

        else -> PasskeyException(b?.toString() ?: a())
    }
}

/**
 * Converts this error to a [PasskeyException].
 */
fun rl3.toErrorResult(): PasskeyException {
    // Same fallback as toAuthError, but only ol3 gets the byte code 2 and there is no
    // registered-device case.
    return when (this) {
        is ol3 -> PasskeyException(2.toByte())
        else -> PasskeyException(b?.toString() ?: a())
    }
}

/**
 * Fields are checked in order: environment, appUrlScheme, clientId, redirectUri. The first one
 * that is missing or invalid logs a message through rc and returns null, so later fields are not
 * examined.
 */
fun parseAuthConfig(payload: JsonPayload): AuthConfig? {
    val json = payload.json
    val envName = JsonFields.optString(json, "environment", null)
    // Matching ignores case, so "SANDBOX" matches an environment listing "sandbox". A missing
    // environment leaves envName null, which no name equals, so the message reads "Error: null is
    // not valid".
    val environment = AuthEnvironment.all.firstOrNull { env ->
        env.names.any { it.equals(envName, ignoreCase = true) }
    }
    if (environment == null) {
        rc.o("Error: $envName is not valid")
        return null
    }

    val scheme = JsonFields.optString(json, "appUrlScheme", null)
    if (scheme == null) {
        rc.v("Missing 'appUrlScheme'")
        return null
    }

    val clientId = JsonFields.optString(json, "clientId", null)
    if (clientId == null) {
        rc.v("Missing 'clientId'")
        return null
    }

    val redirectUri = JsonFields.optString(json, "redirectUri", null)
    if (redirectUri == null) {
        rc.v("Missing 'redirectUri'")
        return null
    }

    return AuthConfig(environment, scheme, clientId, redirectUri)
}

/**
 * Re-dispatches [continuation] so that other queued work can run before it resumes.
 */
fun runUndispatched(continuation: xl1): Any {
    // io5.t(context) runs before anything is dispatched. When the intercepted continuation is not
    // an mg2, nothing is dispatched and Unit is returned straight away.
    val context = continuation.context
    io5.t(context)
    val intercepted = qc4.b(continuation)
    val dispatched: mg2? = if (intercepted is mg2) intercepted else null
    val result: Any
    var value: Any
    if (dispatched != null) {
        val dispatcher = dispatched.d
        // When ng2.c is true for this dispatcher, the continuation is marked with f = Unit and c =
        // 1, handed to L0, and the call reports COROUTINE_SUSPENDED.
        if (ng2.c(dispatcher, context)) {
            dispatched.f = Unit
            dispatched.c = 1
            dispatcher.L0(context, dispatched)
            value = Unit
            result = tz1.COROUTINE_SUSPENDED
        } else {
            // Otherwise the dispatch carries an extra so9 element. Its b flag, read after L0
            // returns, decides whether the event-loop path below runs or the call suspends.
            val yieldContext = so9(so9.c)
            val combinedContext = context.plus(yieldContext)
            value = Unit
            dispatched.f = value
            dispatched.c = 1
            dispatcher.L0(combinedContext, dispatched)
            if (yieldContext.b) {
                val eventLoop = qe8.a()
                val queue = eventLoop.e
                // An empty or absent queue ends with Unit. When eventLoop.c reaches 4294967296L
                // the continuation is queued through P0 and the call suspends. Below that, the
                // continuation runs inline and S0 is called until it returns false.
                if (if (queue != null) !queue.isEmpty() else false) {
                    if (eventLoop.c >= 4294967296L) {
                        dispatched.f = value
                        dispatched.c = 1
                        eventLoop.P0(dispatched)
                        result = tz1.COROUTINE_SUSPENDED
                    } else {
                        eventLoop.Q0(true)
                        try {
                            dispatched.run()
                            while (eventLoop.S0()) {
                            }
                        } catch (e1: Throwable) {
                            // A throwable from run or the drain loop goes to dispatched.g. If g
                            // throws in turn, O0(true) still runs before the rethrow, so each
                            // Q0(true) is matched on every exit.
                            try {
                                dispatched.g(e1)
                            } catch (e2: Throwable) {
                                eventLoop.O0(true)
                                throw e2
                            }
                        }
                        eventLoop.O0(true)
                        result = Unit
                        value = result
                    }
                } else {
                    result = Unit
                    value = result
                }
            } else {
                result = tz1.COROUTINE_SUSPENDED
            }
        }
    } else {
        result = Unit
        value = result
    }
    // Every branch that does not suspend sets value to Unit, so the function returns either
    // COROUTINE_SUSPENDED or Unit.
    if (result === tz1.COROUTINE_SUSPENDED) {
        return result
    }
    return value
}

/**
 * Joins the first two arrays; returns null when the total size would overflow.
 */
fun concatBytes(vararg arrays: ByteArray): ByteArray? {
    // Only arrays[0] and arrays[1] are read, whatever the vararg count. Fewer than two arguments
    // makes the index access throw ArrayIndexOutOfBoundsException.
    val totalLength = (0 until 2).fold(0) { acc, index ->
        val bytes = arrays[index]
        // The check runs before the addition, so the sum cannot wrap. With acc = Int.MAX_VALUE - 5
        // and a 10-byte array, n03.v is called and the function returns null.
        if (acc > Int.MAX_VALUE - bytes.size) {
            n03.v("exceeded size limit")
            return null
        }
        acc + bytes.size
    }

    // The result has exactly totalLength bytes, and each copy starts where the previous one ended.
    // [1,2] and [3] copy at offsets 0 and 2, giving [1,2,3].
    val result = ByteArray(totalLength)
    var offset = 0
    for (index in 0 until 2) {
        val array = arrays[index]
        System.arraycopy(array, 0, result, offset, array.size)
        offset += array.size
    }

    return result
}

/**
 * Renders a titled option list inside a rounded, padded container. Test tags are set on the
 * container, title and list. disabledColor fills the background, defaultColor colors the title,
 * and selectedColor, fontColor and onOptionSelected reach only the item content lambda.
 */
fun OptionMenuContent(
    modifier: m44,
    defaultColor: Long,
    selectedColor: Long,
    disabledColor: Long,
    fontColor: Long,
    onOptionSelected: (Any?) -> Unit,
    containerModifier: yn5,
    composer: uj3,
    changed: Int,
) {
    composer.c0(-1076374106)
    // Each argument adds one of a pair of bits, the higher one when its composer check is true.
    // For example, composer.e(defaultColor) true adds 32, and false adds 16.
    val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.e(defaultColor)) 32 else 16) or
            (if (composer.e(selectedColor)) 256 else 128) or (if (composer.e(disabledColor)) 2048 else 1024) or
            (if (composer.e(fontColor)) 16384 else 8192) or (if (composer.h(onOptionSelected)) 131072 else 65536) or
            (if (composer.f(containerModifier)) 1048576 else 524288)
    // When composer.R returns false the body is skipped through composer.U(). The restart lambda
    // below is attached in both cases.
    if (composer.R(dirty and 1, (dirty and 0x92493) != 599186)) {
        val background = dz2.h(
            containerModifier, disabledColor,
            c67.b(
                lv3.q(R.dimen.zuia_option_menu_corner_radius, composer),
                lv3.q(R.dimen.zuia_option_menu_corner_radius, composer)
            )
        )
        val fillWidth: FillElement = androidx.compose.foundation.layout.b.a
        val container = aj.Y(
            n7b.L(
                background.d(fillWidth), 0.0f, lv3.q(R.dimen.zuia_vertical_spacing_large, composer), 0.0f,
                lv3.q(R.dimen.zuia_vertical_spacing_xlarge, composer), 5
            ), "OptionMenuTestTag"
        )
        val measurePolicy = ba1.a(hbb.b, ho2.n, composer, 0)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = dz2.J(composer, container)
        val constructor = fd1.b
        composer.e0()
        // composer.S picks k with fd1.b or o0. The xs3.I calls that follow set the measure policy,
        // local map and modifier in either case.
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        xs3.I(composer, measurePolicy, fd1.e)
        xs3.I(composer, localMap, fd1.d)
        val setHash = fd1.f
        // The hash is written through bv2.k only when composer.S is set or the stored value
        // differs from compositeKeyHash.
        if (composer.S || composer.M() != compositeKeyHash) {
            bv2.k(compositeKeyHash, composer, compositeKeyHash, setHash)
        }
        xs3.I(composer, materialized, fd1.c)
        val companion = vn5.a
        val titleBase = dia.u(companion, 3).d(fillWidth)
        var semantics = composer.M()
        val empty = ld1.a
        // The dh5 semantics lambda captures no arguments, so it is built once and then reused. No
        // input is compared before reusing it.
        if (semantics === empty) {
            semantics = dh5(15.toByte())
            composer.l0(semantics)
        }
        @Suppress("UNCHECKED_CAST")
        val titleModifier = n7b.J(
            aj.Y(bh7.a(titleBase, false, semantics as (Any?) -> Unit), "OptionMenuTitleTestTag"), 0.0f,
            lv3.q(R.dimen.zuia_vertical_spacing_large, composer), 1
        )
        val title = qp3.J(R.string.zuia_options_menu_bottom_sheet_title, composer)
        val baseStyle = wd8.d
        // Each text metric goes through bs7.Q with the same constant, so all three are built from
        // their dimension resources in one way.
        val fontSize = bs7.Q(lv3.q(R.dimen.zuia_option_menu_title_text_size, composer), 4294967296L)
        val lineHeight = bs7.Q(lv3.q(R.dimen.zuia_option_menu_title_line_height, composer), 4294967296L)
        val letterSpacing = bs7.Q(lv3.q(R.dimen.zuia_option_menu_title_letter_spacing, composer), 4294967296L)
        val titleStyle = wd8.a(baseStyle, 0L, fontSize, be3.c, null, letterSpacing, 0, lineHeight, null, null, 16646009)
        qc8.b(
            title, titleModifier, defaultColor, 0L, null, 0L, t88(3), 0L, 0, false, 0, 0, null, titleStyle, composer,
            (dirty shl 3) and 0x380, 0, 130040
        )
        bs7.j(
            composer,
            androidx.compose.foundation.layout.b.h(
                companion,
                lv3.q(R.dimen.zuia_option_menu_item_padding_vertical, composer)
            )
        )
        val listModifier = aj.Y(fillWidth, "OptionMenuListTestTag")
        val spacing = lv3.q(R.dimen.zuia_vertical_spacing_large, composer)
        val arrangement = ry(spacing, true, j(15.toByte()))
        // Each test matches the higher bit a captured argument gets above: 256 for selectedColor,
        // 4 for modifier, 16384 for fontColor, 131072 for onOptionSelected. When only
        // disabledColor is flagged (2048), none of them match and the stored ah0 is reused.
        val itemsChanged = (if ((dirty and 0x380) == 256) 1 else 0) or (if ((dirty and 0xe) == 4) 1 else 0) or
                (if ((0xe000 and dirty) == 16384) 1 else 0) or (if ((dirty and 0x70000) == 131072) 1 else 0)
        var itemsContent = composer.M()
        if (itemsChanged != 0 || itemsContent === empty) {
            val content = ah0(modifier, selectedColor, fontColor, onOptionSelected, 1.toByte())
            composer.l0(content)
            itemsContent = content
        }
        @Suppress("UNCHECKED_CAST")
        st3.d(6, 494, null, arrangement, null, null, composer, null, listModifier, null, itemsContent as (Any?) -> Unit, false)
        composer.q(true)
    } else {
        composer.U()
    }
    val scope = composer.s()
    if (scope != null) {
        scope.d = v36(modifier, defaultColor, selectedColor, disabledColor, fontColor, onOptionSelected, containerModifier, changed)
    }
}

/**
 * A list composable with a fixed Horizontal orientation. Its two dirty masks are filled as in
 * OptionMenuContent, but a parameter's bits are computed only when the caller left that slot of
 * changed or changed1 at zero. Fixed values (false, 1, 0, null, verticalAlignment) get bit pairs
 * too. Every derived object (count and position lambdas, item provider, measure policy, semantics,
 * snapping, scroll handler) is remembered and rebuilt only when an input it depends on is flagged.
 */
fun ScrollableListContent(
    modifier: yn5,
    state: fa2,
    itemProvider: r56,
    scrollConfig: qt7,
    scrollEnabled: Boolean,
    flingBehavior: dk,
    spacing: Float,
    position: t71,
    scrollConnection: qt5,
    alignment: ne0,
    arrangement: ho2,
    itemContent: jc1,
    composer: uj3,
    changed: Int,
    changed1: Int,
) {
    val orientation = j46.Horizontal
    val verticalAlignment = ho2.o
    composer.c0(-572816025)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (composer.f(state)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (composer.f(itemProvider)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (composer.g(false)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (composer.d(1)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (composer.f(scrollConfig)) 131072 else 65536)
    if ((changed and 0x180000) == 0) dirty = dirty or (if (composer.g(scrollEnabled)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) dirty = dirty or (if (composer.f(flingBehavior)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirty = dirty or (if (composer.d(0)) 67108864 else 33554432)
    if ((changed and 0x30000000) == 0) dirty = dirty or (if (composer.c(spacing)) 536870912 else 268435456)
    var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.f(position)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) dirty1 = dirty1 or (if (composer.h(scrollConnection)) 32 else 16)
    if ((changed1 and 0x180) == 0) dirty1 = dirty1 or (if (composer.h(null)) 256 else 128)
    if ((changed1 and 0xc00) == 0) dirty1 = dirty1 or (if (composer.f(verticalAlignment)) 2048 else 1024)
    if ((changed1 and 0x6000) == 0) dirty1 = dirty1 or (if (composer.f(alignment)) 16384 else 8192)
    if ((changed1 and 0x30000) == 0) dirty1 = dirty1 or (if (composer.f(arrangement)) 131072 else 65536)
    if ((changed1 and 0x180000) == 0) dirty1 = dirty1 or (if (composer.h(itemContent)) 1048576 else 524288)
    if (composer.R(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x92493 and dirty1) != 599186)) {
        val stateDirty = dirty and 0x70
        var countLambda = composer.M()
        val empty = ld1.a
        // stateDirty == 32 means state got its higher bit above, so both nq4 lambdas are rebuilt
        // exactly when state is flagged or nothing is stored yet.
        if (stateDirty == 32 || countLambda === empty) {
            countLambda = nq4(state, 0.toByte())
            composer.l0(countLambda)
        }
        @Suppress("UNCHECKED_CAST")
        val countProvider = countLambda as () -> Int
        val shifted = dirty shr 3
        val stateBits = shifted and 0xe
        val shifted1 = dirty1 shr 15
        // dirty shr 3 moves state's 32/16 pair down to 4/2, and dirty1 shr 15 moves itemContent's
        // 1048576/524288 pair to 32/16. Together with null's 256/128 bits, providerDirty lays
        // these flags out for the next test.
        val providerDirty = stateBits or (shifted1 and 0x70) or (dirty1 and 0x380)
        val latestContent = gm3.M(itemContent, composer)
        val latestKey = gm3.M(null, composer)
        // For state, the test is true when its repacked bits equal 4, or when (bits xor 6) > 4 and
        // composer.f(state) is true. The latest content, latest key and count provider are passed
        // to composer.f directly.
        val providerChanged = ((((providerDirty and 0xe) xor 6) > 4 && composer.f(state)) || (providerDirty and 6) == 4) or
                composer.f(latestContent) or composer.f(latestKey) or composer.f(countProvider)
        var providerRef = composer.M()
        // The provider is a chain: r80 over content, key and count goes into a jd2 with t71.t, hn
        // combines that with state in a second jd2, and qq4 refers to the result through ey7's
        // getValue.
        if (providerChanged || providerRef === empty) {
            val statePolicy = t71.t
            val itemsLambda = r80(latestContent, latestKey, countProvider, 7.toByte())
            val defaultPolicy = lu7.a
            val itemsState = jd2(itemsLambda, statePolicy)
            val intervalLambda = hn(itemsState, state, 28.toByte())
            val intervalState = jd2(intervalLambda, statePolicy)
            providerRef = qq4(intervalState, ey7::class.java, "value", "getValue()Ljava/lang/Object;", 0, 0.toByte())
            composer.l0(providerRef)
        }
        val itemProviderRef = providerRef as mo6
        var scopeRef = composer.M()
        // The coroutine scope depends on no argument, so after it is first created from
        // EmptyCoroutineContext it is reused.
        if (scopeRef === empty) {
            scopeRef = w62.p(EmptyCoroutineContext, composer)
            composer.l0(scopeRef)
        }
        val coroutineScope = scopeRef as sz1
        var positionLambda = composer.M()
        if (stateDirty == 32 || positionLambda === empty) {
            positionLambda = nq4(state, 1.toByte())
            composer.l0(positionLambda)
        }
        @Suppress("UNCHECKED_CAST")
        val positionProvider = positionLambda as () -> Any?
        val shifted9 = dirty shr 9
        val shifted15 = dirty1 shl 15
        // Repacks bits so each input has its own slot. dirty keeps state, itemProvider, false and
        // 1. dirty shr 9 moves 0's bits to 0x30000 and spacing's to 0x180000. position moves to
        // 0xc00000, verticalAlignment to 0x6000000 and alignment to 0x30000000.
        val layoutDirty = (dirty and 0xfff0) or (shifted9 and 0x70000) or (shifted9 and 0x380000) or
                ((dirty1 shl 21) and 0x1c00000) or (shifted15 and 0xe000000) or (shifted15 and 0x70000000)
        val stateChanged = (((layoutDirty and 0x70) xor 0x30) > 32 && composer.f(state)) || (layoutDirty and 0x30) == 32
        val layoutChanged = ((((layoutDirty and 0x380) xor 0x180) > 256 && composer.f(itemProvider)) || (layoutDirty and 0x180) == 256) or
                stateChanged or
                ((((layoutDirty and 0x1c00) xor 0xc00) > 2048 && composer.g(false)) || (layoutDirty and 0xc00) == 2048) or
                ((((0xe000 and layoutDirty) xor 0x6000) > 16384 && composer.d(1)) || (layoutDirty and 0x6000) == 16384) or
                ((((layoutDirty and 0xe000000) xor 0x6000000) > 67108864 && composer.f(verticalAlignment)) || (layoutDirty and 0x6000000) == 67108864) or
                ((((layoutDirty and 0x70000000) xor 0x30000000) > 536870912 && composer.f(alignment)) || (layoutDirty and 0x30000000) == 536870912) or
                ((((layoutDirty and 0x380000) xor 0x180000) > 1048576 && composer.c(spacing)) || (layoutDirty and 0x180000) == 1048576) or
                ((((layoutDirty and 0x1c00000) xor 0xc00000) > 8388608 && composer.f(position)) || (layoutDirty and 0xc00000) == 8388608) or
                ((((shifted1 and 0xe) xor 6) > 4 && composer.f(arrangement)) || (shifted1 and 6) == 4) or
                composer.f(positionProvider)
        // The measure policy depends on everything in layoutChanged plus the 0 argument and
        // coroutineScope, so e66 is rebuilt if any of its nine inputs is flagged.
        val measureChanged = ((((layoutDirty and 0x70000) xor 0x30000) > 131072 && composer.d(0)) || (layoutDirty and 0x30000) == 131072) or
                layoutChanged or composer.f(coroutineScope)
        var measurePolicyRef = composer.M()
        if (measureChanged || measurePolicyRef === empty) {
            measurePolicyRef = e66(state, itemProvider, spacing, position, itemProviderRef, positionProvider, alignment, arrangement, coroutineScope)
            composer.l0(measurePolicyRef)
        }
        val measurePolicy = measurePolicyRef as kq4
        val vertical = j46.Vertical
        val semanticsChanged = (((stateBits xor 6) > 4 && composer.f(state)) || (shifted and 6) == 4) or composer.g(false)
        var semanticsRef = composer.M()
        if (semanticsChanged || semanticsRef === empty) {
            semanticsRef = zq4(state, false)
            composer.l0(semanticsRef)
        }
        val scrollSemantics = semanticsRef as yq4
        // The t66 snapping object is rebuilt when state (32) or scrollConfig (131072, its higher
        // bit from the check above) is flagged.
        val snapChanged = (if (stateDirty == 32) 1 else 0) or (if ((dirty and 0x70000) == 131072) 1 else 0)
        var snapRef = composer.M()
        if (snapChanged != 0 || snapRef === empty) {
            snapRef = t66(scrollConfig, state)
            composer.l0(snapRef)
        }
        val snapLayout = snapRef as t66
        val localValue = composer.j(sk0.a) as qk0
        val layoutDirection = composer.j(ie1.n) as xn4
        // a0 and q(false) bracket the beyond-bounds group. Each scrollEnabled branch below also
        // opens one a0 group with its own key and closes it, so either path leaves the group
        // structure balanced.
        composer.a0(-853904960)
        val beyondChanged = (stateDirty == 32) or composer.f(localValue) or composer.d(layoutDirection.ordinal)
        var beyondRef = composer.M()
        if (beyondChanged || beyondRef === empty) {
            beyondRef = v56(state, localValue, layoutDirection)
            composer.l0(beyondRef)
        }
        val beyondBounds = beyondRef as v56
        composer.q(false)
        val companion = vn5.a
        val scrollModifier: yn5
        if (scrollEnabled) {
            composer.a0(-853484445)
            // (dirty shr 21) and 0x70 brings the 0 argument's bits down to 0x30, next to state's
            // repacked bits, for the handler test.
            val scrollDirty = stateBits or ((dirty shr 21) and 0x70)
            val handlerStateChanged = if ((((scrollDirty and 0xe) xor 6) > 4 && composer.f(state)) || (scrollDirty and 6) == 4) 1 else 0
            val handlerChanged = (if ((((scrollDirty and 0x70) xor 0x30) > 32 && composer.d(0)) || (scrollDirty and 0x30) == 32) 1 else 0) or
                    handlerStateChanged
            var handlerRef = composer.M()
            if (handlerChanged != 0 || handlerRef === empty) {
                handlerRef = u56(state)
                composer.l0(handlerRef)
            }
            scrollModifier = dia.x(handlerRef as u56, state.u, orientation)
            composer.q(false)
        } else {
            composer.a0(-853054661)
            composer.q(false)
            // With scrolling off, the plain companion modifier stands in for the scroll modifier,
            // so the chain below keeps the same shape.
            scrollModifier = companion
        }
        // Modifiers are chained in order: modifier, state.x, state.v, then hbb.A with the item
        // provider and semantics. The z56 semantics are added only when scrolling is on, followed
        // by the scroll modifier and w62.G with fling, snapping and beyond-bounds data. a58.a and
        // lc4.g0 with scrollConnection come last.
        val baseModifier = hbb.A(modifier.d(state.x).d(state.v), itemProviderRef, scrollSemantics, orientation, scrollEnabled)
        km3.a(
            itemProviderRef,
            lc4.g0(
                w62.G(
                    (if (scrollEnabled) baseModifier.d(bh7.a(companion, false, z56(0.toByte(), state, coroutineScope, false)))
                    else baseModifier.d(companion)).d(scrollModifier),
                    state, orientation, flingBehavior, scrollEnabled, snapLayout, state.p, beyondBounds
                ).d(a58.a(companion, state, ck(state, 1.toByte()))), scrollConnection, null
            ),
            state.s, measurePolicy, composer, 0
        )
    } else {
        composer.U()
    }
    val restartScope = composer.s()
    if (restartScope != null) {
        // Both original masks are captured, so a restart sees the caller's changed and changed1
        // rather than the masks computed here.
        restartScope.d = oq4(
            modifier, state, itemProvider, scrollConfig, scrollEnabled, flingBehavior, spacing, position,
            scrollConnection, alignment, arrangement, itemContent, changed, changed1
        )
    }
}

/**
 * Adds an entry for each activity returned by [gv9.e], framed by separator entries.
 */
fun queryResolveActivities(
    contentPadding: i98,
    context: Context,
    cornerRadius: Boolean,
    resolvedUrl: String,
    bannerColor: Long,
) {
    // Nothing is added when nd8.c(bannerColor) is true, when resolvedUrl is empty, or when gv9.e
    // returns an empty list. Separators appear only when at least one activity is listed.
    if (!nd8.c(bannerColor) && resolvedUrl.length != 0) {
        val packageManager = context.packageManager
        val resolveInfos = gv9.e.invoke(context) as List<*>
        if (resolveInfos.isNotEmpty()) {
            val items = contentPadding.a
            // items and entries both read contentPadding.a, so the opening separator, the activity
            // rows and the closing separator all go to one list in order.
            val entries = contentPadding.a
            val separator = v98.b
            items.a(separator)
            val size = resolveInfos.size
            for (index in 0 until size) {
                val resolveInfo = resolveInfos[index] as ResolveInfo
                // Each row is keyed by kn6(index), so keys follow the position in the resolved
                // list. The row's label comes from the package manager.
                val key = kn6(index)

                val label = resolveInfo.loadLabel(packageManager).toString()

                val listener = ln6(context, resolveInfo, cornerRadius, resolvedUrl, bannerColor)

                entries.a(r98(key, label, 0, listener))
            }

            // Add the closing separator.
            entries.a(separator)
        }
    }
}

/**
 * Remembers a [t64] for the given values and keeps it in sync with [indication].
 */
fun rememberSlider(
    indication: v64,
    currentPage: Float,
    bottomBarSelected: Float,
    pagerState: s64,
    composer: uj3,
    changed: Int,
    changed1: Int,
): t64 {
    // The floats are boxed once, so the same objects go into t64, the composer checks and the
    // update lambda.
    val initialValue: Any = currentPage
    val targetValue: Any = bottomBarSelected
    var stateRef = composer.M()
    val empty = ld1.a
    if (stateRef === empty) {
        // t64 is built only while nothing is stored, so later currentPage or bottomBarSelected
        // values reach it only through the update lambda.
        stateRef = t64(indication, initialValue, targetValue, pagerState)
        composer.l0(stateRef)
    }
    val animationState = stateRef as t64
    val specChanged = composer.h(pagerState) or composer.h(initialValue) or composer.h(targetValue)
    var updateRef = composer.M()
    // The update lambda is rebuilt when pagerState, currentPage or bottomBarSelected changes.
    // Otherwise it keeps the values captured when it was made.
    if (specChanged || updateRef === empty) {
        val update = ao1(initialValue, animationState, targetValue, pagerState, 3.toByte())
        composer.l0(update)
        updateRef = update
    }
    @Suppress("UNCHECKED_CAST")
    w62.j(updateRef as () -> Unit, composer)
    val transitionChanged = composer.h(indication)
    var effectRef = composer.M()
    // The xp3 lambda depends only on indication, so changes to the other arguments leave it as
    // stored.
    if (transitionChanged || effectRef === empty) {
        effectRef = xp3(indication, animationState, 5.toByte())
        composer.l0(effectRef)
    }
    @Suppress("UNCHECKED_CAST")
    w62.d(animationState, effectRef as (Any?) -> Any?, composer)
    return animationState
}

/**
 * Awaits main-pass events until one matching the type mask has all its changes accepted
 * by [km3.o], then returns its first change.
 */
suspend fun runMainSuspend(block: e58): Any? {
    // Each pass awaits one event through block.b(yf6.Main). An event whose d shares no bit with
    // 0x42 is skipped. An event where km3.o rejects any change stops the scan, and the next event
    // is awaited.
    while (true) {
        val event = block.b(yf6.Main) as xf6
        val changes = event.a
        if ((event.d and 0x42) != 0) {
            val size = changes.size
            var index = 0
            while (true) {
                if (index >= size) {
                    return changes[0]
                }
                if (!km3.o(changes[index] as eg6)) {
                    break
                }
                index++
            }
        }
    }
}

/**
 * Creates an instance of [gf4] if [gf4.c] is set.
 */
fun createInstance(): gf4? =
    if (gf4.c) {
        // gf4.c is read on each call and nothing is cached, so each call while it is set builds a
        // new gf4.
        gf4()
    } else {
        null
    }

/**
 * Collects items into filter through the visitor passed to fp3.R, then copies them into f. Leading
 * separators are skipped, runs of separators are collapsed, and a non-separator is added only if
 * every predicate in filter.b accepts it. Example with all items accepted: [sep, A, sep, sep, B,
 * sep] gives [A, sep, B] after the trailing separator is dropped.
 */
fun buildFilterChain(modifier: wb2): k98 {
    val filter = i98()
    val addFilter = g0(
        1, filter, i98::class.java, "addFilter", "addFilter\$foundation(Lkotlin/jvm/functions/Function1;)V", 0,
        9.toByte()
    )
    val addItems = tv6(filter, 20.toByte())
    val visitor = tv6(addItems, addFilter)
    fp3.R(modifier, m98.a, visitor)
    val f = er5()
    val items = filter.a
    val content = items.a
    val count = items.b
    var index = 0
    var atStart = true
    var previous: j98? = null
    val separator = v98.b
    while (index < count) {
        val item = content[index] as j98
        // Skip leading separators and collapse repeated ones.
        if (!atStart || item !== separator) {
            if (item !== separator || previous !== separator) {
                var accepted = true
                if (item !== separator) {
                    val filters = filter.b
                    val filterArray = filters.a
                    val filterCount = filters.b
                    for (filterIndex in 0 until filterCount) {
                        @Suppress("UNCHECKED_CAST")
                        if (!(filterArray[filterIndex] as (Any?) -> Boolean).invoke(item)) {
                            accepted = false
                            break
                        }
                    }
                }
                if (accepted) {
                    f.a(item)
                    previous = item
                }
            }
            atStart = false
        }
        index++
    }
    // Drop a trailing separator.
    if ((if (!f.h()) f.a[f.b - 1] else null) === separator) {
        f.k(f.b - 1)
    }
    // The cr5 view is stored in f.c, so the same view object is reused if one is already set.
    var view = f.c
    if (view == null) {
        view = cr5(f, 0.toByte())
        f.c = view
    }
    return k98(view)
}

/**
 * Wraps box in pk7 and pairs it with cryptoScheme in a new nz2.
 */
fun wrapFlow(box: zf4, cryptoScheme: ea5): nz2 {
    return nz2(cryptoScheme, pk7(box))
}

fun createTransitionAnimator(
    view: View,
    currentContainer: mn8,
    startX: Int,
    startY: Int,
    fromX: Float,
    fromY: Float,
    toX: Float,
    toY: Float,
    property: TimeInterpolator,
    container: wb9,
): ObjectAnimator? {
    var startTranslationX = fromX
    var startTranslationY = fromY
    // The view's current translation is kept as the terminal value and handed to nn8 below.
    val terminalTranslationX = view.translationX
    val terminalTranslationY = view.translationY

    val startBounds = currentContainer.b.getTag(R.id.transition_position) as IntArray?
    if (startBounds != null) {
        // A position stored under R.id.transition_position replaces fromX and fromY. Example:
        // stored [120, 40], startX 100, startY 50 and current translation (5, 0) give a start
        // translation of (25, -10).
        startTranslationX = startBounds[0] - startX + terminalTranslationX
        startTranslationY = startBounds[1] - startY + terminalTranslationY
    }

    // Apply the start translation.
    view.translationX = startTranslationX
    view.translationY = startTranslationY

    // If there is nowhere to move, no point setting up a change animator.
    if (startTranslationX == toX && startTranslationY == toY) {
        return null
    }

    // Animate from current translation to end.
    val changeAnimator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startTranslationX, toX),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startTranslationY, toY)
    )
    // The same nn8 instance is registered with container and added as the animator's listener.
    val callback = nn8(view, currentContainer.b, terminalTranslationX, terminalTranslationY)
    container.a(callback)
    changeAnimator.addListener(callback)
    changeAnimator.interpolator = property
    return changeAnimator
}

/**
 * Draws the layer floatAreaColor onto drawScope's canvas. On a software canvas it saves or opens a
 * layer, applies the render node's matrix, optionally clips to the outline and runs the layer's
 * draw content with the draw context swapped. On a hardware canvas it draws the render node
 * directly. It also records the layer as a dependency of the enclosing layer, if there is one.
 */
fun drawLayer(drawScope: ml2, floatAreaColor: so3) {
    val canvas = drawScope.e0().o()
    val size = drawScope.e0().c as so3?
    val graphicsLayer = floatAreaColor.a
    val outline = floatAreaColor.a
    val rn = graphicsLayer.c

    // Nothing is drawn when floatAreaColor.s is set. Otherwise a() runs first, and e() runs only
    // while the render node has no display list, with any throwable from it ignored.
    if (floatAreaColor.s) return
    floatAreaColor.a()
    if (!rn.hasDisplayList()) {
        try {
            floatAreaColor.e()
        } catch (e: Throwable) {
        }
    }

    val hasVisualEffects = outline.l > 0f
    if (hasVisualEffects) {
        canvas.s()
    }

    val nativeCanvas = rh.a(canvas)
    val isHardwareAccelerated = nativeCanvas.isHardwareAccelerated

    if (!isHardwareAccelerated) {
        // t and u pack two ints each, high bits first. t = (10, 20) and u = (100, 50) give left
        // 10, top 20, right 110, bottom 70.
        val left = (floatAreaColor.t shr 32).toInt().toFloat()
        val top = (floatAreaColor.t and 0xFFFFFFFFL).toInt().toFloat()
        val right = (floatAreaColor.u shr 32).toInt() + left
        val bottom = top + (floatAreaColor.u and 0xFFFFFFFFL).toInt()

        val transparency = outline.h
        val blendMode = graphicsLayer.i.toInt()

        // A plain save is used only when outline.h is at least 1, the blend id is 3 and
        // graphicsLayer.s is not 1. Otherwise saveLayer runs with a Paint that is cached in
        // floatAreaColor.p and set from those values.
        if (!(transparency < 1f) && blendMode == 3 && graphicsLayer.s != 1) {
            nativeCanvas.save()
        } else {
            val paint = floatAreaColor.p ?: hbb.b().also { floatAreaColor.p = it }
            paint.f(transparency)
            paint.g(blendMode)
            paint.i(null)
            nativeCanvas.saveLayer(left, top, right, bottom, paint.c as Paint)
        }
        nativeCanvas.translate(left, top)
        // The Matrix is cached in graphicsLayer.f and refilled from the render node on each draw.
        val matrix = graphicsLayer.f ?: Matrix().also { graphicsLayer.f = it }
        rn.getMatrix(matrix)
        nativeCanvas.concat(matrix)
    }

    val usingHwLayer = !isHardwareAccelerated && floatAreaColor.w
    if (usingHwLayer) {
        canvas.h()
        when (val outlineData = floatAreaColor.d()) {
            is o46 -> kv0.q(canvas, outlineData.c)
            is p46 -> {
                // The path is cached in floatAreaColor.m and rewound before reuse, so each draw
                // rebuilds it from the current outline.
                var path = floatAreaColor.m
                if (path != null) {
                    path.a.rewind()
                } else {
                    path = vl.a()
                    floatAreaColor.m = path
                }
                tl.b(path, outlineData.c)
                canvas.m(path)
            }

            is n46 -> canvas.m(outlineData.c)
            else -> {
                j.f()
                return
            }
        }
    }

    if (size != null) {
        val tracker = size.r
        // g74.a is called when the tracker's a flag is off.
        if (!tracker.a) {
            g74.a("Only add dependencies during a tracking")
        }

        // Dependencies go to the set d if it exists. A second dependency moves the single entry
        // held in b into a new tr5 and clears b. The first dependency goes into b alone.
        val dependencies = tracker.d as tr5?
        if (dependencies != null) {
            dependencies.a(floatAreaColor)
        } else if (tracker.b as so3? != null) {
            val emptySet = tc7.a
            val deps = tr5()
            val first = tracker.b as so3
            deps.a(first)
            deps.a(floatAreaColor)
            tracker.d = deps
            tracker.b = null
        } else {
            tracker.b = floatAreaColor
        }

        val removed = tracker.e as tr5?
        val added: Boolean
        // added comes from the e set when it exists (true when l returns false). Otherwise it
        // compares against the single entry c, clearing c on a match. Each added dependency raises
        // floatAreaColor.q by one.
        if (removed != null) {
            added = !removed.l(floatAreaColor)
        } else if (tracker.c as so3? !== floatAreaColor) {
            added = true
        } else {
            tracker.c = null
            added = false
        }
        if (added) {
            floatAreaColor.q += 1
        }
    }

    val androidCanvas = canvas as qh
    if (!androidCanvas.a.isHardwareAccelerated) {
        var layerScope = floatAreaColor.o
        if (layerScope == null) {
            layerScope = mv0()
            floatAreaColor.o = layerScope
        }
        val drawContext = layerScope.b
        val density = floatAreaColor.b
        val layoutDirection = floatAreaColor.c
        val layerSize = xs3.P(floatAreaColor.u)
        val previousParams = (drawContext.d as mv0).a
        val previousDensity = previousParams.a
        val previousDirection = previousParams.b
        val previousCanvas = drawContext.o()
        val previousSize = drawContext.q()
        val previousLayer = drawContext.c as so3?
        drawContext.B(density)
        drawContext.E(layoutDirection)
        drawContext.A(canvas)
        drawContext.K(layerSize)
        drawContext.c = floatAreaColor
        canvas.h()
        try {
            floatAreaColor.c(layerScope)
        } finally {
            canvas.p()
            drawContext.B(previousDensity)
            drawContext.E(previousDirection)
            drawContext.A(previousCanvas)
            drawContext.K(previousSize)
            drawContext.c = previousLayer
        }
    } else {
        androidCanvas.a.drawRenderNode(rn)
    }

    // Each closing call runs under the same condition as its opening: p for h, j for s, and
    // restore for save or saveLayer.
    if (usingHwLayer) canvas.p()
    if (hasVisualEffects) canvas.j()
    if (!isHardwareAccelerated) nativeCanvas.restore()
}

/**
 * Checks if [other] is a list with the same elements as [list] in the same order.
 */
fun listsEqual(other: Any?, list: List<*>): Boolean {
    if (other === list) return true
    if (other !is List<*>) return false

    // A size mismatch returns false before any element is compared with cr3.p.
    val size = list.size
    if (size != other.size) return false

    return if (list is RandomAccess && other is RandomAccess) {
        // Fast path using index-based access
        for (i in 0 until size) {
            if (!cr3.p(list[i], other[i])) return false
        }
        true
    } else {
        // Fallback to iterator-based comparison
        val thisIterator = list.iterator()
        val otherIterator = other.iterator()
        while (thisIterator.hasNext()) {
            if (!otherIterator.hasNext() || !cr3.p(
                    thisIterator.next(),
                    otherIterator.next()
                )
            ) {
                return false
            }
        }
        // With sizes already equal, this check returns true once both iterators are exhausted
        // together.
        !otherIterator.hasNext()
    }
}

/**
 * Applies the given [action] to each line in this reader, then closes it.
 */
@Throws(IOException::class)
fun processLines(reader: BufferedReader, action: (Any?) -> Unit) {
    // use closes the reader after the last line, even if action throws.
    reader.use {
        for (line in readLineSequence(it)) {
            action(line)
        }
    }
}

/**
 * Tries to extract a background color from this [View].
 */
fun View.getBackgroundColor(): Int? {
    // Only ColorDrawable and ColorStateListDrawable give a value. A null background or any other
    // drawable returns null.
    val bg = background
    val colorStateList: ColorStateList? = when (bg) {
        is ColorDrawable -> ColorStateList.valueOf(bg.color)
        is ColorStateListDrawable -> bg.colorStateList
        else -> null
    }
    // For a state list this is its default color, not the color for the view's current state.
    return colorStateList?.defaultColor
}

/**
 * Returns normally only for an empty list. Otherwise it throws what kd2.c builds from the
 * iterator.
 */
fun unaryMinus(list: List<*>) {
    val iterator = list.iterator()
    if (iterator.hasNext()) {
        throw kd2.c(iterator)
    }
}

/**
 * Returns whatever a.g gives for key, with no further checks.
 */
fun zg7.resolveOrNull(key: mh7): Any? {
    val stack = a.g(key)
    return stack
}

/**
 * A SortedSet with a null comparator is compared against et5.a. A w44 uses its d, and any other
 * collection returns false without comparing. The final test uses ==, so comparators are matched
 * by equals.
 */
fun <T> isSameOrdering(comparator: Comparator<T?>, collection: Collection<T>): Boolean {
    val collectionComparator: Comparator<*> = when (collection) {
        is SortedSet<T> -> collection.comparator() ?: et5.a
        is w44 -> (collection as w44<T?>).d
        else -> return false
    }
    val sameComparator = comparator == collectionComparator
    return sameComparator
}

/**
 * A linear scan with ==, so a null elem matches the first null entry. The result is -1 when there
 * is no match.
 */
fun <T> n44<T>.indexOfItem(elem: T?): Int {
    for (index in 0 until size) {
        if (elem == this[index]) {
            return index
        }
    }
    return -1
}

/**
 * The 0x1F mask keeps the result in 0..31 even for negative receivers. 0b10100000.extractBits(5)
 * gives 5.
 */
inline fun Int.extractBits(start: Int): Int =
    (this shr start) and 0x1F // Mask 5 bits

val View.isRtl: Boolean
    get() = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

/**
 * Scans from the end, so the last match wins. For an empty list the range is -1 downTo 0, which is
 * empty, and -1 is returned.
 */
fun <T> n44<T>.lastIndexOfItem(elem: T?): Int {
    for (index in size - 1 downTo 0) {
        if (elem == this[index]) {
            return index
        }
    }
    return -1
}

fun lerp(start: Float, stop: Float, f: Float): Float {
    // f = 0 gives start and f = 1 gives stop, and f is not clamped. lerp(10f, 20f, 0.25f) =
    // 0.75*10 + 0.25*20 = 12.5.
    return (1 - f) * start + f * stop
}

/**
 * Returns a sequence of the lines in [reader]; the reader is not closed.
 */
fun readLineSequence(reader: BufferedReader): aj1 {
    // Wraps the reader in rz with byte code 2 and then in aj1. Nothing is read until the sequence
    // is iterated.
    val lines = rz(reader, 2.toByte())
    return aj1(lines)
}

/**
 * Returns null at once when there is no head or the head's d shares no bit with type. Otherwise it
 * walks the f links: a node whose c has bit 2 ends the search with null, and the first node whose
 * c shares a type bit is returned. With type 4, c values [1, 4] return the second node, and [2, 4]
 * return null.
 */
fun wb2.findNode(type: Int): xn5? {
    val head = (this as xn5).a.f
    if (head == null || (head.d and type) == 0) return null

    var child: xn5? = head
    while (child != null) {
        val kinds = child.c
        if ((kinds and 2) != 0) {
            return null
        }
        if ((kinds and type) != 0) {
            return child
        }
        child = child.f
    }
    return null
}
