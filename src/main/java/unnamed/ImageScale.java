package unnamed;

/**
 * Where a loaded resource came from.
 */
public enum ImageScale {
    MEMORY_CACHE,

    MEMORY,

    DISK,

    NETWORK;

}
