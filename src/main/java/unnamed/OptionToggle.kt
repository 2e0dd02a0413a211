/*
 * Checkbox option item with hand-written value semantics. equals compares all four fields,
 * including the onCheckedChange callback, so two toggles with the same title and state are equal
 * only if their callbacks compare equal.
 */
package unnamed

class OptionToggle(
    override val type: InstrumentType,
    val title: OptionTitle,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit
) : OptionItem {

    override fun toString(): String =
        "OptionToggle(" +
                "type=$type, " +
                "title=$title, " +
                "checked=$checked, " +
                "onCheckedChange=$onCheckedChange" +
                ")"

    /**
     * The four field hashes are combined as ((type*31 + title)*31 + checked)*31 + onCheckedChange.
     * This uses the same fields that equals compares.
     */
    override fun hashCode(): Int = (((type.hashCode() * 31 + title.hashCode()) * 31 + checked.hashCode()) *
            31 + onCheckedChange.hashCode())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is OptionToggle &&
                type == other.type &&
                title == other.title &&
                checked == other.checked &&
                onCheckedChange == other.onCheckedChange
    }
}
