/*
 * Tracks and applies camera zoom. The constructor picks a zoom implementation from the camera
 * characteristics, starts the zoom state at ratio 1.0 within that implementation's min and max,
 * publishes it as live data and registers a capture-result listener on the camera. setZoomRatio
 * applies a request only while active is true; otherwise it resets the ratio to 1.0, publishes the
 * reset and fails the request as cancelled.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.util.Range;

import androidx.camera.core.CameraControl;
import androidx.camera.core.Logger;
import androidx.camera.core.ZoomState;
import androidx.camera.core.internal.ImmutableZoomState;

import java.util.concurrent.Executor;

public final class ZoomController {
   public final CameraControlImpl camera;
   public final ZoomImpl zoomImpl;
   public final ZoomStateValue zoomState;
   public final ZoomLiveData zoomStateLiveData;
   public boolean active;
   public final Executor executor;

   public ZoomController(CameraControlImpl camera, CharacteristicsCompat characteristics, Executor executor) {
      // The listener is created first but is registered only at the end, after the zoom state and
      // live data exist.
      CaptureResultPredicate listener = new CaptureResultPredicate(this);
      this.active = false;
      this.camera = camera;
      this.executor = executor;
      this.zoomImpl = createZoomImpl(characteristics);
      // The bounds come from the chosen implementation, so the published range matches what that
      // implementation supports.
      this.zoomState = new ZoomStateValue(this.zoomImpl.getMinZoom(), this.zoomImpl.getMaxZoom());
      this.zoomState.updateRatio(1.0F);
      this.zoomStateLiveData = new ZoomLiveData(ImmutableZoomState.create(this.zoomState));
      camera.addCaptureResultListener(listener);
   }

   public static ZoomImpl createZoomImpl(CharacteristicsCompat characteristics) {
      // The zoom-ratio range is only read from API 30. Older devices, or a range that is missing
      // or fails to read, fall back to LegacyZoomImpl.
      if (Build.VERSION.SDK_INT >= 30) {
         Range range;
         try {
            range = (Range)characteristics.get(CameraKeys.zoomRatioRange());
         } catch (AssertionError error) {
            // An AssertionError while reading the key is treated the same as an absent range.
            Logger.w("ZoomControl", "AssertionError, fail to get camera characteristic.", error);
            range = null;
         }

         if (range != null) {
            return new RatioZoomImpl(characteristics);
         }
      }

      return new LegacyZoomImpl(characteristics);
   }

   public final void updateZoomState(ZoomState state) {
      // LiveData.setValue must run on the main thread, so other threads use postValue, which
      // delivers the value on the main thread later.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         this.zoomStateLiveData.setValue(state);
      } else {
         this.zoomStateLiveData.postValue(state);
      }
   }

   public final void setZoomRatio(ResultCompleter completer, ZoomState state) {
      if (this.active) {
         this.zoomImpl.setZoomRatio(state.getZoomRatio(), completer);
         this.camera.updateSession();
      } else {
         // Camera inactive: reset the zoom and cancel the request.
         ZoomState resetState;
         // Locking zoomState makes the reset and the snapshot taken from it a consistent pair for
         // other code that locks the same object.
         synchronized(this.zoomState) {
            this.zoomState.updateRatio(1.0F);
            resetState = ImmutableZoomState.create(this.zoomState);
         }

         this.updateZoomState(resetState);
         // Failing the completer tells the caller that the request was dropped rather than
         // applied.
         completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
      }
   }
}
