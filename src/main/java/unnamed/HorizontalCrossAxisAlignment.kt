package unnamed

data class HorizontalCrossAxisAlignment(
    val horizontal: HorizontalBias,): UtilityHelpers() {
    override fun measureChild(size: Int, available: Int, layoutDirection: LayoutDirection, child: TimeValue, alignmentLine: Int): Int {
        // The offset comes from the horizontal bias alone, given child size first, then available
        // space.
        return horizontal.computeOffset(size, available, layoutDirection)


}

}
