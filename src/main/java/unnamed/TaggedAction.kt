/*
 * Packs many unrelated zero-argument callbacks into one Function0 class: a byte tag picks the
 * behaviour and two untyped fields, first and second, carry its inputs. Each constructor fixes the
 * tag and the field order, and invoke switches on the tag, casts both fields to the types that
 * branch expects and runs it. The caller must pair each tag with fields of exactly those types, or
 * invoke throws ClassCastException. Several branches start coroutines or register observers
 * through further tagged action objects, passing tag numbers that pick behaviour in those classes.
 * Most branches return Unit; others return a computed value such as an interpolated path node
 * list, a packed offset or a descriptor, and some return null when a check fails.
 */
package unnamed

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.textclassifier.TextClassification
import androidx.work.impl.WorkDatabase
import com.tortazo.threatmetrix.TMXProfilingHandle
import com.ixrevan.sns.core.widget.SNSCardCheckBox
import com.ixrevan.sns.core.widget.SNSCardRadioButton
import com.ixrevan.sns.internal.features.presentation.camera.K
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/**
 * The tag is a Byte, so any value from -128 to 127 can be stored; tags 0 to 28 have their own
 * branches, and every other value, negative ones included, falls to the final else branch.
 */
class TaggedAction : Function0<Any?> {
	/**
	 * Set once at construction and never changed; it alone decides which branch invoke runs.
	 */
	val tag: Byte
	/**
	 * Inputs of the chosen branch; their required types depend on the tag and are checked only by
	 * the casts inside invoke.
	 */
	val first: Any?
	val second: Any?

	constructor(scope: CoroutineScope, callback: Function1<*, *>) {
		// The callback goes into first and the scope into second, which is the layout branch 12
		// reads back.
		this.tag = 12
		this.first = callback
		this.second = scope
	}

	constructor(host: TextLinkHost, range: AnnotatedRange, opener: UriOpener) {
		// Tag 14 reads the range from first and the opener from second; host is not kept in any
		// field.
		this.tag = 14
		this.first = range
		this.second = opener
	}

	constructor(first: Any?, second: Any?, tag: Byte) {
		// The caller supplies the tag directly and must give first and second the types that
		// branch casts them to.
		this.tag = tag
		this.first = first
		this.second = second
	}

	/**
	 * Each call runs the branch again on the same stored fields, so an action can be invoked
	 * repeatedly; branches that touch shared state see that state as it is at call time.
	 */
	override fun invoke(): Any? =
		when (tag.toInt()) {
			0 -> {
				val onSubmit = first as Function1<Any?, *>
				val messageFieldState = second as WidgetIdState
				// The text is read and trimmed before the field is reset, so onSubmit gets the old
				// content (for example "  hi " becomes "hi") while the field is already empty; an
				// empty field submits an empty string.
				val text = (messageFieldState.value as AnnotatedText).annotatedString.text.trim().toString()
				messageFieldState.value = AnnotatedText("", 6, 0L)
				onSubmit.invoke(text)
				Unit
			}
			1 -> {
				val messageLogView = first as MessageLogView
				val messages = second as List<*>
				// Passes the last index, which is -1 for an empty list, together with true.
				messageLogView.g(messages.size - 1, true)
				messageLogView.e.k.invoke()
				Unit
			}
			2 -> {
				val sheetState = first as SheetStateHolder
				val scope = second as CoroutineScope
				val confirmValueChange = sheetState.swipeState.confirmValueChange as Function1<Any?, *>
				// The launch happens only if confirmValueChange approves PartiallyExpanded; the
				// TaggedSuspendAction with tag 7 carries the sheet state into the coroutine.
				if (confirmValueChange.invoke(SheetPosition.PartiallyExpanded) as Boolean) {
					CoroutineLauncher.launch(scope, null, null, TaggedSuspendAction(sheetState, null, 7.toByte()), 3)
				}
				// Returned whether or not the change was approved.
				true
			}
			3 -> {
				val resource = first as RefCountedResource
				val dispose = second as DisposeAction
				// Dispose runs only when the count reads zero at this moment; any other count
				// leaves the resource alone.
				if ((resource.refCount as AtomicCount).get() == 0) {
					dispose.invoke()
				}
				Unit
			}
			4 -> {
				val onIndex = first as Function1<Any?, *>
				onIndex.invoke(second as SelectionItem)
				Unit
			}
			5 -> {
				val animationSet = first as PathAnimationSet
				// playTime is the animated value read as a float, in the same unit as each
				// animation's startTime and duration.
				val playTime = ((second as AnimatedValue).value as Number).toFloat()
				val animations = animationSet.animations

				// latest animation that has started at playTime, else the first one
				val animationIterator = animations.listIterator(animations.size)
				var found: TimedPathAnimation? = null
				while (animationIterator.hasPrevious()) {
					val candidate = animationIterator.previous() as TimedPathAnimation
					if (candidate.startTime <= playTime) {
						found = candidate
						break
					}
				}
				// If no animation has started yet, the first one is used, so the fraction below
				// can be negative and is clamped later; an empty animation list makes first()
				// throw NoSuchElementException.
				val animation = found ?: animations.first() as TimedPathAnimation

				// Example: startTime 100, duration 100 and playTime 230 give 1.3; with repeats
				// this becomes 0.3 after one whole cycle, and Reverse mode turns that odd cycle
				// into 1 - 0.3 = 0.7. Without repeats the value stays above 1.
				var fraction = (playTime - animation.startTime) / animation.duration
				if (animation.repeatCount != 0) {
					var iteration = 0
					// Whole cycles are removed only while the value exceeds 1, so exactly 1.0
					// stays 1.0 instead of wrapping to 0.
					while (fraction > 1.0f) {
						fraction -= 1.0f
						iteration++
					}
					if (animation.repeatMode == RepeatBehavior.Reverse && iteration % 2 != 0) {
						fraction = 1.0f - fraction
					}
				}

				val keyFrames = (animation.keyframes as KeyframeSet).frames
				// Finds the first keyframe whose fraction is at or above the current one; the pair
				// used is that frame and the one before it.
				var endSearch = -1
				var frameIndex = 0
				for (item in keyFrames) {
					if ((item as PathKeyframe).fraction >= fraction) {
						endSearch = frameIndex
						break
					}
					frameIndex++
				}
				// Example: frames at 0, 0.5 and 1 with fraction 0.7 give endSearch 2, so frames 1
				// and 2; fraction 0 gives endSearch 0, raised here to the pair 0 and 1. When no
				// frame reaches the fraction, endSearch stays -1 and the first two frames are
				// used. At least two keyframes must exist for endIndex to be valid.
				var startIndex = endSearch - 1
				if (startIndex < 0) startIndex = 0
				val endIndex = startIndex + 1
				val startFrame = keyFrames[startIndex] as PathKeyframe
				val endFrame = keyFrames[endIndex] as PathKeyframe
				// Easing is taken from the end frame of the pair.
				val easing = endFrame.easing
				// Continuing the example, (0.7 - 0.5) / (1 - 0.5) = 0.4; the value is clamped to
				// 0..1 before easing.
				var scaledFraction = (fraction - startFrame.fraction) / (endFrame.fraction - startFrame.fraction)
				if (scaledFraction < 0.0f) scaledFraction = 0.0f
				val transformedFraction = easing.transform(if (scaledFraction > 1.0f) 1.0f else scaledFraction)
				val pathA = startFrame.nodes as List<*>
				val pathB = endFrame.nodes as List<*>
				// Nodes are paired by position, and nodes past the end of the shorter list are
				// dropped.
				val count = Math.min(pathA.size, pathB.size)
				val result = ArrayList<Any?>(count)
				for (idx in 0 until count) {
					val nOther = pathB[idx] as PathSegment
					val nSelf = pathA[idx] as PathSegment
					// Both nodes of a pair must be the same segment kind; each numeric field is
					// interpolated with the eased fraction, while a mismatch reports through
					// ErrorHelper.fail and makes invoke return null for the whole path.
					val newNode: Any? = when (nSelf) {
						is RelativeMoveSegment -> {
							if (nOther !is RelativeMoveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeMoveSegment(
								Interpolation.lerp(nSelf.dx, nOther.dx, transformedFraction),
								Interpolation.lerp(nSelf.dy, nOther.dy, transformedFraction),
							)
						}
						is MoveSegment -> {
							if (nOther !is MoveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							MoveSegment(
								Interpolation.lerp(nSelf.x, nOther.x, transformedFraction),
								Interpolation.lerp(nSelf.y, nOther.y, transformedFraction),
							)
						}
						is RelativeLineSegment -> {
							if (nOther !is RelativeLineSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeLineSegment(
								Interpolation.lerp(nSelf.dx, nOther.dx, transformedFraction),
								Interpolation.lerp(nSelf.dy, nOther.dy, transformedFraction),
							)
						}
						is LineSegment -> {
							if (nOther !is LineSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							LineSegment(
								Interpolation.lerp(nSelf.x, nOther.x, transformedFraction),
								Interpolation.lerp(nSelf.y, nOther.y, transformedFraction),
							)
						}
						is RelativeHorizontalSegment -> {
							if (nOther !is RelativeHorizontalSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeHorizontalSegment(
								Interpolation.lerp(nSelf.dx, nOther.dx, transformedFraction),
							)
						}
						is HorizontalSegment -> {
							if (nOther !is HorizontalSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							HorizontalSegment(
								Interpolation.lerp(nSelf.x, nOther.x, transformedFraction),
							)
						}
						is RelativeVerticalSegment -> {
							if (nOther !is RelativeVerticalSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeVerticalSegment(
								Interpolation.lerp(nSelf.dy, nOther.dy, transformedFraction),
							)
						}
						is VerticalSegment -> {
							if (nOther !is VerticalSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							VerticalSegment(
								Interpolation.lerp(nSelf.y, nOther.y, transformedFraction),
							)
						}
						is RelativeCurveSegment -> {
							if (nOther !is RelativeCurveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeCurveSegment(
								Interpolation.lerp(nSelf.dx1, nOther.dx1, transformedFraction),
								Interpolation.lerp(nSelf.dy1, nOther.dy1, transformedFraction),
								Interpolation.lerp(nSelf.dx2, nOther.dx2, transformedFraction),
								Interpolation.lerp(nSelf.dy2, nOther.dy2, transformedFraction),
								Interpolation.lerp(nSelf.dx3, nOther.dx3, transformedFraction),
								Interpolation.lerp(nSelf.dy3, nOther.dy3, transformedFraction),
							)
						}
						is CurveSegment -> {
							if (nOther !is CurveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							CurveSegment(
								Interpolation.lerp(nSelf.x1, nOther.x1, transformedFraction),
								Interpolation.lerp(nSelf.y1, nOther.y1, transformedFraction),
								Interpolation.lerp(nSelf.x2, nOther.x2, transformedFraction),
								Interpolation.lerp(nSelf.y2, nOther.y2, transformedFraction),
								Interpolation.lerp(nSelf.x3, nOther.x3, transformedFraction),
								Interpolation.lerp(nSelf.y3, nOther.y3, transformedFraction),
							)
						}
						is RelativeReflectiveCurveSegment -> {
							if (nOther !is RelativeReflectiveCurveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeReflectiveCurveSegment(
								Interpolation.lerp(nSelf.dx1, nOther.dx1, transformedFraction),
								Interpolation.lerp(nSelf.dy1, nOther.dy1, transformedFraction),
								Interpolation.lerp(nSelf.dx2, nOther.dx2, transformedFraction),
								Interpolation.lerp(nSelf.dy2, nOther.dy2, transformedFraction),
							)
						}
						is ReflectiveCurveSegment -> {
							if (nOther !is ReflectiveCurveSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							ReflectiveCurveSegment(
								Interpolation.lerp(nSelf.x1, nOther.x1, transformedFraction),
								Interpolation.lerp(nSelf.y1, nOther.y1, transformedFraction),
								Interpolation.lerp(nSelf.x2, nOther.x2, transformedFraction),
								Interpolation.lerp(nSelf.y2, nOther.y2, transformedFraction),
							)
						}
						is RelativeQuadSegment -> {
							if (nOther !is RelativeQuadSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeQuadSegment(
								Interpolation.lerp(nSelf.dx1, nOther.dx1, transformedFraction),
								Interpolation.lerp(nSelf.dy1, nOther.dy1, transformedFraction),
								Interpolation.lerp(nSelf.dx2, nOther.dx2, transformedFraction),
								Interpolation.lerp(nSelf.dy2, nOther.dy2, transformedFraction),
							)
						}
						is QuadSegment -> {
							if (nOther !is QuadSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							QuadSegment(
								Interpolation.lerp(nSelf.x1, nOther.x1, transformedFraction),
								Interpolation.lerp(nSelf.y1, nOther.y1, transformedFraction),
								Interpolation.lerp(nSelf.x2, nOther.x2, transformedFraction),
								Interpolation.lerp(nSelf.y2, nOther.y2, transformedFraction),
							)
						}
						is RelativeReflectiveQuadSegment -> {
							if (nOther !is RelativeReflectiveQuadSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							RelativeReflectiveQuadSegment(
								Interpolation.lerp(nSelf.dx, nOther.dx, transformedFraction),
								Interpolation.lerp(nSelf.dy, nOther.dy, transformedFraction),
							)
						}
						is ReflectiveQuadSegment -> {
							if (nOther !is ReflectiveQuadSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							ReflectiveQuadSegment(
								Interpolation.lerp(nSelf.x, nOther.x, transformedFraction),
								Interpolation.lerp(nSelf.y, nOther.y, transformedFraction),
							)
						}
						is RelativeArcSegment -> {
							if (nOther !is RelativeArcSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							// The large-arc and sweep flags are booleans and cannot be blended, so
							// both are copied from the start node.
							RelativeArcSegment(
								Interpolation.lerp(nSelf.horizontalRadius, nOther.horizontalRadius, transformedFraction),
								Interpolation.lerp(nSelf.verticalRadius, nOther.verticalRadius, transformedFraction),
								Interpolation.lerp(nSelf.rotation, nOther.rotation, transformedFraction),
								nSelf.largeArc,
								nSelf.sweep,
								Interpolation.lerp(nSelf.endDx, nOther.endDx, transformedFraction),
								Interpolation.lerp(nSelf.endDy, nOther.endDy, transformedFraction),
							)
						}
						is ArcSegment -> {
							if (nOther !is ArcSegment) {
								ErrorHelper.fail("start and stop path nodes have different types")
								return null
							}
							ArcSegment(
								Interpolation.lerp(nSelf.horizontalRadius, nOther.horizontalRadius, transformedFraction),
								Interpolation.lerp(nSelf.verticalRadius, nOther.verticalRadius, transformedFraction),
								Interpolation.lerp(nSelf.rotation, nOther.rotation, transformedFraction),
								nSelf.largeArc,
								nSelf.sweep,
								Interpolation.lerp(nSelf.endX, nOther.endX, transformedFraction),
								Interpolation.lerp(nSelf.endY, nOther.endY, transformedFraction),
							)
						}
						else -> {
							// Any remaining node must be the shared close instance; anything else
							// goes to BranchErrors.unmatched and yields null.
							val close = CloseSegment.shared
							if (nSelf != close) {
								BranchErrors.unmatched()
								return null
							}
							close
						}
					}
					result.add(newNode)
				}
				// Holds one node per paired position, in path order.
				result
			}
			6 -> {
				val set = first as SlotSet
				val visitor = second as ElementVisitor
				val elements = set.elements
				val metadata = set.metadata
				// Groups run from index 0 to size - 2, so the final metadata word is never
				// scanned, and an array of fewer than two words visits nothing.
				val maxIndex = metadata.size - 2
				if (maxIndex >= 0) {
					var groupIndex = 0
					while (true) {
						var word = metadata[groupIndex]
						// skip groups whose slots are all empty or deleted
						if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
							// Gives 8 for every group before maxIndex and 7 for the group at
							// maxIndex: with groupIndex 0 and maxIndex 3 the difference -3 inverts
							// to 2, which shifts to 0, while a difference of 0 inverts to -1,
							// which shifts to 1.
							val slotCount = 8 - ((groupIndex - maxIndex).inv() ushr 31)
							for (slot in 0 until slotCount) {
								// a clear high bit marks an occupied slot
								if ((word and 0xffL) < 128L) {
									// Each group covers eight consecutive elements, so group 2,
									// slot 5 is element 21.
									visitor.visit(elements[(groupIndex shl 3) + slot])
								}
								// Moves the next slot's byte into the low eight bits.
								word = word shr 8
							}
							// Only the group at maxIndex has fewer than eight slots, so the scan
							// ends after it.
							if (slotCount != 8) {
								break
							}
						}
						// Also ends the scan when the last group was skipped as holding no
						// occupied slot.
						if (groupIndex == maxIndex) {
							break
						}
						groupIndex++
					}
				}
				Unit
			}
			7 -> {
				val serialName = first as String
				val serializer = second as SealedTypeSerializer
				// Builds the descriptor from the serial name, the sealed kind and no type
				// parameters; the TaggedDescriptorAction with tag 0 receives the serializer.
				DescriptorFactory.build(serialName, DescriptorKinds.sealedKind, emptyArray<TypeDescriptor>(), TaggedDescriptorAction(serializer, 0.toByte()))
			}
			8 -> {
				val listener = first as ConstraintListener
				val manager = second as ConnectivityManager
				// Removal and the empty check happen under one lock, so other code that takes the
				// same lock cannot add a listener between them.
				synchronized(SharedNetworkCallback.lock) {
					val requests = SharedNetworkCallback.requests
					requests.remove(listener)
					// Only removing the last listener unregisters; the cached network,
					// capabilities and registered flag are then reset, so a later registration
					// starts from nothing. Removing a listener that is not in the set leaves the
					// set unchanged.
					if (requests.isEmpty()) {
						WorkLog.get().debug(NetworkConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback")
						manager.unregisterNetworkCallback(SharedNetworkCallback.instance)
						SharedNetworkCallback.currentNetwork = null
						SharedNetworkCallback.currentCapabilities = null
						SharedNetworkCallback.isRegistered = false
					}
				}
				Unit
			}
			9 -> {
				val value = first as TrackedValue
				val observer = second as ValueObserver
				// Nothing happens when the value already is the observer's current one; otherwise
				// the TaggedValueAction with tag 14 is registered with the owner, and the node is
				// invalidated through its parent when both exist.
				if (value != observer.current) {
					ObserverSupport.observe(observer.owner, TaggedValueAction(value, 14.toByte()))
					val node = observer.node
					if (node != null) {
						val parent = node.parent
						if (parent != null) {
							parent.invalidate(node, null)
						}
					}
				}
				Unit
			}
			10 -> {
				val task = first as DatabaseTask
				val db = second as WorkDatabase
				// Returns whatever the task returns for this database.
				task.invoke(db)
			}
			11 -> {
				val context = first as Context
				val textClassification = second as TextClassification
				// The text's hash serves as the request code, 0 when the text is null, so
				// classifications with different text usually get different request codes.
				val hash = textClassification.text?.hashCode() ?: 0
				// The !! throws NullPointerException when the classification carries no intent.
				val pendingIntent = PendingIntent.getActivity(context, hash, textClassification.intent!!, 67108864 or 134217728)
				val sdkInt = Build.VERSION.SDK_INT
				// From API level 34 sending goes through PlatformHelper.sendCompat; older levels
				// call send directly.
				if (sdkInt >= 34) {
					PlatformHelper.sendCompat(pendingIntent)
				} else {
					pendingIntent.send()
				}
				Unit
			}
			12 -> {
				val scope = second as CoroutineScope
				val callback = first as Function1<*, *>
				// CoroutineStart.UNDISPATCHED runs the TaggedCallbackAction (tag 1) on the calling
				// thread until its first suspension.
				CoroutineLauncher.launch(scope, null, CoroutineStart.UNDISPATCHED, TaggedCallbackAction(1.toByte(), null, callback), 1)
				Unit
			}
			13 -> {
				val controller = first as TextSelectionController
				// The magnifier width is read from the high 32 bits of this value further down.
				val magnifierSize = ((second as WidgetIdState).value as PackedSize).packed
				val dragPosition = controller.currentDragPosition()
				// packed form of an unspecified offset
				var center = 9205357640488583168L
				if (dragPosition != null) {
					val position = dragPosition.packed
					val transformed = controller.transformedText()
					if (transformed != null && transformed.text.length != 0) {
						val handle = controller.draggingHandle.value as SelectionHandle?
						val branch = if (handle == null) -1 else SelectionHandleSwitchMap.branches[handle.ordinal]
						if (branch != -1) {
							val rawOffset: Long
							// Branches 1 and 2 take the high 32 bits of the packed selection and
							// branch 3 the low 32 bits; any other branch value reports through
							// BranchErrors.unmatched and returns null.
							if (branch != 1 && branch != 2) {
								if (branch != 3) {
									BranchErrors.unmatched()
									return null
								}
								rawOffset = controller.textFieldValue().selection and 0xffffffffL
							} else {
								rawOffset = controller.textFieldValue().selection shr 32
							}
							val offset = rawOffset.toInt()
							val layoutState = controller.layoutState
							if (layoutState != null) {
								val layoutResult = layoutState.layoutResult()
								if (layoutResult != null) {
									val currentLayoutState = controller.layoutState
									if (currentLayoutState != null) {
										val delegateText = currentLayoutState.delegate.text
										if (delegateText != null) {
											// The original-text offset is mapped into the
											// transformed text and clamped to 0..length, so an
											// offset past the end still picks the last line.
											val textOffset = RangeMath.clampInt(controller.offsetMapping.originalToTransformed(offset), 0, delegateText.text.length)
											// The drag x is the float stored in the high 32 bits
											// of the translated position.
											val dragX = java.lang.Float.intBitsToFloat((layoutResult.translate(position) shr 32).toInt())
											val lineLayout = layoutResult.layout
											val paragraphs = lineLayout.paragraphs
											val line = paragraphs.lineOf(textOffset)
											val lineLeft = lineLayout.lineLeft(line)
											val lineRight = lineLayout.lineRight(line)
											// Example: a line spanning x 10 to 200 with a drag at
											// 230 clamps centerX to 200.
											val centerX = RangeMath.clampFloat(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
											// Continuing, a magnifier width of 100 allows a gap of
											// 50 (integer halving, so 101 also gives 50); the gap
											// of 30 sets the center, while a drag at 300 gives a
											// gap of 100 and leaves it unspecified. A zero size
											// skips this check.
											if (PackedSize.sameValue(magnifierSize, 0L) || !(Math.abs(dragX - centerX) > (magnifierSize shr 32).toInt() / 2)) {
												val lineTop = paragraphs.lineTop(line)
												// The vertical center is the middle of the line; for
												// example top 40 and bottom 60 give 50.
												val centerY = (paragraphs.lineBottom(line) - lineTop) / 2.0f + lineTop
												// Packs x into the high 32 bits and y into the low
												// 32 bits as raw float bits.
												center = (java.lang.Float.floatToRawIntBits(centerX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(centerY).toLong() and 0xffffffffL)
											}
										}
									}
								}
							}
						}
					}
				}
				PackedOffset(center)
			}
			14 -> {
				val range = first as AnnotatedRange
				val opener = second as UriOpener
				val action = range.item as LinkTarget
				// Only URL targets are opened; any other link target does nothing.
				if (action is UrlTarget) {
					try {
						val url = action.url
						try {
							opener.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
						} catch (e: ActivityNotFoundException) {
							// A missing activity is rethrown as IllegalArgumentException, which
							// the outer handler catches, so the failure never leaves invoke.
							throw IllegalArgumentException(MessageFormatter.withSuffix('.', "Can't open ", url), e)
						}
					} catch (e: IllegalArgumentException) {
						// a link that cannot be opened is ignored
					}
				}
				Unit
			}
			15 -> {
				val callback = first as ProfilingCallback
				val tmxResult = second as TMXProfilingHandle.Result
				// Tags 15 and 16 behave the same: the TMXProfilingHandle result is converted by
				// ProfilingResults.from and passed to the callback.
				callback.invoke(ProfilingResults.from(tmxResult))
				Unit
			}
			16 -> {
				val callback = first as ProfilingCallback
				val tmxResult = second as TMXProfilingHandle.Result
				callback.invoke(ProfilingResults.from(tmxResult))
				Unit
			}
			// Tags 17 to 28 and every other tag each cast both fields and pass them to a static
			// helper, returning its result; a field of the wrong type fails its cast with
			// ClassCastException before the helper runs.
			17 -> com.ixrevan.sns.core.presentation.form.viewadapter.o.a(
				first as com.ixrevan.sns.core.presentation.form.viewadapter.o<*, *, *>,
				second as com.ixrevan.sns.internal.core.presentation.form.model.e0,
			)
			18 -> SNSCardCheckBox.a(first as SNSCardCheckBox, second as Context)
			19 -> SNSCardRadioButton.a(first as SNSCardRadioButton, second as Context)
			20 -> K.a(first as View, second as K)
			21 -> com.ixrevan.sns.internal.features.presentation.camera.c.a(
				first as View,
				second as com.ixrevan.sns.internal.features.presentation.camera.c,
			)
			22 -> com.ixrevan.sns.internal.features.presentation.camera.photo.document.K.a(
				first as com.ixrevan.sns.internal.features.presentation.camera.photo.document.K,
				second as com.ixrevan.sns.internal.features.presentation.camera.photo.document.a0,
			)
			23 -> com.ixrevan.sns.internal.features.presentation.common.f.a(
				first as com.ixrevan.sns.internal.features.presentation.common.g,
				second as com.ixrevan.sns.internal.features.presentation.common.i,
			)
			24 -> com.ixrevan.sns.internal.features.presentation.geo.g.a(
				first as com.ixrevan.sns.internal.features.presentation.geo.x0,
				second as com.ixrevan.sns.internal.features.presentation.geo.g,
			)
			25 -> com.ixrevan.sns.internal.features.presentation.geo.w0.a(
				first as com.ixrevan.sns.internal.features.presentation.geo.w0,
				second as com.ixrevan.sns.internal.features.domain.utils.b,
			)
			26 -> com.ixrevan.sns.internal.features.presentation.main.a2.a(
				first as com.ixrevan.sns.internal.features.presentation.main.a2,
				second as com.ixrevan.sns.internal.features.data.model.common.h,
			)
			27 -> com.ixrevan.sns.internal.features.presentation.main.c2.a(
				first as com.ixrevan.sns.internal.features.presentation.main.c2,
				second as com.ixrevan.sns.internal.features.data.model.common.h,
			)
			28 -> com.ixrevan.sns.internal.features.presentation.poa.g.a(
				first as com.ixrevan.sns.internal.features.presentation.poa.g,
				second as com.ixrevan.sns.internal.features.presentation.poa.k,
			)
			else -> com.ixrevan.sns.internal.features.presentation.poa.g.a(
				first as com.ixrevan.sns.internal.features.presentation.poa.g,
				second as com.ixrevan.sns.databinding.l,
			)
		}
}
