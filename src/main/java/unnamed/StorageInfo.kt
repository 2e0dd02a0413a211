package unnamed

/**
 * Represents the current state of local storage
 * and any associated error message.
 *
 * @property state Indicates the storage health
 * @property error Error description, or null
 */
data class StorageInfo(
    val state: StorageState,
    val error: String?
)
