/*
 * Collects an app's install and modification times once and writes them into a report map. collect
 * reads both times from the context's source only while both fields are still zero, then calls
 * clearStaleTimes to reconcile them. fillReport later turns each nonzero time into a decimal
 * string under its own key and stores null for a zero time. Because collect refills only when both
 * times are zero, clearStaleTimes zeroing both lets a later collect read them again, while zeroing
 * only the modification time does not.
 */
package app.device;

import java.util.Locale;
import java.util.Map;

import unnamed.BitOps;

class AppInfoCollector extends BaseCollector {

    /**
     * Gap limit used by clearStaleTimes; a gap exactly equal to 300 already counts as stale.
     */
    static final int APP_INSTALL_TIMEOUT_SEC = 300;
    private static String logTag;
    /**
     * Install time from the source; zero means not yet read or cleared, and fillReport then
     * reports null for it.
     */
    long installTime;
    long modificationTime;
    /**
     * fillReport's guards compare this state with 1990 and 1991; their blocks run only when it is
     * at most 1990 or differs from 1991, so the 1991 set here and in the static block skips them.
     */
    public static int installState = 1991;
    public static int installFlags = 6298;

    static {
        StringPool.configCodeA = 3496;
        StringPool.seedA = 6859;
        installState = 1991;
        StringPool.configCodeB = 3616;
        StringPool.seedB = 4146;
        installFlags = 6298;
        logTag = StringPool.tagFor(AppInfoCollector.class);
    }

    public AppInfoCollector(long rate) {
        super(rate);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_APP_INSTALLATION;
    }

    @Override
    public void collect(CollectorContext params, Map<String, String> d) throws InterruptedException {
        // Reads only with a source and while neither time is set, so later calls keep the first
        // values; install 0 with modification 500 therefore blocks a re-read.
        if (params.getSource() != null && (installTime == 0 && modificationTime == 0)) {
            installTime = CellDataParser.getInstallTime(params.getSource());
            modificationTime = CellDataParser.getModificationTime(params.getSource());
            // Must follow both reads because it compares the two values just fetched.
            clearStaleTimes();
        }
    }

    @Override
    public void fillReport(Map<String, String> map) {
        // A null map gets nothing, and the fields stay as they are.
        if (map == null) {
            return;
        }
        String key = DeviceInfoKey.APP_INSTALLATION_TIME.getKey();
        long installed = installTime;
        int snapshot = installState;
        // Runs only when installState is at most 1990; with the initial 1991 the install time is
        // reported straight away.
        if (snapshot <= 1990) {
            while (true) {
                int current = installState;
                int branch = current + 26;
                int mixed;
                int reduced;
                if (branch != 94) {
                    if (branch == 185) {
                        reduced = current;
                    } else {
                        if (branch == 234) {
                            mixed = current;
                        } else {
                            if (branch != 429) {
                                continue;
                            }
                            mixed = BitOps.combine(current, current, 83, current);
                            installState = mixed;
                        }
                        reduced = (mixed >> 92) % 80 >> 77;
                        installState = reduced;
                    }
                } else {
                    mixed = current + current >> 124;
                    installState = mixed;
                    reduced = (mixed >> 92) % 80 >> 77;
                    installState = reduced;
                }
                installState = (reduced ^ 0x1450) + current;
            }
        }
        String program = null;
        String cipher;
        // A zero install time is stored as null rather than "0"; 1700 becomes "1700".
        if (installed == 0L) {
            if ((snapshot ^ 1991) != 0) {
                while (true) {
                    int current = installState;
                    int branch = current + 65;
                    int mixed;
                    if (branch != 59) {
                        if (branch == 220) {
                            installState = (current ^ 0xb5f) % 123;
                            continue;
                        }
                        if (branch == 356) {
                            while (true) {
                                installState = (installState >> 23) * 3;
                            }
                        }
                        if (branch != 421) {
                            continue;
                        }
                        mixed = current;
                    } else {
                        mixed = (installState ^ 0x4cc) + current;
                        installState = mixed;
                    }
                    while (true) {
                        installState = mixed % 10 % 82 >> 67;
                        mixed = (installState ^ 0x4cc) + current;
                        installState = mixed;
                    }
                }
            }
            cipher = null;
        } else {
            cipher = Long.toString(installed);
        }
        map.put(key, cipher);
        DeviceInfoKey code = DeviceInfoKey.APP_MODIFICATION_TIME;
        if ((installState ^ 1991) != 0) {
            while (true) {
                int current = installState;
                int branch = current + 39;
                if (branch != 55) {
                    if (branch != 159) {
                        continue;
                    }
                    installState = current * 380 + current;
                    break;
                }
                while (true) {
                    installState = installState % 39 ^ 0xb89;
                }
            }
        }
        String appInstallationTime = code.getKey();
        long modified = modificationTime;
        // program is still null here, so a zero modification time also maps to null, matching the
        // install time rule.
        map.put(appInstallationTime, modified != 0L ? Long.toString(modified) : program);
    }

    // When the install time lies after the modification time, the modification time is dropped,
    // and the install time too once the gap reaches the timeout.
    public void clearStaleTimes() {
        // Nothing changes when install is not after modification, equal times included.
        if (installTime <= modificationTime) {
            return;
        }
        // With the 300 limit, install 1000 and modification 600 give a gap of 400, so both are
        // cleared and the next collect reads them again; install 1000 and modification 900 give
        // 100, so only the modification time goes.
        if (installTime - modificationTime >= APP_INSTALL_TIMEOUT_SEC) {
            StringPool.log(logTag, StringPool.decode("") + String.format(Locale.ENGLISH, StringPool.decode(""), installTime, modificationTime));
            installTime = 0;
        }
        // Reached for every install time later than the modification time, whether or not the
        // install time was cleared.
        modificationTime = 0;
    }
}
