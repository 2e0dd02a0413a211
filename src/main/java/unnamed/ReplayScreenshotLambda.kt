/*
 * A two-argument function object whose variant byte picks one of four jobs, while its three
 * untyped fields are cast differently in each branch. Variants 0 and 1 come from the secondary
 * constructors and render composable content from the stored values. Variant 2 sets up two
 * ComposeViewEffect instances for a ComposeViewHost and then renders its content. Any other
 * variant writes a bitmap to disk as a JPEG session-replay screenshot. The primary constructor
 * accepts any variant, so callers must store values whose types match what that branch casts, or
 * invoke throws ClassCastException.
 */
package unnamed

import android.graphics.Bitmap
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.io.FileOutputStream

public class ReplayScreenshotLambda public constructor(
    private val target: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val variant: Byte,
) : KotlinLambda(2), Function2<Any?, Any?, Unit> {
    /**
     * Builds variant 1: model, query and events go into target, payload and extra, in that order.
     */
    public constructor(
        model: ScreenModel,
        query: ScreenQuery,
        events: ScreenEvents,
        flags: Int,
    ) : this(
        target = model,
        payload = query,
        extra = events,
        variant = 1.toByte(),
    )

    /**
     * Builds variant 0: the second callback goes into payload and the selection into extra, and
     * branch 0 reads them back in that same arrangement.
     */
    public constructor(
        firstCallback: Function1<*, *>,
        selection: SelectionState,
        secondCallback: Function1<*, *>,
        flags: Int,
    ) : this(
        target = firstCallback,
        payload = secondCallback,
        extra = selection,
        variant = 0.toByte(),
    )

    /**
     * In the composable branches p1 is a Composer and p2 a changed-flags number; in the default
     * branch p1 is the replay strategy and p2 a Long timestamp.
     */
    public override operator fun invoke(p1: Any?, p2: Any?) {
        when (this.variant.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                // This call passes ChangedFlags.update(1) as its changed mask rather than the
                // received flags.
                FlowJoinHelper.Content(
                    target = this.target as Function1<*, *>,
                    ane = this.extra as SelectionState,
                    hostChatId = this.payload as Function1<*, *>,
                    composer = composer,
                    changed = ChangedFlags.update(1),
                )
            }

            1 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                MinSizeKey.Screen(
                    viewModel = this.target as ScreenModel,
                    query = this.payload as ScreenQuery,
                    events = this.extra as ScreenEvents,
                    composer = composer,
                    changed = ChangedFlags.update(1),
                )
            }

            2 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                val empty = RememberSlot.EMPTY
                val modifier = this.target as ComposeViewHost
                // The second argument is true unless the low two bits of flags equal 2; for
                // example, flags 2 gives false and flags 3 or 6 gives true.
                if (composer.R(flags and 1, (flags and 3) != 2)) {
                    val composeView = modifier.composeView
                    val firstChanged = composer.h(modifier)
                    var firstEffect = composer.M()
                    // A new effect is built and stored with l0 when h reports a change or M yields
                    // RememberSlot.EMPTY; otherwise the value from M is used as is.
                    if (firstChanged || firstEffect === empty) {
                        firstEffect = ComposeViewEffect(modifier, null, 0.toByte())
                        composer.l0(firstEffect)
                    }
                    Effects.launch(
                        composer = composer,
                        view = composeView,
                        viewModel = firstEffect as Function2<*, *, *>,
                    )
                    // These steps repeat for ComposeViewEffect variant 1, after the first effect
                    // has been launched and in the same order.
                    val secondChanged = composer.h(modifier)
                    var secondEffect = composer.M()
                    if (secondChanged || secondEffect === empty) {
                        secondEffect = ComposeViewEffect(modifier, null, 1.toByte())
                        composer.l0(secondEffect)
                    }
                    Effects.launch(
                        composer = composer,
                        view = composeView,
                        viewModel = secondEffect as Function2<*, *, *>,
                    )
                    (this.payload as ViewContent).render(
                        view = composeView,
                        events = this.extra as ScreenEvents,
                        composer = composer,
                        index = 0,
                    )
                } else {
                    composer.U()
                }
            }

            else -> {
                // The timestamp becomes the file name, so a screenAt of 1500 writes 1500.jpg
                // inside the directory returned by strategy.g.
                val strategy = p1 as io.sentry.android.replay.k
                val screenAt = (p2 as Number).toLong()
                val replayIntegration = this.target as ReplayIntegration
                val options = replayIntegration.options
                options.sessionReplay
                val bitmap = this.payload as Bitmap
                val ref = this.extra as FloatRef
                // The orientation later handed to strategy.b is read from the shared ref's current
                // value.
                val orientation = ref.value as String
                val replayCacheDir = strategy.g()
                // Nothing is written when there is no replay directory or the bitmap is already
                // recycled.
                if (replayCacheDir == null || bitmap.isRecycled) {
                    return
                }
                // strategy.g is called again to create the directory if needed and to act as the
                // file's parent.
                val directory = strategy.g()
                directory?.mkdirs()
                val screenshot = File(strategy.g(), "${screenAt}.jpg")
                screenshot.createNewFile()
                // Rechecking isRecycled while holding the bitmap's lock keeps compress off a
                // bitmap recycled after the first check, as long as the code that recycles it
                // locks the same bitmap.
                synchronized(bitmap) {
                    if (bitmap.isRecycled) {
                        return
                    }

                    val stream = FileOutputStream(screenshot)
                    try {
                        // JPEG quality comes from the session replay options reached through
                        // strategy.a.
                        val compressed = bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            strategy.a.getSessionReplay().f.screenshotQuality,
                            stream,
                        )
                        stream.flush()
                    } catch (throwable: Throwable) {
                        // On failure the stream and the throwable go to CloseHelper.closeWithCause
                        // and the throwable is rethrown, so strategy.b is never told about a
                        // partial file.
                        try {
                            throw throwable
                        } finally {
                            CloseHelper.closeWithCause(stream, throwable)
                        }
                    }

                    // This line runs only after a successful compress and flush; the stream is
                    // closed before strategy.b receives the file, its timestamp and the
                    // orientation.
                    stream.close()
                    strategy.b(screenshot, screenAt, orientation)
                    return
                }
            }
        }
    }
}
