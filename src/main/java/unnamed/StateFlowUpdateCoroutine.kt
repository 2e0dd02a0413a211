/*
 * Reads the cursor once and loads that page. The result is then written with compareAndSet retry
 * loops, so a concurrent change to the state is never overwritten.
 */
package unnamed

// Loads the page at the current cursor and applies it to the state, or marks the state as failed.
class StateFlowUpdateCoroutine(private val owner: OwnerHolder) {

    suspend fun run(): Unit {
        val dLLinkViewPager = owner.mutableState
        val opponent = owner.source
        val cursor = owner.state.value.cursor
        val pagination = (opponent.provider as Provider2).loadPage(cursor)
        if (pagination !is ResultSuccess) {
            if (pagination !is ResultError) {
                throw Unreachable()
            }
            // Each retry rereads the state and rebuilds the failed status from it. The loop ends
            // only when no other writer changed the value in between.
            do {
                val status = dLLinkViewPager.value
                val statusDetail = status.statusDetail
                val status2 = Status.FAILED
            } while (!dLLinkViewPager.compareAndSet(status, status.copy(statusDetail = opponent.withStatus(statusDetail, status2, status.params), loadStatus = status2)))
        } else {
            do {
                val status3 = dLLinkViewPager.value
                val page = pagination.value as MessagePage
                val d2 = owner.source.applyPage(page.items, status3, page.hasMore)
            } while (!dLLinkViewPager.compareAndSet(status3, d2))
        }
    }
}
