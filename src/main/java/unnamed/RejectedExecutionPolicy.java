/*
 * Handles tasks that a thread pool rejects. The kind byte chooses the handler: 0 passes the task
 * and executor to CameraExecutor.a, and any other value passes them to AFd1uSDK.a.
 */
package unnamed;

import androidx.camera.core.CameraExecutor;

import com.appsflyer.internal.AFd1uSDK;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedExecutionPolicy implements RejectedExecutionHandler {
   public final byte kind;

   public RejectedExecutionPolicy(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
      switch(this.kind) {
      case 0:
         CameraExecutor.a(runnable, executor);
         return;
      default:
         AFd1uSDK.a(runnable, executor);
      }
   }
}
