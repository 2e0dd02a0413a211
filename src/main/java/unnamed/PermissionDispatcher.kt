/*
 * A two-argument function whose behaviour is fixed by a kind byte set at construction, with invoke
 * switching on it. Kinds 0–4 ask a GroupComposer whether to execute and otherwise skip to its
 * group end. Kinds 5–20 compare the arguments directly or through ValueHolder.value. Any other
 * kind converts a packed color. The companion holds one shared instance for each kind from 0 to
 * 21.
 */
package unnamed

class PermissionDispatcher(@JvmField val kind: Byte) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind.toInt()) {
            0, 1, 2, 3, 4 -> {
                val composer = first as GroupComposer
                // changed packs flags: bit 0 is passed on, and the second argument is true unless
                // the low two bits equal 2. For example, changed=2 gives (0, false) and changed=3
                // gives (1, true).
                val changed = (second as Number).toInt()
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                // Returns Unit whether or not the group was skipped.
                Unit
            }
            // Compares the raw first argument with the value wrapped in the second.
            5, 6, 11, 12 -> first == (second as ValueHolder).value
            7, 8, 9, 10 -> first == second
            13, 14, 17, 18 -> {
                val left = first as ValueHolder
                val right = second as ValueHolder
                left.value == right.value
            }
            15, 16, 19, 20 -> (first as ValueHolder).value == second
            else -> {
                // This cast only checks the type of first; its value is not used.
                first as ColorTarget
                val color = (second as ColorValue).packedValue
                // A packed value of 16 returns false without converting, so this branch yields
                // either false or the toArgb result.
                if (color == 16L) false else ColorConversions.toArgb(color)
            }
        }
    }

    /**
     * Kind 21 is not matched by any listed case and so takes the color branch.
     */
    companion object {
        @JvmField
        val KEY_CAMERA_SUCCESS = PermissionDispatcher(0)

        @JvmField
        val KEY_LOCATION_SUCCESS = PermissionDispatcher(1)

        @JvmField
        val KEY_MICROPHONE_SUCCESS = PermissionDispatcher(2)

        @JvmField
        val KEY_STORAGE_SUCCESS = PermissionDispatcher(3)

        @JvmField
        val KEY_NOTIFICATION_SUCCESS = PermissionDispatcher(4)

        @JvmField
        val KEY_ACCOUNT_MATCH = PermissionDispatcher(5)

        @JvmField
        val KEY_ID_MATCH = PermissionDispatcher(6)

        @JvmField
        val KEY_STRING_MATCH = PermissionDispatcher(7)

        @JvmField
        val KEY_INT_MATCH = PermissionDispatcher(8)

        @JvmField
        val KEY_LONG_MATCH = PermissionDispatcher(9)

        @JvmField
        val KEY_BOOL_MATCH = PermissionDispatcher(10)

        @JvmField
        val KEY_OWNER_MATCH = PermissionDispatcher(11)

        @JvmField
        val KEY_TITLE_MATCH = PermissionDispatcher(12)

        @JvmField
        val KEY_PAIR_MATCH = PermissionDispatcher(13)

        @JvmField
        val KEY_PAIR_EQUALS = PermissionDispatcher(14)

        @JvmField
        val KEY_FIELD_MATCH = PermissionDispatcher(15)

        @JvmField
        val KEY_FIELD_EQUALS = PermissionDispatcher(16)

        @JvmField
        val KEY_PAIR_SAME = PermissionDispatcher(17)

        @JvmField
        val KEY_PAIR_DIFFERENT = PermissionDispatcher(18)

        @JvmField
        val KEY_FIELD_NAMED = PermissionDispatcher(19)

        @JvmField
        val KEY_FIELD_TYPED = PermissionDispatcher(20)

        @JvmField
        val KEY_LAST_MATCH = PermissionDispatcher(21)
    }
}
