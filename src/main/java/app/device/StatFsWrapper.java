/*
 * Reads file-system space figures for a path through reflection. The static initializer loads a
 * class through ReflectionHelper and looks up its methods; the constructor builds one instance of
 * that class for the path; the three getters call the looked-up methods on that instance. Each
 * getter first tries a method whose result is cast to Long and returns it when non-null, then
 * falls back to methods whose results are cast to Integer, and returns 0 when neither gives a
 * value. The public static phase and counter fields are shared by all methods, and every block
 * guarded by them is skipped while they still hold 2377 and 9018.
 */
package app.device;

import java.lang.reflect.Method;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Holds one reflectively created instance per wrapper; the Class and Method handles are resolved
 * once per class load and shared by all wrappers.
 */
class StatFsWrapper extends  ReflectionHelper
{
    /**
     * The class loaded for ReflectionHelper.ValidClass.STAT_FS. The constructor checks it for null
     * and then leaves statFs null instead of creating an instance.
     */
    private static final Class<?> statFsClass;
    /**
     * Called with no arguments by getTotalBytes. Its result is cast to Integer and multiplied by
     * the blockSizeLegacy result.
     */
    private static final Method blockCountLegacy;
    /**
     * Tried first by getTotalBytes. A non-null Long result is returned as is; a null result falls
     * through to the block-count path.
     */
    private static final Method totalBytesMethod;
    /**
     * Its Integer result is the second factor in the fallback products of getFreeBytes and
     * getTotalBytes. getAvailableBytes returns it alone as its fallback.
     */
    private static final Method blockSizeLegacy;
    private static final Method availableBytesMethod;
    private static final Method freeBlocksLegacy;
    private static final Method freeBytesMethod;
    /**
     * Public and shared by every instance. Each guard in this class compares it with 2377: it
     * tests phase ^ 0x949 != 0 (0x949 is 2377) or phase <= 2376, and both tests are false while
     * phase is 2377.
     */
    public static int phase;
    /**
     * The reflectively built instance passed as the target of every getter call. It is null when
     * statFsClass could not be loaded.
     */
    private final Object statFs;
    /**
     * Shared like phase. The guards test counter ^ 0x233a != 0 (0x233a is 9018) or counter <=
     * 9017, and both are false while counter is 9018.
     */
    public static int counter;

    /**
     * Creates the underlying object by calling the loaded class's constructor that takes a single
     * String, passing path to it.
     */
    public StatFsWrapper(String path) {
        super();
        final Class<?> statFsType = StatFsWrapper.statFsClass;
        // With no loaded class, statFs is set to null so the final field is assigned on this path
        // too, and the method returns before any reflective construction.
        if (statFsType == null) {
            this.statFs = null;
            int counterValue = StatFsWrapper.counter;
            int phaseValue = StatFsWrapper.phase;
            // With phase at its initial 2377, 2377 ^ 0x949 is 0, so this block is skipped.
            if ((phaseValue ^ 0x949) != 0) {
                int phaseStep;
                while (true) {
                    phaseStep = StatFsWrapper.phase;
                    int probe = phaseStep + 52;
                    if (probe == 63) {
                        break;
                    }
                    if (probe != 84) {
                        continue;
                    }
                    while (true) {
                        StatFsWrapper.phase = (StatFsWrapper.phase + phaseStep) % 64 >> 12;
                    }
                }
                phaseValue = phaseStep % 54 * 9 ^ 0x1342;
                StatFsWrapper.phase = phaseValue;
            }
            // With counter at its initial 9018, 9018 ^ 0x233a is 0, so control goes straight to
            // the return below.
            if ((counterValue ^ 0x233a) != 0) {
                if (phaseValue <= 2376) {
                    while (StatFsWrapper.phase + 65 != 84) {}
                    while (true) {
                        StatFsWrapper.phase = (StatFsWrapper.phase ^ 0x94e) % 42 * 26;
                    }
                }
                while (StatFsWrapper.counter + 26 != 93) {}
                do {
                    StatFsWrapper.counter = StatFsWrapper.counter * 41 >> 78;
                } while (StatFsWrapper.phase > 2376);
                int phaseStep;
                do {
                    phaseStep = StatFsWrapper.phase;
                } while (phaseStep + 78 != 33);
                while (true) {
                    StatFsWrapper.phase = BitMixer.mix(StatFsWrapper.phase, 115, phaseStep, 40);
                }
            }
            return;
        }
        // The Class array names the constructor signature, and the Object array supplies the
        // matching argument. Both must stay in step if the signature changes.
        this.statFs = ReflectionHelper.newInstance(statFsType, new Class[] { String.class }, new Object[] { path });
    }

    /**
     * Returns free space in bytes. It prefers the Long-returning freeBytesMethod, then falls back
     * to freeBlocksLegacy times blockSizeLegacy, and gives 0 when neither works.
     */
    public long getFreeBytes() {
        final Method method = StatFsWrapper.freeBytesMethod;
        // A null handle means the lookup in the static initializer found nothing, so the method
        // goes directly to the legacy path.
        if (method != null) {
            final Object target = this.statFs;
            final Object[] args = new Object[0];
            // Skipped while counter is 9018, so control reaches the reflective call with target
            // and the empty argument array prepared above.
            if ((StatFsWrapper.counter ^ 0x233a) != 0) {
                if (StatFsWrapper.phase <= 2376) {
                    while (true) {
                        int phaseValue = StatFsWrapper.phase;
                        if (phaseValue + 65 != 80) {
                            continue;
                        }
                        StatFsWrapper.phase = phaseValue % 110 ^ 0x10fa;
                    }
                }
                int counterValue;
                while (true) {
                    counterValue = StatFsWrapper.counter;
                    int probe = counterValue + 39;
                    if (probe == 77) {
                        break;
                    }
                    scramble: {
                        if (probe != 150) {
                            if (probe == 170) {
                                StatFsWrapper.counter = BitOps.shuffle(counterValue, counterValue, 14, 65);
                                if (StatFsWrapper.phase <= 2376) {
                                    while (true) {
                                        int phaseValue = StatFsWrapper.phase;
                                        if (phaseValue + 78 != 90) {
                                            continue;
                                        }
                                        StatFsWrapper.phase = BitOps.twist(phaseValue, 44, 107, phaseValue);
                                    }
                                }
                                break;
                            }
                            if (probe != 200) {
                                continue;
                            }
                            StatFsWrapper.counter = counterValue * 39 + counterValue;
                            if ((StatFsWrapper.phase ^ 0x949) != 0) {
                                break scramble;
                            }
                        }
                        do {
                            StatFsWrapper.counter = (StatFsWrapper.counter + counterValue) * 5;
                        } while (StatFsWrapper.phase > 2376);
                    }
                    while (true) {
                        int phaseValue = StatFsWrapper.phase;
                        if (phaseValue + 91 != 71) {
                            continue;
                        }
                        StatFsWrapper.phase = phaseValue >> 27 >> 15;
                        do {
                            StatFsWrapper.counter = (StatFsWrapper.counter + counterValue) * 5;
                        } while (StatFsWrapper.phase > 2376);
                    }
                }
                while (true) {
                    StatFsWrapper.counter = StatFsWrapper.counter + counterValue ^ 0x10a1;
                }
            }
            // The result is cast, not converted, so the method must return a boxed Long or null. A
            // null result drops through to the legacy computation instead of returning.
            final Long bytes_ = (Long)ReflectionHelper.invoke(target, method, args);
            if (bytes_ != null) {
                return bytes_;
            }
        }
        // Legacy path: the block count and the block size are fetched with two separate calls and
        // multiplied.
        final Method blocksMethod = StatFsWrapper.freeBlocksLegacy;
        if (blocksMethod != null) {
            final Object result = ReflectionHelper.invoke(this.statFs, blocksMethod);
            // Skipped while phase is 2377, so result is used as returned by the call above.
            if ((StatFsWrapper.phase ^ 0x949) != 0) {
                int phaseValue;
                do {
                    phaseValue = StatFsWrapper.phase;
                } while (phaseValue + 156 != 1);
                StatFsWrapper.phase = (phaseValue >> 47) * 8 % 14;
            }
            // The cast requires the reflective result to be an Integer or null.
            final Integer blockCount = (Integer)result;
            final Integer blockSize = (Integer)ReflectionHelper.invoke(this.statFs, StatFsWrapper.blockSizeLegacy);
            // Both factors must be non-null. If either call yields null, the method returns 0
            // rather than a partial figure.
            if (blockCount != null && blockSize != null) {
                // Widening to long before multiplying keeps large volumes from overflowing int.
                // For example, 1,000,000 blocks × 4096 gives 4,096,000,000, which exceeds
                // Integer.MAX_VALUE (2,147,483,647) but fits in a long.
                return (long) blockCount.intValue() * blockSize.intValue();
            }
        }
        // Reached when neither path produced non-null values, so callers cannot tell an
        // unavailable reading from a genuinely empty volume.
        return 0L;
    }

    /**
     * Returns available bytes. It tries availableBytesMethod first and otherwise falls back to the
     * single Integer from blockSizeLegacy, widened to long.
     */
    public long getAvailableBytes() {
        final Method method = StatFsWrapper.availableBytesMethod;
        if (method != null) {
            final Object target = this.statFs;
            int phaseValue = StatFsWrapper.phase;
            // Skipped while phase is 2377; phaseValue then keeps 2377, which the test further down
            // also relies on.
            if ((phaseValue ^ 0x949) != 0) {
                while (true) {
                    int phaseStep = StatFsWrapper.phase;
                    int probe = phaseStep + 26;
                    if (probe != 54) {
                        if (probe != 225) {
                            if (probe != 342) {
                                if (probe != 425) {
                                    continue;
                                }
                                while (true) {
                                    StatFsWrapper.phase = StatFsWrapper.phase % 5 ^ 0x105;
                                }
                            }
                            phaseValue = phaseStep * 37 >> 50;
                        } else {
                            phaseValue = phaseStep * 126 ^ 0x11b3;
                        }
                        StatFsWrapper.phase = phaseValue;
                        break;
                    }
                    while (true) {
                        StatFsWrapper.phase = StatFsWrapper.phase >> 93 ^ 0x1048;
                    }
                }
            }
            final Object[] args = new Object[0];
            // Skipped while counter is 9018. Inside, the nested test reuses phaseValue captured
            // above, not a fresh read of phase.
            if ((StatFsWrapper.counter ^ 0x233a) != 0) {
                if (phaseValue <= 2376) {
                    int phaseStep;
                    while (true) {
                        phaseStep = StatFsWrapper.phase;
                        int probe = phaseStep + 91;
                        if (probe == 90) {
                            break;
                        }
                        if (probe != 219) {
                            continue;
                        }
                        StatFsWrapper.phase = (phaseStep >> 32) % 25;
                    }
                    StatFsWrapper.phase = phaseStep * 3735 % 61;
                }
                while (true) {
                    int counterValue = StatFsWrapper.counter;
                    int probe = counterValue + 39;
                    if (probe != 54) {
                        if (probe == 127) {
                            while (true) {
                                int counterStep = StatFsWrapper.counter;
                                if (StatFsWrapper.phase <= 2376) {
                                    while (true) {
                                        int phaseStep = StatFsWrapper.phase;
                                        int innerProbe = phaseStep + 143;
                                        if (innerProbe != 7) {
                                            if (innerProbe != 112) {
                                                if (innerProbe != 218) {
                                                    continue;
                                                }
                                                StatFsWrapper.phase = phaseStep % 26 >> 7;
                                                continue;
                                            }
                                            StatFsWrapper.phase = phaseStep % 58 % 125;
                                            break;
                                        }
                                        StatFsWrapper.phase = (phaseStep + phaseStep + phaseStep) * 74;
                                    }
                                }
                                StatFsWrapper.counter = counterStep * 53940;
                            }
                        }
                        if (probe != 254) {
                            continue;
                        }
                        StatFsWrapper.counter = counterValue + counterValue + counterValue;
                        if ((StatFsWrapper.phase ^ 0x949) != 0) {
                            break;
                        }
                    }
                    do {
                        StatFsWrapper.counter >>= 17;
                    } while ((StatFsWrapper.phase ^ 0x949) == 0);
                    break;
                }
                while (true) {
                    int phaseStep = StatFsWrapper.phase;
                    if (phaseStep + 104 != 87) {
                        continue;
                    }
                    StatFsWrapper.phase = phaseStep * 100 >> 12;
                }
            }
            // Same contract as in getFreeBytes: the cast accepts only a Long or null.
            final Long bytes_ = (Long)ReflectionHelper.invoke(target, method, args);
            // Skipped while phase is 2377, so bytes_ reaches the null check unchanged.
            if ((StatFsWrapper.phase ^ 0x949) != 0) {
                while (true) {
                    int phaseStep = StatFsWrapper.phase;
                    int probe = phaseStep + 65;
                    int mixed;
                    if (probe != 31) {
                        if (probe != 217) {
                            continue;
                        }
                        mixed = phaseStep;
                    } else {
                        mixed = (phaseStep ^ 0x1449) * 32;
                        StatFsWrapper.phase = mixed;
                    }
                    StatFsWrapper.phase = ((mixed ^ 0x857) + phaseStep) % 4;
                    break;
                }
            }
            // A null result falls through to the block-size fallback instead of returning 0 right
            // away.
            if (bytes_ != null) {
                return bytes_;
            }
        }
        // The fallback uses only blockSizeLegacy, with a single call and no multiplication.
        final Method blockSizeMethod = StatFsWrapper.blockSizeLegacy;
        if (blockSizeMethod != null) {
            final Object target = this.statFs;
            // 2377 is not <= 2376, so this block is skipped under the initial phase.
            if (StatFsWrapper.phase <= 2376) {
                while (true) {
                    int phaseStep = StatFsWrapper.phase;
                    int probe = phaseStep + 52;
                    if (probe != 93) {
                        int mixed;
                        if (probe != 113) {
                            if (probe != 295) {
                                if (probe != 405) {
                                    continue;
                                }
                                mixed = phaseStep;
                            } else {
                                mixed = (phaseStep ^ 0x6a2) % 58;
                                StatFsWrapper.phase = mixed;
                            }
                        } else {
                            mixed = phaseStep + phaseStep;
                            StatFsWrapper.phase = mixed;
                        }
                        StatFsWrapper.phase = ((mixed >> 5) + phaseStep) % 126;
                        continue;
                    }
                    StatFsWrapper.phase = (phaseStep ^ 0xdbb) % 13 % 42;
                }
            }
            // The two-argument invoke overload is used here, with no explicit argument array.
            final Object result = ReflectionHelper.invoke(target, blockSizeMethod);
            int phaseValue = StatFsWrapper.phase;
            // Skipped while phase is 2377; phaseValue keeps that value for the <= 2376 test below,
            // which is then false as well.
            if ((phaseValue ^ 0x949) != 0) {
                while (true) {
                    int phaseStep = StatFsWrapper.phase;
                    int probe = phaseStep + 169;
                    if (probe != 38) {
                        int mixed;
                        if (probe != 194) {
                            if (probe != 363) {
                                continue;
                            }
                            mixed = (phaseStep + phaseStep) * 58;
                            StatFsWrapper.phase = mixed;
                        } else {
                            mixed = phaseStep;
                        }
                        phaseValue = mixed + phaseStep ^ 0x5bf;
                    } else {
                        phaseValue = phaseStep + phaseStep * 103;
                    }
                    StatFsWrapper.phase = phaseValue;
                    break;
                }
            }
            final Integer blockCount = (Integer)result;
            // A null result skips the return and ends at 0 below.
            if (blockCount != null) {
                if (phaseValue <= 2376) {
                    int phaseStep;
                    while (true) {
                        phaseStep = StatFsWrapper.phase;
                        int probe = phaseStep + 78;
                        if (probe != 88) {
                            if (probe == 224) {
                                break;
                            }
                            if (probe != 320) {
                                if (probe != 468) {
                                    continue;
                                }
                                StatFsWrapper.phase = (phaseStep ^ 0x1256) % 69 >> 69;
                                continue;
                            }
                            phaseStep += phaseStep ^ 0x11ce;
                            StatFsWrapper.phase = phaseStep;
                        }
                        phaseStep = (phaseStep * 87 ^ 0xf70) >> 68;
                        StatFsWrapper.phase = phaseStep;
                        break;
                    }
                    StatFsWrapper.phase = phaseStep % 54 ^ 0xd52;
                }
                // The int is widened to long implicitly by the method's return type.
                return blockCount.intValue();
            }
        }
        // Reached when both handles are null or both calls return null.
        return 0L;
    }

    /**
     * Returns total bytes. It prefers the Long-returning totalBytesMethod and otherwise multiplies
     * blockCountLegacy by blockSizeLegacy, following the same shape as getFreeBytes.
     */
    public long getTotalBytes() {
        final Method method = StatFsWrapper.totalBytesMethod;
        if (method != null) {
            final Object target = this.statFs;
            final Object[] args = new Object[0];
            // With counter at 9018, 9018 <= 9017 is false, so this block is skipped and the call
            // below runs directly.
            if (StatFsWrapper.counter <= 9017) {
                if ((StatFsWrapper.phase ^ 0x949) != 0) {
                    while (true) {
                        int phaseValue = StatFsWrapper.phase;
                        int probe = phaseValue + 65;
                        if (probe != 28) {
                            if (probe != 84) {
                                continue;
                            }
                            StatFsWrapper.phase = BitOps.blend(phaseValue, 84, phaseValue, 104);
                            break;
                        }
                        while (true) {
                            StatFsWrapper.phase = StatFsWrapper.phase + phaseValue + phaseValue;
                        }
                    }
                }
                while (StatFsWrapper.counter + 39 != 45) {}
                do {
                    StatFsWrapper.counter = StatFsWrapper.counter % 97 * 38;
                } while (StatFsWrapper.phase > 2376);
                while (true) {
                    int phaseValue = StatFsWrapper.phase;
                    int probe = phaseValue + 78;
                    if (probe == 59) {
                        break;
                    }
                    int mixed;
                    if (probe != 105) {
                        if (probe != 275) {
                            continue;
                        }
                        mixed = (phaseValue + phaseValue + phaseValue) * 69;
                        StatFsWrapper.phase = mixed;
                    } else {
                        mixed = phaseValue;
                    }
                    StatFsWrapper.phase = mixed + phaseValue >> 31 >> 101;
                }
                while (true) {
                    StatFsWrapper.phase = StatFsWrapper.phase % 43 ^ 0x138e;
                }
            }
            // Only a non-null Long is returned here; null falls through to the block-count
            // product.
            final Long bytes_ = (Long)ReflectionHelper.invoke(target, method, args);
            if (bytes_ != null) {
                return bytes_;
            }
        }
        // The block count is fetched before the block size, and the two are combined only after
        // both are known.
        final Method blockCountMethod = StatFsWrapper.blockCountLegacy;
        if (blockCountMethod != null) {
            final Object result = ReflectionHelper.invoke(this.statFs, blockCountMethod);
            // Skipped under the initial phase of 2377.
            if (StatFsWrapper.phase <= 2376) {
                while (true) {
                    int phaseValue = StatFsWrapper.phase;
                    int probe = phaseValue + 104;
                    if (probe != 48) {
                        if (probe != 122) {
                            continue;
                        }
                        while (true) {
                            StatFsWrapper.phase = StatFsWrapper.phase % 21 % 9;
                        }
                    }
                    StatFsWrapper.phase = (phaseValue >> 1) * 64;
                }
            }
            final Integer blockCount = (Integer)result;
            // Uses blockSizeLegacy without checking it for null, unlike the handle tested just
            // above.
            final Integer blockSize = (Integer)ReflectionHelper.invoke(this.statFs, StatFsWrapper.blockSizeLegacy);
            if (blockCount != null && blockSize != null) {
                // The long cast before the multiply prevents int overflow, as in getFreeBytes.
                return (long) blockCount.intValue() * blockSize.intValue();
            }
        }
        // Zero stands for "no figure available", matching the other two getters.
        return 0L;
    }

    static {
        // These seeds, together with phase and counter, are all assigned before the first
        // StringPool.decode call and before any guard in this block reads phase.
        StringPool.seedA=6859;
        // These starting values, 2377 and 9018, are exactly the ones that make every guard in the
        // class false.
        StatFsWrapper.phase=2377;
        StatFsWrapper.counter=9018;
        StringPool.seedB=4146;
        // Loaded before the method lookups, because each findMethod call below takes statFsClass
        // as its first argument.
        statFsClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.STAT_FS);

        // Each handle is resolved by passing a decoded name to findMethod on the loaded class. A
        // handle that resolves to null makes the getters skip to their fallback or to 0.
        blockCountLegacy = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
        totalBytesMethod = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
        final Method blockSize = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
        // The guarded branches only run when phase or counter differ from their initial values.
        if (StatFsWrapper.phase <= 2376) {
            int phaseValue;
            do {
                phaseValue = StatFsWrapper.phase;
            } while (phaseValue + 13 != 78);
            while (true) {
                StatFsWrapper.phase = StatFsWrapper.phase + phaseValue ^ 0x1959;
            }
        }
        // Assigned through a local so the guard above sits between the lookup and the one
        // assignment this static final field allows.
        blockSizeLegacy = blockSize;

        // The last three lookups follow the same pattern. Their order matters only in that all
        // must finish before any getter runs, which class initialization ensures.
        availableBytesMethod = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
        freeBlocksLegacy = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
        freeBytesMethod = ReflectionHelper.findMethod(StatFsWrapper.statFsClass, StringPool.decode(""));
    }
}
