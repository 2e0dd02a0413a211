package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Yields the view itself first, then, for a view group, the views below it.
 */
fun viewTree(view: View): Sequence<View> = sequence {
    // The view itself is yielded first, even when it is not a view group.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(Sequence(DescendantIteratorFactory(view)))
    }
}
