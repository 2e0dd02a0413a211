/*
 * Wraps the CameraX process provider so that the last set of bound use cases can be released by
 * closing binding. Also adapts the provider future to yield this wrapper.
 */
package unnamed

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

/** The process camera provider and the use cases it last bound (closing the binding unbinds them). */
class CameraProvider(val delegate: ProcessCameraProvider) {
    var binding: AutoCloseable? = null
        private set

    fun hasCamera(selector: CameraSelector): Boolean = delegate.hasCamera(selector)

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        delegate.bindToLifecycle(owner, selector, *useCases)
        // Each call replaces binding, and closing it unbinds only this call's use cases.
        binding = AutoCloseable { delegate.unbind(*useCases) }
    }
}

fun Context.getCameraProvider(): ListenableFuture<CameraProvider> =
    Futures.transform(ProcessCameraProvider.getInstance(this), ::CameraProvider, MoreExecutors.directExecutor())
