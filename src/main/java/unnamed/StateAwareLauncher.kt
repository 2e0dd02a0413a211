/*
 * Runs block for a lifecycle state in a way chosen by mode: 0 runs it in a PausableContext gated
 * by a StateGate on the parent job, and other values run an AnimationEffect on the immediate main
 * dispatcher and return Unit.
 */
package unnamed

class StateAwareLauncher(
	val state: LifecycleHost,
	val lifecycle: LifecycleState,
	val block: suspend TaskScope.() -> Any?,
	val mode: Byte,
) : suspend (TaskScope) -> Any? {

	override suspend fun invoke(scope: TaskScope): Any? =
		if (mode == 0.toByte()) suspendInvoke(scope) else invokeOnMain(scope)

	private suspend fun suspendInvoke(scope: TaskScope): Any? {
		val owning = scope.coroutineContext[TaskKeys.JOB] as TaskJob?
		if (owning == null) {
			CoroutineErrors.fail("when[State] methods should have a parent job")
			return null
		}
		val rand = PausableContext()
		val suspension = StateGate(state, lifecycle, rand.queue, owning)

		try {
			return runInContext(rand, block)
		} finally {
			// The gate is released even when block throws or is cancelled.
			suspension.release()
		}
	}

	private suspend fun invokeOnMain(scope: TaskScope): Any? {
		val invokeable2 = MainLoader.dispatcher.immediate
		val param = AnimationEffect(state, lifecycle, scope, block, null, 1)

		runInContext(invokeable2, param)
		return Unit
	}
}
