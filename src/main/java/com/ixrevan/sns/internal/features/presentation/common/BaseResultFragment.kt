/*
 * Base fragment that listens, through the activity's fragment manager, for results posted under a
 * key built from its document set type and class name. Each result becomes an ok flag plus an
 * optional parcelable payload passed to onFragmentResult.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.ixrevan.sns.core.presentation.base.BaseEffect
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.base.BaseViewModel2

abstract class BaseResultFragment<S: BaseEffect, VM: BaseViewModel2<S>>: BaseFragment2<S, VM>() {

    companion object {

        private const val KEY_INSTRUCTIONS_REQUEST = "instructions_request_key_"

        /**
         * ok is true only when the fragment_result_key int equals RESULT_OK; a missing entry reads
         * as 0, which is not RESULT_OK, so it counts as not ok. The payload is null when absent.
         */
        internal fun <S: BaseEffect, VM: BaseViewModel2<S>> handleFragmentResult(fragment: BaseResultFragment<S, VM>, requestKey: String, result: Bundle) {
            with(fragment) {
                val payload = result.getParcelable<Parcelable>("payload")
                onFragmentResult(result.getInt("fragment_result_key") == Activity.RESULT_OK, payload)
            }
        }
    }

    /**
     * Ignores results by default; subclasses override it to react.
     */
    open fun onFragmentResult(ok: Boolean, payload: Parcelable?) = Unit

    /**
     * For a subclass named Foo, the key is instructions_request_key_ followed by idDocSetType, an
     * underscore and Foo, so each class and document set gets its own channel.
     */
    fun getInstructionsRequestKey(): String = "$KEY_INSTRUCTIONS_REQUEST${idDocSetType}_${this::class.simpleName}"

    fun registerResultListener() {
        getInstructionsRequestKey().let { key ->
            requireActivity().supportFragmentManager.setFragmentResultListener(key, this) { requestKey, result ->
                handleFragmentResult(this, requestKey, result)
            }
        }
    }

    override fun onViewModelPrepared(savedInstanceState: Bundle?) {
        super.onViewModelPrepared(savedInstanceState)
        // Registration runs after the view model is prepared, since the key depends on
        // idDocSetType.
        registerResultListener()
    }
}
