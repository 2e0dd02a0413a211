/*
 * Runnable that handles an activity pause at a recorded time and picks its work from a kind byte
 * set by whichever constructor was used. Kind 0 passes the pause time to the service's usage
 * recorder and then clears the tracker's pending state. Kind 1 checks the lifecycle's thread and
 * state, logs the time, and posts a delayed pause task that carries both the current time and the
 * pause time.
 */
package unnamed;

import java.util.Objects;

public final class ActivityPausedTask implements Runnable {
   /**
    * 0 when built from a SessionTracker, 1 from a SessionLifecycle; run casts target back to the
    * matching type.
    */
   public final byte kind;
   public final long timestamp;
   public final MeasurementComponent target;

   public ActivityPausedTask(SessionTracker tracker, long timestamp) {
      this.kind = 0;
      this.timestamp = timestamp;
      Objects.requireNonNull(tracker);
      this.target = tracker;
   }

   public ActivityPausedTask(SessionLifecycle lifecycle, long timestamp) {
      this.kind = 1;
      this.timestamp = timestamp;
      Objects.requireNonNull(lifecycle);
      this.target = lifecycle;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      MeasurementComponent target = this.target;
      switch (kind) {
         case 0:
            SessionTracker tracker = (SessionTracker)target;
            // The recorder is checked before use, and pending state is cleared only after onPaused
            // returns.
            UsageRecorder recorder = ((MeasurementService)tracker.service).usageRecorder;
            MeasurementService.checkRecorder(recorder);
            recorder.onPaused(this.timestamp);
            tracker.pendingState = null;
            return;
         default:
            SessionLifecycle lifecycle = (SessionLifecycle)target;
            lifecycle.verifyThread();
            lifecycle.verifyState();
            MeasurementService service = (MeasurementService)lifecycle.service;
            ServiceLogger logger = service.logger;
            MeasurementService.checkLogger(logger);
            logger.verbose.log(this.timestamp, "Activity paused, time");
            long pausedAt = this.timestamp;
            PauseScheduler scheduler = lifecycle.pauseScheduler;
            SessionLifecycle owner = (SessionLifecycle)scheduler.secondary;
            ((MeasurementService)owner.service).clock.getClass();
            // The getClass call above only forces a null check on the clock; the current time
            // itself comes from System.currentTimeMillis.
            long now = System.currentTimeMillis();
            DelayedPauseTask pauseTask = new DelayedPauseTask(scheduler, now, pausedAt);
            // The task is recorded in the scheduler's primary slot before it is posted 2000 ms
            // later on the owner's handler.
            scheduler.primary = pauseTask;
            owner.handler.postDelayed(pauseTask, 2000L);
            // The upload scheduler is cancelled only when the service config reports enabled.
            if (service.config.isEnabled()) {
               lifecycle.uploadScheduler.scheduler.cancel();
            }
      }
   }
}
