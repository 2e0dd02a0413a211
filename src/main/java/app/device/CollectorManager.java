package app.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.BitMixer;
import unnamed.BitOps;

/**
 * Singleton that keeps one shared list of collectors, runs them in list order, and merges their
 * metrics and log text. The list is static, so every instance access goes through LOCK.
 */
class CollectorManager
{
    // State for the opaque predicates below
    public static int stateA = 1202;
    public static int stateB = 9358;
    private static final CollectorManager INSTANCE = new CollectorManager();
    /**
     * Guards the collectors list and collectedData, so a collection run and a metrics read never
     * see a half-built list or half-built log.
     */
    static final Lock LOCK = new ReentrantLock();
    static final List<BaseCollector> collectors = new ArrayList<>();
    String collectedData;

    private CollectorManager()
    {
    }

    /**
     * Adds the log text gathered by collectAll under the crash-log key, cut to 1024 characters.
     * Nothing is written when no collector produced any text.
     */
    private void putEncodedLog(Map<String, String> result)
    {
        if (StringPool.hasText(this.collectedData))
        {
            String logKey = DeviceInfoKey.CRASH_LOG_STRING.getKey();
            // Entered only when stateB is 9357 or less. At its starting value of 9358 this block
            // is skipped. The loops inside wait for exact values and do not finish for other
            // inputs.
            if (CollectorManager.stateB <= 9357)
            {
                if ((CollectorManager.stateA ^ 0x4b2) != 0)
                {
                    int state;
                    do
                    {
                        state = CollectorManager.stateA;
                    } while (state + 39 != 57);
                    CollectorManager.stateA = (state >> 108) * 30;
                }
                while (true)
                {
                    int current = CollectorManager.stateB;
                    int currentInc = current + 26;
                    reduce:
                    {
                        if (currentInc != 11)
                        {
                            if (currentInc != 31)
                            {
                                if (currentInc != 195)
                                {
                                    if (currentInc != 223)
                                    {
                                        continue;
                                    }
                                    CollectorManager.stateB = current % 102 + current;
                                    break;
                                }
                            }
                            else
                            {
                                CollectorManager.stateB = current * 122 + current;
                            }
                        }
                        else
                        {
                            CollectorManager.stateB = (current ^ 0x14fc) * 23;
                            if (CollectorManager.stateA <= 1201)
                            {
                                break reduce;
                            }
                        }
                        do
                        {
                            CollectorManager.stateB = CollectorManager.stateB % 52 % 72;
                        } while (CollectorManager.stateA > 1201);
                    }
                    while (true)
                    {
                        int baseState = CollectorManager.stateA;
                        int incremented = baseState + 78;
                        int mixed;
                        if (incremented != 91)
                        {
                            if (incremented == 188)
                            {
                                while (true)
                                {
                                    CollectorManager.stateA = ((CollectorManager.stateA ^ 0x568) + baseState) % 1;
                                }
                            }
                            if (incremented != 348)
                            {
                                if (incremented != 421)
                                {
                                    continue;
                                }
                            }
                            else
                            {
                                mixed = baseState;
                                baseState += mixed ^ 0xf32;
                                CollectorManager.stateA = baseState;
                            }
                        }
                        else
                        {
                            mixed = BitMixer.combine(baseState, 44, baseState, 32);
                            CollectorManager.stateA = mixed;
                            baseState += mixed ^ 0xf32;
                            CollectorManager.stateA = baseState;
                        }
                        CollectorManager.stateA = BitMixer.scramble(baseState, 50, 60, 3);
                        do
                        {
                            CollectorManager.stateB = CollectorManager.stateB % 52 % 72;
                        } while (CollectorManager.stateA > 1201);
                    }
                }
            }
            // Runs after all collectors have written, so this entry replaces any value a collector
            // put under the same key.
            result.put(logKey, StringPool.limitLength(this.collectedData, 1024));
        }
    }

    public static CollectorManager getInstance()
    {
        return CollectorManager.INSTANCE;
    }

    /**
     * Empty or missing logs are skipped. Text is appended in collector order with no separator
     * added here.
     */
    private void appendCollectedData(BaseCollector collector)
    {
        String log = collector.getLog();
        if (StringPool.hasText(log))
        {
            this.collectedData = BitOps.concat(new StringBuilder(), this.collectedData, log);
        }
    }

    /**
     * Clears the log text, then starts every non-null collector in registration order. If a
     * collector throws InterruptedException, the lock is still released and collectedData keeps
     * only the text appended before the failure.
     */
    public void collectAll(long startTs, CollectorContext context, boolean isCompanion)
            throws InterruptedException
    {
        try
        {
            CollectorManager.LOCK.lock();
            this.collectedData = "";
            for (BaseCollector collector : CollectorManager.collectors)
            {
                if (collector == null)
                {
                    continue;
                }
                collector.start(startTs, context, isCompanion);
                this.appendCollectedData(collector);
            }
        }
        finally
        {
            CollectorManager.LOCK.unlock();
        }
        // Skipped while stateB equals its starting value 9358 (0x248e). Otherwise the loop only
        // ends once stateB reaches 41.
        if ((CollectorManager.stateB ^ 0x248e) != 0)
        {
            while (true)
            {
                int state = CollectorManager.stateB;
                if (state + 52 != 93)
                {
                    continue;
                }
                CollectorManager.stateB = state % 23 >> 103;
                if (CollectorManager.stateA <= 1201)
                {
                    int v;
                    do
                    {
                        v = CollectorManager.stateA;
                    } while (v + 65 != 32);
                    CollectorManager.stateA = v >> 98 ^ 0x981;
                }
            }
        }
    }

    /**
     * Builds a fresh map on each call. Collectors write into the same map in list order, so a
     * later collector overwrites a key an earlier one set.
     */
    public Map<String, String> getMetrics(long timeoutMs)
    {
        Map<String, String> result;
        try
        {
            CollectorManager.LOCK.lock();
            result = new HashMap<>();
            for (BaseCollector collector : CollectorManager.collectors)
            {
                if (collector == null)
                {
                    continue;
                }
                collector.collectMetrics(timeoutMs, result);
            }
            this.putEncodedLog(result);
        }
        finally
        {
            CollectorManager.LOCK.unlock();
        }
        return result;
    }

    /**
     * Clears the list and rebuilds it, so calling this again never duplicates entries. The order
     * here is the order used by collectAll and getMetrics. The advertising-id, cookie and
     * push-token collectors are not in the list themselves; they are attached as prerequisites of
     * the collector that follows them.
     */
    public void registerCollectors(SessionStore storage)
    {
        try
        {
            CollectorManager.LOCK.lock();
            CollectorManager.collectors.clear();
            CollectorManager.collectors.add(new LocaleCollector(0L));
            CollectorManager.collectors.add(new TimezoneCollector(8L));
            CollectorManager.collectors.add(new OsVersionCollector(0L));
            CollectorManager.collectors.add(new DisplayCollector(16L));
            CollectorManager.collectors.add(new ScreenInfoCollector(144115188075855872L));
            CollectorManager.collectors.add(new CameraInfoCollector(Long.MIN_VALUE));
            CollectorManager.collectors.add(new SelfHashCollector(2048L));
            CollectorManager.collectors.add(new FontInfoCollector(0L));
            CollectorManager.collectors.add(new DeviceStateCollector(0L));
            CollectorManager.collectors.add(new NetworkCollector(32768L));
            CollectorManager.collectors.add(new CellInfoCollector(2251799813685248L));
            CollectorManager.collectors.add(new SelinuxModeCollector(262144L));
            CollectorManager.collectors.add(new SharedLibCollector(8388608L, false));
            CollectorManager.collectors.add(new ConnectionsCollector(536870912L));
            CollectorManager.collectors.add(new AppInfoCollector(4294967296L));
            CollectorManager.collectors.add(new SystemProxyCollector(1125899906842624L));
            CollectorManager.collectors.add(new DeviceInfoCollector(288230376151711744L));
            CollectorManager.collectors.add(new PhoneCallCollector(36028797018963968L));
            CollectorManager.collectors.add(new DeviceEncryptionCollector(0L, false));
            BaseCollector maliciousApp = new MaliciousAppCollector(67108864L, false, storage);
            maliciousApp.addPreRequisiteCollector(new AdvertisingIdCollector(131072L));
            maliciousApp.addPreRequisiteCollector(new CookieCollector(0L, storage));
            CollectorManager.collectors.add(maliciousApp);
            CollectorManager.collectors.add(new PluginDetectionCollector(33554432L, false));
            CollectorManager.collectors.add(new TamperCodeCollector(0L, true));
            CollectorManager.collectors.add(new EmulatorCollector(4194304L, true));
            CollectorManager.collectors.add(new TagCollector(0L, true));
            CollectorManager.collectors.add(new RootDetectionCollector(16384L, true));
            BaseCollector strongId = new StrongIdCollector(134217728L, true);
            strongId.addPreRequisiteCollector(new PushTokenCollector(0L));
            CollectorManager.collectors.add(strongId);
            CollectorManager.collectors.add(new UserPermCollector(576460752303423488L, true));
            CollectorManager.collectors.add(new RatCollector(1152921504606846976L, true));
            CollectorManager.collectors.add(new MiscCollector(2305843009213693952L));
            CollectorManager.collectors.add(new SimInfoCollector(4611686018427387904L, true));
            CollectorManager.collectors.add(new LocationCollector(0L, false));
        } finally {
            CollectorManager.LOCK.unlock();
        }
        // Skipped while stateA keeps its starting value 1202. Entering it leads into loops with no
        // exit.
        if (CollectorManager.stateA <= 1201)
        {
            while (true)
            {
                int v = CollectorManager.stateA;
                int vInc = v + 13;
                if (vInc != 27)
                {
                    if (vInc != 220)
                    {
                        if (vInc == 269)
                        {
                            while (true)
                            {
                                CollectorManager.stateA = (CollectorManager.stateA >> 9) % 9;
                            }
                        }
                        if (vInc != 459)
                        {
                            continue;
                        }
                    }
                    else
                    {
                        CollectorManager.stateA = v + v + v ^ 0x14e7;
                    }
                    while (true)
                    {
                        CollectorManager.stateA = (CollectorManager.stateA ^ 0x78c) + v;
                    }
                }
                while (true)
                {
                    CollectorManager.stateA = (CollectorManager.stateA ^ 0x1336) * 124;
                }
            }
        }
    }
}
