/*
 * Pairs a watch-list configure bundle with a mutable flag, false by default.
 */
package unnamed

data class WatchListFilterData(val configureBundle: WatchListConfigureBundle, var filtered: Boolean = false) {
}
