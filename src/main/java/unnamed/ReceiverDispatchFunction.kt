/*
 * Adapts several unrelated callbacks to one Function1. Its invoke branches on the variant byte
 * fixed at construction and casts both the argument and the inherited receiver to the types that
 * branch expects. Each constructor passes an arity, bound receiver, owner class, method name and
 * signature to ReflectiveFunctionBase. Variants 0 to 9 forward to plugins, listeners or coroutine
 * launches and return Unit. Any other variant handles a hardware key event for a text editor and
 * returns whether it was consumed.
 */
package unnamed

import com.getcapacitor.JSObject as PluginData

import android.view.KeyCharacterMap
import com.velrilio.customcamera.CustomCameraActivity
import com.velrilio.qrscanner.QRScannerPlugin
import com.velrilio.screenshot.ScreenshotPlugin

class ReceiverDispatchFunction : ReflectiveFunctionBase, Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke; any value outside 0 to 9 takes the key-event branch.
     */
    val variant: Byte

    /**
     * A b of 4 binds the name rejectPendingScan and any other b binds completeScan. invoke still
     * dispatches on b itself, so the bound name matches the branch run only when b is 3 or 4.
     */
    constructor(qRScannerPlugin: QRScannerPlugin, b: Byte) : super(
        1,
        qRScannerPlugin,
        QRScannerPlugin::class.java,
        if (b.toInt() == 4) "rejectPendingScan" else "completeScan",
        if (b.toInt() == 4) "rejectPendingScan(Lcom/velrilio/qrscanner/model/QRScannerError;)V" else "completeScan(Ljava/lang/String;)V",
        0
    ) {
        this.variant = b
    }

    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        variant: Byte
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        this.variant = variant
    }

    /**
     * Always variant 2, which forwards a Throwable to ThrowableHandler.invoke.
     */
    constructor(handler: Any?) : super(1, handler, ThrowableHandler::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0) {
        this.variant = 2
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // A receiver or argument of the wrong type for the variant fails with ClassCastException
        // at the cast.
        when (variant.toInt()) {
            0 -> {
                val booleanValue = p0 as Boolean
                val documentListener = receiver as DocumentListener
                val pendingItems = documentListener.pendingItems
                // false disables the listener. If a target exists, removal is first launched for
                // every pending item and the current item. The set and current item are then
                // cleared and handleDisabled runs, whether or not a target existed. true only
                // calls handleEnabled.
                if (!booleanValue) {
                    if (documentListener.target != null) {
                        val elements = pendingItems.elements
                        val metadata = pendingItems.metadata
                        // metadata packs eight one-byte slot markers per Long; groups 0 through
                        // lastGroup are scanned, and an array shorter than two skips the walk.
                        val lastGroup = metadata.size - 2
                        // Walk the occupied slots of the set and remove every pending item
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                // A group that passes this mask test has no occupied slot, so it
                                // is skipped without a per-slot loop.
                                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                    // Before the last group, (group - lastGroup) is negative, its
                                    // inverse is non-negative, and ushr 31 gives 0, so 8 slots are
                                    // scanned. At lastGroup the inverse is -1, ushr 31 gives 1,
                                    // and 7 slots are scanned.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A marker byte below 128 marks an occupied slot. Its
                                        // element sits at group·8 + slot, so group 1, slot 3 reads
                                        // elements[11].
                                        if ((slots and 255L) < 128L) {
                                            val pendingItem = elements[(group shl 3) + slot] as PendingItem
                                            UserRole.launch(documentListener.coroutineScope(), null, null, RemovePendingLambda(documentListener, pendingItem, null, 0), 3)
                                        }
                                        // Shifts the next slot's marker byte into the low eight
                                        // bits.
                                        slots = slots shr 8
                                    }
                                    // Only the last group scans fewer than 8 slots, so this ends
                                    // the walk there.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        val currentItem = documentListener.currentItem
                        if (currentItem != null) {
                            // Same removal as for pending items, but with a final argument of 1
                            // instead of 0.
                            UserRole.launch(documentListener.coroutineScope(), null, null, RemovePendingLambda(documentListener, currentItem, null, 1), 3)
                        }
                    }
                    // Runs after the launches, each of which already holds its own item reference.
                    pendingItems.clear()
                    documentListener.currentItem = null
                    documentListener.handleDisabled()
                } else {
                    documentListener.handleEnabled()
                }
                return Unit
            }
            1 -> {
                val imageBytes = p0 as ByteArray
                val customCameraActivity = receiver as CustomCameraActivity
                // The work runs in the activity's lifecycle scope with the captured image bytes.
                UserRole.launch(UserRole.lifecycleScope(customCameraActivity.lifecycle), null, null, StateMachineContinuation(customCameraActivity, imageBytes, null, 15), 3)
                return Unit
            }
            2 -> {
                val error = p0 as Throwable
                (receiver as ThrowableHandler).invoke(error)
                return Unit
            }
            3 -> {
                (receiver as QRScannerPlugin).completeScan(p0 as String)
                return Unit
            }
            4 -> {
                (receiver as QRScannerPlugin).rejectPendingScan(p0 as QRScannerError)
                return Unit
            }
            5 -> {
                (receiver as ScreenshotPlugin).notifyScreenshotEvent(p0 as PluginData)
                return Unit
            }
            6 -> {
                (receiver as PendingCallback).resolve(p0 as PluginData)
                return Unit
            }
            7 -> {
                (receiver as PendingCallback).reject(p0 as String, null, null, null)
                return Unit
            }
            8 -> {
                val value = (p0 as Timestamp).value
                val node = receiver as EventNode
                // With no EventHandler provided for this node, the timestamp is dropped and
                // nothing is launched.
                val handler = ModifierLocalUtils.readLocal(node, EventHandlerLocal.key) as EventHandler?
                if (handler != null) {
                    val callback = EventCallback(node, value)
                    UserRole.launch(node.nodeScope(), null, null, ESignStateCopyLambdaE(node, value, handler, callback, null), 3)
                }
                return Unit
            }
            9 -> {
                (receiver as PaneMotion).events.subscribe(p0 as Function1<Any?, Unit>)
                return Unit
            }
            else -> {
                val nativeEvent = (p0 as KeyInput).nativeKeyEvent
                val editorState = receiver as EditorState
                val proxyCache = editorState.proxyCache
                val editable = editorState.editable
                var consumed = false
                val commitTextCommand: CommitTextCommand?
                if (nativeEvent.action == 0 && !Character.isISOControl(nativeEvent.unicodeChar)) {
                    val textFieldKeyStroke = editorState.deadKeyCombiner
                    val unicodeChar = nativeEvent.unicodeChar
                    var codePoint: Int? = null
                    // A set high bit marks a dead key that combines with the next character
                    if ((unicodeChar and Int.MIN_VALUE) != 0) {
                        textFieldKeyStroke.pendingDeadChar = nativeEvent.unicodeChar and Int.MAX_VALUE
                    } else {
                        val deadKey = textFieldKeyStroke.pendingDeadChar
                        if (deadKey != null) {
                            textFieldKeyStroke.pendingDeadChar = null
                            // getDeadChar returns 0 when the accent and character do not combine;
                            // the plain character is then committed and the accent discarded.
                            val deadChar = KeyCharacterMap.getDeadChar(deadKey, nativeEvent.unicodeChar)
                            var combined: Int? = deadChar
                            if (deadChar == 0) {
                                combined = null
                            }
                            codePoint = combined ?: nativeEvent.unicodeChar
                        } else {
                            codePoint = nativeEvent.unicodeChar
                        }
                    }
                    // appendCodePoint writes a supplementary character as a surrogate pair; the
                    // command carries a cursor position of 1.
                    commitTextCommand = if (codePoint != null) CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1) else null
                } else {
                    commitTextCommand = null
                }
                if (commitTextCommand != null) {
                    // When not editable, typed text is dropped, the event is not consumed, and the
                    // command path below is not tried.
                    if (editable) {
                        editorState.applyCommands(listOf(commitTextCommand))
                        proxyCache.value = null
                        consumed = true
                    }
                } else if (KeyEvents.type(nativeEvent) == 2) {
                    var command: KeyCommand? = null
                    val modifiers = KeyModifiers.modifierFlags(nativeEvent)
                    // Modifier values 9 and 1 each map lineLeft, lineRight, home and end to their
                    // own commands; only value 1 also maps deleteLineStart. Anything unmatched
                    // falls through to the default mapping.
                    if (modifiers == 9) {
                        val key = Keys.fromKeyCode(nativeEvent.keyCode)
                        if (KeyCodes.matches(key, KeyCodes.lineLeft)) {
                            command = KeyCommand.SELECT_LINE_LEFT
                        } else if (KeyCodes.matches(key, KeyCodes.lineRight)) {
                            command = KeyCommand.SELECT_LINE_RIGHT
                        } else if (KeyCodes.matches(key, KeyCodes.home)) {
                            command = KeyCommand.SELECT_HOME
                        } else if (KeyCodes.matches(key, KeyCodes.end)) {
                            command = KeyCommand.SELECT_END
                        }
                    } else if (modifiers == 1) {
                        val key = Keys.fromKeyCode(nativeEvent.keyCode)
                        if (KeyCodes.matches(key, KeyCodes.lineLeft)) {
                            command = KeyCommand.LINE_LEFT
                        } else if (KeyCodes.matches(key, KeyCodes.lineRight)) {
                            command = KeyCommand.LINE_RIGHT
                        } else if (KeyCodes.matches(key, KeyCodes.home)) {
                            command = KeyCommand.HOME
                        } else if (KeyCodes.matches(key, KeyCodes.end)) {
                            command = KeyCommand.END
                        } else if (KeyCodes.matches(key, KeyCodes.deleteLineStart)) {
                            command = KeyCommand.DELETE_FROM_LINE_START
                        }
                    }
                    if (command == null) {
                        command = KeyMappings.defaultMapping.map(nativeEvent)
                    }
                    // Commands that edit text are skipped when the editor is not editable, but
                    // commands that do not edit text still run.
                    if (command != null && (!command.editsText || editable)) {
                        // The flag starts true, and whatever value it holds after the command runs
                        // becomes the return value.
                        val errorCallback = ErrorCallback(0)
                        errorCallback.value = true
                        val multiTaskFunction = MultiTaskFunction(command, editorState, errorCallback, 22)
                        val editorValue = editorState.value
                        val annotatedText = AnnotatedText(editorValue, editorState.layoutState, editorState.layoutHolder.currentLayout(), proxyCache)
                        multiTaskFunction.invoke(annotatedText)
                        // onValueChange fires only if the command changed the selection or the
                        // text, so pure no-ops send no update.
                        if (!TextRange2.areEqual(annotatedText.selection, editorValue.selection) || annotatedText.text != editorValue.text) {
                            editorState.onValueChange.invoke(EditorValue.copy(editorValue, annotatedText.text, annotatedText.selection, 4))
                        }
                        // Set whenever a command ran, even one that changed nothing.
                        editorState.selectionManager.needsUpdate = true
                        consumed = errorCallback.value
                    }
                }
                // false when no text was committed and no command ran.
                return consumed
            }
        }
    }
}
