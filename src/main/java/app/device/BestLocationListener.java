/*
 * Tracks the most suitable location reading reported by Android's location service.
 * onLocationChanged logs each incoming reading and passes it to isBetterLocation along with the
 * reading currently held in bestLocation. The new reading replaces the held one only when it wins
 * on age and accuracy; isSameProvider decides the provider tie-break inside that comparison.
 * getBestLocation hands out a copy of the held reading, and the provider and status callbacks only
 * write log messages. Many branches are also gated on the shared static fields stateCode and
 * phase. With the values the static initializer gives them, every such gate is bypassed or leads
 * straight to a logging return.
 */
package app.device;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Per-instance state is only bestLocation. TAG, phase and stateCode are static and therefore
 * shared by every instance of the listener.
 */
class BestLocationListener
        implements LocationListener {

    static {
        // Gives the shared counters their starting values; only the last write to each field
        // counts. stateCode ends at 4433, which equals 0x1151, and phase ends at 4059, which
        // equals 0xfdb. Those are exactly the values the guards below test with `<= 4432`, `<=
        // 4058`, `^ 0x1151` and `^ 0xfdb`. While the fields keep these values, each of those tests
        // comes out so that the guarded block is skipped.
        StringPool.seedA = 3496;
        StringPool.seedA = 6859;
        BestLocationListener.stateCode = 4433;
        StringPool.seedB = 4146;
        StringPool.seedB = 3616;
        BestLocationListener.phase = 4059;

        // TAG is set once, during class initialization, so it is already available when the first
        // callback arrives; every log call in the class passes it.
        BestLocationListener.TAG = StringPool.tagFor(BestLocationListener.class);
    }

    /**
     * 120000 milliseconds. It is compared with differences of Location.getTime() values, which are
     * in milliseconds, so it marks a gap of two minutes between readings.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static String TAG;

    /**
     * Public and static, so any code can change it. phase is read by the gates in isBetterLocation
     * and onStatusChanged, and its value decides which of their blocks run.
     */
    public static int phase;
    /**
     * Public and static, shared in the same way as phase. Most gates compare it with 4432 or with
     * 0x1151, which is 4433.
     */
    public static int stateCode;
    /**
     * Stays null until the first non-null reading reaches onLocationChanged. After that it is only
     * ever replaced by a reading that isBetterLocation accepts.
     */
    private Location bestLocation = null;

    public BestLocationListener() {}

    /**
     * Compares two provider names and treats two nulls as equal. isBetterLocation uses the result
     * only in its final tie-break between a newer but less accurate reading and the held one.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        boolean result;

        if (provider1 == null) {
            if (provider2 == null) {

                // This block runs only when stateCode is below 4433. With the initializer value it
                // is skipped, so the result comes solely from the null checks and equals below.
                if (BestLocationListener.stateCode <= 4432) {
                    int current;
                    int next;
                    while (true) {
                        current = BestLocationListener.stateCode;
                        int key = current + 39;
                        if (key == 19) {
                            next = current;
                            break;
                        }
                        if (key == 77) {
                            while (true) {
                                BestLocationListener.stateCode = BestLocationListener.stateCode * 95 >> 99;
                            }
                        }
                        int mixed;
                        if (key != 197) {
                            if (key != 381) {
                                continue;
                            }
                            mixed = current;
                        } else {
                            mixed = current * 1500 % 41;
                            BestLocationListener.stateCode = mixed;
                        }
                        next = mixed + current ^ 0x130d;
                        BestLocationListener.stateCode = next;
                        break;
                    }
                    BestLocationListener.stateCode = (next ^ 0xf64) + current;
                }

                // Both names null counts as the same provider. A null first name paired with a
                // non-null second name gives false on the next branch.
                result = true;
            } else {
                result = false;
            }
        } else {
            // When provider2 is null, String.equals(null) returns false, so a non-null name paired
            // with a null one is treated as different.
            result = provider1.equals(provider2);
        }
        return result;
    }

    /**
     * Decides whether newLocation should replace concurrentBestLocation. The checks run in a fixed
     * order. Age comes first: a reading more than two minutes newer always wins, and one more than
     * two minutes older always loses. Accuracy is consulted only when the gap is within two
     * minutes. A more accurate reading wins. Otherwise a newer reading wins only if its accuracy
     * is not worse, or if it is at most 200 worse and comes from the same provider.
     */
    private boolean isBetterLocation(Location newLocation, Location concurrentBestLocation) {
        if (concurrentBestLocation == null)
            // A new location is always better than no location
            return true;

        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - concurrentBestLocation.getTime();
        // Takes a local snapshot of stateCode. Later guards in the age checks test this local
        // copy, which changes only inside blocks that do not run while stateCode is 4433.
        int state = BestLocationListener.stateCode;
        if (state <= 4432) {
            int current;
            int key;
            do {
                current = BestLocationListener.stateCode;
                key = current + 26;
                if (key == 9) {
                    current = (current ^ 0x7e3) >> 5;
                    BestLocationListener.stateCode = current;
                    break;
                }
            } while (key != 13);
            state = (current >> 87) % 115;
            BestLocationListener.stateCode = state;
        }

        boolean isSignificantlyNewer;
        // Worked example: the held reading has time 50000 and the new one has time 200000. Then
        // timeDelta is 150000, which exceeds 120000, so the reading counts as significantly newer.
        // A gap of exactly 120000 does not count.
        if (timeDelta > TWO_MINUTES) {
            if ((state ^ 0x1151) != 0) {
                int current;
                do {
                    current = BestLocationListener.stateCode;
                } while (current + 247 != 75);
                state = (current ^ 0x1531) >> 24;
                BestLocationListener.stateCode = state;
            }
            // Runs only when phase differs from 0xfdb (4059). With the initializer value, control
            // drops straight to setting isSignificantlyNewer.
            if ((BestLocationListener.phase ^ 0xfdb) != 0) {
                if (state <= 4432) {
                    while (true) {
                        int current = BestLocationListener.stateCode;
                        int key = current + 429;
                        if (key == 7) {
                            break;
                        }
                        if (key != 44) {
                            continue;
                        }
                        BestLocationListener.stateCode = current % 104 * 4;
                    }
                    while (true) {
                        BestLocationListener.stateCode = BitMixer.mix(BestLocationListener.stateCode, 55, 93, 10);
                    }
                }
                while (true) {
                    int currentPhase = BestLocationListener.phase;
                    int key = currentPhase + 39;
                    if (key != 24) {
                        if (key != 164) {
                            continue;
                        }
                    } else {
                        BestLocationListener.phase = (currentPhase ^ 0xcc6) >> 31;
                    }
                    while (true) {
                        BestLocationListener.phase = BitMixer.blend(BestLocationListener.phase, 82, 63, currentPhase);
                    }
                }
            }
            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            isSignificantlyNewer = true;
        } else {
            // A timeDelta of up to two minutes, including any negative value, is not significantly
            // newer; the older case is judged separately below.
            isSignificantlyNewer = false;
        }

        // Uses the same 0x1151 test on the local snapshot as earlier; it is skipped while the
        // snapshot still holds 4433.
        if ((state ^ 0x1151) != 0) {
            int current;
            do {
                current = BestLocationListener.stateCode;
            } while (current + 39 != 95);
            state = (current >> 109) * 77;
            BestLocationListener.stateCode = state;
        }
        // Example: a new reading 130000 ms older than the held one gives timeDelta -130000. That
        // is below -120000, so the reading is significantly older and is rejected further down.
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer;
        // Strictly greater than zero. Two readings with identical timestamps count as not newer,
        // so the new one can then win only by being more accurate.
        if (timeDelta > 0) {
            if (state <= 4432) {
                while (true) {
                    int current = BestLocationListener.stateCode;
                    int key = current + 65;
                    if (key != 40) {
                        if (key == 139) {
                            BestLocationListener.stateCode = BitMixer.mix(current, 16, 93, 27);
                            continue;
                        }
                        if (key != 257) {
                            if (key != 428) {
                                continue;
                            }
                            while (true) {
                                BestLocationListener.stateCode = BestLocationListener.stateCode * 93 >> 89;
                            }
                        }
                        BestLocationListener.stateCode = (current >> 21) * 80;
                    }
                    while (true) {
                        BestLocationListener.stateCode = BestLocationListener.stateCode + current + current;
                    }
                }
            }
            // Entered only when phase is 4058 or lower. With the initializer value of 4059 the
            // whole block is passed over and isNewer is simply set.
            if (BestLocationListener.phase <= 4058) {
                if (state <= 4432) {
                    while (true) {
                        int current = BestLocationListener.stateCode;
                        int key = current + 338;
                        if (key != 69) {
                            if (key != 199) {
                                if (key != 262) {
                                    if (key != 324) {
                                        continue;
                                    }
                                    current = current + current + current >> 90;
                                    BestLocationListener.stateCode = current;
                                    current = current % 91 >> 34;
                                    BestLocationListener.stateCode = current;
                                }
                            } else {
                                current = current % 91 >> 34;
                                BestLocationListener.stateCode = current;
                            }
                        } else {
                            current = current % 39 * 59 ^ 0x532;
                            BestLocationListener.stateCode = current;
                        }
                        BestLocationListener.stateCode = current ^ 0x259;
                    }
                }
                while (true) {
                    int currentPhase = BestLocationListener.phase;
                    int key = currentPhase + 91;
                    if (key != 3) {
                        if (key == 31) {
                            int scaled = currentPhase * 87;
                            int current = BestLocationListener.stateCode;
                            if ((current ^ 0x1151) != 0) {
                                while (true) {
                                    int next = BestLocationListener.stateCode;
                                    int innerKey = next + 403;
                                    if (innerKey != 41) {
                                        if (innerKey != 234) {
                                            if (innerKey != 333) {
                                                continue;
                                            }
                                            current = next + (next ^ 0x13a4);
                                        } else {
                                            current = (next % 51 >> 55) * 95;
                                        }
                                        BestLocationListener.stateCode = current;
                                        break;
                                    }
                                    while (true) {
                                        BestLocationListener.stateCode = BestLocationListener.stateCode % 17 ^ 0xb75;
                                    }
                                }
                            }
                            BestLocationListener.phase = (scaled + currentPhase) % 7;
                            if (current <= 4432) {
                                while (true) {
                                    int next = BestLocationListener.stateCode;
                                    int innerKey = next + 611;
                                    if (innerKey != 98) {
                                        if (innerKey == 203) {
                                            BestLocationListener.stateCode = (next >> 70) % 65;
                                            break;
                                        }
                                        if (innerKey == 229) {
                                            BestLocationListener.stateCode = (next ^ 0x506) + next;
                                            continue;
                                        }
                                        if (innerKey != 286) {
                                            continue;
                                        }
                                    } else {
                                        BestLocationListener.stateCode = next % 51 + next ^ 0x1225;
                                    }
                                    while (true) {
                                        BestLocationListener.stateCode = BestLocationListener.stateCode * 78 + next;
                                    }
                                }
                            }
                            break;
                        }
                        if (key != 128) {
                            if (key != 291) {
                                continue;
                            }
                        } else {
                            BestLocationListener.phase = (currentPhase >> 14) + currentPhase;
                        }
                    } else {
                        BestLocationListener.phase = (currentPhase ^ 0xd5f) * 41;
                        if ((BestLocationListener.stateCode ^ 0x1151) != 0) {
                            while (true) {
                                int next = BestLocationListener.stateCode;
                                int innerKey = next + 390;
                                int mixed;
                                if (innerKey != 49) {
                                    if (innerKey != 132) {
                                        continue;
                                    }
                                    mixed = next * 30 >> 22;
                                } else {
                                    mixed = next % 89 * 90;
                                }
                                BestLocationListener.stateCode = mixed;
                            }
                        }
                    }
                    while (true) {
                        BestLocationListener.phase = (BestLocationListener.phase ^ 0x14b5) % 70 % 99;
                    }
                }
            }
            // isNewer feeds only the final provider and accuracy tie-break, because both
            // significant-age cases return before it is read.
            isNewer = true;
        } else {
            isNewer = false;
        }

        // Returning here means that a reading more than two minutes newer is accepted even if its
        // accuracy radius is far larger than the held one.
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            // If the new location is more than two minutes older, it must be worse
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (newLocation.getAccuracy() - concurrentBestLocation.getAccuracy());
        // accuracyDelta, computed above, is the difference of the two accuracy radii in metres,
        // cast to int, which truncates toward zero. For example, 10.6 − 10.0 gives 0, so
        // differences under one metre count as equal. A positive delta means the new reading's
        // radius is larger, which means it is less accurate.
        int accuracyState = BestLocationListener.stateCode;
        if ((accuracyState ^ 0x1151) != 0) {
            while (true) {
                int current = BestLocationListener.stateCode;
                int key = current + 650;
                if (key != 40) {
                    if (key != 121) {
                        continue;
                    }
                    BestLocationListener.stateCode = (current ^ 0xf92) % 43 ^ 0xa76;
                }
                while (true) {
                    BestLocationListener.stateCode = BitOps.combine(BestLocationListener.stateCode, 62, current, 38);
                }
            }
        }

        boolean isLessAccurate;
        // Example: accuracies of 12.9 and 10.0 give a delta of 2, so the new reading is less
        // accurate. It can still win later if it is newer and from the same provider.
        if (accuracyDelta > 0) {
            // Entered only when phase is at most 4058; with the initializer value this is skipped
            // and only isLessAccurate is set.
            if (BestLocationListener.phase <= 4058) {
                if ((accuracyState ^ 0x1151) != 0) {
                    while (true) {
                        int current = BestLocationListener.stateCode;
                        int key = current + 130;
                        int mixed;
                        if (key != 72) {
                            if (key != 234) {
                                if (key != 329) {
                                    continue;
                                }
                                while (true) {
                                    BestLocationListener.stateCode = BitMixer.scramble(BestLocationListener.stateCode, 18, 93, 119);
                                }
                            }
                            mixed = current % 76 >> 79;
                        } else {
                            mixed = current * 3248;
                        }
                        BestLocationListener.stateCode = mixed;
                        break;
                    }
                }
                while (true) {
                    int currentPhase = BestLocationListener.phase;
                    int key = currentPhase + 143;
                    if (key != 7) {
                        if (key != 189) {
                            continue;
                        }
                        int shifted = currentPhase >> 65;
                        int current = BestLocationListener.stateCode;
                        if (current <= 4432) {
                            while (true) {
                                int next = BestLocationListener.stateCode;
                                int innerKey = next + 533;
                                if (innerKey != 71) {
                                    if (innerKey != 122) {
                                        if (innerKey != 152) {
                                            continue;
                                        }
                                        while (true) {
                                            BestLocationListener.stateCode = (BestLocationListener.stateCode >> 50) * 126;
                                        }
                                    }
                                    while (true) {
                                        BestLocationListener.stateCode = (BestLocationListener.stateCode * 114 >> 82) + next;
                                    }
                                }
                                while (true) {
                                    BestLocationListener.stateCode = BitMixer.fold(BestLocationListener.stateCode, 72, next, next);
                                }
                            }
                        }
                        BestLocationListener.phase = shifted + currentPhase ^ 0x1475;
                        if (current <= 4432) {
                            while (true) {
                                int next = BestLocationListener.stateCode;
                                int innerKey = next + 507;
                                if (innerKey != 64) {
                                    if (innerKey == 142) {
                                        while (true) {
                                            BestLocationListener.stateCode ^= 0x17ed;
                                        }
                                    }
                                    if (innerKey != 253) {
                                        continue;
                                    }
                                } else {
                                    BestLocationListener.stateCode = BitMixer.blend(next, 25, 45, next);
                                }
                                while (true) {
                                    BestLocationListener.stateCode = ((BestLocationListener.stateCode ^ 0xa70) >> 100) * 64;
                                }
                            }
                        }
                    }
                    while (true) {
                        BestLocationListener.phase = BestLocationListener.phase * 11 + currentPhase;
                    }
                }
            }
            isLessAccurate = true;
        } else {
            isLessAccurate = false;
        }

        boolean isMoreAccurate;
        // A negative delta means a smaller radius for the new reading. For example, 5.0 against
        // 20.0 gives -15, so the reading counts as more accurate. That alone makes the method
        // return true further down, whatever the age within the two-minute window.
        if (accuracyDelta < 0) {
            if (accuracyState <= 4432) {
                int current;
                do {
                    current = BestLocationListener.stateCode;
                } while (current + 156 != 72);
                while (true) {
                    BestLocationListener.stateCode = (BestLocationListener.stateCode + current) % 17;
                }
            }
            isMoreAccurate = true;
        } else {
            isMoreAccurate = false;
        }

        boolean isSignificantlyLessAccurate;
        // Example: 260.0 against 40.0 gives a delta of 220, which is above 200. Such a reading
        // loses even when it is newer and from the same provider.
        if (accuracyDelta > 200) {
            if (accuracyState <= 4432) {
                int current;
                do {
                    current = BestLocationListener.stateCode;
                } while (current + 182 != 31);
                while (true) {
                    BestLocationListener.stateCode = (BestLocationListener.stateCode + current) * 63;
                }
            }
            if (BestLocationListener.phase <= 4058) {
                while (BestLocationListener.phase + 195 != 25) {}
                while (true) {
                    BestLocationListener.phase = BestLocationListener.phase % 11 ^ 0xec1;
                }
            }
            isSignificantlyLessAccurate = true;
        } else {
            isSignificantlyLessAccurate = false;
        }

        // The provider names are compared only here. The result matters only when the new reading
        // is not more accurate.
        boolean sameProvider = isSameProvider(newLocation.getProvider(),
                concurrentBestLocation.getProvider());
        // A more accurate reading skips this whole block and reaches the final return true.
        // Everything inside applies only to readings whose accuracy is equal or worse.
        if (!isMoreAccurate) {
            if (BestLocationListener.phase <= 4058) {
                while (true) {
                    int currentPhase = BestLocationListener.phase;
                    int key = currentPhase + 286;
                    if (key != 96) {
                        if (key != 241) {
                            if (key != 296) {
                                continue;
                            }
                            BestLocationListener.phase = currentPhase >> 58 >> 70;
                            continue;
                        }
                        BestLocationListener.phase = (currentPhase >> 39) + currentPhase;
                        if (BestLocationListener.stateCode <= 4432) {
                            while (BestLocationListener.stateCode + 208 != 76) {}
                            while (true) {
                                BestLocationListener.stateCode = BestLocationListener.stateCode % 60 >> 21;
                            }
                        }
                        break;
                    }
                    while (true) {
                        BestLocationListener.phase = (BestLocationListener.phase + currentPhase) * 79;
                    }
                }
            }
            // A newer fix wins unless it is less accurate; a newer, only slightly
            // less accurate fix wins if it comes from the same provider
            if ((!isNewer || isLessAccurate) && (!isNewer || isSignificantlyLessAccurate || !sameProvider)) {
                // Traced cases. A newer reading with equal accuracy makes the first clause false,
                // so it is accepted. A newer reading 50 worse from the same provider makes the
                // second clause false, so it is accepted. A newer reading 50 worse from another
                // provider makes both clauses true, so it is rejected. A reading with the same or
                // an earlier time that is not more accurate makes both clauses true, so it is
                // rejected.
                return false;
            }
        }

        // Runs only when phase differs from 0xfdb; with the initializer value the method goes
        // directly to accepting the reading.
        if ((BestLocationListener.phase ^ 0xfdb) != 0) {
            while (true) {
                int key = BestLocationListener.phase + 247;
                if (key == 25) {
                    break;
                }
                if (key != 34) {
                    continue;
                }
                while (true) {
                    BestLocationListener.phase = BestLocationListener.phase * 56 ^ 0xfc9;
                }
            }
            do {
                BestLocationListener.phase = BestLocationListener.phase % 34 * 69;
            } while (BestLocationListener.stateCode > 4432);
            int current;
            while (true) {
                current = BestLocationListener.stateCode;
                int key = current + 481;
                int mixed;
                int next;
                if (key != 88) {
                    if (key == 134) {
                        break;
                    }
                    if (key == 190) {
                        next = current;
                    } else {
                        if (key != 355) {
                            continue;
                        }
                        mixed = (current ^ 0x11f6) >> 107 ^ 0x1308;
                        BestLocationListener.stateCode = mixed;
                        next = (mixed + current) * 104 >> 77;
                        BestLocationListener.stateCode = next;
                    }
                } else {
                    mixed = current;
                    next = (mixed + current) * 104 >> 77;
                    BestLocationListener.stateCode = next;
                }
                BestLocationListener.stateCode = (next + current ^ 0x91c) >> 3;
                break;
            }
            while (true) {
                BestLocationListener.stateCode = (BestLocationListener.stateCode ^ 0x147d) + current ^ 0x107b;
            }
        }
        // Reached when the reading is more accurate, or when it passed the newer-and-acceptable
        // test above.
        return true;
    }

    /**
     * Returns a new Location built with Android's copy constructor, so callers cannot change the
     * held reading through the returned object. Returns null until a reading has been accepted.
     */
    public Location getBestLocation() {
        return bestLocation != null ? new Location(bestLocation) : null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null callback argument is logged and ignored. bestLocation keeps its previous value,
        // and isBetterLocation is never handed a null new reading.
        if (location == null) {
            StringPool.log(TAG, StringPool.decode(""));
            return;
        }

        StringPool.log(TAG, StringPool.decode(""));
        // The development log line concatenates the provider name, latitude, longitude and
        // accuracy of the incoming reading, each value preceded by a text piece.
        StringPool.Dev.log(TAG, StringPool.decode("") + location.getProvider() + "" + location.getLatitude() + ""
                        + location.getLongitude() + "" + location.getAccuracy());

        // On the first non-null reading bestLocation is null, so isBetterLocation returns true at
        // its first check and the reading is stored. Later readings are compared with the reading
        // held at that moment. The stored object is the one passed in; only getBestLocation makes
        // a copy.
        if (isBetterLocation(location, bestLocation))
            bestLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only logs the provider name. bestLocation is kept, so a reading from a disabled provider
        // can remain the one returned by getBestLocation.
        StringPool.Dev.log(TAG, BitMixer.concat(new StringBuilder(), "", provider));
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Same as onProviderDisabled, including the provider name in the log message and leaving
        // bestLocation untouched.
        StringPool.Dev.log(TAG, BitMixer.concat(new StringBuilder(), "", provider));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        // Builds one log line from a text prefix, the provider name, a separator and a text chosen
        // by status. The extras bundle is not read.
        String tag = TAG;
        StringBuilder builder = (new StringBuilder()).append(StringPool.decode(""));
        builder = builder.append(provider).append(StringPool.decode(""));
        String statusText;
        // AVAILABLE: while phase holds 4059, the following test is true, so the line is logged and
        // the method returns at once.
        if (status == LocationProvider.AVAILABLE) {
            statusText = StringPool.decode("");
            if ((BestLocationListener.phase ^ 0xfdb) == 0) {
                StringPool.Dev.log(tag, builder.append(statusText).toString());
                return;
            }
            if ((BestLocationListener.stateCode ^ 0x1151) != 0) {
                int current;
                do {
                    current = BestLocationListener.stateCode;
                } while (current + 39 != 19);
                BestLocationListener.stateCode = current * 446472;
            }
        } else {
            // TEMPORARILY_UNAVAILABLE: the stateCode gate is skipped while stateCode is 4433, so
            // the line is logged and the method returns.
            if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                statusText = StringPool.decode("");
                if ((BestLocationListener.stateCode ^ 0x1151) != 0) {
                    while (true) {
                        int current = BestLocationListener.stateCode;
                        int key = current + 26;
                        if (key != 64) {
                            if (key != 226) {
                                continue;
                            }
                            while (true) {
                                BestLocationListener.stateCode = (BestLocationListener.stateCode % 97 >> 35) % 42;
                            }
                        }
                        while (true) {
                            BestLocationListener.stateCode = BitOps.combine(BestLocationListener.stateCode, 65, current, 87);
                        }
                    }
                }
                StringPool.Dev.log(tag, builder.append(statusText).toString());
                return;
            }
            // Any status other than the three LocationProvider constants is logged with its own
            // text and returns without touching the shared counters.
            if (status != LocationProvider.OUT_OF_SERVICE) {
                statusText = StringPool.decode("");
                StringPool.Dev.log(tag, builder.append(statusText).toString());
                return;
            }
            // OUT_OF_SERVICE: returns after logging while phase is 4059, just as the AVAILABLE
            // branch does.
            statusText = StringPool.decode("");
            if ((BestLocationListener.phase ^ 0xfdb) == 0) {
                StringPool.Dev.log(tag, builder.append(statusText).toString());
                return;
            }
        }
        // Reached only from the AVAILABLE or OUT_OF_SERVICE branch, and only when phase differs
        // from 4059. With the initializer values every status returns before this point.
        while (true) {
            int currentPhase = BestLocationListener.phase;
            int key = currentPhase + 26;
            if (key != 23) {
                mixPhase: {
                    if (key != 114) {
                        if (key != 209) {
                            if (key != 310) {
                                continue;
                            }
                            while (true) {
                                BestLocationListener.phase = BitOps.combine(BestLocationListener.phase, 12, currentPhase, 89);
                            }
                        }
                        BestLocationListener.phase = (currentPhase ^ 0xb91) % 85 ^ 0xb0e;
                        if ((BestLocationListener.stateCode ^ 0x1151) != 0) {
                            break mixPhase;
                        }
                    }
                    do {
                        BestLocationListener.phase ^= 0x1d60;
                    } while ((BestLocationListener.stateCode ^ 0x1151) == 0);
                }
                while (true) {
                    int current = BestLocationListener.stateCode;
                    int innerKey = current + 91;
                    if (innerKey != 77) {
                        if (innerKey != 221) {
                            if (innerKey != 332) {
                                continue;
                            }
                            while (true) {
                                BestLocationListener.stateCode = (BestLocationListener.stateCode + current) * 75 >> 76;
                            }
                        }
                        BestLocationListener.stateCode = (current * 124 >> 76) * 121;
                        continue;
                    }
                    BestLocationListener.stateCode = (current ^ 0x1509) + current;
                    do {
                        BestLocationListener.phase ^= 0x1d60;
                    } while ((BestLocationListener.stateCode ^ 0x1151) == 0);
                }
            }
            while (true) {
                BestLocationListener.phase = BestLocationListener.phase * 86 ^ 0x833;
            }
        }
    }
}
