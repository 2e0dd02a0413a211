/*
 * Carries one carousel cell's title, optional description and media, and its actions.
 */
package unnamed

data class CarouselCellData(
    val title: String,
    val description: String?,
    val mediaUrl: String?,
    val mediaType: String?,
    val actions: CarouselActions
)
