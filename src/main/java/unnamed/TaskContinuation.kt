/*
 * Runs one coroutine body that switches on a byte code to carry out any of many unrelated suspend
 * blocks. These include chart price fetching, session opening, widget setup, browser launching,
 * photo decoding and cropping, download enqueuing, settings and profile storage, and placeholder
 * bitmap drawing. Each instance holds two untyped slots, first and second, which the chosen branch
 * casts to the types it expects. invoke builds a fresh instance through create and runs
 * invokeSuspend at once with Unit. create decides, by kind, whether the lambda receiver replaces
 * first.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import androidx.lifecycle.coroutineScope
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.velrilio.browser.BrowserPlugin
import com.velrilio.customcamera.CustomCameraActivity
import com.velrilio.customcamera.CustomCameraPlugin
import com.velrilio.diagnostic.DiagnosticPlugin
import com.velrilio.iovation.IovationPlugin
import com.velrilio.widgets.lib.domain.model.ChartPriceDataItem
import com.velrilio.widgets.lib.workers.WorkerUpdateConfigure
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.iovation.mobile.android.FraudForceManager
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sun.misc.Unsafe

// Coroutine body shared by several suspend blocks; [kind] selects which block runs.
@Suppress("UNCHECKED_CAST")
class TaskContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invokeSuspend; codes 0 to 28 have their own branches, and any other
     * value falls through to the network-state branch.
     */
    val kind: Byte
    /**
     * Mutable because create overwrites it with the lambda receiver for the receiver-style kinds.
     */
    var first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves first null; create uses this constructor for receiver-style kinds and then fills
     * first with the receiver through also.
     */
    constructor(second: Any?, completion: Continuation<Any?>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = null
        this.second = second
    }

    /**
     * Builds the instance that actually runs, keeping kind and second. Receiver-style kinds take
     * value as first; for example, kind 4 invoked with a PluginCall receiver gets first set to
     * that call. All other kinds copy first and ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        return when (kind.toInt()) {
            // These blocks receive their first value as the lambda receiver.
            4, 5, 6, 7, 8, 12, 15, 18, 19, 20, 23, 25, 26 -> TaskContinuation(second, next, kind).also { it.first = value }
            else -> TaskContinuation(first, second, next, kind)
        }
    }

    /**
     * p2 is the completion continuation; the new instance is resumed immediately with Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as TaskContinuation).invokeSuspend(Unit)

    /**
     * Each branch returns its own result directly or throws; none of them reads the result
     * argument.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Fetches up to 50 price points for the instrument at the requested resolution and
                // turns them into chart items.
                val context = first as ClientContext
                val request = second as ChartRequestParams
                val session = request.session
                val baseUrl = session.endpoints.baseUrl(request.mode)
                // Captured before the request, so lastUpdateNanos records when the fetch began
                // rather than when parsing ended.
                val startedAt = SystemClock.elapsedRealtimeNanos()
                val url = AppHelpers.fetch(
                    context.httpClient,
                    session,
                    "$baseUrl/api/v1/prices/${request.instrumentId}?resolution=${request.frame}&max=50",
                )
                val json = AppHelpers.parseJson(session, url, "chart")
                val items = buildList {
                    val arr = json.getJSONArray("prices")
                    for (i in 0 until arr.length()) {
                        val item = arr.getJSONObject(i)
                        // An entry missing any of the four price objects or the timestamp is
                        // skipped instead of failing the whole list.
                        val parsed = try {
                            ChartPriceDataItem(
                                ChartPriceDataItem.parsePrice(item.getJSONObject("openPrice")),
                                ChartPriceDataItem.parsePrice(item.getJSONObject("closePrice")),
                                ChartPriceDataItem.parsePrice(item.getJSONObject("highPrice")),
                                ChartPriceDataItem.parsePrice(item.getJSONObject("lowPrice")),
                                Extensions.parseTimestamp("snapshotTimeUTC", item),
                            )
                        } catch (_: Exception) {
                            null
                        }
                        if (parsed != null) add(parsed)
                    }
                }
                // Only reached after fetch and parse succeed; if either throws, the previous
                // update time is kept.
                session.lastUpdateNanos.set(startedAt)
                return items
            }
            1 -> {
                val context = first as ClientContext
                val request = second as QuoteRequest
                try {
                    // Opens a LIVE session first, using the account the selector currently points
                    // at.
                    val live = AppHelpers.openSession(context.httpClient, request, AccountMode.LIVE, context.accountSelector.current())
                    // An empty DEMO base URL means there is no demo endpoint, so the live session
                    // is returned as is.
                    if (request.endpoints.baseUrl(AccountMode.DEMO).isEmpty()) return live
                    val demo = AppHelpers.fetchAccounts(context.httpClient, live, AccountMode.DEMO)
                    // Copies every field from the live session except accounts, where demo
                    // accounts come before the live ones.
                    return Session(
                        live.endpoints, live.authToken, live.securityToken, live.accountId, live.clientId, live.settings,
                        demo + live.accounts, live.cachedData, live.lastUpdateNanos,
                    )
                } catch (_: SessionException) {
                    // Reached when either the live open or the demo account fetch throws
                    // SessionException; the result is then a DEMO-only session.
                    return AppHelpers.openSession(context.httpClient, request, AccountMode.DEMO, context.accountSelector.current())
                }
            }
            2 -> {
                val vm = first as WidgetViewModel
                val event = second as WidgetEvent
                vm.event = event
                return Unit
            }
            3 -> {
                val context = first as Context
                val widgetId = second as MutableValue<*>
                // Only a positive widget id starts the work and closes the screen; zero or below
                // leaves everything untouched.
                if ((widgetId.value as Number).toInt() > 0) {
                    Dispatcher.prepare(context)
                    val workManager = WorkManager.getInstance(context)
                    workManager.enqueue(
                        OneTimeWorkRequest.Builder(WorkerUpdateConfigure::class.java)
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .build(),
                    )
                    if (context is Activity) {
                        // Returns RESULT_OK with the widget id extra, as the app widget
                        // configuration flow expects; non-Activity contexts skip this step.
                        context.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("appWidgetId", (widgetId.value as Number).toInt()),
                        )
                        context.finish()
                    }
                }
                return Unit
            }
            4 -> {
                val call = first as PluginCall
                val target = call.getString("url", null)
                // Accepts only http or https URLs, in any letter case; a missing url also ends up
                // null here.
                val valid = target?.takeIf {
                    it.startsWith("http://", true) || it.startsWith("https://", true)
                }
                if (valid == null) throw BiometricException("invalid url", null)
                try {
                    AppHelpers.openInBrowser((second as BrowserPlugin).activity, valid)
                } catch (e: ActivityNotFoundException) {
                    throw BiometricException("no browser found", null)
                }
                return Unit
            }
            5 -> {
                val value = first as List<*>
                (second as ListFragment).listState.post(value)
                return Unit
            }
            6 -> {
                val scope = first as CoroutineScope
                val fragment = second as ConversationExtensionBottomSheetFragment
                // Starts two SheetTask children, kinds 0 and 1, in the receiver scope and returns
                // without waiting for them.
                scope.launch(block = SheetTask(fragment, null, 0))
                scope.launch(block = SheetTask(fragment, null, 1))
                return Unit
            }
            7 -> {
                val scope = first as CoroutineScope
                val host = second as ViewModelHost
                val conversation = host.conversation
                // Without a conversation, no renderer is built and neither ScreenTask child is
                // launched, but the notification permission step below still runs.
                if (conversation != null) {
                    host.renderer = ConversationRenderer(
                        host.conversationView,
                        host.onSendClick,
                        host.onFormSubmit,
                        host.onRetryClick,
                        host.onCarouselAction,
                        host.onLoadMore,
                        host.imageLoader,
                        host.lifecycle.coroutineScope,
                        conversation,
                        host.messagingSettings,
                        host.onTextChanged,
                        host.permissionRequester,
                        host.attachmentIntentLauncher,
                    )
                    scope.launch(block = ScreenTask(host, null, 1))
                    scope.launch(block = ScreenTask(host, null, 2))
                }
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // skip the request.
                if (Build.VERSION.SDK_INT >= 33) {
                    host.permissionRequester.p("android.permission.POST_NOTIFICATIONS", null)
                }
                return Unit
            }
            8 -> {
                val scope = first as CoroutineScope
                val model = second as ConversationModel
                // Starts two ModelTask children, kinds 0 and 1, in the receiver scope and returns
                // at once.
                scope.launch(block = ModelTask(model, null, 0))
                scope.launch(block = ModelTask(model, null, 1))
                return Unit
            }
            9 -> {
                val chat = first as ChatStore
                // Dispatches the event only when no conversation is being tracked and the chat is
                // ready; otherwise this does nothing.
                if (ConversationTracker.current == null && chat.isReady()) {
                    chat.dispatch(ConversationEvent(second as String))
                }
                return Unit
            }
            10 -> {
                val store = first as SettingsStore
                val key = second as String
                // Branches on SettingValue's class name: boxed primitive names read with the
                // matching primitive TYPE class, and any other name reads with SettingValue's own
                // class.
                return when (SettingValue::class.java.name) {
                    "java.lang.Integer" -> store.storage.read(java.lang.Integer.TYPE, key) as SettingValue?
                    "java.lang.Float" -> store.storage.read(java.lang.Float.TYPE, key) as SettingValue?
                    "java.lang.Boolean" -> store.storage.read(java.lang.Boolean.TYPE, key) as SettingValue?
                    "java.lang.Long" -> store.storage.read(java.lang.Long.TYPE, key) as SettingValue?
                    else -> store.storage.read(SettingValue::class.java, key)
                }
            }
            11 -> {
                val store = first as SettingsStore
                val value = second as SettingValue
                // The stored entry is keyed by the value's own key, so a later write with the same
                // key replaces it.
                store.storage.write(SettingValue::class.java, value.key, value)
                return Unit
            }
            12 -> {
                val scope = first as CoroutineScope
                val job = second as PhotoLoadJob
                // Takes the previous job out of the slot and hands it, with this job, to
                // ReplaceJobTask kind 14 in a new child coroutine.
                val old = job.activeJob.getAndSet(null) as Job?
                val ref = job.activeJob
                val handle = scope.launch(block = ReplaceJobTask(old, job, null, 14))
                var installed = true
                // Installs the new handle only while the slot is still empty; if another handle
                // got there first, the loop stops and false is returned.
                while (!ref.compareAndSet(null, handle)) {
                    if (ref.get() != null) {
                        installed = false
                        break
                    }
                }
                return installed
            }
            13 -> {
                val bytes = first as ByteArray
                // Collects every tag listed in ExifTags that has a value; any read failure gives
                // an empty map, so metadata never stops decoding.
                val metadata = runCatching {
                    val exif = ExifReader(ByteArrayInputStream(bytes))
                    ExifTags.tags.mapNotNull { tag -> exif.attribute(tag)?.let { tag to it } }.toMap()
                }.getOrDefault(emptyMap())
                // Bytes that do not decode to an image are logged and the block returns null.
                var bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: run {
                    AppLog.warn("Photo could not be decoded")
                    return null
                }
                // Falls back to 1, the EXIF value for an image that needs no transform.
                val orientation = runCatching {
                    ExifReader(ByteArrayInputStream(bytes)).intAttribute(1, "Orientation")
                }.getOrDefault(1)
                // Maps EXIF orientations 2 to 8 to the flip or rotation that shows the image
                // upright; for example, 6 rotates by 90 degrees.
                val matrix: Matrix? = when (orientation) {
                    2 -> Matrix().apply { postScale(-1f, 1f) }
                    3 -> Matrix().apply { postRotate(180f) }
                    4 -> Matrix().apply { postScale(1f, -1f) }
                    5 -> Matrix().apply {
                        postRotate(90f)
                        postScale(-1f, 1f)
                    }
                    6 -> Matrix().apply { postRotate(90f) }
                    7 -> Matrix().apply {
                        postRotate(270f)
                        postScale(-1f, 1f)
                    }
                    8 -> Matrix().apply { postRotate(270f) }
                    else -> null
                }
                if (matrix != null) {
                    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // createBitmap can hand back the same instance, so the original is recycled
                    // only when a distinct bitmap was made.
                    if (rotated !== bitmap) bitmap.recycle()
                    bitmap = rotated
                }
                val source = bitmap
                val activity = second as CustomCameraActivity
                val viewFinderType = activity.cameraView.viewFinderType
                // Only PASSPORT and LICENCE view finders are cropped; every other type keeps the
                // whole image.
                val cropped = if (viewFinderType != ViewFinderType.PASSPORT && viewFinderType != ViewFinderType.LICENCE) {
                    source
                } else {
                    // Centre crop to the view finder's aspect ratio (height / width).
                    runCatching {
                        val width = source.width
                        val height = source.height
                        val ratio = viewFinderType.aspectRatio
                        // For a 1000x800 image with ratio 0.63, 0.8 >= 0.63, so cropHeight is 630
                        // and the rect is (0, 85, 1000, 630). For a 1000x500 image, cropWidth is
                        // 793 and left is 103.
                        val rect = if (height.toFloat() / width.toFloat() >= ratio) {
                            val cropHeight = (width * ratio).toInt()
                            CropRect(0, (height - cropHeight) / 2, width, cropHeight)
                        } else {
                            val cropWidth = (height / ratio).toInt()
                            CropRect((width - cropWidth) / 2, 0, cropWidth, height)
                        }
                        // Any failure while cropping keeps the uncropped bitmap.
                        Bitmap.createBitmap(source, rect.left, rect.top, rect.width, rect.height)
                    }.getOrDefault(source)
                }
                // Recycles the uncropped bitmap only when a new cropped one replaced it.
                if (cropped !== source) source.recycle()
                // Returns the upright, possibly cropped bitmap paired with the EXIF metadata.
                return cropped to metadata
            }
            14 -> {
                val plugin = second as CustomCameraPlugin
                // first holds the photo's file path.
                val file = File(first as String)
                try {
                    val bytes = file.readBytes()
                    plugin.logger.log(3, "readPhotoAsBase64 read ${bytes.size} bytes")
                    // NO_WRAP yields a single line with no line breaks.
                    return Base64.encodeToString(bytes, Base64.NO_WRAP)
                } finally {
                    // Runs whether the read succeeds or throws, so the photo file is always
                    // attempted to be removed; a failed delete is only logged.
                    if (!file.delete()) {
                        plugin.logger.log(3, "readPhotoAsBase64 failed to delete ${file.name}")
                    }
                }
            }
            15 -> {
                val value = first as Outcome
                // True only when first is a PayloadWrapper whose sequence is not above second's;
                // sequences 5 against 7 give true, 8 against 7 give false.
                return value is PayloadWrapper && !(value.sequence > (second as Outcome).sequence)
            }
            16 -> {
                val task = first as DownloadTask
                val host = task.owner as DownloadHost
                val request = second as DownloadRequest
                val downloadRequest = DownloadManager.Request(Uri.parse(request.url))
                    .setAllowedNetworkTypes(3)
                    .setNotificationVisibility(request.visibility)
                val fileName = request.title
                val anyRequest = downloadRequest.setTitle(fileName)
                val dest = request.destination
                val directory = Directories.nameOf(dest.directory)
                // Ordinal 0 writes to the app's external files directory and needs the host
                // context; ordinal 1 writes to a shared public directory.
                when (dest.location.ordinal) {
                    0 -> anyRequest.setDestinationInExternalFilesDir(host.context, directory, fileName)
                    1 -> anyRequest.setDestinationInExternalPublicDir(directory, fileName)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The MIME type is set only when the request supplies one.
                request.mimeType?.let(anyRequest::setMimeType)
                for ((hk, value) in request.headers) {
                    anyRequest.addRequestHeader(hk, value)
                }
                // The id returned by enqueue is the block's result.
                return (task.service as DownloadManager).enqueue(anyRequest)
            }
            17 -> {
                val connection = second as ConnectionState
                val state = connection.status
                // Retries until DISCONNECTED is stored, whatever the earlier status was, in case
                // another writer changed it between the read and the swap.
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, ConnectionStatus.DISCONNECTED)) break
                }
                return Unit
            }
            18 -> {
                val call = first as PluginCall
                val plugin = second as DiagnosticPlugin
                val permissions = plugin.requirePermissionsOption(call)
                // Reads the permissions option from the call, checks each status, and wraps the
                // statuses for the reply.
                return plugin.statusesResult(plugin.permissionsImpl.checkStatuses(permissions))
            }
            19 -> {
                val value = first as String
                val call = second as PluginCall
                val data = JSObject()
                data.putOpt("data", value)
                // Keeps the call open so that later values can resolve it again.
                call.setKeepAlive(true)
                call.resolve(data)
                return Unit
            }
            20 -> {
                val scope = first as CoroutineScope
                val fragment = second as NotificationsFragment
                // Starts two NotificationsTask children, kinds 0 and 1, and returns at once.
                scope.launch(block = NotificationsTask(fragment, null, 0))
                scope.launch(block = NotificationsTask(fragment, null, 1))
                return Unit
            }
            21 -> {
                // Hands the string and the contact request to ContactRequestSender; the block's
                // result is whatever send returns.
                return ContactRequestSender.send(first as String, second as ContactRequest)
            }
            22 -> {
                // The trimmed name is drawn onto a square bitmap inside a filled circle that spans
                // its full width.
                val name = (first as String).trim()
                val drawable = second as MarketPlaceholderLayout
                val maxLine = drawable.lineSize
                val size = drawable.size.roundToInt()
                val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.parseColor("#404040")
                    style = Paint.Style.FILL
                }
                val typeface = Typeface.create(Typeface.create("Roboto", Typeface.NORMAL), 500, false)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.parseColor("#CCFFFFFF")
                    style = Paint.Style.FILL
                    textSize = drawable.textSize
                    this.typeface = typeface
                }
                // Half the bitmap size, so the circle touches all four edges and the text is
                // centred on it.
                val radius = size / 2f
                canvas.drawCircle(radius, radius, radius, backgroundPaint)

                // The separator spans from the first to the last character that is not a letter or digit.
                var tail = ""
                for (index in name.indices) {
                    if (!Character.isLetterOrDigit(name[index])) {
                        tail = name.substring(index)
                        break
                    }
                }
                var separator = ""
                // For "EUR/USD" the separator is "/"; for "US Tech 100" it is " Tech ", so the two
                // lines become "US" and "100".
                for (index in tail.length - 1 downTo 0) {
                    if (!Character.isLetterOrDigit(tail[index])) {
                        separator = tail.substring(0, index + 1)
                        break
                    }
                }
                var parts: Pair<String, String>? = null
                if (separator.isNotEmpty()) {
                    // When the separator occurs more than once, only the first two pieces are
                    // drawn.
                    val split = name.split(separator)
                    if (split.size >= 2) {
                        parts = Pair(split[0], split[1])
                    }
                }

                if (parts != null) {
                    var firstLine = parts.first
                    // A line that fits is kept as is; otherwise characters are dropped until the
                    // text plus ".." fits, and then ".." is appended.
                    if (paint.measureText(firstLine) > maxLine.width) {
                        while (paint.measureText(firstLine + "..") > maxLine.width) {
                            firstLine = TextFitting.dropLastChar(firstLine)
                        }
                        firstLine += ".."
                    }
                    var secondLine = parts.second
                    if (paint.measureText(secondLine) > maxLine.width) {
                        while (paint.measureText(secondLine + "..") > maxLine.width) {
                            secondLine = TextFitting.dropLastChar(secondLine)
                        }
                        secondLine += ".."
                    }
                    MarketPlaceholderLayout.drawTwoLines(
                        canvas, paint, maxLine, radius,
                        firstLine, Extensions.textBounds(paint, firstLine),
                        secondLine, Extensions.textBounds(paint, secondLine),
                    )
                } else {
                    val bounds = Extensions.textBounds(paint, name)
                    // A name with no separator that fits on one line is centred horizontally, with
                    // its baseline half the text height below the centre.
                    if (bounds.width <= maxLine.width) {
                        canvas.drawText(name, radius - bounds.width / 2f, bounds.height / 2f + radius, paint)
                    } else {
                        // Try moving more and more trailing characters to the second line.
                        for (count in 1..name.length - 2) {
                            val bottom = TextFitting.lastChars(count, name)
                            val top = name.removeSuffix(bottom)
                            val topBounds = Extensions.textBounds(paint, top)
                            val bottomBounds = Extensions.textBounds(paint, bottom)
                            if (topBounds.width <= maxLine.width && bottomBounds.width <= maxLine.width) {
                                MarketPlaceholderLayout.drawTwoLines(canvas, paint, maxLine, radius, top, topBounds, bottom, bottomBounds)
                                return output
                            }
                        }
                        // Fallback: the top line keeps as many leading characters as fit, and the
                        // rest goes below, shortened with ".." when too wide.
                        var top = name
                        while (paint.measureText(top) > maxLine.width) {
                            top = TextFitting.dropLastChar(top)
                        }
                        var bottom = name.removePrefix(top)
                        if (paint.measureText(bottom) > maxLine.width) {
                            while (paint.measureText(bottom + "..") > maxLine.width) {
                                bottom = TextFitting.dropLastChar(bottom)
                            }
                            bottom += ".."
                        }
                        MarketPlaceholderLayout.drawTwoLines(
                            canvas, paint, maxLine, radius,
                            top, Extensions.textBounds(paint, top),
                            bottom, Extensions.textBounds(paint, bottom),
                        )
                    }
                }
                return output
            }
            23 -> {
                val scope = first as CoroutineScope
                val coroutineContext = scope.coroutineContext
                // The block that is called in the scope's context and whose value is returned.
                val call = second as () -> Any?
                try {
                    val threadState = we8()
                    threadState.f = io5.z(io5.y(coroutineContext), threadState)
                    while (true) {
                        val unsafe: Unsafe = r42.a
                        val offset = we8.g
                        val state = unsafe.getIntVolatile(threadState, offset)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                we8.p(state)
                                throw NullPointerException()
                            }
                        } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
                            continue
                        }
                        try {
                            return call.invoke()
                        } finally {
                            threadState.o()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupted wait is reported as cancellation, with the
                    // InterruptedException kept as the cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            24 -> {
                val call = first as PluginCall
                try {
                    val data = JSObject()
                    val implementation = (second as IovationPlugin).implementation
                    // Resolves with the blackbox string under "value"; any exception becomes a
                    // rejection that carries its message.
                    data.put("value", FraudForceManager.INSTANCE.getBlackbox(implementation.context))
                    call.resolve(data)
                } catch (e: Exception) {
                    call.reject("Failed to get blackbox: ${e.message}", null, null, null)
                }
                return Unit
            }
            25 -> {
                // This block never completes normally.
                throw NullPointerException()
            }
            26 -> {
                val scope = first as CoroutineScope
                val activity = second as MessagingActivity
                // Starts one MessagingTask child of kind 1 and returns without waiting.
                scope.launch(block = MessagingTask(activity, null, 1))
                return Unit
            }
            27 -> {
                val store = first as ProfileStore
                val uid = second as String
                val found = when (UserProfile::class.java.name) {
                    "java.lang.Integer" -> store.storage.read(java.lang.Integer.TYPE, uid) as UserProfile?
                    "java.lang.Float" -> store.storage.read(java.lang.Float.TYPE, uid) as UserProfile?
                    "java.lang.Boolean" -> store.storage.read(java.lang.Boolean.TYPE, uid) as UserProfile?
                    "java.lang.Long" -> store.storage.read(java.lang.Long.TYPE, uid) as UserProfile?
                    else -> store.storage.read(UserProfile::class.java, uid)
                } as UserProfile?
                return found ?: UserProfile(uid, "", LinkedHashMap())
            }
            28 -> {
                val store = first as ProfileStore
                val profile = second as UserProfile
                // Keyed by the profile's id, so a later write for the same id replaces it.
                store.storage.write(UserProfile::class.java, profile.id, profile)
                return Unit
            }
            else -> {
                val flow = (first as AppUser).state
                // Resets the state to NONE only when its current network is the given one; a state
                // tied to any other network is left alone.
                if (flow.value.network == second as Network) {
                    flow.value = ValueHistory.NONE
                }
                return Unit
            }
        }
    }
}
