/*
 * Overloaded factories capture their arguments and return suspend lambdas. Each lambda forwards
 * its receiver, together with the captured values, to a classifier, animation, scoped task,
 * gesture or context-switching helper.
 */
package unnamed

import android.view.textclassifier.TextClassifier

import kotlin.coroutines.CoroutineContext

fun TextSuspendLambda(status: TextClassifierAction, text: CharSequence, token: Long): suspend (TextClassifier) -> Unit =
    { classifier ->
        status.classify(text, token, classifier)
    }

fun TextSuspendLambda(owner: AnimationController, token: Long, listener: AnimationListener): suspend (AnimationHost) -> Unit =
    { host ->
        val target = owner.targetValue(token)
        NodeInvalidator.animateFloat(0f, target, 0f, springSpec(), AnimationStepLambda(listener, owner, host, 3))
    }

fun TextSuspendLambda(owner: TaskOwner, token: Long, input: TaskInput): suspend (TaskScope) -> Unit =
    { scope ->
        runScoped(ScopedTaskLambda(scope, owner, token, input, null))
    }

fun TextSuspendLambda(handler: GestureHandler, token: Long, callbacks: GestureCallbacks): suspend (PointerScope) -> Any? =
    { scope ->
        GestureLambda(handler, token, callbacks, null, 0).invoke(PointerScopeWrapper(scope.owner, scope.context, scope))
    }

fun TextSuspendLambda(runner: TaskRunner, token: Long, payload: TaskPayload): suspend (TaskScope) -> Any? =
    { scope ->
        val context: CoroutineContext = ((runner.dispatchers as DispatcherProvider).io as ContextHolder).context
        runWithContext(context, ContextTaskLambda(token, runner, scope, payload, null))
    }
