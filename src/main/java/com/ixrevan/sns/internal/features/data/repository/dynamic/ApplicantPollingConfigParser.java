/*
 * Reads the applicantPollingConfig feature flag and turns its JSON string value into a
 * DynamicStore polling configuration. A disabled flag, a null value or JSON that fails to parse
 * each give the default DynamicStore; a parse failure is logged first.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ff.core.FeatureFlag;
import com.ixrevan.sns.internal.log.AppLogger;
import com.ixrevan.sns.internal.log.LogTagFactory;

import org.json.JSONObject;

public final class ApplicantPollingConfigParser
{
    public final DynamicStore parse() {
        FeatureFlag flag = FeatureFlags.applicantPollingConfig;
        if (!flag.isEnabled()) {
            flag = null;
        }
        if (flag != null) {
            final String config = flag.current().value;
            if (config != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(config);
                    // Missing keys fall back to the same values as DynamicStore(): 120, false,
                    // true, 3000 and 5000.
                    final long time = jsonObject.optLong("periodSec", 120L);
                    final boolean optBoolean = jsonObject.optBoolean("armedRefresh", false);
                    final boolean optBoolean2 = jsonObject.optBoolean("waitForConnection", true);
                    final long time2 = jsonObject.optLong("waitTimeoutMs", 3000L);
                    final long time3 = jsonObject.optLong("stopTimeoutMs", 5000L);
                    // Negative timeouts are clamped to 0, so a waitTimeoutMs of -1 becomes 0;
                    // periodSec is passed through unclamped.
                    return new DynamicStore(time, optBoolean, optBoolean2, (time2 < 0L) ? 0L : time2, (time3 < 0L) ? 0L : time3);
                }
                catch (final Throwable t) {
                    AppLogger.INSTANCE.e(LogTagFactory.tagOf(this), "Failed to parse androidApplicantPollingConfig FF", t);
                    return new DynamicStore();
                }
            }
        }
        return new DynamicStore();
    }
}
