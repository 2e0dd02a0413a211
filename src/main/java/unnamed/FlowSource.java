/*
 * Bundles many small one-argument functions behind a single Function1 implementation, with the
 * byte given at construction choosing which branch of invoke runs. The branches fall into a few
 * groups: dependency-injection setup that registers typed definitions on a module, JSON builder
 * setup that sets flags and contextual serializers, SQL reads and writes on the workspec and
 * related tables, and small adapters such as value unwrapping, text reading, coroutine element
 * filtering, a night-mode test and pruning of day-stamped preferences. An instance holds no state
 * beyond its selector, so it can be invoked any number of times; only the argument passed in may
 * be changed. The three private query helpers and case 22 share one row-to-WorkSpec mapping and
 * differ only in their SQL filter, ordering and limit. Any Throwable raised in a branch leaves
 * invoke through rethrowUnchecked as the same object, without a wrapper.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import com.velrilio.firebase.FirebasePlugin;
import com.velrilio.widgets.lib.analytics.TrackingEnvironment;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * Instances can be passed wherever a one-parameter function is expected; branches that only
 * configure a builder or module return Unit.INSTANCE, and the others return a computed value or
 * null.
 */
public final class FlowSource implements Function1 {
   // Selects which of the functions below this instance performs.
   public final byte caseId;

   /**
    * The selector is the only state, so two instances built with the same caseId behave the same
    * way on the same argument.
    */
   public FlowSource(byte caseId) {
      this.caseId = caseId;
   }

   /**
    * Reads every workspec row whose state column equals 1 and maps each to a WorkSpec with its
    * Constraints. The argument must be a SqlConnection, or the cast throws ClassCastException.
    * Column positions are resolved by name before the loop, so the mapping does not depend on the
    * column order that SELECT * produces. If any row fails to convert, the exception leaves the
    * method and no partial list is returned.
    */
   private final Object queryActiveWorkSpecs(Object o) throws Exception {
      SqlConnection connection = (SqlConnection)o;
      // getClass() throws NullPointerException on a null connection, so a null argument fails here
      // before any statement is prepared.
      connection.getClass();
      SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=1");
      ArrayList list;
      try {
         // Each lookup throws if the named column is absent from the result, so a table missing
         // any one of these columns fails before a single row is read.
         int idColumn = ThemeUtils.getColumnIndexOrThrow(statement, "id");
         int stateColumn = ThemeUtils.getColumnIndexOrThrow(statement, "state");
         int workerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "worker_class_name");
         int inputMergerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input_merger_class_name");
         int inputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input");
         int outputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "output");
         int initialDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "initial_delay");
         int intervalDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "interval_duration");
         int flexDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "flex_duration");
         int runAttemptCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_attempt_count");
         int backoffPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_policy");
         int backoffDelayDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration");
         int lastEnqueueTimeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "last_enqueue_time");
         int minimumRetentionDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration");
         int scheduleRequestedAtColumn = ThemeUtils.getColumnIndexOrThrow(statement, "schedule_requested_at");
         int runInForegroundColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_in_foreground");
         int outOfQuotaPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy");
         int periodCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "period_count");
         int generationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "generation");
         int nextScheduleTimeOverrideColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override");
         int nextScheduleTimeOverrideGenerationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
         int stopReasonColumn = ThemeUtils.getColumnIndexOrThrow(statement, "stop_reason");
         int traceTagColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trace_tag");
         int backoffOnSystemInterruptionsColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
         int requiredNetworkTypeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_type");
         int requiredNetworkRequestColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_request");
         int requiresChargingColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_charging");
         int requiresDeviceIdleColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_device_idle");
         int requiresBatteryNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low");
         int requiresStorageNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low");
         int triggerContentUpdateDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
         int triggerMaxContentDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
         int contentUriTriggersColumn = ThemeUtils.getColumnIndexOrThrow(statement, "content_uri_triggers");
         // The list is created only after every column lookup has succeeded; when no row matches,
         // the empty list is returned rather than null.
         list = new ArrayList<>();
         // step() moves to the next row and returns false once the rows are used up, which ends
         // the loop.
         while (statement.step()) {
            String id = statement.getText(idColumn);
            // State, backoff policy, quota mode and network type are stored as integers; each long
            // is narrowed with an int cast and then turned back into its type by
            // LifecycleRepeater.
            WorkState state = LifecycleRepeater.stateFromInt((int)statement.getLong(stateColumn));
            String workerClassName = statement.getText(workerClassNameColumn);
            String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
            byte[] inputBlob = statement.getBlob(inputColumn);
            DataBundle2 empty = DataBundle2.DEFAULT;
            // Input and output data are stored as byte blobs and decoded by
            // AppHolder.fromByteArray into data bundles.
            DataBundle2 input = AppHolder.fromByteArray(inputBlob);
            DataBundle2 output = AppHolder.fromByteArray(statement.getBlob(outputColumn));
            long initialDelay = statement.getLong(initialDelayColumn);
            long intervalDuration = statement.getLong(intervalDurationColumn);
            long flexDuration = statement.getLong(flexDurationColumn);
            // Counts are read as long and narrowed to int, keeping only the low 32 bits of the
            // stored value.
            int runAttemptCount = (int)statement.getLong(runAttemptCountColumn);
            BackoffPolicy backoffPolicy = LifecycleRepeater.backoffPolicyFromInt((int)statement.getLong(backoffPolicyColumn));
            long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
            long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
            // Flags are stored as integers: 0 becomes false and any other value, 1 or -1 alike,
            // becomes true.
            boolean runInForeground = (int)statement.getLong(runInForegroundColumn) != 0;
            WorkRequestMode outOfQuotaPolicy = LifecycleRepeater.requestModeFromInt((int)statement.getLong(outOfQuotaPolicyColumn));
            int periodCount = (int)statement.getLong(periodCountColumn);
            int generation = (int)statement.getLong(generationColumn);
            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
            int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationColumn);
            int stopReason = (int)statement.getLong(stopReasonColumn);
            // trace_tag may be NULL; testing isNull first passes a NULL column on as a Java null.
            boolean traceTagIsNull = statement.isNull(traceTagColumn);
            Boolean backoffOnSystemInterruptions = null;
            String traceTag = traceTagIsNull ? null : statement.getText(traceTagColumn);
            Number interruptionsFlag;
            // backoff_on_system_interruptions has three states: NULL stays null, 0 becomes false
            // and any other integer becomes true, so an unset flag stays distinct from an explicit
            // false.
            if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
               interruptionsFlag = null;
            } else {
               interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsColumn);
            }
            if (interruptionsFlag != null) {
               backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
            }
            // The network type integer and the network request blob together describe the network
            // requirement that goes into Constraints.
            NetworkType networkType = LifecycleRepeater.networkTypeFromInt((int)statement.getLong(requiredNetworkTypeColumn));
            // The network request and the content URI triggers are blobs; LifecycleRepeater
            // decodes them into a request object and an ordered LinkedHashSet.
            EmptyConstraintsData networkRequest = LifecycleRepeater.networkRequestFromBytes(statement.getBlob(requiredNetworkRequestColumn));
            boolean requiresCharging = (int)statement.getLong(requiresChargingColumn) != 0;
            boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleColumn) != 0;
            boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowColumn) != 0;
            boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowColumn) != 0;
            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
            LinkedHashSet contentUriTriggers = LifecycleRepeater.triggersFromBytes(statement.getBlob(contentUriTriggersColumn));
            // The nine constraint columns are gathered into one Constraints value, which WorkSpec
            // takes as a single argument in their place.
            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
            // Arguments are positional and must match the WorkSpec constructor order; swapping two
            // longs such as initialDelay and intervalDuration would still compile but exchange
            // their meaning.
            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration,
                  stopReason, traceTag, backoffOnSystemInterruptions));
         }
      } finally {
         // Closing in finally releases the statement both when the loop finishes and when a lookup
         // or conversion throws.
         statement.close();
      }
      return list;
   }

   /**
    * Reads workspec rows with state 0, schedule_requested_at equal to -1 and a non-empty
    * content_uri_triggers blob, oldest last_enqueue_time first. A NULL trigger blob is excluded as
    * well, since LENGTH(NULL) is NULL and the <> test is then not true. Rows are mapped to
    * WorkSpec exactly as in queryActiveWorkSpecs.
    */
   private final Object queryTriggeredWorkSpecs(Object o) throws Exception {
      SqlConnection connection = (SqlConnection)o;
      connection.getClass();
      // No LIMIT is applied, so every qualifying row is read and kept in the returned list.
      SqlStatement statement = connection.prepare(
         "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time"
      );
      ArrayList list;
      try {
         // Lookups by name throw for a missing column, before the list is created.
         int idColumn = ThemeUtils.getColumnIndexOrThrow(statement, "id");
         int stateColumn = ThemeUtils.getColumnIndexOrThrow(statement, "state");
         int workerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "worker_class_name");
         int inputMergerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input_merger_class_name");
         int inputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input");
         int outputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "output");
         int initialDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "initial_delay");
         int intervalDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "interval_duration");
         int flexDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "flex_duration");
         int runAttemptCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_attempt_count");
         int backoffPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_policy");
         int backoffDelayDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration");
         int lastEnqueueTimeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "last_enqueue_time");
         int minimumRetentionDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration");
         int scheduleRequestedAtColumn = ThemeUtils.getColumnIndexOrThrow(statement, "schedule_requested_at");
         int runInForegroundColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_in_foreground");
         int outOfQuotaPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy");
         int periodCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "period_count");
         int generationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "generation");
         int nextScheduleTimeOverrideColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override");
         int nextScheduleTimeOverrideGenerationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
         int stopReasonColumn = ThemeUtils.getColumnIndexOrThrow(statement, "stop_reason");
         int traceTagColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trace_tag");
         int backoffOnSystemInterruptionsColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
         int requiredNetworkTypeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_type");
         int requiredNetworkRequestColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_request");
         int requiresChargingColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_charging");
         int requiresDeviceIdleColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_device_idle");
         int requiresBatteryNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low");
         int requiresStorageNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low");
         int triggerContentUpdateDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
         int triggerMaxContentDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
         int contentUriTriggersColumn = ThemeUtils.getColumnIndexOrThrow(statement, "content_uri_triggers");
         // An empty result yields an empty list, not null.
         list = new ArrayList<>();
         while (statement.step()) {
            String id = statement.getText(idColumn);
            // Enum-like columns are narrowed to int and converted by LifecycleRepeater, as in the
            // other helpers.
            WorkState state = LifecycleRepeater.stateFromInt((int)statement.getLong(stateColumn));
            String workerClassName = statement.getText(workerClassNameColumn);
            String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
            byte[] inputBlob = statement.getBlob(inputColumn);
            DataBundle2 empty = DataBundle2.DEFAULT;
            DataBundle2 input = AppHolder.fromByteArray(inputBlob);
            DataBundle2 output = AppHolder.fromByteArray(statement.getBlob(outputColumn));
            long initialDelay = statement.getLong(initialDelayColumn);
            long intervalDuration = statement.getLong(intervalDurationColumn);
            long flexDuration = statement.getLong(flexDurationColumn);
            int runAttemptCount = (int)statement.getLong(runAttemptCountColumn);
            BackoffPolicy backoffPolicy = LifecycleRepeater.backoffPolicyFromInt((int)statement.getLong(backoffPolicyColumn));
            long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
            long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
            boolean runInForeground = (int)statement.getLong(runInForegroundColumn) != 0;
            WorkRequestMode outOfQuotaPolicy = LifecycleRepeater.requestModeFromInt((int)statement.getLong(outOfQuotaPolicyColumn));
            int periodCount = (int)statement.getLong(periodCountColumn);
            int generation = (int)statement.getLong(generationColumn);
            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
            int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationColumn);
            int stopReason = (int)statement.getLong(stopReasonColumn);
            // A NULL trace_tag stays null; a NULL backoff flag below stays null, while 0 gives
            // false and other values give true.
            boolean traceTagIsNull = statement.isNull(traceTagColumn);
            Boolean backoffOnSystemInterruptions = null;
            String traceTag = traceTagIsNull ? null : statement.getText(traceTagColumn);
            Number interruptionsFlag;
            if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
               interruptionsFlag = null;
            } else {
               interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsColumn);
            }
            if (interruptionsFlag != null) {
               backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
            }
            NetworkType networkType = LifecycleRepeater.networkTypeFromInt((int)statement.getLong(requiredNetworkTypeColumn));
            EmptyConstraintsData networkRequest = LifecycleRepeater.networkRequestFromBytes(statement.getBlob(requiredNetworkRequestColumn));
            boolean requiresCharging = (int)statement.getLong(requiresChargingColumn) != 0;
            boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleColumn) != 0;
            boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowColumn) != 0;
            boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowColumn) != 0;
            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
            LinkedHashSet contentUriTriggers = LifecycleRepeater.triggersFromBytes(statement.getBlob(contentUriTriggersColumn));
            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
            // Positional arguments must keep the WorkSpec constructor order.
            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration,
                  stopReason, traceTag, backoffOnSystemInterruptions));
         }
      } finally {
         // The statement is released whether the loop ends normally or throws.
         statement.close();
      }
      return list;
   }

   /**
    * Reads at most 200 workspec rows with state 0, in ascending last_enqueue_time order so the
    * longest-waiting rows come first. Example: with 250 matching rows, the 200 with the smallest
    * last_enqueue_time are returned and the other 50 are left for a later call.
    */
   private final Object queryEnqueuedWorkSpecs(Object o) throws Exception {
      SqlConnection connection = (SqlConnection)o;
      connection.getClass();
      // The limit is a bound parameter instead of a literal, so the same SQL text carries the
      // number supplied at bind time.
      SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
      ArrayList list;
      try {
         // Parameter indexes start at 1, so index 1 fills the single ? in LIMIT; the bind happens
         // before the first step() so the limit is in force when rows are produced.
         statement.bindLong(1, 200L);
         int idColumn = ThemeUtils.getColumnIndexOrThrow(statement, "id");
         int stateColumn = ThemeUtils.getColumnIndexOrThrow(statement, "state");
         int workerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "worker_class_name");
         int inputMergerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input_merger_class_name");
         int inputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input");
         int outputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "output");
         int initialDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "initial_delay");
         int intervalDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "interval_duration");
         int flexDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "flex_duration");
         int runAttemptCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_attempt_count");
         int backoffPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_policy");
         int backoffDelayDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration");
         int lastEnqueueTimeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "last_enqueue_time");
         int minimumRetentionDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration");
         int scheduleRequestedAtColumn = ThemeUtils.getColumnIndexOrThrow(statement, "schedule_requested_at");
         int runInForegroundColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_in_foreground");
         int outOfQuotaPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy");
         int periodCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "period_count");
         int generationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "generation");
         int nextScheduleTimeOverrideColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override");
         int nextScheduleTimeOverrideGenerationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
         int stopReasonColumn = ThemeUtils.getColumnIndexOrThrow(statement, "stop_reason");
         int traceTagColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trace_tag");
         int backoffOnSystemInterruptionsColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
         int requiredNetworkTypeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_type");
         int requiredNetworkRequestColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_request");
         int requiresChargingColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_charging");
         int requiresDeviceIdleColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_device_idle");
         int requiresBatteryNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low");
         int requiresStorageNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low");
         int triggerContentUpdateDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
         int triggerMaxContentDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
         int contentUriTriggersColumn = ThemeUtils.getColumnIndexOrThrow(statement, "content_uri_triggers");
         // The list exists only once all column lookups have succeeded; no matching rows gives an
         // empty list.
         list = new ArrayList<>();
         while (statement.step()) {
            String id = statement.getText(idColumn);
            // State and the other enum-like columns go through an int cast and a LifecycleRepeater
            // conversion.
            WorkState state = LifecycleRepeater.stateFromInt((int)statement.getLong(stateColumn));
            String workerClassName = statement.getText(workerClassNameColumn);
            String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
            byte[] inputBlob = statement.getBlob(inputColumn);
            DataBundle2 empty = DataBundle2.DEFAULT;
            DataBundle2 input = AppHolder.fromByteArray(inputBlob);
            DataBundle2 output = AppHolder.fromByteArray(statement.getBlob(outputColumn));
            long initialDelay = statement.getLong(initialDelayColumn);
            long intervalDuration = statement.getLong(intervalDurationColumn);
            long flexDuration = statement.getLong(flexDurationColumn);
            int runAttemptCount = (int)statement.getLong(runAttemptCountColumn);
            BackoffPolicy backoffPolicy = LifecycleRepeater.backoffPolicyFromInt((int)statement.getLong(backoffPolicyColumn));
            long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
            long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
            boolean runInForeground = (int)statement.getLong(runInForegroundColumn) != 0;
            WorkRequestMode outOfQuotaPolicy = LifecycleRepeater.requestModeFromInt((int)statement.getLong(outOfQuotaPolicyColumn));
            int periodCount = (int)statement.getLong(periodCountColumn);
            int generation = (int)statement.getLong(generationColumn);
            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
            int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationColumn);
            int stopReason = (int)statement.getLong(stopReasonColumn);
            // NULL trace_tag and NULL backoff flag both stay null; a non-NULL flag is false only
            // for 0.
            boolean traceTagIsNull = statement.isNull(traceTagColumn);
            Boolean backoffOnSystemInterruptions = null;
            String traceTag = traceTagIsNull ? null : statement.getText(traceTagColumn);
            Number interruptionsFlag;
            if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
               interruptionsFlag = null;
            } else {
               interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsColumn);
            }
            if (interruptionsFlag != null) {
               backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
            }
            NetworkType networkType = LifecycleRepeater.networkTypeFromInt((int)statement.getLong(requiredNetworkTypeColumn));
            EmptyConstraintsData networkRequest = LifecycleRepeater.networkRequestFromBytes(statement.getBlob(requiredNetworkRequestColumn));
            boolean requiresCharging = (int)statement.getLong(requiresChargingColumn) != 0;
            boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleColumn) != 0;
            boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowColumn) != 0;
            boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowColumn) != 0;
            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
            LinkedHashSet contentUriTriggers = LifecycleRepeater.triggersFromBytes(statement.getBlob(contentUriTriggersColumn));
            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
            // Arguments follow the WorkSpec constructor order position by position.
            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration,
                  stopReason, traceTag, backoffOnSystemInterruptions));
         }
      } finally {
         // Closing in finally frees the statement even if a row conversion throws.
         statement.close();
      }
      return list;
   }

   /**
    * Dispatches on caseId to one branch; the expected argument type depends on the branch, and a
    * mismatch shows up as ClassCastException. Every Throwable raised inside, checked or not, is
    * caught and thrown again through rethrowUnchecked, so callers see the original exception type
    * with no wrapper around it.
    */
   @Override
   public final Object invoke(Object o) {
      try {
         // Only case 25 assigns this; it is declared before the switch so that branch can set it
         // inside its try block and return it after the finally.
         boolean hasUnfinishedWork = false;
         switch (this.caseId) {
         // Registers dispatcher and core definitions on the module: nine in all. The three
         // DispatcherElement definitions share one type and differ by their names, with
         // apiDispatcher using the Factory kind and a FactoryProvider, and defaultDispatcher and
         // ioDispatcher using the Singleton kind and a SingletonProvider.
         case 0: {
            DiModule module = (DiModule)o;
            // A null module fails here with NullPointerException before anything is registered.
            module.getClass();
            NameQualifier apiDispatcherName = new NameQualifier("apiDispatcher");
            ServiceProviders apiDispatcherProvider = new ServiceProviders((byte)0);
            // The kind passed to each Definition matches the wrapper it is registered in, Factory
            // with FactoryProvider and Singleton with SingletonProvider; changing one without the
            // other would leave them disagreeing.
            DefinitionKind factoryKind = DefinitionKind.Factory;
            EmptyTypeList noSecondaryTypes = EmptyTypeList.INSTANCE;
            KotlinClassRef apiDispatcherType = ClassRefs.of(DispatcherElement.class);
            // Every definition in this branch uses the root scope qualifier and an empty secondary
            // type list, so each names only its primary class.
            NameQualifier rootScope = ScopeRegistry.rootScopeQualifier;
            Definition apiDispatcherDefinition = new Definition(rootScope, apiDispatcherType, apiDispatcherName, apiDispatcherProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(apiDispatcherDefinition));
            NameQualifier defaultDispatcherName = new NameQualifier("defaultDispatcher");
            ServiceProviders defaultDispatcherProvider = new ServiceProviders((byte)1);
            DefinitionKind singletonKind = DefinitionKind.Singleton;
            KotlinClassRef defaultDispatcherType = ClassRefs.of(DispatcherElement.class);
            Definition defaultDispatcherDefinition = new Definition(rootScope, defaultDispatcherType, defaultDispatcherName, defaultDispatcherProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(defaultDispatcherDefinition));
            NameQualifier ioDispatcherName = new NameQualifier("ioDispatcher");
            ServiceProviders ioDispatcherProvider = new ServiceProviders((byte)2);
            KotlinClassRef ioDispatcherType = ClassRefs.of(DispatcherElement.class);
            Definition ioDispatcherDefinition = new Definition(rootScope, ioDispatcherType, ioDispatcherName, ioDispatcherProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(ioDispatcherDefinition));
            // The six definitions that follow have a null name qualifier, so each of these types
            // has one unnamed registration; their provider selectors run from 3 through 8 in
            // order.
            ServiceProviders componentProvider = new ServiceProviders((byte)3);
            KotlinClassRef componentType = ClassRefs.of(CoreComponent.class);
            Definition componentDefinition = new Definition(rootScope, componentType, null, componentProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(componentDefinition));
            ServiceProviders serviceProvider = new ServiceProviders((byte)4);
            KotlinClassRef serviceType = ClassRefs.of(CoreService.class);
            Definition serviceDefinition = new Definition(rootScope, serviceType, null, serviceProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(serviceDefinition));
            ServiceProviders repositoryProvider = new ServiceProviders((byte)5);
            KotlinClassRef repositoryType = ClassRefs.of(CoreRepository.class);
            Definition repositoryDefinition = new Definition(rootScope, repositoryType, null, repositoryProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(repositoryDefinition));
            ServiceProviders managerProvider = new ServiceProviders((byte)6);
            KotlinClassRef managerType = ClassRefs.of(CoreManager.class);
            Definition managerDefinition = new Definition(rootScope, managerType, null, managerProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(managerDefinition));
            ServiceProviders controllerProvider = new ServiceProviders((byte)7);
            KotlinClassRef controllerType = ClassRefs.of(CoreController.class);
            Definition controllerDefinition = new Definition(rootScope, controllerType, null, controllerProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(controllerDefinition));
            ServiceProviders storeProvider = new ServiceProviders((byte)8);
            KotlinClassRef storeType = ClassRefs.of(CoreStore.class);
            Definition storeDefinition = new Definition(rootScope, storeType, null, storeProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(storeDefinition));
            return Unit.INSTANCE;
         }
         // Delegates to JsonValues.unwrap after getClass() has rejected a null value with
         // NullPointerException.
         case 1: {
            JsonValue value = (JsonValue)o;
            value.getClass();
            return JsonValues.unwrap(value);
         }
         // Returns the reader's content as text through ReaderUtils.readText, after the same null
         // check.
         case 2: {
            FileReader reader = (FileReader)o;
            reader.getClass();
            return ReaderUtils.readText(reader);
         }
         // Filters coroutine context elements: the element is returned cast to DispatcherElement
         // when it is one, and null otherwise. A null argument also gives null, since instanceof
         // is false for null, so this branch has no explicit null check.
         case 3: {
            CoroutineContext.Element element = (CoroutineContext.Element)o;
            return element instanceof DispatcherElement ? (DispatcherElement)element : null;
         }
         // Cases 4 and 5 only cast and delegate to FirebasePlugin; a wrong argument type fails the
         // cast before the plugin is reached.
         case 4:
            return FirebasePlugin.convertMessage((MessagePayload)o);
         case 5:
            return FirebasePlugin.convertBundle((Bundle)o);
         // Prunes day-stamped preference sets and refreshes a total. Each entry whose value is a
         // Set is compared with today's formatted day: if it contains today, it is replaced by a
         // set holding only today and counted; otherwise its key is removed. Entries whose values
         // are not sets are left untouched. Example: three set entries, two of them containing
         // today, leave two one-element sets, remove the third key and store 2 under totalKey.
         case 6: {
            PreferenceEditor prefs = (PreferenceEditor)o;
            PreferenceKey totalKey = DayCounter.totalKey;
            Map entries = prefs.asMap();
            Map storage = prefs.preferencesMap;
            long counted = 0L;
            for (Map.Entry entry : (Set<Map.Entry>)entries.entrySet()) {
               // Only Set values take part; numbers, strings and the total itself, when stored as
               // a number, are skipped by this test.
               if (entry.getValue() instanceof Set) {
                  PreferenceKey key = (PreferenceKey)entry.getKey();
                  Set value = (Set)entry.getValue();
                  // Today's key is formatted from the current clock time by DayCounter.formatDay
                  // for each Set entry.
                  String today = DayCounter.formatDay(System.currentTimeMillis());
                  if (value.contains(today)) {
                     // Replacing the set with setOf(today) drops any other days stored with today,
                     // so exactly one element remains.
                     prefs.set(key, CollectionUtils.setOf(today));
                     counted += 1L;
                     continue;
                  }
                  key.getClass();
                  // The removal bypasses set and works on preferencesMap directly, with
                  // ensureMutable called first; the same order is used for the total below.
                  prefs.ensureMutable();
                  storage.remove(key);
               }
            }
            // When no set contains today, the total key is removed rather than stored as 0, so it
            // reads as absent.
            if (counted == 0L) {
               totalKey.getClass();
               prefs.ensureMutable();
               storage.remove(totalKey);
            } else {
               // counted is a long, so the total is stored as a Long value.
               prefs.set(totalKey, counted);
            }
            // Returns null rather than Unit.INSTANCE, unlike the other configuring branches.
            return null;
         }
         // Configures a JSON builder in place by setting four flags: encodeDefaults and
         // ignoreUnknownKeys on, explicitNulls off and isLenient on. No serializers module is set
         // here, unlike cases 9, 10 and 15.
         case 7: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.encodeDefaults = true;
            builder.ignoreUnknownKeys = true;
            builder.explicitNulls = false;
            builder.isLenient = true;
            return Unit.INSTANCE;
         }
         // Registers four feature definitions, all unnamed, all with the Factory kind and a
         // FactoryProvider, using provider selectors 16 through 19.
         case 8: {
            DiModule module = (DiModule)o;
            module.getClass();
            ServiceProviders useCaseProvider = new ServiceProviders((byte)16);
            DefinitionKind factoryKind = DefinitionKind.Factory;
            EmptyTypeList noSecondaryTypes = EmptyTypeList.INSTANCE;
            KotlinClassRef useCaseType = ClassRefs.of(FeatureUseCase.class);
            NameQualifier rootScope = ScopeRegistry.rootScopeQualifier;
            Definition useCaseDefinition = new Definition(rootScope, useCaseType, null, useCaseProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(useCaseDefinition));
            ServiceProviders repositoryProvider = new ServiceProviders((byte)17);
            KotlinClassRef repositoryType = ClassRefs.of(FeatureRepository.class);
            Definition repositoryDefinition = new Definition(rootScope, repositoryType, null, repositoryProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(repositoryDefinition));
            ServiceProviders dataSourceProvider = new ServiceProviders((byte)18);
            KotlinClassRef dataSourceType = ClassRefs.of(FeatureDataSource.class);
            Definition dataSourceDefinition = new Definition(rootScope, dataSourceType, null, dataSourceProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(dataSourceDefinition));
            ServiceProviders mapperProvider = new ServiceProviders((byte)19);
            KotlinClassRef mapperType = ClassRefs.of(FeatureMapper.class);
            Definition mapperDefinition = new Definition(rootScope, mapperType, null, mapperProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(mapperDefinition));
            return Unit.INSTANCE;
         }
         // Sets the same four flags as case 7, then builds a serializers module holding contextual
         // serializers for Date and Object and stores it on the builder. Cases 9 and 15 are
         // identical; case 10 adds a third contextual entry.
         case 9: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.encodeDefaults = true;
            builder.ignoreUnknownKeys = true;
            builder.explicitNulls = false;
            builder.isLenient = true;
            // A new ModuleBuilder is made on each call, and build() runs only after every
            // contextual entry has been added.
            ModuleBuilder moduleBuilder = new ModuleBuilder();
            DateSerializer dateSerializer = DateSerializer.INSTANCE;
            // Each contextual entry pairs a class reference with the serializer used for it:
            // DateSerializer for Date and AnySerializer for Object.
            moduleBuilder.contextual(ClassRefs.of(Date.class), dateSerializer);
            AnySerializer anySerializer = AnySerializer.INSTANCE;
            moduleBuilder.contextual(ClassRefs.of(Object.class), anySerializer);
            builder.serializersModule = moduleBuilder.build();
            return Unit.INSTANCE;
         }
         // Same as case 9, with Payload mapped to PayloadSerializer as well, so three contextual
         // serializers go into the module.
         case 10: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.encodeDefaults = true;
            builder.ignoreUnknownKeys = true;
            builder.explicitNulls = false;
            builder.isLenient = true;
            ModuleBuilder moduleBuilder = new ModuleBuilder();
            DateSerializer dateSerializer = DateSerializer.INSTANCE;
            moduleBuilder.contextual(ClassRefs.of(Date.class), dateSerializer);
            AnySerializer anySerializer = AnySerializer.INSTANCE;
            moduleBuilder.contextual(ClassRefs.of(Object.class), anySerializer);
            // Payload is registered after Date and Object, just before build().
            moduleBuilder.contextual(ClassRefs.of(Payload.class), PayloadSerializer.INSTANCE);
            builder.serializersModule = moduleBuilder.build();
            return Unit.INSTANCE;
         }
         // Registers two HttpClient singletons named apiClient and trackingClient. Apart from
         // their provider selectors 20 and 21, the names are the only difference between the two
         // definitions.
         case 11: {
            DiModule module = (DiModule)o;
            module.getClass();
            NameQualifier apiClientName = new NameQualifier("apiClient");
            ServiceProviders apiClientProvider = new ServiceProviders((byte)20);
            DefinitionKind singletonKind = DefinitionKind.Singleton;
            EmptyTypeList noSecondaryTypes = EmptyTypeList.INSTANCE;
            KotlinClassRef apiClientType = ClassRefs.of(HttpClient.class);
            NameQualifier rootScope = ScopeRegistry.rootScopeQualifier;
            Definition apiClientDefinition = new Definition(rootScope, apiClientType, apiClientName, apiClientProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(apiClientDefinition));
            NameQualifier trackingClientName = new NameQualifier("trackingClient");
            ServiceProviders trackingClientProvider = new ServiceProviders((byte)21);
            KotlinClassRef trackingClientType = ClassRefs.of(HttpClient.class);
            Definition trackingClientDefinition = new Definition(rootScope, trackingClientType, trackingClientName, trackingClientProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(trackingClientDefinition));
            return Unit.INSTANCE;
         }
         // Registers the tracking definitions, all with the Singleton kind in the root scope.
         // ComponentProviders selectors 0 through 4 supply the environment, a named coroutine
         // scope handle, two named SharedPreferences and the config; ServiceProviders selectors 22
         // through 29 supply the rest, with 26 registered first for the repository.
         case 12: {
            DiModule module = (DiModule)o;
            module.getClass();
            ServiceProviders repositoryProvider = new ServiceProviders((byte)26);
            DefinitionKind singletonKind = DefinitionKind.Singleton;
            EmptyTypeList noSecondaryTypes = EmptyTypeList.INSTANCE;
            KotlinClassRef repositoryType = ClassRefs.of(TrackingRepository.class);
            NameQualifier rootScope = ScopeRegistry.rootScopeQualifier;
            Definition repositoryDefinition = new Definition(rootScope, repositoryType, null, repositoryProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(repositoryDefinition));
            ComponentProviders environmentProvider = new ComponentProviders((byte)0);
            KotlinClassRef environmentType = ClassRefs.of(TrackingEnvironment.class);
            Definition environmentDefinition = new Definition(rootScope, environmentType, null, environmentProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(environmentDefinition));
            // The coroutine scope handle carries the name trackingScope, so it is kept apart from
            // any unnamed registration of the same type.
            NameQualifier trackingScopeName = new NameQualifier("trackingScope");
            ComponentProviders scopeProvider = new ComponentProviders((byte)1);
            KotlinClassRef scopeType = ClassRefs.of(CoroutineScopeHandle.class);
            Definition scopeDefinition = new Definition(rootScope, scopeType, trackingScopeName, scopeProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(scopeDefinition));
            // The two SharedPreferences definitions share one type and differ by the names widgets
            // and secure, and by selectors 2 and 3.
            NameQualifier widgetsPrefsName = new NameQualifier("widgets");
            ComponentProviders widgetsPrefsProvider = new ComponentProviders((byte)2);
            KotlinClassRef widgetsPrefsType = ClassRefs.of(SharedPreferences.class);
            Definition widgetsPrefsDefinition = new Definition(rootScope, widgetsPrefsType, widgetsPrefsName, widgetsPrefsProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(widgetsPrefsDefinition));
            NameQualifier securePrefsName = new NameQualifier("secure");
            ComponentProviders securePrefsProvider = new ComponentProviders((byte)3);
            KotlinClassRef securePrefsType = ClassRefs.of(SharedPreferences.class);
            Definition securePrefsDefinition = new Definition(rootScope, securePrefsType, securePrefsName, securePrefsProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(securePrefsDefinition));
            ComponentProviders configProvider = new ComponentProviders((byte)4);
            KotlinClassRef configType = ClassRefs.of(TrackingConfig.class);
            Definition configDefinition = new Definition(rootScope, configType, null, configProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(configDefinition));
            // Selectors 22 through 25 and 27 through 29 follow here in order; 26 was used above
            // for the repository.
            ServiceProviders serviceProvider = new ServiceProviders((byte)22);
            KotlinClassRef serviceType = ClassRefs.of(TrackingService.class);
            Definition serviceDefinition = new Definition(rootScope, serviceType, null, serviceProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(serviceDefinition));
            ServiceProviders queueProvider = new ServiceProviders((byte)23);
            KotlinClassRef queueType = ClassRefs.of(TrackingQueue.class);
            Definition queueDefinition = new Definition(rootScope, queueType, null, queueProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(queueDefinition));
            ServiceProviders sessionStoreProvider = new ServiceProviders((byte)24);
            KotlinClassRef sessionStoreType = ClassRefs.of(TrackingSessionStore.class);
            Definition sessionStoreDefinition = new Definition(rootScope, sessionStoreType, null, sessionStoreProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(sessionStoreDefinition));
            ServiceProviders deviceInfoProvider = new ServiceProviders((byte)25);
            KotlinClassRef deviceInfoType = ClassRefs.of(TrackingDeviceInfo.class);
            Definition deviceInfoDefinition = new Definition(rootScope, deviceInfoType, null, deviceInfoProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(deviceInfoDefinition));
            ServiceProviders appInfoProvider = new ServiceProviders((byte)27);
            KotlinClassRef appInfoType = ClassRefs.of(TrackingAppInfo.class);
            Definition appInfoDefinition = new Definition(rootScope, appInfoType, null, appInfoProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(appInfoDefinition));
            ServiceProviders dataSourceProvider = new ServiceProviders((byte)28);
            KotlinClassRef dataSourceType = ClassRefs.of(TrackingDataSource.class);
            Definition dataSourceDefinition = new Definition(rootScope, dataSourceType, null, dataSourceProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(dataSourceDefinition));
            ServiceProviders senderProvider = new ServiceProviders((byte)29);
            KotlinClassRef senderType = ClassRefs.of(TrackingSender.class);
            Definition senderDefinition = new Definition(rootScope, senderType, null, senderProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(senderDefinition));
            return Unit.INSTANCE;
         }
         case 13: {
            ((DecodeContext)o).getClass();
            throw new MissingImplementationError(null, 1, null);
         }
         // Identity function: the argument is returned unchanged, null included.
         case 14:
            return o;
         // Same configuration as case 9: the four flags plus contextual serializers for Date and
         // Object.
         case 15: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.encodeDefaults = true;
            builder.ignoreUnknownKeys = true;
            builder.explicitNulls = false;
            builder.isLenient = true;
            ModuleBuilder moduleBuilder = new ModuleBuilder();
            DateSerializer dateSerializer = DateSerializer.INSTANCE;
            moduleBuilder.contextual(ClassRefs.of(Date.class), dateSerializer);
            AnySerializer anySerializer = AnySerializer.INSTANCE;
            moduleBuilder.contextual(ClassRefs.of(Object.class), anySerializer);
            builder.serializersModule = moduleBuilder.build();
            return Unit.INSTANCE;
         }
         // Tests whether the configuration is in night mode. The mask 0x30 keeps only the
         // night-mode bits of Configuration.uiMode, and 32 (0x20) is the night-yes value. Example:
         // uiMode 0x21 masks to 0x20 and gives true; 0x11 masks to 0x10 and gives false. The
         // result is boxed to Boolean.
         case 16: {
            Resources resources = (Resources)o;
            resources.getClass();
            return (resources.getConfiguration().uiMode & 0x30) == 32;
         }
         // Lists the distinct work_spec_id values of SystemIdInfo as strings, in the order SQLite
         // returns them; there is one column, so index 0 is read directly without a name lookup.
         case 17: {
            SqlConnection connection = (SqlConnection)o;
            connection.getClass();
            SqlStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
            ArrayList list;
            try {
               // No rows gives an empty list; the statement is closed in finally either way.
               list = new ArrayList<>();
               while (statement.step()) {
                  list.add(statement.getText(0));
               }
            } finally {
               statement.close();
            }
            return list;
         }
         // Advances a statement prepared elsewhere by one step and returns whether a row was
         // there. The statement is not closed here, unlike in the branches that prepare their own,
         // so closing it is left to whoever prepared it.
         case 18: {
            SqlStatement statement = (SqlStatement)o;
            statement.getClass();
            return statement.step();
         }
         // Drains a statement prepared elsewhere, reading column 0 of each row as an int into a
         // ValueSetBuilder, and returns the result of SetBuilders.build. Like case 18, it leaves
         // the statement open.
         case 19: {
            SqlStatement statement = (SqlStatement)o;
            statement.getClass();
            ValueSetBuilder ids = new ValueSetBuilder();
            while (statement.step()) {
               // The long in column 0 is narrowed to int, keeping its low 32 bits.
               ids.add((int)statement.getLong(0));
            }
            return SetBuilders.build(ids);
         }
         // Registers widget definitions, all unnamed in the root scope: the CoroutineContext as a
         // singleton, and nine widget types with the Factory kind. Selectors 10 through 18 are
         // used in order, and selector 9, for WidgetConfig, is registered last.
         case 20: {
            DiModule module = (DiModule)o;
            module.getClass();
            ComponentProviders contextProvider = new ComponentProviders((byte)10);
            DefinitionKind singletonKind = DefinitionKind.Singleton;
            EmptyTypeList noSecondaryTypes = EmptyTypeList.INSTANCE;
            KotlinClassRef contextType = ClassRefs.of(CoroutineContext.class);
            NameQualifier rootScope = ScopeRegistry.rootScopeQualifier;
            Definition contextDefinition = new Definition(rootScope, contextType, null, contextProvider, singletonKind, noSecondaryTypes);
            module.register(new SingletonProvider(contextDefinition));
            ComponentProviders repositoryProvider = new ComponentProviders((byte)11);
            // From here on every definition uses the Factory kind with a FactoryProvider; only the
            // CoroutineContext above is a singleton.
            DefinitionKind factoryKind = DefinitionKind.Factory;
            KotlinClassRef repositoryType = ClassRefs.of(WidgetRepository.class);
            Definition repositoryDefinition = new Definition(rootScope, repositoryType, null, repositoryProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(repositoryDefinition));
            ComponentProviders dataSourceProvider = new ComponentProviders((byte)12);
            KotlinClassRef dataSourceType = ClassRefs.of(WidgetDataSource.class);
            Definition dataSourceDefinition = new Definition(rootScope, dataSourceType, null, dataSourceProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(dataSourceDefinition));
            ComponentProviders serviceProvider = new ComponentProviders((byte)13);
            KotlinClassRef serviceType = ClassRefs.of(WidgetService.class);
            Definition serviceDefinition = new Definition(rootScope, serviceType, null, serviceProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(serviceDefinition));
            ComponentProviders queueProvider = new ComponentProviders((byte)14);
            KotlinClassRef queueType = ClassRefs.of(WidgetQueue.class);
            Definition queueDefinition = new Definition(rootScope, queueType, null, queueProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(queueDefinition));
            ComponentProviders sessionStoreProvider = new ComponentProviders((byte)15);
            KotlinClassRef sessionStoreType = ClassRefs.of(WidgetSessionStore.class);
            Definition sessionStoreDefinition = new Definition(rootScope, sessionStoreType, null, sessionStoreProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(sessionStoreDefinition));
            ComponentProviders deviceInfoProvider = new ComponentProviders((byte)16);
            KotlinClassRef deviceInfoType = ClassRefs.of(WidgetDeviceInfo.class);
            Definition deviceInfoDefinition = new Definition(rootScope, deviceInfoType, null, deviceInfoProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(deviceInfoDefinition));
            ComponentProviders appInfoProvider = new ComponentProviders((byte)17);
            KotlinClassRef appInfoType = ClassRefs.of(WidgetAppInfo.class);
            Definition appInfoDefinition = new Definition(rootScope, appInfoType, null, appInfoProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(appInfoDefinition));
            ComponentProviders trackingClientProvider = new ComponentProviders((byte)18);
            KotlinClassRef trackingClientType = ClassRefs.of(WidgetTrackingClient.class);
            Definition trackingClientDefinition = new Definition(rootScope, trackingClientType, null, trackingClientProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(trackingClientDefinition));
            ComponentProviders configProvider = new ComponentProviders((byte)9);
            KotlinClassRef configType = ClassRefs.of(WidgetConfig.class);
            Definition configDefinition = new Definition(rootScope, configType, null, configProvider, factoryKind, noSecondaryTypes);
            module.register(new FactoryProvider(configDefinition));
            return Unit.INSTANCE;
         }
         // Deletes every row of WorkProgress. step() runs the DELETE once; its boolean result is
         // not used, since a DELETE produces no rows.
         case 21: {
            SqlConnection connection = (SqlConnection)o;
            connection.getClass();
            SqlStatement statement = connection.prepare("DELETE FROM WorkProgress");
            try {
               statement.step();
            } finally {
               statement.close();
            }
            return Unit.INSTANCE;
         }
         // Reads state-0 rows with schedule_requested_at equal to -1, oldest last_enqueue_time
         // first, capped by the room left under a limit of 20. The subquery counts rows whose
         // schedule_requested_at is not -1, whose content_uri_triggers blob is empty and whose
         // state is outside 2, 3 and 5, and the LIMIT becomes MAX(20 minus that count, 0).
         case 22: {
            SqlConnection connection = (SqlConnection)o;
            connection.getClass();
            SqlStatement statement = connection.prepare(
               "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))"
            );
            ArrayList list;
            try {
               // Example: with 15 counted rows the LIMIT is 5 and at most five rows come back;
               // with 25 it is MAX(-5, 0) = 0 and none do. MAX keeps the limit from going
               // negative, which SQLite would treat as no limit at all.
               statement.bindLong(1, 20L);
               // Column lookups by name throw for any missing column before the list is created.
               int idColumn = ThemeUtils.getColumnIndexOrThrow(statement, "id");
               int stateColumn = ThemeUtils.getColumnIndexOrThrow(statement, "state");
               int workerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "worker_class_name");
               int inputMergerClassNameColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input_merger_class_name");
               int inputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "input");
               int outputColumn = ThemeUtils.getColumnIndexOrThrow(statement, "output");
               int initialDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "initial_delay");
               int intervalDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "interval_duration");
               int flexDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "flex_duration");
               int runAttemptCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_attempt_count");
               int backoffPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_policy");
               int backoffDelayDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration");
               int lastEnqueueTimeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "last_enqueue_time");
               int minimumRetentionDurationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration");
               int scheduleRequestedAtColumn = ThemeUtils.getColumnIndexOrThrow(statement, "schedule_requested_at");
               int runInForegroundColumn = ThemeUtils.getColumnIndexOrThrow(statement, "run_in_foreground");
               int outOfQuotaPolicyColumn = ThemeUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy");
               int periodCountColumn = ThemeUtils.getColumnIndexOrThrow(statement, "period_count");
               int generationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "generation");
               int nextScheduleTimeOverrideColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override");
               int nextScheduleTimeOverrideGenerationColumn = ThemeUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
               int stopReasonColumn = ThemeUtils.getColumnIndexOrThrow(statement, "stop_reason");
               int traceTagColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trace_tag");
               int backoffOnSystemInterruptionsColumn = ThemeUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
               int requiredNetworkTypeColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_type");
               int requiredNetworkRequestColumn = ThemeUtils.getColumnIndexOrThrow(statement, "required_network_request");
               int requiresChargingColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_charging");
               int requiresDeviceIdleColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_device_idle");
               int requiresBatteryNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low");
               int requiresStorageNotLowColumn = ThemeUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low");
               int triggerContentUpdateDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
               int triggerMaxContentDelayColumn = ThemeUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
               int contentUriTriggersColumn = ThemeUtils.getColumnIndexOrThrow(statement, "content_uri_triggers");
               list = new ArrayList<>();
               while (statement.step()) {
                  String id = statement.getText(idColumn);
                  // Enum-like columns are narrowed to int and converted by LifecycleRepeater, as
                  // in the helper methods.
                  WorkState state = LifecycleRepeater.stateFromInt((int)statement.getLong(stateColumn));
                  String workerClassName = statement.getText(workerClassNameColumn);
                  String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                  byte[] inputBlob = statement.getBlob(inputColumn);
                  DataBundle2 empty = DataBundle2.DEFAULT;
                  DataBundle2 input = AppHolder.fromByteArray(inputBlob);
                  DataBundle2 output = AppHolder.fromByteArray(statement.getBlob(outputColumn));
                  long initialDelay = statement.getLong(initialDelayColumn);
                  long intervalDuration = statement.getLong(intervalDurationColumn);
                  long flexDuration = statement.getLong(flexDurationColumn);
                  int runAttemptCount = (int)statement.getLong(runAttemptCountColumn);
                  BackoffPolicy backoffPolicy = LifecycleRepeater.backoffPolicyFromInt((int)statement.getLong(backoffPolicyColumn));
                  long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                  long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                  long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                  long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                  boolean runInForeground = (int)statement.getLong(runInForegroundColumn) != 0;
                  WorkRequestMode outOfQuotaPolicy = LifecycleRepeater.requestModeFromInt((int)statement.getLong(outOfQuotaPolicyColumn));
                  int periodCount = (int)statement.getLong(periodCountColumn);
                  int generation = (int)statement.getLong(generationColumn);
                  long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                  int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                  int stopReason = (int)statement.getLong(stopReasonColumn);
                  // The two nullable columns are read inline here, with the same result as in the
                  // helpers: NULL gives null, 0 gives false for the flag and any other value gives
                  // true.
                  String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                  Number interruptionsFlag;
                  if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
                     interruptionsFlag = null;
                  } else {
                     interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsColumn);
                  }
                  Boolean backoffOnSystemInterruptions = interruptionsFlag != null ? Boolean.valueOf(interruptionsFlag.intValue() != 0) : null;
                  NetworkType networkType = LifecycleRepeater.networkTypeFromInt((int)statement.getLong(requiredNetworkTypeColumn));
                  EmptyConstraintsData networkRequest = LifecycleRepeater.networkRequestFromBytes(statement.getBlob(requiredNetworkRequestColumn));
                  boolean requiresCharging = (int)statement.getLong(requiresChargingColumn) != 0;
                  boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleColumn) != 0;
                  boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowColumn) != 0;
                  boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowColumn) != 0;
                  long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                  long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                  LinkedHashSet contentUriTriggers = LifecycleRepeater.triggersFromBytes(statement.getBlob(contentUriTriggersColumn));
                  // The nine constraint values are combined into one Constraints value before the
                  // WorkSpec is built.
                  Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                  // Positional arguments must keep the WorkSpec constructor order.
                  list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                        periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
               }
            } finally {
               // The statement is closed whether mapping completes or throws.
               statement.close();
            }
            return list;
         }
         // Cases 23, 24 and 26 delegate to the private helpers, which map rows the same way as
         // case 22.
         case 23:
            return this.queryActiveWorkSpecs(o);
         case 24:
            return this.queryTriggeredWorkSpecs(o);
         // Asks whether any workspec row has a state outside 2, 3 and 5. COUNT(*) > 0 yields one
         // row holding 1 or 0. Example: one row in state 0 gives 1 and the branch returns true; if
         // every row is in state 2, it gives 0 and the branch returns false.
         case 25: {
            SqlConnection connection = (SqlConnection)o;
            connection.getClass();
            SqlStatement statement = connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
            try {
               // step() is tested first, so without a row the result stays false instead of
               // reading column 0.
               if (statement.step() && (int)statement.getLong(0) != 0) {
                  hasUnfinishedWork = true;
               }
            } finally {
               statement.close();
            }
            // The boolean is boxed to Boolean on return.
            return hasUnfinishedWork;
         }
         case 26:
            return this.queryEnqueuedWorkSpecs(o);
         // Sets schedule_requested_at to -1 on every row whose state is outside 2, 3 and 5 and
         // returns how many rows changed. Rows in state 0 touched here then pass the
         // schedule_requested_at=-1 filters of cases 22 and 24.
         case 27: {
            SqlConnection connection = (SqlConnection)o;
            connection.getClass();
            SqlStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
            int changedRows;
            try {
               statement.step();
               // The changed-row count is read from the connection right after step() and before
               // the statement is closed, so it reflects this UPDATE; a later write on the same
               // connection would replace it.
               changedRows = ConnectionUtils.changedRowCount(connection);
            } finally {
               statement.close();
            }
            return changedRows;
         }
         // Sets only ignoreUnknownKeys, leaving every other flag at the builder's own value.
         case 28: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.ignoreUnknownKeys = true;
            return Unit.INSTANCE;
         }
         // Any caseId without its own case lands here and gets the same single flag as case 28.
         default: {
            JsonConfigBuilder builder = (JsonConfigBuilder)o;
            builder.getClass();
            builder.ignoreUnknownKeys = true;
            return Unit.INSTANCE;
         }
         }
      } catch (Throwable thrown) {
         // rethrowUnchecked never returns; the throw in front lets the compiler treat this path as
         // leaving the method.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Keeps only the selector, just as the one-argument constructor does.
    */
   public FlowSource(Object owner, byte caseId) {
      this.caseId = caseId;
   }

   /**
    * Throws the given throwable again as the same object. The cast to T is unchecked and erased at
    * run time, so a checked exception passes through without being wrapped or declared; the
    * RuntimeException return type exists only so callers can write throw before the call.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
