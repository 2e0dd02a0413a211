/*
 * Acts as a suspending no-argument function: each call builds a WidgetDataLoader from the stored
 * fields and passes it to withScope.
 */
package unnamed

import android.content.Context
import android.os.Bundle

class BundleLauncher(val owner: BaseWidgetProvider, val context: Context,
	val arguments: Bundle?, val requestCode: Int) : suspend () -> Unit {

	override suspend fun invoke() {
		val param = WidgetDataLoader(owner, context, arguments, requestCode, null)
		withScope(param)
	}
}
