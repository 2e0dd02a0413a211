/*
 * Immutable bundle of a watch list, its items, appearance, level and two flags.
 */
package unnamed

data class WatchListConfigureBundle(
  val watchList: WatchListData,
  val dataList: WidgetItems,
  val appearance: AppearanceType,
  val level: Int,
  val selectable: Boolean,
  val selection: Boolean,
)
