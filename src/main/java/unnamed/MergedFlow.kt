/*
 * Collects source in a way chosen by arity: 0 collects through a PredicateCollector and ends
 * quietly on its own abort, 1 emits 0 and then collects through a wrapper around a ValueHolder,
 * and 2, 3 or any other value combine an array of flows.
 */
package unnamed

import com.ixrevan.sns.internal.features.presentation.prooface.session.H0
import com.ixrevan.sns.internal.features.presentation.prooface.session.U0
import kotlin.coroutines.coroutineContext

class MergedFlow(
	val source: Any?,
	val transform: TransformFunction,
	val arity: Byte,
) : FlowSource {
	override suspend fun collect(collector: Emitter<Any?>) {
		when (arity) {
			0.toByte() -> {
				val downstream = PredicateCollector(transform as WorkCompletionTask, collector, 2)
				try {
					(source as Combiner).collect(downstream)
				} catch (e: ESignIdle) {
					// Only an abort raised by this collector ends the collection quietly
					if (e.owner !== downstream) throw e
					checkActive(coroutineContext)
				}
			}

			1.toByte() -> {
				val latestValues = ValueHolder(0)
				latestValues.value = 0
				collector.emit(0)
				(source as U0).collect(
					FlowCollectorWrapper(latestValues, transform as H0, collector, 5)
				)
			}
			// Arity 2, 3 and any other value each cast source to an array of flows, so a source of
			// another type throws ClassCastException.
			2.toByte() -> combineAll(collector, CombineTransform(null, transform as ThreeWayTransform, 1), NullArrayFactory.INSTANCE, source as Array<FlowSource>)
			3.toByte() -> combineAll(collector, CombineTransform(null, transform as FourWayTransform, 2), NullArrayFactory.INSTANCE, source as Array<FlowSource>)
			else -> combineAll(collector, CombineTransform(null, transform as FiveWayTransform, 3), NullArrayFactory.INSTANCE, source as Array<FlowSource>)
		}
	}
}
