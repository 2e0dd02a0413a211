/*
 * Connects app code to newer Android platform APIs and turns platform results into the app's own
 * types. PlatformHelper and the small top-level wrappers pass values straight to accessibility,
 * view-configuration, editor and activity APIs, while toCronetException and runWithCronetErrors
 * map android.net.http exceptions into CronetException subtypes. The handwriting functions work as
 * a set: setSupportedHandwritingGestures advertises seven gesture kinds, four of them previewable,
 * handwritingGestures turns each gesture into commands on an EditCommandReceiver, and
 * previewHandwritingGesture only marks ranges on a ScrollSpec. Text ranges travel as Longs, with
 * the start in the high 32 bits and the end in the low 32 bits. The two stream readers share
 * skipBytes and read options that carry an offset, a length and either a charset or Base64.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialResponse
import android.credentials.GetCredentialException
import android.credentials.GetCredentialResponse
import android.graphics.ColorSpace
import android.graphics.Rect
import android.graphics.RectF
import android.net.http.CallbackException
import android.net.http.HttpException
import android.net.http.InlineExecutionProhibitedException
import android.net.http.NetworkException
import android.net.http.QuicException
import android.os.Build
import android.os.CancellationSignal
import android.text.GraphemeClusterSegmentFinder
import android.text.SegmentFinder
import android.util.Base64
import android.util.Log
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.DeleteGesture
import android.view.inputmethod.DeleteRangeGesture
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.HandwritingGesture
import android.view.inputmethod.InsertGesture
import android.view.inputmethod.JoinOrSplitGesture
import android.view.inputmethod.PreviewableHandwritingGesture
import android.view.inputmethod.RemoveSpaceGesture
import android.view.inputmethod.SelectGesture
import android.view.inputmethod.SelectRangeGesture
import android.widget.TextView
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Holds no state; most members forward one value to one platform call, and only sendPendingIntent
 * and toCronetException add handling of their own.
 */
object PlatformHelper {

    /**
     * Sends the PendingIntent with options that allow it to start an activity from the background;
     * a cancelled intent is only logged under the "TextClassification" tag, and the call then
     * returns normally.
     */
    fun sendPendingIntent(intent: PendingIntent) {
        try {
            ActivityOptions
                .makeBasic()
                .setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                )
                .toBundle()
                .let {
                    intent.send(it)
                }
        } catch (e: PendingIntent.CanceledException) {
            Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
        }
    }

    /**
     * Sets whether the event's accessibility data is sensitive; setNodeDataSensitive below does
     * the same for an AccessibilityNodeInfo.
     */
    fun setEventDataSensitive(event: AccessibilityEvent, sensitive: Boolean) {
        event.setAccessibilityDataSensitive(sensitive)
    }

    fun setNodeDataSensitive(info: AccessibilityNodeInfo, sensitive: Boolean) {
        info.setAccessibilityDataSensitive(sensitive)
    }

    /**
     * Declares seven gesture classes as supported, the same seven that handwritingGestures has
     * cases for.
     */
    fun setSupportedHandwritingGestures(info: EditorInfo) {
        info.setSupportedHandwritingGestures(
            listOf(
                SelectGesture::class.java,
                DeleteGesture::class.java,
                SelectRangeGesture::class.java,
                DeleteRangeGesture::class.java,
                JoinOrSplitGesture::class.java,
                InsertGesture::class.java,
                RemoveSpaceGesture::class.java
            )
        )

        // Only these four may be previewed, matching the four cases previewHandwritingGesture
        // accepts; any other gesture there returns false.
        info.setSupportedHandwritingGesturePreviews(
            setOf(
                SelectGesture::class.java,
                DeleteGesture::class.java,
                SelectRangeGesture::class.java,
                DeleteRangeGesture::class.java
            )
        )
    }

    /**
     * Passes the unit and height straight to TextView.setLineHeight, so unit takes TypedValue
     * complex-unit constants.
     */
    fun setTextLineHeight(view: TextView, unit: Int, height: Float) {
        view.setLineHeight(unit, height)
    }

    /**
     * Turns off sharing of the caller's identity with the launched activity for these options.
     */
    fun disableShareIdentity(options: ActivityOptions) {
        options.setShareIdentityEnabled(false)
    }

    /**
     * Maps an android.net.http exception to a CronetException subtype, testing for QUIC before the
     * general NetworkException case. A null argument throws IllegalArgumentException, and anything
     * that is not QUIC, a NetworkException or a CallbackException is cast to HttpException, so
     * other types fail with ClassCastException.
     */
    fun toCronetException(e: Exception?): CronetException =
        if (e == null) {
            throw IllegalArgumentException("Not an Android Cronet exception", e)
        } else if (isQuicException(e)) {
            val quicException = e as QuicException
            // The QUIC branch yields wrapped, its last expression: a NetworkNotBoundException
            // built from the exception's message and the exception itself.
            val wrapped = NetworkNotBoundException(
                quicException.message,
                quicException
            )
            // The network wrapper is built here but not returned.
            NetworkFailure(quicException, true)
            wrapped
        } else if (e is NetworkException) {
            // Plain network errors become NetworkFailure with false, where the QUIC path passes
            // true.
            NetworkFailure(e, false)
        } else if (e is CallbackException) {
            val error = e as CallbackException
            // Callback errors pass on only the message and the original cause, not the
            // CallbackException itself, plus a 0 argument.
            CallbackFailure(error.message, error.cause, 0)
        } else {
            val error = e as HttpException
            // Remaining exceptions become DecodeException, carrying the exception itself as the
            // second argument.
            DecodeException(error.message, error, 0)
        }

}

fun CursorAnchorInfo.Builder.addVisibleLineBounds(
    boundary: WordBoundary,
    bounds: RectBounds
) {
    if (bounds.isEmpty) {
        return
    }
    val layout = boundary.layout
    val maxIndex = maxOf(layout.lineCount - 1, 0)
    val start = clamp(layout.getLineForVertical(bounds.top), 0, maxIndex)
    val end = clamp(layout.getLineForVertical(bounds.bottom), 0, maxIndex)

    for (line in start..end) {
        addVisibleLineBounds(
            boundary.getLineLeft(line),
            layout.getLineTop(line),
            boundary.getLineRight(line),
            layout.getLineBottom(line)
        )
    }
}

/**
 * Produces the same rectangles as addVisibleLineBounds above, by the same steps and from the same
 * inputs.
 */
fun CursorAnchorInfo.Builder.addVisibleLineBoundsForSelection(
    boundary: WordBoundary,
    bounds: RectBounds
) {
    if (bounds.isEmpty) {
        return
    }
    val layout = boundary.layout
    val maxIndex = maxOf(layout.lineCount - 1, 0)
    val start = clamp(layout.getLineForVertical(bounds.top), 0, maxIndex)
    val end = clamp(layout.getLineForVertical(bounds.bottom), 0, maxIndex)

    for (line in start..end) {
        addVisibleLineBounds(
            boundary.getLineLeft(line),
            layout.getLineTop(line),
            boundary.getLineRight(line),
            layout.getLineBottom(line)
        )
    }
}


/**
 * Discards exactly count bytes or throws EOFException; zero or negative counts do nothing.
 */
fun skipBytes(count: Int, stream: InputStream) {
    if (count <= 0) return

    // From API 34, InputStream.skipNBytes does the loop and the end-of-stream check itself.
    if (Build.VERSION.SDK_INT >= 34) {
        stream.skipNBytes(count.toLong())
    } else {
        var remaining = count.toLong()
        while (remaining > 0) {
            // skip may return fewer bytes than asked, or 0 before the end, so a zero result falls
            // back to reading one byte: -1 means end of stream, and any other value counts as one
            // skipped byte. Example: count 5, skip gives 3, then 0, then read() consumes one,
            // leaving 1 for the next pass.
            val skipped = stream.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else {
                if (stream.read() == -1) {
                    throw EOFException("Reached end of stream with $remaining bytes left to skip")
                }
                remaining--
            }
        }
    }
}

/**
 * Runs block and rethrows any failure in translated form: InlineExecutionProhibitedException
 * becomes InlineExecutionException with the original as its cause, HttpException goes through
 * toCronetException, and every other Exception is rethrown unchanged.
 */
fun runWithCronetErrors(block: CronetRunnable) {
    try {
        block.run()
    } catch (e: Exception) {
        if (e is InlineExecutionProhibitedException) {
            // InlineExecutionException is built without a cause argument, so initCause attaches
            // the original exception afterwards.
            throw InlineExecutionException().apply { initCause(e) }
        } else if (e is HttpException) {
            throw PlatformHelper.toCronetException(e)
        } else if (Exception::class.java.isInstance(e)) {
            throw e
        } else {
            throw e
        }
    }
}

/**
 * Reads the credential-creation exception extra; without that extra the result is null, otherwise
 * the exception's message and type go to toExecutionTask.
 */
fun Intent.getCreateCredentialException(): ExecutionTask? = getSerializableExtra(
    "android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", CreateCredentialException::class.java
)?.let { exception ->
    toExecutionTask(exception.message, exception.type)
}

/**
 * Reads the CreateCredentialResponse extra and parses its data Bundle together with origin;
 * returns null when the intent lacks the extra.
 */
fun Intent.getCreateCredentialResponse(origin: String): ParsedCredentialResponse? =
    getParcelableExtra(
        "android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse::class.java
    )?.let { response ->
        parseCredentialResponse(origin, response.data)
    }

/**
 * Same pattern as getCreateCredentialException, but for the get-credential exception, with
 * toCodedFailure building the result.
 */
fun Intent.getGetCredentialException(): CodedFailure? = getSerializableExtra(
    "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", GetCredentialException::class.java
)?.let { exception ->
    toCodedFailure(exception.message, exception.type)
}

/**
 * Wraps the credential parsed from the response's type and data in ResultData; returns null
 * without the extra.
 */
fun Intent.getGetCredentialResponse(): ResultData? = getParcelableExtra(
    "android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse::class.java
)?.let { response ->
    ResultData(
        parseCredential(
            response.credential.type, response.credential.data
        )
    )
}

/**
 * Commits the gesture's fallback text through receiver and returns 5 when the gesture has such
 * text; without it nothing is edited and 3 is returned. Each branch of handwritingGestures that
 * cannot resolve its target ends here.
 */
fun handleFallbackText(
    gesture: HandwritingGesture,
    receiver: EditCommandReceiver
): Int = gesture.fallbackText?.let {
    receiver.invoke(CommitTextCommand(it, 1))
    5
} ?: 3

/**
 * Applies a handwriting gesture as edit commands on receiver and returns a status: 1 when applied,
 * 2 for a gesture type it has no case for, 3 when the text check fails, or handleFallbackText's
 * result when the target cannot be resolved. Word granularity is passed on as 1 and any other
 * granularity as 0.
 */
fun handwritingGestures(
    request: PageLayoutRequest,
    gesture: HandwritingGesture,
    scrollSpec: ScrollSpec?,
    resolver: OffsetResolver?,
    receiver: EditCommandReceiver
): Int {
    // The gesture proceeds only when the request's text equals the text its layout was built from,
    // so layout offsets index into span; a missing text, a missing layout or a mismatch returns 3.
    val span = request.span ?: return 3
    val layoutText = request.getLayout()?.boundary?.span?.text ?: return 3
    if (span != layoutText) {
        return 3
    }

    when (gesture) {
        is SelectGesture -> {
            // Resolves the selection area to a packed range; an unspecified result sends the
            // gesture to the fallback.
            val offset = offsetForArea(
                request, gesture.selectionArea.toComposeRect(),
                if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                else 0
            )

            if (isUnspecified(offset)) {
                return handleFallbackText(gesture, receiver)
            }

            // The high 32 bits become the selection start and the low 32 bits the end.
            receiver.invoke(SetSelectionCommand((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()))

            // Only the two select gestures mark scrollSpec as handled; the delete gestures leave
            // it untouched.
            scrollSpec?.setHandled(true)
            return 1
        }

        is DeleteGesture -> {
            val granularity = if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
            else 0

            val offset = offsetForArea(
                request, gesture.deletionArea.toComposeRect(),
                granularity
            )

            if (isUnspecified(offset)) {
                return handleFallbackText(gesture, receiver)
            }

            // Word-granularity deletes let applyDeletionRange take in adjacent whitespace; other
            // deletes remove exactly the resolved range.
            applyDeletionRange(offset, span, granularity == 1, receiver)

            return 1
        }

        is SelectRangeGesture -> {
            // Resolves everything from the start area to the end area as one packed range.
            val range = rangeForAreas(
                request, gesture.selectionStartArea.toComposeRect(),
                gesture.selectionEndArea.toComposeRect(),
                if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                else 0
            )

            if (isUnspecified(range)) {
                return handleFallbackText(gesture, receiver)
            }

            receiver.invoke(SetSelectionCommand((range shr 32).toInt(), (range and 0xffffffffL).toInt()))

            scrollSpec?.setHandled(true)
            return 1
        }

        is DeleteRangeGesture -> {
            val granularity = if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
            else 0

            val offset = rangeForAreas(
                request, gesture.deletionStartArea.toComposeRect(),
                gesture.deletionEndArea.toComposeRect(), granularity
            )

            if (isUnspecified(offset)) {
                return handleFallbackText(gesture, receiver)
            }

            applyDeletionRange(offset, span, granularity == 1, receiver)

            return 1
        }

        is JoinOrSplitGesture -> {
            // Join/split needs an OffsetResolver to place the point; without one, or when the
            // point maps to -1 or to a position isAtBoundary accepts, the fallback runs.
            resolver ?: return handleFallbackText(gesture, receiver)

            val offset = offsetForPoint(
                request,
                toOffsetPoint(gesture.joinOrSplitPoint), resolver
            )

            if (offset == -1 || request.getLayout()
                    ?.let {
                        isAtBoundary(
                            it.boundary,
                            offset
                        )
                    } == true
            ) {
                return handleFallbackText(gesture, receiver)
            }

            // Walks outward from offset over code points that isWordChar accepts, stepping by
            // charCount so a surrogate pair moves two chars. Example: offset 5, with isWordChar
            // true for chars 3 and 4 and false for chars 2 and 5, gives start 3 and end 5.
            var start = offset
            while (start > 0) {
                val cp = Character.codePointBefore(span, start)
                if (!isWordChar(cp)) break
                start -= Character.charCount(cp)
            }

            var end = offset
            while (end < span.text.length) {
                val cp = Character.codePointAt(span, end)
                if (!isWordChar(cp)) break
                end += Character.charCount(cp)
            }

            val range = packInts(start, end)

            // With no accepted characters on either side of the point, a single space is inserted
            // at the caret; otherwise the run start..end is deleted without whitespace adjustment.
            if (start == end) {
                val caret = (range shr 32).toInt()
                receiver.invoke(
                    EditCommandBatch(
                        SetSelectionCommand(caret, caret),
                        CommitTextCommand(" ", 1)
                    )
                )
                return 1
            }

            applyDeletionRange(range, span, false, receiver)

            return 1
        }

        is InsertGesture -> {
            // Insert uses the same point resolution and rejection rules as join/split, then places
            // the caret at offset and commits textToInsert there.
            resolver ?: return handleFallbackText(gesture, receiver)

            val offset = offsetForPoint(
                request,
                toOffsetPoint(gesture.insertionPoint), resolver
            )

            if (offset == -1 || request.getLayout()
                    ?.let {
                        isAtBoundary(
                            it.boundary,
                            offset
                        )
                    } == true
            ) {
                return handleFallbackText(gesture, receiver)
            }

            val textToInsert = gesture.textToInsert

            receiver.invoke(
                EditCommandBatch(
                    SetSelectionCommand(offset, offset),
                    CommitTextCommand(textToInsert, 1)
                )
            )
            return 1
        }

        is RemoveSpaceGesture -> {
            // Remove-space needs both a layout boundary and an offset mapper; if either is
            // missing, the range stays unspecified and the fallback runs.
            val boundary = request.getLayout()?.boundary

            val startPoint = toOffsetPoint(gesture.startPoint)
            val endPoint = toOffsetPoint(gesture.endPoint)

            val mapper = request.getOffsetMapper()

            val range: Long = if (boundary == null || mapper == null) {
                UNSPECIFIED
            } else {

                val layout = boundary.layout
                val mappedStart = mapper.map(startPoint)
                val mappedEnd = mapper.map(endPoint)

                // Each mapped point picks a line through lineOffsetFor, which gives -1 for no
                // line; if only one point finds a line that line is used, and if both do, the
                // lower index wins.
                var line = lineOffsetFor(layout, mappedStart, resolver)
                val endLine = lineOffsetFor(layout, mappedEnd, resolver)

                if (line == -1 && endLine == -1) {
                    UNSPECIFIED
                } else {

                    if (line == -1) {
                        line = endLine
                    } else if (endLine != -1) {
                        line = minOf(line, endLine)
                    }

                    val top = layout.getLineTop(line)
                    val bottom = layout.getLineBottom(line)
                    // A band 0.2 tall around the vertical middle of the chosen line keeps the hit
                    // test on that single line. Example: line top 100 and bottom 140 give y 120
                    // and a band from 119.9 to 120.1.
                    val y = (bottom + top) / 2f

                    val y0 = y - 0.1f
                    val y1 = y + 0.1f

                    // The mapped points carry x as Float bits in their high 32 bits, and the band
                    // spans between the two x values in whichever order the pen moved.
                    val startX = Float.fromBits((mappedStart shr 32).toInt())
                    val endX = Float.fromBits((mappedEnd shr 32).toInt())

                    val minX = minOf(startX, endX)
                    val maxX = maxOf(startX, endX)

                    val area = RectBounds(minX, y0, maxX, y1)
                    layout.getRangeInRect(area, 0, MultiKindHelper.FACTORY_TWENTY_TWO)
                }
            }

            if (isUnspecified(range)) {
                return handleFallbackText(gesture, receiver)
            }

            // Both holders start at -1 and are handed to SwitchLambda, which does the replacement
            // for each whitespace run in the selected text; if either holder is still -1
            // afterwards, the fallback runs.
            val firstMatch = IntHolder(0).apply { value = -1 }
            val lastMatch = IntHolder(0).apply { value = -1 }

            val selected: String = span.subSequence(getStart(range), getEnd(range)).text

            val replaced: String = Regex("\\s+").replace(
                selected,
                SwitchLambda(firstMatch, lastMatch, 2.toByte())
            )

            if (firstMatch.value != -1 && lastMatch.value != -1) {
                val rangeStart = (range shr 32).toInt()
                // kept starts at firstMatch in replaced and drops as many trailing characters as
                // the selection has after lastMatch. Example: a selection at offset 40 with
                // getLength 10, replaced length 7, firstMatch 2 and lastMatch 8 gives
                // replaced.substring(2, 5), committed over the selection 42..48.
                val kept = replaced.substring(firstMatch.value, replaced.length - (getLength(range) - lastMatch.value))

                receiver.invoke(
                    EditCommandBatch(
                        SetSelectionCommand(rangeStart + firstMatch.value, rangeStart + lastMatch.value),
                        CommitTextCommand(kept, 1)
                    )
                )
                return 1
            } else {
                return handleFallbackText(gesture, receiver)
            }
        }

        else -> {
            // Gesture types outside the seven handled cases return 2 without editing anything.
            return 2
        }
    }
}

/**
 * Previews the four previewable gestures by writing the resolved range into scrollSpec's request:
 * selections go to the secondary range and deletions to the primary, with the other range cleared.
 * Nothing is edited. Returns false when the text check fails or the gesture is not one of the
 * four, and true otherwise, even when scrollSpec is null.
 */
fun previewHandwritingGesture(
    request: PageLayoutRequest,
    gesture: PreviewableHandwritingGesture,
    scrollSpec: ScrollSpec?,
    signal: CancellationSignal?
): Boolean {
    // Applies the same text check as handwritingGestures, but failures return false.
    val span = request.span ?: return false
    val layoutText = request.getLayout()?.boundary?.span?.text ?: return false
    if (span != layoutText) {
        return false
    }

    when (gesture) {
        is SelectGesture -> {
            if (scrollSpec != null) {
                val offset = offsetForArea(
                    request, gesture.selectionArea.toComposeRect(),
                    if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                    else 0
                )
                // Unspecified offsets are still written, which clears any earlier preview; only a
                // resolved range makes the spec inactive with no scroll direction.
                scrollSpec.request?.setSecondaryRange(offset)
                scrollSpec.request?.setPrimaryRange(UNSPECIFIED)
                if (!isUnspecified(offset)) {
                    scrollSpec.setActive(false)
                    scrollSpec.setScrollDirection(ScrollDirection.None)
                }
            }
        }

        is DeleteGesture -> {
            if (scrollSpec != null) {
                val offset = offsetForArea(
                    request, gesture.deletionArea.toComposeRect(),
                    if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                    else 0
                )
                scrollSpec.request?.setPrimaryRange(offset)
                scrollSpec.request?.setSecondaryRange(UNSPECIFIED)
                if (!isUnspecified(offset)) {
                    scrollSpec.setActive(false)
                    scrollSpec.setScrollDirection(ScrollDirection.None)
                }
            }
        }

        is SelectRangeGesture -> {
            if (scrollSpec != null) {
                val offset = rangeForAreas(
                    request, gesture.selectionStartArea.toComposeRect(),
                    gesture.selectionEndArea.toComposeRect(),
                    if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                    else 0
                )

                scrollSpec.request?.setSecondaryRange(offset)
                scrollSpec.request?.setPrimaryRange(UNSPECIFIED)

                if (!isUnspecified(offset)) {
                    scrollSpec.setActive(false)
                    scrollSpec.setScrollDirection(ScrollDirection.None)
                }
            }
        }

        is DeleteRangeGesture -> {
            if (scrollSpec != null) {
                val offset = rangeForAreas(
                    request, gesture.deletionStartArea.toComposeRect(),
                    gesture.deletionEndArea.toComposeRect(),
                    if (gesture.granularity == HandwritingGesture.GRANULARITY_WORD) 1
                    else 0
                )

                scrollSpec.request?.setPrimaryRange(offset)
                scrollSpec.request?.setSecondaryRange(UNSPECIFIED)

                if (!isUnspecified(offset)) {
                    scrollSpec.setActive(false)
                    scrollSpec.setScrollDirection(ScrollDirection.None)
                }
            }
        }

        else -> {
            return false
        }
    }

    // Registered only after a gesture was accepted; on cancel, both preview ranges are cleared,
    // the spec is made active again and its direction is reset to None.
    signal?.setOnCancelListener(CancellationSignal.OnCancelListener {
        scrollSpec?.let { handle ->
            handle.request?.setSecondaryRange(UNSPECIFIED)
            handle.request?.setPrimaryRange(UNSPECIFIED)
            handle.setActive(true)
            handle.setScrollDirection(ScrollDirection.None)
        }
    })


    return true
}

/**
 * Returns the platform's scroll-in-direction accessibility action constant.
 */
fun getScrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction =
    AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION

fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float =
    tracker.getAxisVelocity(axis)

/**
 * Writes the node's bounds in window coordinates into rect in place.
 */
fun getBoundsInWindow(info: AccessibilityNodeInfo, rect: Rect) {
    info.getBoundsInWindow(rect)
}

fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? =
    info.getContainerTitle()

/**
 * Finds the text range covered by rect, using word segments when granularity is 1 and grapheme
 * clusters otherwise. It returns the start and end pair from Layout.getRangeForRect, or null when
 * no segment qualifies.
 */
fun getRangeForRect(
    layoutResult: LayoutResult,
    rect: RectF,
    granularity: Int,
    inclusionStrategy: DispatchFunction
): IntArray? {
    val segmentFinder: SegmentFinder = if (granularity == 1) {
        WordSegmentFinder(
            CborMapEntry(
                layoutResult.layout.text,
                layoutResult.wordIterator,
                0.toByte()
            )
        )
    } else {
        GraphemeClusterSegmentFinder(
            layoutResult.layout.text,
            layoutResult.paint
        )
    }
    // For each segment, inclusionStrategy receives the segment's bounds and the area and decides
    // whether that segment counts.
    return layoutResult.layout.getRangeForRect(rect, segmentFinder) { segmentBounds, area ->
        inclusionStrategy.invoke(
            segmentBounds,
            area
        )
    }
}

/**
 * Converts the platform's integer margin to Float for callers that work in float coordinates.
 */
fun getScaledHandwritingGestureLineMargin(configuration: ViewConfiguration): Float =
    configuration.getScaledHandwritingGestureLineMargin().toFloat()

fun getScaledHandwritingSlop(configuration: ViewConfiguration): Float =
    configuration.getScaledHandwritingSlop().toFloat()

/**
 * Fling limits vary by device, input source and axis, so all three are passed through unchanged;
 * the minimum variant below works the same way.
 */
fun getScaledMaximumFlingVelocity(
    configuration: ViewConfiguration,
    deviceId: Int,
    source: Int,
    axis: Int
): Int =
    configuration.getScaledMaximumFlingVelocity(deviceId, source, axis)

fun getScaledMinimumFlingVelocity(
    configuration: ViewConfiguration,
    deviceId: Int,
    source: Int,
    axis: Int
): Int =
    configuration.getScaledMinimumFlingVelocity(deviceId, source, axis)

fun isAccessibilityDataSensitive(
    info: AccessibilityNodeInfo
): Boolean =
    info.isAccessibilityDataSensitive()

fun isRequestFromAccessibilityTool(
    manager: AccessibilityManager
): Boolean =
    manager.isRequestFromAccessibilityTool()

/**
 * HLG and PQ map to their BT.2020 named color spaces; any other value, including null, gives null.
 */
fun ColorSpaceType?.toColorSpace(): ColorSpace? {
    if (this == ColorSpaceTypes.HLG) {
        return ColorSpace.get(ColorSpace.Named.BT2020_HLG)
    } else if (this == ColorSpaceTypes.PQ) {
        return ColorSpace.get(ColorSpace.Named.BT2020_PQ)
    } else return null
}

/**
 * Deletes range by placing the caret at its end and sending CursorCommand with the range length
 * and 0, both in one EditCommandBatch. With adjustWhitespace, the range first grows over a
 * whitespace run on one side, so that run is deleted along with the text.
 */
fun applyDeletionRange(
    range: Long,
    span: TextSpan,
    adjustWhitespace: Boolean,
    receiver: EditCommandReceiver
) {
    var adjusted = range
    if (adjustWhitespace) {
        var start = (adjusted shr 32).toInt()
        var end = (adjusted and 0xffffffffL).toInt()
        // A missing neighbour at either end of the text counts as a line break.
        var after = 10
        var before = if (start > 0) {
            Character.codePointBefore(span, start)
        } else {
            10
        }
        if (end < span.text.length) {
            after = Character.codePointAt(span, end)
        }
        // If whitespace comes before the range and a word or punctuation character follows it,
        // start moves back over the whole whitespace run. Example: spaces at 2 and 3 and a word
        // character at 1 move start from 4 to 2.
        if (isWhitespace(before)
            && (isWordChar(after) || isPunctuation(after))
        ) {
            do {
                start -= Character.charCount(before)
                // Stops at the start of the text, where codePointBefore has nothing left to read.
                if (start == 0) break
                before = Character.codePointBefore(span, start)
            } while (isWhitespace(before))
            adjusted = packInts(start, end)
        } else if (isWhitespace(after)
            && (isWordChar(before) || isPunctuation(before))
        ) {
            // Otherwise, if whitespace follows the range and a word or punctuation character
            // precedes it, end moves forward over the whitespace run, stopping at the end of the
            // text.
            while (true) {
                end += Character.charCount(after)
                if (end != span.text.length) {
                    after = Character.codePointAt(span, end)
                    if (isWhitespace(after)) continue
                }
                adjusted = packInts(start, end)
                break
            }
        }
    }
    // The caret goes to the end of the adjusted range, so the CursorCommand length counts back
    // from there.
    val caret = (adjusted and 0xffffffffL).toInt()
    receiver.invoke(
        EditCommandBatch(
            SetSelectionCommand(caret, caret),
            CursorCommand(getLength(adjusted), 0)
        )
    )
}

/**
 * Reads up to options.length bytes starting at options.offset and passes each chunk to onChunk as
 * a decoded string. Chunk size is the smallest of chunkSize, the bytes available() reports past
 * offset, and length, then raised to at least minSize; a length of 0 reads nothing.
 */
@Throws(IOException::class)
suspend fun streamChunks(
    stream: InputStream,
    options: IonFileReadInChunksOptions,
    minSize: Int,
    onChunk: suspend (String) -> Unit
) {
    val offset = options.offset
    // If available() reports fewer bytes than offset, the difference is negative and minSize takes
    // over below.
    val available = minOf(
        options.chunkSize,
        minOf(
            stream.available() - offset,
            options.length
        )
    )
    val atLeast = maxOf(available, minSize)
    // Base64 chunks are kept to a multiple of three bytes.
    val chunkSize = if (options.encoding == BASE64) atLeast - atLeast % 3 + 3
    else atLeast
    // The offset is skipped before reading, so it is taken from the stream, not counted against
    // length.
    skipBytes(offset, stream)
    val lastRead = IntHolder(0)
    val totalRead = IntHolder(0)

    do {
        val size = minOf(chunkSize, options.length - totalRead.value)

        val bytes = ByteArray(size).apply {
            var filled = 0

            do {
                // Each read asks for at most minSize bytes; the inner loop repeats until the
                // buffer is full or read returns 0 or -1.
                val read = stream.read(this, filled, minOf(size - filled, minSize))
                if (read > 0) {
                    filled += read
                }

                if (!(read > 0 && filled < size)) {
                    break
                }
            } while (true)

            lastRead.value = filled
        }

        val chunk = when {
            lastRead.value > 0 -> {
                bytes.copyOf(lastRead.value).let {
                    // A WithCharset encoding decodes the bytes as text; any other encoding gives
                    // Base64 with flag 2 (NO_WRAP), so no line breaks appear.
                    when (val encoding = options.encoding) {
                        is WithCharset -> String(it, encoding.charset)
                        else -> Base64.encodeToString(it, 2)
                    }
                }
            }

            else -> null
        }

        // continue in a do-while jumps to the loop condition; chunk is null only when lastRead is
        // 0, so this ends the loop.
        if (chunk == null) {
            continue
        }
        totalRead.value = totalRead.value + lastRead.value

        // onChunk is awaited before the next read, so chunks arrive one at a time and in stream
        // order.
        onChunk(chunk)

    } while (lastRead.value > 0 && totalRead.value < options.length)
}

/**
 * Skips [IonFileReadOptions.offset] bytes, then reads up to [IonFileReadOptions.length] bytes,
 * or the rest of the stream when no usable length is set.
 * Returns the content decoded with the charset, or as Base64.
 *
 * @return The stream's content as a string.
 * @throws IOException if an I/O error occurs.
 */
@Throws(IOException::class)
fun readToString(stream: InputStream, options: IonFileReadOptions): String = options.run {

    val skip = offset

    skipBytes(skip, stream)

    // charset is null for any encoding that is not WithCharset, and a null charset means Base64
    // output in both branches below.
    val charset = (this.encoding as? WithCharset)?.charset

    val limit: Int = length

    var lastRead: Int

    var totalRead = 0

    var result = ""
    // Only a length from 1 up to Int.MAX_VALUE - 1 is read as a bounded count; 0, negative values
    // and Int.MAX_VALUE read the whole rest of the stream.
    if (1 <= limit && limit < Int.MAX_VALUE) {
        do {
            val remaining = limit - totalRead
            // Chunks hold 8193 bytes for BASE64 and 8192 otherwise, capped by what is left of
            // limit; each chunk is decoded on its own and appended to result. Example: limit 20000
            // with a charset reads 8192, 8192 and then 3616 bytes.
            val size = minOf(
                if (this.encoding == BASE64) 8193 else 8192,
                remaining
            )

            val bytes = ByteArray(size).apply {
                var filled = 0
                do {
                    // minOf(size - filled, size) always equals size - filled, so each read may
                    // fill the rest of the buffer.
                    val read = stream.read(this, filled, minOf(size - filled, size))
                    if (read > 0) {
                        filled += read
                    }
                    if (!(read > 0 && filled < size)) {
                        break
                    }
                } while (true)
                lastRead = filled
            }

            val chunk = when {
                lastRead > 0 -> {
                    bytes.copyOf(lastRead).let {
                        when (charset) {
                            null -> {
                                Base64.encodeToString(it, 2)
                            }

                            else -> {
                                String(it, charset)
                            }
                        }
                    }
                }

                else -> null
            }

            // A zero-byte read leaves lastRead at 0, which ends the loop; reaching limit ends it
            // as well.
            if (chunk != null) {
                totalRead += lastRead
                result += chunk
            }

        } while (lastRead > 0 && totalRead < limit)

    } else {
        if (charset != null) {
            // readText decodes through the charset, and use closes the reader, which also closes
            // the underlying stream.
            result = InputStreamReader(stream, charset).use(
                InputStreamReader::readText
            )
        } else {
            // readBytes reads to the end of the stream, and flag 2 (NO_WRAP) keeps line breaks out
            // of the Base64 text.
            result = Base64.encodeToString(stream.readBytes(), 2)
        }
    }
    result
}
