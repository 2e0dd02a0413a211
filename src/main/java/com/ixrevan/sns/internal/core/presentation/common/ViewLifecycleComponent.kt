/*
 * Builds a tree of lifecycle-aware helpers attached to one fragment. Only the root registers
 * observers, on the fragment and on each new view lifecycle; child components just add themselves
 * to their parent's list. Each dispatch method recurses into the children first and then runs this
 * component's own hook, so callbacks flow from the root down the tree. On view destruction,
 * tracked view items are cleared after onViewDestroyed.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.view.View
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.ixrevan.sns.internal.log.AppLogger

internal abstract class ViewLifecycleComponent(
    val owner: BaseFragmentCompanion,
    parent: ViewLifecycleComponent?
) {

    /**
     * Kept in insertion order, so children are dispatched in the order they were constructed.
     */
    val children = ArrayList<ViewLifecycleComponent>()

    val lifecycleObserver = LifecycleCallbacksObserver(this)

    val disposables = ArrayList<Clearable>()

    /**
     * A child registers nothing itself. Its callbacks arrive only when the parent's dispatch
     * methods recurse into it.
     */
    init {
        val fragmentObserver = FragmentLifecycleObserver(this)
        if (parent == null) {
            owner.lifecycle.addObserver(fragmentObserver)
            // Follow every new view lifecycle of the fragment
            owner.viewLifecycleOwnerLiveData.observe(owner) { viewOwner ->
                viewOwner?.lifecycle?.addObserver(lifecycleObserver)
            }
        } else {
            parent.children.add(this)
        }
    }

    /**
     * Children go first. For a parent P with children A and B, the order is A.onCreated,
     * B.onCreated, then P.onCreated.
     */
    fun dispatchCreate() {
        children.forEach {
            it.dispatchCreate()
        }
        logLifecycle("onCreate")
        onCreated()
    }

    /**
     * Only logs. No override hook exists for destroy, and none for start either.
     */
    fun dispatchDestroy() {
        children.forEach {
            it.dispatchDestroy()
        }
        logLifecycle("onDestroy")
    }

    fun dispatchResume() {
        children.forEach {
            it.dispatchResume()
        }
        logLifecycle("onResume")
        onResumed()
    }

    fun dispatchStart() {
        children.forEach {
            it.dispatchStart()
        }
        logLifecycle("onStart")
    }

    fun dispatchStop() {
        children.forEach {
            it.dispatchStop()
        }
        logLifecycle("onStop")
        onStopped()
    }

    fun dispatchCreateView() {
        children.forEach {
            it.dispatchCreateView()
        }
        logLifecycle("onCreateView")
        onViewCreated()
    }

    /**
     * Disposables are cleared after onViewDestroyed, so that hook can still read tracked views.
     */
    fun dispatchDestroyView() {
        children.forEach {
            it.dispatchDestroyView()
        }
        logLifecycle("onDestroyView")
        onViewDestroyed()
        disposables.forEach {
            it.clear()
        }
    }

    open fun onCreated() { }

    open fun onResumed() { }

    open fun onStopped() { }

    open fun onViewCreated() { }

    open fun onViewDestroyed() { }

    fun logLifecycle(event: String) {
        AppLogger.d(owner.logTag, "$logPrefix $event")
    }

    fun logError(message: String, th: Throwable) {
        AppLogger.e(owner.logTag, "$logPrefix $message", th)
    }

    /**
     * The coroutine runs in the view lifecycle's scope, so collection stops when the current view
     * is destroyed.
     */
    fun <T> collectState(state: Flow<T>, action: (T) -> Unit) {
        owner.viewLifecycleOwner.lifecycleScope.launch { state.collect { action(it) } }
    }

    /**
     * Registered in disposables, so dispatchDestroyView clears it along with the view.
     */
    fun createTrackedItem(hash: Int) = ViewIdProperty<View>(hash) { owner.view }.also {
        disposables.add(it)
    }

    /**
     * For example, "camera" becomes "camera_" followed by the owner's uniqueId.
     */
    fun buildUniqueKey(key: String) = "${key}_${owner.uniqueId}"

    internal fun String.unique() = buildUniqueKey(this)

    abstract val logPrefix: String

}
