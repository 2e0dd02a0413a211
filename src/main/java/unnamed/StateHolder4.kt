/*
 * Holds a state cell and turns entries into state records. createEntry flags a null value.
 * resolveState reuses a compatible existing record or builds a new one.
 */
package unnamed

abstract class StateHolder4(function: () -> Any?) {

    val stateFlow: MutableStateCell = MutableStateCell(function)

    open fun createEntry(value: Any?): CheckMarkTinter {
        return CheckMarkTinter(this, value, value == null, null, true)
    }

    open fun getState(): StateRecord {
       return stateFlow
    }

    fun resolveState(entry: CheckMarkTinter, record: StateRecord): StateRecord {
        var result: StateRecord? = null
        // A lazy record is reused only when the entry has hasTintMode set, and its state then
        // receives the entry's provided value.
        if (record is LazyStateRecord) {
            if (entry.hasTintMode) {
                result = record
                record.state.setValue(entry.getProvidedValue())
            }
        } else if (record is ValueStateRecord) {
            // A value record is reused only without hasTintMode, with a tint list or tint mode
            // present, and with a provided value equal to the record's value.
            if (entry.hasTintList || entry.tintMode != null) if (!entry.hasTintMode) if (entry.getProvidedValue() == record.value) result = record
        }

        if (result == null) {
            // With hasTintMode set, a new lazy record starts from tintMode and uses tintList as
            // its policy, or the default policy when that is null. Otherwise a plain value record
            // holds the provided value.
            return if (entry.hasTintMode) {
                val initial = entry.tintMode
                val policy = (entry.tintList as SnapshotPolicy?) ?: MultiKindHelper.defaultPolicy
                val holder = LazyHolder(initial, policy)
                LazyStateRecord(holder)
            } else {
                val value = entry.getProvidedValue()
                ValueStateRecord(value)
            }
        } else {
            return result
        }
    }
}
