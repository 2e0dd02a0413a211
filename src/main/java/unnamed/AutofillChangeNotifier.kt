/*
 * Reports a node's semantic property changes to the Android AutofillManager. For every pending
 * record, syncAutofillValues compares the node's current status with the previous one for text,
 * toggle state, value and the tracked flag. A property that appears or disappears is reported as a
 * visibility change. A property that changes is reported as a value change, and the tracked flag
 * keeps the record's trackedIds in step. createSession builds an AutofillSession over the same
 * view and hierarchy builder.
 */
package unnamed

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

class AutofillChangeNotifier(
    val view: Buffer2,
    val hierarchyBuilder: HierarchyBuilder,
    viewBridge: MutableViewBridge
) {
    val viewBridge: ViewBridge = viewBridge
    /**
     * Holds the records to notify; syncAutofillValues walks only the first size entries of its
     * items array.
     */
    val pendingRecords = RecordPool(initialCapacity = 2)

    /**
     * Each call returns a new session with a fresh Status3 and false as the positional flag
     * argument.
     */
    fun createSession(): AutofillSession {
        val config = Status3()
        return AutofillSession(
            hierarchyBuilder = hierarchyBuilder,
            false,
            buffer = view,
            config = config
        )
    }

    fun syncAutofillValues(node: Buffer2, previousStatus: Status3?) {
        val records = pendingRecords.items
        val count = this.pendingRecords.size
        // Each record has its own manager, view and trackedIds, so the same diff is reported once
        // per record.
        for (i in 0..<count) {
            val storageReader = records[i] as PendingRecord
            val dataBuilder = storageReader.dataBuilder
            val autofillManager = dataBuilder.manager as AutofillManager
            val composeView = storageReader.view
            // Status and cursor come from the node, not the record, so every record uses the same
            // cursor as the id in its notifications.
            val currentStatus = node.currentStatus()
            val cursor = node.cursor
            val previousText = previousStatus?.let { status ->
                (status.props.get(PropertyKeys.text) as TextSpan?)?.text
            }
            var currentText = currentStatus?.let { status ->
                (status.props.get(PropertyKeys.text) as TextSpan?)?.text
            }
            // Text that appears reports visibility true and text that vanishes reports false. Text
            // that changes sends a value only when the node's data type is KIND_ONE.
            if (previousText !== currentText) {
                if (previousText == null) {
                    dataBuilder.notifyVisibilityChanged(composeView, cursor, true)
                } else {
                    if (currentText == null) {
                        dataBuilder.notifyVisibilityChanged(composeView, cursor, false)
                    } else {
                        if (OAuthUtils.resolveOrNull(currentStatus, PropertyKeys.dataType) == ConstantPolicy.KIND_ONE) {
                            // Text is capped at 5000 chars without splitting a surrogate pair
                            if (currentText.length >= 5000) {
                                // Example: in a 6000-char string whose chars 4999 and 5000 form a
                                // surrogate pair, the cut is made at 4999 so the pair is dropped
                                // whole; otherwise the cut is at 5000.
                                currentText = if (currentText[4999].isHighSurrogate() && currentText[5000].isLowSurrogate()) {
                                    StringTransform.truncate(4999, currentText)
                                } else {
                                    StringTransform.truncate(5000, currentText)
                                }
                            }
                            val autofillValue = AutofillValue.forText(currentText)
                            autofillManager.notifyValueChanged(composeView, cursor, autofillValue)
                        }
                    }
                }
            }
            val previousToggle = previousStatus?.let { status ->
                (status.props.get(PropertyKeys.toggleState) as ToggleState?)
            }
            val currentToggle = currentStatus?.let { status ->
                (status.props.get(PropertyKeys.toggleState) as ToggleState?)
            }
            // Toggle state follows the same appear, vanish and change pattern, with the value
            // gated on KIND_TWO.
            if (previousToggle != currentToggle) {
                if (previousToggle == null) {
                    dataBuilder.notifyVisibilityChanged(composeView, cursor, true)
                } else {
                    if (currentToggle == null) {
                        dataBuilder.notifyVisibilityChanged(composeView, cursor, false)
                    } else {
                        if (OAuthUtils.resolveOrNull(currentStatus, PropertyKeys.dataType) == ConstantPolicy.KIND_TWO) {
                            // Ordinal 0 maps to checked true and 1 to false; any other ordinal
                            // sends no value.
                            val toggleValue = when (currentToggle.ordinal) {
                                0 -> true
                                1 -> false
                                else -> null
                            }
                            if (toggleValue != null) {
                                val autofillValue2 = AutofillValue.forToggle(toggleValue)
                                autofillManager.notifyValueChanged(
                                    composeView,
                                    cursor,
                                    autofillValue2
                                )
                            }
                        }
                    }
                }
            }
            val previousValue = previousStatus?.let { status ->
                (status.props.get(PropertyKeys.value) as AutofillValueHolder?)
            }
            val currentValue = currentStatus?.let { status ->
                (status.props.get(PropertyKeys.value) as AutofillValueHolder?)
            }
            // Generic values have no data type check; the holder's AutofillValue is passed on as
            // it is.
            if (previousValue != currentValue) {
                if (previousValue == null) {
                    dataBuilder.notifyVisibilityChanged(composeView, cursor, true)
                } else {
                    if (currentValue == null) {
                        dataBuilder.notifyVisibilityChanged(composeView, cursor, false)
                    } else {
                        autofillManager.notifyValueChanged(composeView, cursor, currentValue.value)
                    }
                }
            }
            // Only a change in the tracked flag touches trackedIds. Gaining the flag adds the
            // cursor, losing it removes the cursor, and an unchanged flag leaves the set alone.
            val wasTracked = previousStatus != null && previousStatus.props.has(PropertyKeys.tracked)
            val isTracked = currentStatus != null && currentStatus.props.has(PropertyKeys.tracked)
            if (wasTracked != isTracked) {
                val trackedIds = storageReader.trackedIds
                if (isTracked) {
                    trackedIds.add(cursor)
                } else {
                    trackedIds.remove(cursor)
                }
            }
        }
    }
}
