/*
 * DispatchLambda is a one-argument function that runs one of many unrelated actions, chosen by the
 * kind byte. The first and second values are fixed when it is built, and invoke casts them, along
 * with its argument, to the types that kind expects. Some kinds run SQL against a SupportDatabase
 * passed in as the argument, either inserting records, reading preview sizes or updating workspec
 * rows. Others rebuild UI renderings, merge interaction styles, clip to link shapes or register
 * observers. Each caller must pair a kind with matching types, because a mismatch fails with
 * ClassCastException at the cast.
 */
package unnamed

import android.net.Uri
import android.view.View

import com.appsflyer.AFLogger
import com.appsflyer.sdk_base.logger.AFLoggerBase
import com.appsflyer.sdk_base.logger.LogTag
import com.ixrevan.sns.core.presentation.form.viewadapter.B
import com.ixrevan.sns.core.presentation.form.viewadapter.l
import com.ixrevan.sns.core.presentation.form.viewadapter.o
import com.ixrevan.sns.internal.core.presentation.form.model.C
import com.ixrevan.sns.internal.core.presentation.form.model.Z
import com.ixrevan.sns.internal.core.presentation.form.model.e0

import zendesk.ui.android.conversation.textcell.TextCellView

/** Single-argument function whose behaviour is selected by [kind]. */
public class DispatchLambda(
	@JvmField public val first: Any?,
	@JvmField public val second: Any?,
	@JvmField public val kind: Byte
) : Function1<Any?, Any?> {

	/**
	 * Builds the kind-10 style-merging function from wrapper and holder; helper is not stored.
	 */
	public constructor(helper: LinkLayoutHelper, wrapper: Path2, holder: LinkStateHolder) : this(wrapper, holder, 10.toByte())

	@Suppress("UNCHECKED_CAST")
	override fun invoke(obj: Any?): Any? {
		// Any kind outside 0 to 28, including negative bytes, falls through to the final else
		// branch.
		return when (kind.toInt()) {
			// Kind 0 inserts the captured widget item and returns whatever insertReturning
			// returns.
			0 -> {
				val widgetConfigConverters = first as WidgetConfigConverters
				val widgetItem = second as WidgetItem
				widgetConfigConverters.widgetItemAdapter.insertReturning(obj as SupportDatabase, widgetItem)
			}
			// Kind 1 reads at most one preview-size row for the captured size type and yields a
			// PreviewSize, or null when no row matches.
			1 -> {
				val sizeType = second as PreviewSizeType
				val sql = "SELECT * From widget_preview_size WHERE sizeType = ?"
				val supportDatabase = obj as SupportDatabase
				val statement = supportDatabase.prepare(sql)
				try {
					statement.bindText(1, WidgetConfigConverters.sizeTypeToString(sizeType))
					// Columns are looked up by name, so the result does not depend on the column
					// order of SELECT *.
					val i = StatementUtil.columnIndex(statement, "sizeType")
					val i2 = StatementUtil.columnIndex(statement, "initialWidth")
					val i3 = StatementUtil.columnIndex(statement, "initialHeight")
					if (statement.step()) {
						var previewSizeType: PreviewSizeType? = null
						val storedType = statement.getText(i)
						// An unrecognised stored string is logged and the type stays null, but the
						// width and height are still read, so the result carries a null type
						// instead of failing.
						when (storedType) {
							"Preview2x2" -> previewSizeType = PreviewSizeType.Preview2x2
							"Preview4x2" -> previewSizeType = PreviewSizeType.Preview4x2
							"Preview4x4" -> previewSizeType = PreviewSizeType.Preview4x4
							else -> Logger2.error("Can't convert value to enum, unknown value: $storedType")
						}
						// Values are stored as longs and narrowed with toInt, so values outside
						// the Int range wrap.
						val i5 = statement.getLong(i2).toInt()
						val i6 = statement.getLong(i3).toInt()
						PreviewSize(previewSizeType, i5, i6)
					} else {
						null
					}
				} finally {
					// Runs on success and on exception, so the prepared statement is released on
					// every path after prepare.
					statement.close()
				}
			}
			2 -> {
				val widgetConfigConverters2 = first as WidgetConfigConverters
				val previewSize = second as PreviewSize
				widgetConfigConverters2.previewSizeAdapter.insertReturning(obj as SupportDatabase, previewSize)
			}
			3 -> {
				// Kind 3 replaces the state with a pair of the captured padding and the incoming
				// padding.
				val mutableValue = first as MutableValue
				val padding = second as Padding
				val newPadding = obj as Padding
				mutableValue.state.value = PaddedState(padding, newPadding)
				Unit
			}
			4 -> {
				val animationActor = first as AnimatedValue
				val childLayoutModifierNode = second as SizeTrackerOwner
				val event = obj as ScrollEvent
				// A reversed event flips the sign. The offset goes into selector 1 for horizontal
				// orientation and 2 otherwise; for example, offset 10, reversed and vertical,
				// becomes copy(0, 2, 10) scaled by -1.
				val sign = if (event.isReverse) -1.0f else 1.0f
				val delta = event.offset
				animationActor.dispatchScroll(
					1,
					Timestamp.scale(
						sign,
						if (childLayoutModifierNode.orientation == Orientation.Horizontal) Timestamp.copy(0.0f, 1, delta) else Timestamp.copy(0.0f, 2, delta)
					)
				)
				Unit
			}
			5 -> {
				val searchPodItemsProvider = first as OptionSearchableList
				val widgetIdState = second as WidgetIdState
				val user = obj as String
				// The state is updated before onQueryChange runs, so the listener already sees the
				// new query.
				widgetIdState.value = user
				searchPodItemsProvider.onQueryChange.invoke(user)
				Unit
			}
			6 -> {
				val profileLookup = first as ProfileLookup
				val profileRecord = second as ProfileRecord
				profileLookup.insertAdapter.insert(obj as SupportDatabase, profileRecord)
				Unit
			}
			7 -> {
				// Kind 7 builds a new cell rendering from the incoming one and fills its state
				// from the captured message content.
				val textCellView = first as TextCellView
				val value_ = second as MessageContent
				val mergeableDataHolderViewAccessibility = obj as CellRendering
				val internalFileSource = InternalFileSource(2.toByte())
				internalFileSource.onClick = mergeableDataHolderViewAccessibility.onClick
				internalFileSource.onActionClick = mergeableDataHolderViewAccessibility.onActionClick
				internalFileSource.onSecondaryClick = mergeableDataHolderViewAccessibility.onSecondaryClick
				val mergeableDataHolderViewStyle = mergeableDataHolderViewAccessibility.state
				// This assignment is replaced below; the incoming state is kept only for its
				// accent colour.
				internalFileSource.state = mergeableDataHolderViewStyle
				val str = value_.text
				val z = value_.isPrimary
				val rendering = textCellView.a
				// Colours come from the view's current rendering; isPrimary true picks the primary
				// background and text colours, false picks the secondary ones.
				val backgroundColor = if (z) rendering.colors.primaryBackgroundColor else rendering.colors.secondaryBackgroundColor
				val colors = rendering.colors
				val textColor = if (z) colors.primaryTextColor else colors.secondaryTextColor
				internalFileSource.state = CellState(
					str,
					value_.subText,
					z,
					value_.label,
					textColor,
					backgroundColor,
					value_.footer,
					false,
					value_.actions,
					mergeableDataHolderViewStyle.accentColor,
					value_.contentType
				)
				// These overwrite the callbacks copied from the incoming rendering above, so the
				// view's own callbacks win.
				internalFileSource.onClick = textCellView.a.onClick
				internalFileSource.onActionClick = textCellView.a.onActionClick
				internalFileSource.onSecondaryClick = textCellView.a.onSecondaryClick
				CellRendering(internalFileSource)
			}
			8 -> {
				val widgetIdState = first as WidgetIdState
				// Kind 8 ignores its argument.
				DisposeAction(widgetIdState, second, 2.toByte())
			}
			9 -> {
				val function0 = first as Function0<Any?>
				val shouldClose = second as Function0<Boolean>?
				val handle = obj as DismissibleHandle
				// The action always runs first; the handle closes when shouldClose is null or
				// returns true.
				function0.invoke()
				if (if (shouldClose != null) shouldClose.invoke() else true) {
					handle.close()
				}
				Unit
			}
			// Kind 10 merges the link's styles in the order base, focused (flag bit 1), hovered
			// (bit 2), then pressed (bit 4), each later style merged into the result so far. For
			// example, flags 5 apply the focused and pressed styles and skip hovered.
			10 -> {
				val baseElementViewFactoryWrapper = first as Path2
				val interaction = (second as LinkStateHolder).interaction
				val scope = obj as StyleScope
				val baseElement = baseElementViewFactoryWrapper.item as LinkItem
				val styles = baseElement.styles()
				val foreground = styles?.style
				// When there is no base style, the focused style, or null, is carried forward
				// unmerged.
				var background = if ((1 and interaction.currentFlags()) != 0) baseElement.styles()?.focusedStyle else null
				if (foreground != null) {
					background = foreground.merge(background)
				}
				var shape = if ((2 and interaction.currentFlags()) != 0) baseElement.styles()?.hoveredStyle else null
				if (background != null) {
					shape = background.merge(shape)
				}
				val pressed = if ((interaction.currentFlags() and 4) != 0) baseElement.styles()?.pressedStyle else null
				// With no earlier style, the pressed style alone, possibly null, is used.
				val merged = if (shape != null) shape.merge(pressed) else pressed
				// Appends a tagged node carrying the merged style to the scope's base and stores
				// the chain in scope.result.
				scope.result = scope.base.then(TaggedNode(StyleIndex(0), baseElementViewFactoryWrapper, merged, 20.toByte()))
				Unit
			}
			11 -> {
				// Kind 11 clips the target to the outline of the link's text range. This happens
				// only when the stored layout was computed for the current text, so a stale layout
				// is skipped.
				val wrapper = first as LinkLayoutHelper
				val range = second as Path2
				val updatableProvider = obj as ShapeTarget
				val text = wrapper.text
				val state = wrapper.layoutResult
				val updatableProvider_ = state.value as LayoutSnapshot?
				val layoutText = updatableProvider_?.layoutInput?.text
				val path = if (text == layoutText) {
					val layoutSnapshot = state.value as LayoutSnapshot?
					if (layoutSnapshot != null) {
						val lines = layoutSnapshot.lines
						val visibleRange = LinkLayoutHelper.visibleRange(range, layoutSnapshot)
						if (visibleRange != null) {
							val end = visibleRange.end
							val start = visibleRange.start
							val rangePath = layoutSnapshot.getPathForRange(start, end)
							val startBox = layoutSnapshot.getBoundingBox(start)
							// The range end is exclusive, so the last character sits at end - 1.
							val last = end - 1
							val endBox = layoutSnapshot.getBoundingBox(last)
							// On a single line, left is the smaller of the first and last box
							// lefts. A range that spans several lines uses 0, keeping the path's
							// horizontal offset from the line start.
							val left = if (lines.getLineForOffset(start) == lines.getLineForOffset(last)) Math.min(endBox.left, startBox.left) else 0.0f
							val top = startBox.top
							// Offset(-left, -top), both floats packed into one long
							rangePath.translate(((top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)) xor -0x7fffffff80000000L)
							rangePath
						} else {
							null
						}
					} else {
						null
					}
				} else {
					null
				}
				// When no path was produced, the target's shape and clip are left unchanged.
				if (path != null) {
					val fillColor = PathShape(path)
					updatableProvider.applyShape(fillColor)
					updatableProvider.applyClip(true)
				}
				Unit
			}
			12 -> {
				// Kind 12 sends the switch id as a TEXT action. The message content must be
				// TextContent, or the cast throws.
				val richContentConfiguration = first as RichContentConfiguration
				val action = second as MessageItem
				val switchActionId = obj as String
				val actionType = ActionType.TEXT
				val content = action.message.content
				val payload_ = (content as TextContent).payload.value
				richContentConfiguration.sendMessage(switchActionId, actionType, false, ContentType.from(payload_))
				Unit
			}
			13 -> {
				// Kind 13 launches a ScopeTask for the captured event in the captured scope and
				// returns a DisposableStub.
				val coroutineScope = first as CoroutineScope
				val target = second as ViewEvent2
				CoroutineLauncher.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, ScopeTask(target, null), 1)
				DisposableStub(2.toByte())
			}
			14 -> {
				// Kind 14 adds the observer to the event's listeners and returns a DisposeAction
				// built from the same pair.
				val viewEvent2 = first as ViewEvent2
				val value_3 = second as EventObserver
				viewEvent2.listeners.add(value_3)
				DisposeAction(viewEvent2, value_3, 6.toByte())
			}
			15 -> {
				// Kind 15 adds the child event and returns a DisposeAction built from the same
				// pair.
				val viewEvent22 = first as ViewEvent2
				val value_4 = second as ViewEvent2
				viewEvent22.children.add(value_4)
				DisposeAction(viewEvent22, value_4, 4.toByte())
			}
			16 -> {
				val viewEvent23 = first as ViewEvent2
				DisposeAction(viewEvent23, second, 5.toByte())
			}
			17 -> {
				// Kind 17 holds the store's lock so the presence check and the cache write happen
				// together. A present entry is stored under the key, and an absent one removes the
				// key.
				val viewStyle = first as GuardedStore
				val zeroPath = second as ZeroPath
				val entry = obj as PathEntry
				synchronized(viewStyle.lock) {
					val present = entry.isPresent()
					val mergeableDataHolderImpl = viewStyle.cache as TouchableWrapper
					if (present) {
						mergeableDataHolderImpl.put(zeroPath, entry)
					} else {
						mergeableDataHolderImpl.remove(zeroPath)
					}
				}
				Unit
			}
			18 -> {
				// Kind 18 returns a rendering whose image state uses the parsed URI and the
				// captured accent colour.
				val str2 = first as String
				val converter = second as ImageCellState
				val configurationStyle = obj as ImageRendering
				val dataBuilder = DataBuilder(5.toByte())
				val currentState = configurationStyle.state
				dataBuilder.state = currentState
				val uri = Uri.parse(str2)
				val accentColor = converter.colors.accentColor
				dataBuilder.state = ImageState.withUri(currentState, uri, accentColor)
				ImageRendering(dataBuilder)
			}
			19 -> {
				// Kind 19 reads and zeroes the pending delta before calling the observer, so each
				// delta is delivered once; for example, a pending 3.5 reaches the observer and the
				// field becomes 0.
				val color = first as FrameAccumulator
				val elevationObserver = second as Function1<Float, Any?>
				val pending = color.pendingDelta
				color.pendingDelta = 0.0f
				elevationObserver.invoke(pending)
				Unit
			}
			20 -> {
				val spanHelper = first as ViewAttacher
				val view = second as View
				spanHelper.attach(view)
				DisposeAction(spanHelper, view, 7.toByte())
			}
			21 -> {
				// Kinds 21, 22 and 25 insert the captured record through the owning store's
				// adapter and return Unit.
				val anyContent = first as WorkTagStore
				val record = second as WorkTagRecord
				anyContent.insertAdapter.insert(obj as SupportDatabase, record)
				Unit
			}
			22 -> {
				val converter2 = first as WorkNameStore
				val remoteCase = second as WorkNameRecord
				converter2.insertAdapter.insert(obj as SupportDatabase, remoteCase)
				Unit
			}
			23 -> {
				// Kind 23 sets the workspec state for the captured id. It returns the value from
				// ConnectionUtil.changes, read before the statement is closed.
				val layerDrawable = first as WorkState
				val str3 = second as String
				val sql2 = "UPDATE workspec SET state=? WHERE id=?"
				val supportDatabase2 = obj as SupportDatabase
				val statement2 = supportDatabase2.prepare(sql2)
				try {
					statement2.bindLong(1, WorkConverters.stateToInt(layerDrawable).toLong())
					statement2.bindText(2, str3)
					statement2.step()
					ConnectionUtil.changes(supportDatabase2)
				} finally {
					statement2.close()
				}
			}
			24 -> {
				// Kind 24 stores the serialized output data for the captured id and returns Unit.
				val outputData = first as WorkData
				val str4 = second as String
				val sql3 = "UPDATE workspec SET output=? WHERE id=?"
				val supportDatabase3 = obj as SupportDatabase
				val statement3 = supportDatabase3.prepare(sql3)
				try {
					statement3.bindBlob(1, DataSerializer.toByteArray(outputData))
					statement3.bindText(2, str4)
					statement3.step()
				} finally {
					statement3.close()
				}
				Unit
			}
			25 -> {
				val networkApi = first as WorkProgressStore
				val body = second as WorkProgressRecord
				networkApi.insertAdapter.insert(obj as SupportDatabase, body)
				Unit
			}
			// Kinds 26 to 28 and the fallback pass the captured pair and the argument straight to
			// the named calls and return their results.
			26 -> AFLogger.j(first as LogTag, second as String, obj as AFLoggerBase)
			27 -> B.a(first as B, second as Z, obj as String)
			28 -> l.a(first as l, second as C, obj as String)
			else -> o.a(first as o, second as e0, obj as String)
		}
	}
}
