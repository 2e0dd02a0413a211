// Stand-in for fragment-ktx (an AAR): the transaction builder block, reified add, and clearing a fragment result.
package androidx.fragment.app

import android.os.Bundle

inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}

inline fun <reified F : Fragment> FragmentTransaction.add(containerViewId: Int, tag: String? = null, args: Bundle? = null): FragmentTransaction =
    add(containerViewId, F::class.java, args, tag)

/** Drops a result stored for [requestKey] on the parent fragment manager. */
fun Fragment.clearFragmentResult(requestKey: String) {
    parentFragmentManager.clearFragmentResult(requestKey)
}
