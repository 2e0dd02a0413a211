/*
 * Draws a carousel cell as a Box that stacks a pager and its page indicator. Both use the same
 * CarouselPagerState, so the indicator follows the visible page. Each page's body comes from a
 * CarouselPageContent built from the cell's style, callbacks, flag and map.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.velrilio.trading.R

class CarouselCellContent(val content: CarouselPagerState, val contentColor: Dp, val containerColor: Long, private val extras: Long, val systemUIInsetsMillis: CellStyle, val packageDispatchSource: ContentState, private val widgetView: Boolean, val persistableData: CellCallbacks, val drawableColor: Map<*, *>) : StorageAction {
    @Composable
    override fun invoke(size: Int) {
        Box(modifier = Modifier.testTag("ZUICarouselCellPagerTestTag")) {
            // The pager is sized from the pixel value given to this cell.
            val pagerModifier = androidx.compose.foundation.layout.b.b(
                androidx.compose.foundation.layout.b.a,
                with(LocalDensity.current) { size.toDp() }
            )
            // The contentColor Dp is used here as horizontal padding and is also passed into each
            // page. The gap between pages comes from the xsmall horizontal spacing dimension.
            CarouselPager(
                content,
                pagerModifier,
                PaddingValues(horizontal = contentColor),
                null,
                dimensionResource(R.dimen.zuia_horizontal_spacing_xsmall),
                null,
                null,
                false,
                null,
                null,
                null,
                CarouselPageContent(packageDispatchSource, content, systemUIInsetsMillis, widgetView, persistableData, contentColor, drawableColor)
            )
            // It is declared after the pager, so the Box draws the indicator on top of it.
            PagerIndicator(content, containerColor, extras, systemUIInsetsMillis)
        }
    }
}
