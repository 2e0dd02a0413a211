// Stand-in for androidx.fragment.app's viewModels delegate (fragment-ktx, an AAR): the fragment's view model of
// the type, made once by the given factory (or the fragment's default one) and kept in its store.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(ownerProducer(), factoryProducer?.invoke() ?: defaultViewModelProviderFactory).get(VM::class.java)
}

/** Registers [listener] on the parent fragment manager for [requestKey], for as long as this fragment lives. */
fun Fragment.setFragmentResultListener(requestKey: String, listener: (String, android.os.Bundle) -> Unit) {
    parentFragmentManager.setFragmentResultListener(requestKey, this, listener)
}

/** Posts [result] to the parent fragment manager's listener for [requestKey]. */
fun Fragment.setFragmentResult(requestKey: String, result: android.os.Bundle) {
    parentFragmentManager.setFragmentResult(requestKey, result)
}
