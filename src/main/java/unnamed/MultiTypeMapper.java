/*
 * One Function1 that stands for many small mappings, chosen by the kind byte fixed at
 * construction. Each call casts its argument to the type that kind expects, so an argument of the
 * wrong type throws ClassCastException. Depending on kind, a case builds or unwraps work-related
 * values, returns the argument after a null check, computes an int from an int, reads work spec
 * rows or a count from a SupportDatabase, or forwards to a static method of AFa1pSDK. Any
 * throwable, checked or not, leaves through rethrow unwrapped.
 */
package unnamed;

import com.appsflyer.internal.AFa1pSDK;
import com.velrilio.widgets.lib.domain.model.WidgetDataItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerView;

public final class MultiTypeMapper implements Function1 {

    /**
     * Any value outside 0 to 28, including negative bytes, takes the default case.
     */
    public final byte kind;

    public MultiTypeMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            // Each case returns directly, so none falls through to the next.
            switch (kind) {
                case 0:
                    WorkInfoTuple workInfoTuple = (WorkInfoTuple) value;
                    // Copies the tuple's four parts, in order, into a new WorkInfoResult.
                    return new WorkInfoResult(workInfoTuple.first, workInfoTuple.second, workInfoTuple.third, workInfoTuple.fourth);
                case 1:
                    // Unwraps the OutputData's value field.
                    return ((OutputData) value).value;
                case 2:
                    WorkManagerHandle workManagerHandle = (WorkManagerHandle) value;
                    workManagerHandle.getClass();
                    // Passes the handle on with the constant 1 and returns Unit, so the caller
                    // learns only that the call completed.
                    WorkManagerUtils.process(workManagerHandle, 1);
                    return Unit.INSTANCE;
                case 3:
                    ViewState2 viewState2 = (ViewState2) value;
                    int i = WaitTimeBannerView.f;
                    viewState2.getClass();
                    // Returns the argument unchanged once the null check passes.
                    return viewState2;
                case 4:
                    WidgetDataItem widgetDataItem = (WidgetDataItem) value;
                    widgetDataItem.getClass();
                    // Kinds 4 and 5 behave the same and return the item's epic.
                    return widgetDataItem.getEpic();
                case 5:
                    WidgetDataItem widgetDataItem2 = (WidgetDataItem) value;
                    widgetDataItem2.getClass();
                    return widgetDataItem2.getEpic();
                case 6:
                    ((Integer) value).getClass();
                    return 25;
                case 7:
                    ((Integer) value).getClass();
                    return 25;
                case 8:
                    // Integer division truncates, so 300 and 301 both give 150 - 56 = 94; any
                    // input below 112 gives a negative result.
                    return Integer.valueOf((((Integer) value).intValue() / 2) - 56);
                case 9:
                    ((Integer) value).getClass();
                    return 25;
                case 10:
                    // Plain subtractions like this one return negatives for small inputs: 100 -
                    // 156 is -56.
                    return Integer.valueOf(((Integer) value).intValue() - 156);
                case 11:
                    return Integer.valueOf(((Integer) value).intValue() - 24);
                case 12:
                    // Same halving as kind 8 with a smaller offset: 300 gives 150 - 12 = 138.
                    return Integer.valueOf((((Integer) value).intValue() / 2) - 12);
                case 13:
                    // Kinds 13 and 15 both subtract 56, kinds 11 and 21 both subtract 24, and kind
                    // 20 subtracts 96.
                    return Integer.valueOf(((Integer) value).intValue() - 56);
                case 14:
                    ((Integer) value).getClass();
                    return 25;
                case 15:
                    return Integer.valueOf(((Integer) value).intValue() - 56);
                case 16:
                    ((Integer) value).getClass();
                    return 25;
                case 17:
                    return Integer.valueOf((((Integer) value).intValue() / 2) - 56);
                case 18:
                    ((Integer) value).getClass();
                    return 9;
                case 19:
                    ((Integer) value).getClass();
                    return 72;
                case 20:
                    return Integer.valueOf(((Integer) value).intValue() - 96);
                case 21:
                    return Integer.valueOf(((Integer) value).intValue() - 24);
                case 22:
                    // Returns the holder's workSpec field as is.
                    return ((WorkSpecHolder) value).workSpec;
                case 23:
                    WorkSpecCopy workSpecCopy = (WorkSpecCopy) value;
                    workSpecCopy.getClass();
                    // Like kind 3, returns the argument itself after a null check.
                    return workSpecCopy;
                case 24:
                    SupportDatabase supportDatabase = (SupportDatabase) value;
                    supportDatabase.getClass();
                    // Selects every column of rows whose state is 0 and whose
                    // schedule_requested_at is not -1.
                    DatabaseCursor cursor = supportDatabase.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                    try {
                        // Column indexes are looked up by name once, before the loop, and each row
                        // is then read by position.
                        int idIndex = WidgetUtils.getColumnIndex(cursor, "id");
                        int stateIndex = WidgetUtils.getColumnIndex(cursor, "state");
                        int workerClassNameIndex = WidgetUtils.getColumnIndex(cursor, "worker_class_name");
                        int inputMergerClassNameIndex = WidgetUtils.getColumnIndex(cursor, "input_merger_class_name");
                        int inputIndex = WidgetUtils.getColumnIndex(cursor, "input");
                        int outputIndex = WidgetUtils.getColumnIndex(cursor, "output");
                        int initialDelayIndex = WidgetUtils.getColumnIndex(cursor, "initial_delay");
                        int intervalDurationIndex = WidgetUtils.getColumnIndex(cursor, "interval_duration");
                        int flexDurationIndex = WidgetUtils.getColumnIndex(cursor, "flex_duration");
                        int runAttemptCountIndex = WidgetUtils.getColumnIndex(cursor, "run_attempt_count");
                        int backoffPolicyIndex = WidgetUtils.getColumnIndex(cursor, "backoff_policy");
                        int backoffDelayDurationIndex = WidgetUtils.getColumnIndex(cursor, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = WidgetUtils.getColumnIndex(cursor, "last_enqueue_time");
                        int minimumRetentionDurationIndex = WidgetUtils.getColumnIndex(cursor, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = WidgetUtils.getColumnIndex(cursor, "schedule_requested_at");
                        int runInForegroundIndex = WidgetUtils.getColumnIndex(cursor, "run_in_foreground");
                        int outOfQuotaPolicyIndex = WidgetUtils.getColumnIndex(cursor, "out_of_quota_policy");
                        int periodCountIndex = WidgetUtils.getColumnIndex(cursor, "period_count");
                        int generationIndex = WidgetUtils.getColumnIndex(cursor, "generation");
                        int nextScheduleTimeOverrideIndex = WidgetUtils.getColumnIndex(cursor, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = WidgetUtils.getColumnIndex(cursor, "next_schedule_time_override_generation");
                        int stopReasonIndex = WidgetUtils.getColumnIndex(cursor, "stop_reason");
                        int traceTagIndex = WidgetUtils.getColumnIndex(cursor, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = WidgetUtils.getColumnIndex(cursor, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = WidgetUtils.getColumnIndex(cursor, "required_network_type");
                        int requiredNetworkRequestIndex = WidgetUtils.getColumnIndex(cursor, "required_network_request");
                        int requiresChargingIndex = WidgetUtils.getColumnIndex(cursor, "requires_charging");
                        int requiresDeviceIdleIndex = WidgetUtils.getColumnIndex(cursor, "requires_device_idle");
                        int requiresBatteryNotLowIndex = WidgetUtils.getColumnIndex(cursor, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = WidgetUtils.getColumnIndex(cursor, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = WidgetUtils.getColumnIndex(cursor, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = WidgetUtils.getColumnIndex(cursor, "trigger_max_content_delay");
                        int contentUriTriggersIndex = WidgetUtils.getColumnIndex(cursor, "content_uri_triggers");
                        ArrayList arrayList = new ArrayList();
                        while (cursor.step()) {
                            String id = cursor.getText(idIndex);
                            // Integer columns come back as long and are narrowed with an int cast;
                            // enum-like columns are converted through LifecycleRepeater.
                            AuthorSubtype state = LifecycleRepeater.toState((int) cursor.getLong(stateIndex));
                            String workerClassName = cursor.getText(workerClassNameIndex);
                            String inputMergerClassName = cursor.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = cursor.getBlob(inputIndex);
                            DataBundle2 emptyBundle = DataBundle2.EMPTY;
                            DataBundle2 input = AppHolder.fromBytes(inputBlob);
                            DataBundle2 output = AppHolder.fromBytes(cursor.getBlob(outputIndex));
                            long initialDelay = cursor.getLong(initialDelayIndex);
                            // Durations and times stay as long with no unit conversion.
                            long intervalDuration = cursor.getLong(intervalDurationIndex);
                            long flexDuration = cursor.getLong(flexDurationIndex);
                            int runAttemptCount = (int) cursor.getLong(runAttemptCountIndex);
                            BackoffMode backoffPolicy = LifecycleRepeater.toBackoffPolicy((int) cursor.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex);
                            // Flag columns read as true for any nonzero value.
                            boolean runInForeground = ((int) cursor.getLong(runInForegroundIndex)) != 0;
                            WorkRequestMode outOfQuotaPolicy = LifecycleRepeater.toWorkRequestMode((int) cursor.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) cursor.getLong(periodCountIndex);
                            int generation = (int) cursor.getLong(generationIndex);
                            long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) cursor.getLong(stopReasonIndex);
                            // Only trace_tag and backoff_on_system_interruptions are null-checked,
                            // and a null there gives a null field; every other column is read
                            // without a check.
                            String traceTag = cursor.isNull(traceTagIndex) ? null : cursor.getText(traceTagIndex);
                            Number interruptionsValue = cursor.isNull(backoffOnSystemInterruptionsIndex) ? null : (int) cursor.getLong(backoffOnSystemInterruptionsIndex);
                            // Null stays null, zero becomes false and any other value becomes
                            // true.
                            Boolean backoffOnSystemInterruptions = interruptionsValue != null ? Boolean.valueOf(interruptionsValue.intValue() != 0) : null;
                            NetworkRequirement requiredNetworkType = LifecycleRepeater.toNetworkType((int) cursor.getLong(requiredNetworkTypeIndex));
                            // The network request blob and the content URI triggers blob are
                            // decoded by LifecycleRepeater helpers.
                            EmptyConstraintsData requiredNetworkRequest = LifecycleRepeater.toConstraintsData(cursor.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = ((int) cursor.getLong(requiresChargingIndex)) != 0;
                            boolean requiresDeviceIdle = ((int) cursor.getLong(requiresDeviceIdleIndex)) != 0;
                            boolean requiresBatteryNotLow = ((int) cursor.getLong(requiresBatteryNotLowIndex)) != 0;
                            boolean requiresStorageNotLow = ((int) cursor.getLong(requiresStorageNotLowIndex)) != 0;
                            long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex);
                            // Each row becomes one WorkSpecRecord, with its constraint columns
                            // first gathered into a WorkConstraints. Arguments go by position, so
                            // any change to either constructor's parameter order must be mirrored
                            // here.
                            arrayList.add(new WorkSpecRecord(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, new WorkConstraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, LifecycleRepeater.toContentUriTriggers(cursor.getBlob(contentUriTriggersIndex))), runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                        // Returns an empty list when no row matches.
                        return arrayList;
                    } finally {
                        // The cursor is closed even when a row conversion throws.
                        cursor.close();
                    }
                case 25:
                    SupportDatabase supportDatabase2 = (SupportDatabase) value;
                    // Both database cases null-check the database before preparing a statement.
                    supportDatabase2.getClass();
                    // Counts rows with a non-empty content_uri_triggers blob and a state other
                    // than 2, 3 or 5.
                    DatabaseCursor countCursor = supportDatabase2.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                    try {
                        // Reads the first column of the single result row; if step finds no row,
                        // the count is 0.
                        Integer num = countCursor.step() ? Integer.valueOf((int) countCursor.getLong(0)) : 0;
                        return num;
                    } finally {
                        countCursor.close();
                    }
                case 26:
                    // Kinds 26 to 28 and the default case each pass the argument to a different
                    // static method of AFa1pSDK and return its result.
                    return AFa1pSDK.a(value);
                case 27:
                    return AFa1pSDK.b(value);
                case 28:
                    return AFa1pSDK.c(value);
                default:
                    return AFa1pSDK.f(value);
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword here only lets the compiler see that this
            // path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check at runtime; at the call site T is inferred as
        // RuntimeException, which is why no throws clause is needed.
        throw (T) thrown;
    }
}
