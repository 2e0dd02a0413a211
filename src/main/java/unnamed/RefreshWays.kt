package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.workers.Updater

/** One way to refresh the widgets: the update type it asks credentials for, and the update it runs. */
class RefreshWayTuple(val reason: WidgetUpdateType, val refresh: suspend () -> Unit)

/** The ways WidgetsHelper tries in order: the app's own update of every widget. */
val refreshWaysTuples: List<RefreshWayTuple> = listOf(
    RefreshWayTuple(WidgetUpdateType.FROM_APP) { Updater.globalUpdate(WidgetUpdateType.FROM_APP) },
)
