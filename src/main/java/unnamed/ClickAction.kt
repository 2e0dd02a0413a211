/*
 * Turns one of many zero-argument actions into a Function0, with the kind byte picking the branch
 * that invoke runs and the type that payload is cast to. A payload that does not match its kind
 * fails with ClassCastException only when invoke is called, not at construction. Branches that
 * only fire a callback or change a view return Unit. Others return what they build or fetch, such
 * as a GIF drawable, an InputMethodManager, a coroutine scope or a saved-state bundle. Any kind
 * outside 0 to 28 reaches the last branch, which expects a MarketDepthView.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Movie
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.featuregroup.GroupableFeature
import com.velrilio.inappbrowser.InAppBrowserPlugin
import com.velrilio.widgets.lib.widget.PrivacySettingToggleReceiver
import java.util.Objects
import java.util.concurrent.Callable
import kotlin.jvm.functions.Function0
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.ui.android.common.retryerror.RetryErrorView
import zendesk.ui.android.conversation.composer.MessageComposerView

class ClickAction(
    val payload: Any?,
    val kind: Byte
) : Function0<Any?> {

    /**
     * Each call re-runs the selected branch. Only kind 28 keeps a result between calls, by storing
     * it on its holder. The result is null when a branch has nothing to give, for example a failed
     * GIF decode or an empty bundle.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0.toByte() -> { (payload as SelectFocusAction).invoke(); Unit }
            1.toByte() -> run {
                val task = payload as DataFetchTask
                val source = task.repository.source()
                val options = task.source
                // The source is wrapped so Movie.decodeStream can read it as an InputStream. The
                // use block closes the buffered source once decoding ends, whether or not decoding
                // succeeds.
                val realBufferedSource = RealBufferedSource(SourceStream(source))
                val movie: Movie? = realBufferedSource.use { Movie.decodeStream(it.inputStream()) }
                // A null movie or one with a zero or negative width or height counts as a failed
                // decode, so invoke returns null before any drawable is built.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    Logger2.error("Failed to decode GIF.")
                    return null
                }
                // An opaque movie uses RGB_565 when the options allow it. A HARDWARE request is
                // replaced by ARGB_8888, and any other config passes through. For example, an
                // opaque GIF with allowRgb565 false and HARDWARE requested gets ARGB_8888.
                val bitmapConfig =
                    if (movie.isOpaque() && options.allowRgb565) Bitmap.Config.RGB_565
                    else if (options.bitmapConfig == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888
                    else options.bitmapConfig
                val density = options.scale
                val parameters = options.parameters
                val drawable = MovieDrawable(movie, bitmapConfig, density)
                // A missing repeat-count parameter defaults to -1. Only values of -1 or more are
                // applied, so -2 takes the else branch, logs a warning and ends with null.
                val requestedRepeatCount = parameters["coil#repeat_count"] as Int? ?: -1
                if (requestedRepeatCount >= -1) {
                    drawable.repeatCount = requestedRepeatCount
                    // The animation callback wrapper is attached only when at least one of the
                    // start and end callbacks was supplied.
                    val onStart = parameters["coil#animation_start_callback"] as Function0<Unit>?
                    val onEnd = parameters["coil#animation_end_callback"] as Function0<Unit>?
                    if (onStart != null || onEnd != null) {
                        drawable.callbacks.add(AnimationCallback(onStart, onEnd, 0.toByte()))
                    }
                    // The drawable is returned only when no animated transformation was given. Its
                    // transformation state is reset and invalidateSelf is called so the next draw
                    // uses these settings.
                    if (parameters["coil#animated_transformation"] == null) {
                        drawable.transformation = null
                        drawable.transformMode = TransformMode.UNCHANGED
                        drawable.flag = false
                        drawable.invalidateSelf()
                        return DrawableWithFlag(drawable, false)
                    } else {
                        Failures.unsupported()
                    }
                } else {
                    // The warning carries the rejected count, and no drawable is returned for it.
                    Logger2.warn(BitOps.formatInt(requestedRepeatCount, "Invalid repeatCount: "))
                }
                null
            }
            2.toByte() -> GroupableFeature.a(payload as GroupableFeature)
            3.toByte() -> run {
                // A missing view model fails with the same exception type and message that an
                // unset lateinit property would give.
                val vm = (payload as GuideArticleViewerBottomSheetFragment).viewModel
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property guideArticleViewerViewModel has not been initialized"
                    )
                vm.onAction(ConstantPolicy.ORDINAL_11)
                Unit
            }
            4.toByte() -> { (payload as ImageViewerActivity).onBackPressed(); Unit }
            5.toByte() -> { (payload as ActionHolder).rendering.onClick.invoke(); Unit }
            6.toByte() -> (payload as InAppBrowserPlugin).activity
            7.toByte() -> NodeInvalidator.fromContext((payload as CoroutineScope).coroutineContext)
            8.toByte() -> run {
                (payload as ViewMeasurer).primary as View
            }.context.getSystemService("input_method") as InputMethodManager
            // Release runs only when something is pending, and the result is Unit either way.
            9.toByte() -> (payload as StateHolder).pending?.let { ModifierLocalUtils.release(it) }.let { Unit }
            10.toByte() -> (payload as ScreenStateOwner).state().value
            // Passing false for fullEditor builds a simple, non-full-editor connection on the
            // request's view.
            11.toByte() -> BaseInputConnection((payload as ViewRenderRequest).view, false)
            12.toByte() -> AppUtils.newState(AnnotatedText(payload as String, 6, 0L))
            13.toByte() -> {
                val composerView = payload as MessageComposerView
                val context = composerView.context
                // Objects.requireNonNull throws a NullPointerException if the composer has no
                // context, before any menu is built.
                val mediaMenuView = MediaMenuView(Objects.requireNonNull(context))
                // The gallery and camera switches and both colors are copied from the composer's
                // current state each time the menu opens, so state changes show on the next
                // opening.
                mediaMenuView.setGallerySupported(composerView.a.state.galleryEnabled)
                mediaMenuView.setCameraSupported(composerView.a.state.cameraEnabled)
                mediaMenuView.setMenuTextAndIconColor(composerView.a.state.menuColor)
                mediaMenuView.setBackgroundColor(composerView.a.state.backgroundColor)
                val bottomSheetHelper = BottomSheetHelper(composerView.context)
                // Menu item clicks go to a SwitchLambda that holds both the composer and this
                // sheet helper.
                mediaMenuView.setOnItemClickListener(SwitchLambda(composerView, bottomSheetHelper, 11.toByte()))
                // The sheet behavior is configured before the content is set and the sheet is
                // shown.
                bottomSheetHelper.behavior().setState(3)
                bottomSheetHelper.behavior().setSkipCollapsed(true)
                bottomSheetHelper.setContentView(mediaMenuView)
                bottomSheetHelper.show()
                Unit
            }
            14.toByte() -> { (payload as ClosableHolder).onClose?.invoke(); Unit }
            15.toByte() -> { (payload as MessageLogView).i = true; Unit }
            16.toByte() -> run {
                val vm = (payload as MessagingActivity).m
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property messagingScreenViewModel has not been initialized"
                    )
                // Same guard as kind 3: a missing view model throws before any action is
                // dispatched.
                vm.dispatchAction(MessagingAction)
                Unit
            }
            17.toByte() -> { (payload as ClickHolder).onClick.invoke(); Unit }
            18.toByte() -> (payload as SupplierHolder).supply()
            19.toByte() -> AppContextWrapper((payload as TokenFetcher).context)
            20.toByte() -> run {
                val serializer = payload as SerializerHolder
                // Builds a polymorphic serial descriptor whose element builder holds the
                // serializer, and pairs it with the serializer's base class.
                DescriptorWithContext(
                    AwaitAllHelper.buildDescriptor("kotlinx.serialization.Polymorphic",
                        PrimitiveKinds.polymorphicKind, emptyArray(), DescriptorBuilder(serializer, 28.toByte())),
                    serializer.baseClass
                )
            }
            // The locale comes from the settings repository reached through the receiver's lazy
            // holder. It is then wrapped in a TextFormatter.
            21.toByte() -> run {
                (((payload as PrivacySettingToggleReceiver).settingsRepositoryLazy.value as SettingsRepository)
                    .localeSource as LocaleProvider).currentLocale()
            }.let { TextFormatter(it) }
            22.toByte() -> {
                val optionView = payload as QuickReplyOptionView
                val rendering = optionView.rendering
                val onOptionClicked = rendering.onOptionClicked
                // Without a click handler, nothing happens: the view is neither selected nor
                // re-rendered. With one, the handler gets the option's id and text before the view
                // is marked selected and rendered again.
                if (onOptionClicked != null) {
                    val option = rendering.option
                    onOptionClicked.invoke(option.id, option.text)
                    optionView.isSelected = true
                    optionView.render(OptionRenderUpdate(1.toByte()))
                }
                Unit
            }
            // The scope's context joins an empty holder, the provided dispatcher and the lazily
            // resolved scope element, in that order.
            23.toByte() -> CoroutineUtils.createScope(
                SupportUtils.newEmptyHolder().plus(DispatcherProvider.dispatcher)
                    .plus(((payload as MultiRoleHolder).elementLazy as LazyValue).value as ScopeElement)
            )
            24.toByte() -> { (payload as RetryErrorView).a.onRetry.invoke(); Unit }
            // Any exception thrown by call propagates unchanged out of invoke.
            25.toByte() -> (payload as Callable<*>).call()
            26.toByte() -> run {
                val holder = payload as LazyInitializer
                val initializer = holder.initializer
                val value = holder.value
                // The value is saved through the initializer only when it is non-null. A null
                // value logs a failure and yields null.
                if (value != null) initializer.save(holder, value)
                else {
                    Logger2.fail("Value should be initialized")
                    null
                }
            }
            27.toByte() -> run {
                // Without a state provider, invoke returns null at once and no bundle is created.
                val provider = (payload as BundleHolder).stateProvider ?: return null
                val bundle = SupportUtils.pairsToBundle(*emptyArray<Pair<String, Any?>>())
                provider.writeTo(bundle)
                // An empty bundle is turned into null, so callers get either a bundle with content
                // or nothing.
                if (!bundle.isEmpty) bundle else null
            }
            28.toByte() -> run {
                val holder = payload as ThreadLocalHolder
                // The ThreadLocal is created on first use and stored on the holder. Later
                // invocations return that same instance.
                holder.threadLocal ?: ThreadLocal<Any>().also { holder.threadLocal = it }
            }
            else -> run {
                // Also the branch for every kind not listed above.
                val view = payload as MarketDepthView
                // The style is read fresh on each call. When it is null, the override is set to
                // null as well. Otherwise the override is a new EdgeEffectController built from
                // the style's context, density, color and padding.
                view.themeSpec = ModifierLocalUtils.currentValueOf(view, StyleLocals.styleInput) as StyleInput?
                view.themeSpec?.run {
                    EdgeEffectController(context, density, color, padding)
                }.also { view.themeSpecOverride = it }
                Unit
            }
        }
    }
}
