package unnamed

data class HorizontalCrossAxisAlignment(
    val horizontal: HorizontalBias,): UtilityHelpers() {
    override fun measureChild(size: Int, available: Int, layoutDirection: LayoutDirection, child: TimeValue, alignmentLine: Int): Int {
        // The offset comes from the horizontal bias alone, given available space first, then child
        // size.
        return horizontal.computeOffset(available, size, layoutDirection)


}

}
