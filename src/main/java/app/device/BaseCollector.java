package app.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// One collector of the profile: it gathers when its option bit is asked for (a zero bit: always),
// after the collectors it depends on, and writes what it found into the report map.
abstract class BaseCollector {
    enum CollectorName {
        COLLECTOR_TYPE_APP_INSTALLATION, COLLECTOR_TYPE_CAMERA, COLLECTOR_TYPE_CONNECTIONS, COLLECTOR_TYPE_COOKIE,
        COLLECTOR_TYPE_DEVICEINFO, COLLECTOR_TYPE_DEVICE_STATE, COLLECTOR_TYPE_DRM, COLLECTOR_TYPE_FONT,
        COLLECTOR_TYPE_LOCALE_INFO, COLLECTOR_TYPE_LOCATION, COLLECTOR_TYPE_MALICIOUS_APPS, COLLECTOR_TYPE_PHONE_CALL,
        COLLECTOR_TYPE_PLUGIN_DETECTION, COLLECTOR_TYPE_PUSH_TOKEN, COLLECTOR_TYPE_RAT, COLLECTOR_TYPE_ROOT_DETECTION,
        COLLECTOR_TYPE_SELF_HASH, COLLECTOR_TYPE_SELINUX_MODE, COLLECTOR_TYPE_STRONG_ID, COLLECTOR_TYPE_SUBSCRIBER,
        COLLECTOR_TYPE_TAMPER_CODE, COLLECTOR_TYPE_TIMEZONE_INFO
    }

    private static final String logTag = StringPool.tagFor(BaseCollector.class);
    final long optionFlag;
    // Collectors marked so also run on a companion (repeat) profile.
    final boolean runsOnCompanion;
    private final List<BaseCollector> preRequisites = new ArrayList<>();
    private String log;

    BaseCollector(long optionFlag) {
        this(optionFlag, false);
    }

    BaseCollector(long optionFlag, boolean runsOnCompanion) {
        this.optionFlag = optionFlag;
        this.runsOnCompanion = runsOnCompanion;
    }

    public abstract CollectorName getCollectorType();

    public abstract void collect(CollectorContext request, Map<String, String> values) throws InterruptedException;

    public abstract void fillReport(Map<String, String> values);

    public void addPreRequisiteCollector(BaseCollector collector) {
        preRequisites.add(collector);
    }

    boolean isWanted(long options) {
        return optionFlag == 0 || (options & optionFlag) != 0;
    }

    public void start(long options, CollectorContext context, boolean isCompanion) throws InterruptedException {
        if (!isWanted(options) || (isCompanion && !runsOnCompanion)) {
            return;
        }
        Map<String, String> gathered = new java.util.HashMap<>();
        for (BaseCollector pre : preRequisites) {
            pre.start(options, context, isCompanion);
            pre.fillReport(gathered);
        }
        try {
            collect(context, gathered);
        } catch (InterruptedException e) {
            throw e;
        } catch (RuntimeException e) {
            // One failing collector leaves the others their turn; the failure goes into the log.
            log = getCollectorType() + ":" + e;
            StringPool.Dev.error(logTag, log, e);
        }
    }

    public void collectMetrics(long timeoutMs, Map<String, String> result) {
        for (BaseCollector pre : preRequisites) {
            pre.collectMetrics(timeoutMs, result);
        }
        fillReport(result);
    }

    public String getLog() {
        return log;
    }
}
