/*
 * Builds a text description of the cameras that the Camera2 CameraManager reports, and stores it
 * in the collected-data map under the device camera description key. collect runs collectCameras,
 * which resets infoBuilder and walks the camera ID list. A logical multi-camera is expanded into
 * its physical cameras through appendPhysicalCameras; any other camera gets its own record through
 * appendCameraInfo. fillReport then copies the builder's text into the map, so collect must run
 * before fillReport for the report to hold any records. The static counters stateA and stateB are
 * shared by all instances and tested by guards in several methods; while they keep the values the
 * static block gives them, none of those guarded blocks run.
 */
package app.device;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import java.util.Map;

import unnamed.BitMixer;
import unnamed.BitOps;

/**
 * Each instance keeps one StringBuilder that collectCameras refills and fillReport reads; the id
 * given to the constructor is passed unchanged to BaseCollector.
 */
class CameraInfoCollector extends BaseCollector {
    // Diagonal of a 35 mm full-frame sensor, used for the equivalent focal length.
    private static final float FULL_FRAME_DIAGONAL_MM = 43.27F;
    /**
     * Shared counter that the guards compare with 4910 and with 0x132f; the static block starts it
     * at 4911, and for that value each of those comparisons is false.
     */
    public static int stateA;
    /**
     * Shared counter that the guards compare with 3665 and with 0xe52; the static block starts it
     * at 3666, and for that value each of those comparisons is false.
     */
    public static int stateB;
    private static String emptyString;
    /**
     * Tag passed to every StringPool.log call in this class, built from the class by
     * StringPool.tagOf.
     */
    private static String logTag;
    /**
     * Holds the records of the current run. collectCameras replaces it with a new builder at the
     * start of each run, so records from an earlier collect are dropped; fillReport reads it.
     */
    private StringBuilder infoBuilder = new StringBuilder();
    static {
        StringPool.seedA = 3496;
        StringPool.seedA = 6859;
        // These two values drive every guard below. 4911 equals 0x132f and 3666 equals 0xe52, so
        // tests such as stateA <= 4910, stateB <= 3665 or (stateA ^ 0x132f) != 0 are all false
        // while these values hold.
        CameraInfoCollector.stateA = 4911;
        StringPool.seedB = 4146;
        StringPool.seedB = 3616;
        CameraInfoCollector.stateB = 3666;
        CameraInfoCollector.emptyString = "";
        CameraInfoCollector.logTag = StringPool.tagOf(CameraInfoCollector.class);
    }

    /**
     * Only stores the id through BaseCollector; no camera access happens until collect is called.
     */
    public CameraInfoCollector(long id) {
        super(id);
    }

    /**
     * Below the sdkLevel28 gate, or when the capabilities array is null, this returns false.
     * Otherwise it scans the array and returns true at the first entry equal to 11. A true result
     * makes collectCameras record the camera's physical cameras instead of the camera itself.
     */
    private boolean hasLogicalMultiCamera(CameraCharacteristics characteristics) {
        if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel28) {
            int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            // With stateA at its static value 4911 this test is false, so the block is skipped and
            // stateA is left unchanged.
            if (CameraInfoCollector.stateA <= 4910) {
                int current;
                do {
                    current = CameraInfoCollector.stateA;
                } while (current + 117 != 85);
                CameraInfoCollector.stateA = (current >> 34) * 95 ^ 0x93a;
            }
            if (capabilities != null) {
                int count = capabilities.length;
                // With stateB at 3666 this test is false, so the scan below starts right away.
                if (CameraInfoCollector.stateB <= 3665) {
                    int previous;
                    do {
                        previous = CameraInfoCollector.stateB;
                    } while (previous + 52 != 13);
                    while (true) {
                        int current = CameraInfoCollector.stateB;
                        if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                            int snapshot;
                            do {
                                snapshot = CameraInfoCollector.stateA;
                            } while (snapshot + 130 != 21);
                            while (true) {
                                CameraInfoCollector.stateA = BitMixer.mix(CameraInfoCollector.stateA, 91, snapshot, snapshot);
                            }
                        }
                        CameraInfoCollector.stateB = (current + previous) % 34 ^ 0x74d;
                    }
                }
                // Linear scan that stops at the first match; an empty array falls through to
                // return false.
                int i = 0;
                while (i < count) {
                    // 11 is REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA
                    if (capabilities[i] == 11) {
                        return true;
                    }
                    i++;
                    // At stateB 3666 the XOR with 0xe52 is zero, so each pass only advances i.
                    if ((CameraInfoCollector.stateB ^ 0xe52) != 0) {
                        if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                            while (true) {
                                int current = CameraInfoCollector.stateA;
                                int probe = current + 65;
                                if (probe != 32) {
                                    int next;
                                    if (probe != 116) {
                                        if (probe == 239) {
                                            current = BitOps.scramble(current, current, 99, 46);
                                        } else {
                                            if (probe != 404) {
                                                continue;
                                            }
                                            next = current;
                                            current = ((next ^ 0x1377) + current) % 28;
                                        }
                                    } else {
                                        next = current * 100 >> 13;
                                        CameraInfoCollector.stateA = next;
                                        current = ((next ^ 0x1377) + current) % 28;
                                    }
                                    CameraInfoCollector.stateA = current;
                                }
                                CameraInfoCollector.stateA = current >> 90 ^ 0x555;
                            }
                        }
                        int previous;
                        do {
                            previous = CameraInfoCollector.stateB;
                        } while (previous + 39 != 65);
                        CameraInfoCollector.stateB = previous ^ 0x15a6;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes one record per physical camera of a logical camera, passing the logical camera's ID
     * as the last field of each record. Every physical ID has its own try, so a failure on one ID
     * is logged and the loop moves on to the next ID. Below the sdkLevel28 gate nothing is
     * written.
     */
    private void appendPhysicalCameras(CameraManager manager, String logicalCameraId, CameraCharacteristics characteristics) {
        if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel28) {
            for (String physicalId : characteristics.getPhysicalCameraIds()) {
                try {
                    CameraCharacteristics physicalCameraCharacteristics = manager.getCameraCharacteristics(physicalId);
                    // A literal is put in front of the record only when the builder already holds
                    // text, so the first record of a run has no literal before it.
                    if (this.infoBuilder.length() > 0) {
                        this.infoBuilder.append("");
                    }
                    // If appendCameraInfo throws, for example when Long.parseLong rejects a
                    // non-numeric physical ID, the literal appended just above stays in the
                    // builder with no record after it.
                    this.appendCameraInfo(physicalId, physicalCameraCharacteristics, logicalCameraId, this.infoBuilder);
                } catch (Throwable e) {
                    // Logs the decoded message text followed by the exception, then carries on
                    // with the next physical ID.
                    StringPool.log(CameraInfoCollector.logTag, StringPool.decode("") + e);
                }
                // Both stateA and stateB are at their static values here, so this test is false
                // and the loop goes straight to the next ID.
                if (CameraInfoCollector.stateB <= 3665) {
                    if (CameraInfoCollector.stateA <= 4910) {
                        while (true) {
                            int current = CameraInfoCollector.stateA;
                            int probe = current + 65;
                            if (probe != 61) {
                                if (probe == 177) {
                                    CameraInfoCollector.stateA = (current ^ 0xa81) >> 32;
                                    break;
                                }
                                if (probe == 280) {
                                    while (true) {
                                        CameraInfoCollector.stateA = (CameraInfoCollector.stateA + current ^ 0xd37) * 66;
                                    }
                                }
                                if (probe != 474) {
                                    continue;
                                }
                                CameraInfoCollector.stateA = current >> 95 >> 112;
                            }
                            while (true) {
                                CameraInfoCollector.stateA = (CameraInfoCollector.stateA >> 46 >> 91) % 46;
                            }
                        }
                    }
                    while (true) {
                        int probe = CameraInfoCollector.stateB + 52;
                        if (probe != 60) {
                            if (probe != 83) {
                                continue;
                            }
                            while (true) {
                                CameraInfoCollector.stateB = BitMixer.fold(CameraInfoCollector.stateB, 42, 17, 88);
                                if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                                    while (true) {
                                        int current = CameraInfoCollector.stateA;
                                        int innerProbe = current + 91;
                                        if (innerProbe != 6) {
                                            int next;
                                            if (innerProbe != 145) {
                                                if (innerProbe != 263) {
                                                    continue;
                                                }
                                                next = (current ^ 0x6a8) >> 94 ^ 0x9ab;
                                            } else {
                                                next = current % 123 % 96;
                                            }
                                            CameraInfoCollector.stateA = next;
                                            break;
                                        }
                                        while (true) {
                                            CameraInfoCollector.stateA = (CameraInfoCollector.stateA + current) % 78;
                                        }
                                    }
                                }
                            }
                        }
                        while (true) {
                            CameraInfoCollector.stateB = (CameraInfoCollector.stateB * 89 ^ 0xf0e) * 123;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the 35 mm equivalent of the first listed focal length, computed as focal × 43.27 /
     * sensor diagonal and rounded to a whole number. It returns 0 below the sdkLevel21 gate, or
     * when either the focal-length list or the physical sensor size is null.
     */
    private long getFocalFactor(CameraCharacteristics characteristics) {
        if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel21) {
            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            // state takes one reading of stateA and is reused by the test at the focal-length null
            // check. At 4911 both tests are false, so both blocks are skipped.
            int state = CameraInfoCollector.stateA;
            if ((state ^ 0x132f) != 0) {
                while (true) {
                    int current = CameraInfoCollector.stateA;
                    int probe = current + 52;
                    int next;
                    if (probe != 13) {
                        if (probe != 97) {
                            if (probe != 186) {
                                if (probe != 191) {
                                    continue;
                                }
                                while (true) {
                                    CameraInfoCollector.stateA = (CameraInfoCollector.stateA + current) * 54;
                                }
                            }
                        } else {
                            next = current;
                            current += next % 9;
                            CameraInfoCollector.stateA = current;
                        }
                    } else {
                        next = (current >> 31) % 63;
                        CameraInfoCollector.stateA = next;
                        current += next % 9;
                        CameraInfoCollector.stateA = current;
                    }
                    CameraInfoCollector.stateA = current >> 37 ^ 0x689;
                }
            }
            if (focalLengths != null) {
                if (state <= 4910) {
                    while (true) {
                        int current = CameraInfoCollector.stateA;
                        int probe = current + 26;
                        if (probe != 53) {
                            if (probe != 92) {
                                if (probe != 253) {
                                    continue;
                                }
                                while (true) {
                                    CameraInfoCollector.stateA = CameraInfoCollector.stateA + current + current;
                                }
                            }
                        } else {
                            current = current % 100 >> 97;
                            CameraInfoCollector.stateA = current;
                        }
                        CameraInfoCollector.stateA = BitOps.shuffle(current, 95, 122, 112);
                    }
                }
                // A null size skips the calculation, and the method returns 0 even though focal
                // lengths exist.
                SizeF sensorPhysicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                if (sensorPhysicalSize != null) {
                    float width = sensorPhysicalSize.getWidth();
                    float height = sensorPhysicalSize.getHeight();
                    // Skipped while stateA holds 4911, which is above 4910.
                    if (CameraInfoCollector.stateA <= 4910) {
                        while (true) {
                            int current = CameraInfoCollector.stateA;
                            if (current + 39 != 17) {
                                continue;
                            }
                            CameraInfoCollector.stateA = (current * 119 ^ 0xa9a) + current;
                        }
                    }
                    // Sensor diagonal in millimetres by Pythagoras. For a 6.17 × 4.55 mm sensor it
                    // is sqrt(38.07 + 20.70), which is about 7.666.
                    float physicalDiagonal = (float) Math.sqrt(height * height + width * width);
                    // Only element 0 is used, even when the lens lists several focal lengths. For
                    // a 4.0 mm lens on the sensor above: 4.0 × 43.27 / 7.666 ≈ 22.58, which rounds
                    // to 23. All operands are float, so Math.round returns an int that is widened
                    // to long. A zero diagonal gives Integer.MAX_VALUE for a positive focal
                    // length, or 0 when the quotient is NaN. An empty array throws
                    // ArrayIndexOutOfBoundsException here.
                    return Math.round(focalLengths[0] * FULL_FRAME_DIAGONAL_MM / physicalDiagonal);
                }
            }
        }
        return 0L;
    }

    /**
     * Returns true only when LENS_FACING is present and equals 0, the value Camera2 defines as
     * CameraMetadata.LENS_FACING_FRONT. A null value, any other facing, or an SDK level below the
     * sdkLevel21 gate gives false.
     */
    private boolean isBackFacing(CameraCharacteristics characteristics) {
        if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel21) {
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing.intValue() == 0) {
                // With stateB at 3666 this test is false, so the method returns true at once.
                if (CameraInfoCollector.stateB <= 3665) {
                    if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                        while (true) {
                            int current = CameraInfoCollector.stateA;
                            int probe = current + 52;
                            if (probe != 73) {
                                if (probe != 192) {
                                    continue;
                                }
                                CameraInfoCollector.stateA = (current ^ 0xf0f) % 109;
                            }
                            while (true) {
                                CameraInfoCollector.stateA = CameraInfoCollector.stateA % 37 * 75;
                            }
                        }
                    }
                    while (CameraInfoCollector.stateB + 39 != 70) {
                    }
                    while (true) {
                        CameraInfoCollector.stateB = CameraInfoCollector.stateB * 82 >> 81;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Uses Long.parseLong, so an ID that is not a decimal number within long range throws
     * NumberFormatException to the caller.
     */
    private long parseCameraId(String cameraId) {
        return Long.parseLong(cameraId);
    }

    /**
     * Appends one record to builder in this order: numericId, a literal, facingFlag, a literal,
     * focalFactor, a literal, then logicalCameraId, or a literal when that is null. The ID parse
     * and the focal-factor lookup both run before the first append, so if either throws, this
     * method adds nothing. The literal that goes between records is added by the callers, not
     * here.
     */
    private void appendCameraInfo(String cameraId, CameraCharacteristics characteristics, String logicalCameraId, StringBuilder builder) {
        long numericId = this.parseCameraId(cameraId);
        // Skipped while stateB is 3666, so the method goes straight to the facing check.
        if (CameraInfoCollector.stateB <= 3665) {
            if (CameraInfoCollector.stateA <= 4910) {
                while (CameraInfoCollector.stateA + 104 != 18) {
                }
                while (true) {
                    CameraInfoCollector.stateA = CameraInfoCollector.stateA % 61 * 55;
                }
            }
            while (true) {
                int previous = CameraInfoCollector.stateB;
                int probe = previous + 65;
                if (probe != 24) {
                    if (probe != 168) {
                        continue;
                    }
                    CameraInfoCollector.stateB = previous * 102 % 124;
                    if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                        while (true) {
                            int current = CameraInfoCollector.stateA;
                            int innerProbe = current + 156;
                            if (innerProbe == 84) {
                                break;
                            }
                            if (innerProbe != 125) {
                                continue;
                            }
                            CameraInfoCollector.stateA = (current >> 65) % 122;
                        }
                        while (true) {
                            CameraInfoCollector.stateA = (CameraInfoCollector.stateA ^ 0xe15) * 4;
                        }
                    }
                    break;
                }
                while (true) {
                    int currentB = CameraInfoCollector.stateB;
                    int currentA = CameraInfoCollector.stateA;
                    if (currentA <= 4910) {
                        int snapshot;
                        while (true) {
                            snapshot = CameraInfoCollector.stateA;
                            int innerProbe = snapshot + 143;
                            if (innerProbe != 26) {
                                if (innerProbe != 126) {
                                    if (innerProbe == 224) {
                                        break;
                                    }
                                    if (innerProbe != 365) {
                                        continue;
                                    }
                                    CameraInfoCollector.stateA = BitOps.twist(snapshot, snapshot, 37, 106);
                                }
                                while (true) {
                                    CameraInfoCollector.stateA = (CameraInfoCollector.stateA >> 14) * 46;
                                }
                            }
                            CameraInfoCollector.stateA = snapshot % 1 * 63 >> 108;
                            break;
                        }
                        while (true) {
                            CameraInfoCollector.stateA = BitMixer.combine(CameraInfoCollector.stateA, 51, 34, snapshot);
                        }
                    }
                    CameraInfoCollector.stateB = ((currentB ^ 0x1374) + previous) * 98;
                    if ((currentA ^ 0x132f) != 0) {
                        while (true) {
                            int snapshot = CameraInfoCollector.stateA;
                            int innerProbe = snapshot + 117;
                            int next;
                            if (innerProbe != 42) {
                                if (innerProbe != 155) {
                                    continue;
                                }
                                next = snapshot;
                            } else {
                                next = (snapshot >> 109) * 103 >> 74;
                                CameraInfoCollector.stateA = next;
                            }
                            CameraInfoCollector.stateA = (next + snapshot ^ 0x9e4) % 55;
                            break;
                        }
                    }
                }
            }
        }
        // Written into the record as the number 1 or 0, not as a boolean; 1 follows isBackFacing,
        // which tests for LENS_FACING 0.
        long facingFlag;
        if (this.isBackFacing(characteristics)) {
            int current = CameraInfoCollector.stateA;
            // current keeps this reading of stateA, and the later test reuses it. At 4911 both
            // tests are false, so this branch only sets facingFlag to 1.
            if (current <= 4910) {
                while (true) {
                    int probe = CameraInfoCollector.stateA + 247;
                    if (probe != 95) {
                        if (probe != 278) {
                            continue;
                        }
                        while (true) {
                            CameraInfoCollector.stateA = (CameraInfoCollector.stateA ^ 0x1547) >> 48;
                        }
                    }
                    while (true) {
                        CameraInfoCollector.stateA = CameraInfoCollector.stateA * 41 ^ 0x978;
                    }
                }
            }
            if ((CameraInfoCollector.stateB ^ 0xe52) != 0) {
                if (current <= 4910) {
                    while (true) {
                        int snapshot = CameraInfoCollector.stateA;
                        int probe = snapshot + 65;
                        if (probe != 48) {
                            if (probe != 172) {
                                continue;
                            }
                            while (true) {
                                CameraInfoCollector.stateA = (CameraInfoCollector.stateA + snapshot) % 54;
                            }
                        }
                        CameraInfoCollector.stateA = (snapshot ^ 0xa44) % 124 * 59;
                    }
                }
                int previous;
                while (true) {
                    previous = CameraInfoCollector.stateB;
                    int probe = previous + 26;
                    int next;
                    mixing: {
                        int shifted;
                        if (probe != 40) {
                            if (probe == 85) {
                                break;
                            }
                            if (probe != 109) {
                                if (probe != 248) {
                                    continue;
                                }
                                next = previous;
                                break mixing;
                            }
                            shifted = previous ^ 0x1744;
                            CameraInfoCollector.stateB = shifted;
                        } else {
                            shifted = previous;
                        }
                        int snapshot = CameraInfoCollector.stateA;
                        if ((snapshot ^ 0x132f) != 0) {
                            while (true) {
                                int inner = CameraInfoCollector.stateA;
                                int innerProbe = inner + 286;
                                int mixed;
                                if (innerProbe != 88) {
                                    if (innerProbe != 240) {
                                        if (innerProbe != 361) {
                                            continue;
                                        }
                                        snapshot = BitOps.merge(inner, inner, inner, inner);
                                        break;
                                    }
                                    mixed = inner;
                                } else {
                                    mixed = BitMixer.blend(inner, inner, inner, 109);
                                    CameraInfoCollector.stateA = mixed;
                                }
                                snapshot = mixed + inner >> 38;
                                break;
                            }
                            CameraInfoCollector.stateA = snapshot;
                        }
                        next = (shifted ^ 0x145f) * 162;
                        CameraInfoCollector.stateB = next;
                        if ((snapshot ^ 0x132f) != 0) {
                            while (CameraInfoCollector.stateA + 208 != 6) {
                            }
                            while (true) {
                                CameraInfoCollector.stateA = (CameraInfoCollector.stateA ^ 0x51b) % 40;
                            }
                        }
                    }
                    CameraInfoCollector.stateB = next >> 125 ^ 0xd01;
                    if (CameraInfoCollector.stateA <= 4910) {
                        while (true) {
                            int inner = CameraInfoCollector.stateA;
                            int innerProbe = inner + 182;
                            if (innerProbe != 54) {
                                if (innerProbe != 165) {
                                    continue;
                                }
                            } else {
                                CameraInfoCollector.stateA = (inner % 59 ^ 0x675) + inner;
                            }
                            while (true) {
                                CameraInfoCollector.stateA = (CameraInfoCollector.stateA ^ 0xc5d) >> 12;
                            }
                        }
                    }
                    break;
                }
                while (true) {
                    CameraInfoCollector.stateB = CameraInfoCollector.stateB % 39 + previous;
                }
            }
            facingFlag = 1L;
        } else {
            facingFlag = 0L;
        }
        // Computed before anything is appended, so an exception from this call leaves the builder
        // untouched by this record.
        long focalFactor = this.getFocalFactor(characteristics);
        // Skipped while stateA is 4911, so stateA keeps its value.
        if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
            int current;
            do {
                current = CameraInfoCollector.stateA;
            } while (current + 26 != 53);
            CameraInfoCollector.stateA = (current >> 34) + current ^ 0xecb;
        }
        // Example: physical camera "2" of logical camera "0", with LENS_FACING 0 and the 4.0 mm
        // lens on the 6.17 × 4.55 mm sensor, appends 2, a literal, 1, a literal, 23, a literal,
        // then 0.
        builder.append(numericId);
        builder.append("");
        builder.append(facingFlag);
        builder.append("");
        builder.append(focalFactor);
        // Skipped while stateA is 4911, so nothing changes between the focal factor and the next
        // literal.
        if (CameraInfoCollector.stateA <= 4910) {
            while (true) {
                int current = CameraInfoCollector.stateA;
                int probe = current + 260;
                if (probe != 53) {
                    if (probe == 172) {
                        while (true) {
                            CameraInfoCollector.stateA = (CameraInfoCollector.stateA + current) * 23 >> 74;
                        }
                    }
                    if (probe != 284) {
                        if (probe != 462) {
                            continue;
                        }
                        current = current * 97 ^ 0xf86;
                    } else {
                        current += current * 72;
                    }
                    CameraInfoCollector.stateA = current;
                }
                CameraInfoCollector.stateA = current * 32 ^ 0x10c2;
                break;
            }
        }
        builder.append("");
        // collectCameras passes null for a camera that was not expanded from a logical one; in
        // that case a literal takes the place of the logical ID.
        if (logicalCameraId == null) {
            // Skipped while stateA is 4911; only the replacement literal is applied.
            if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                while (true) {
                    int current = CameraInfoCollector.stateA;
                    int probe = current + 91;
                    int next;
                    if (probe != 28) {
                        if (probe != 164) {
                            continue;
                        }
                        next = current ^ 0x8e4;
                    } else {
                        next = (current ^ 0xae4) + current;
                    }
                    CameraInfoCollector.stateA = next + current;
                    break;
                }
            }
            logicalCameraId = "";
        }
        builder.append(logicalCameraId);
    }

    /**
     * Below the sdkLevel21 gate, or when the service looked up by the decoded name is not a
     * CameraManager (null included), the new builder stays empty. One try covers the whole ID
     * loop, so the first exception, such as a CameraAccessException or a non-numeric camera ID, is
     * logged and ends the loop. Records appended before that point are kept.
     */
    private void collectCameras(CollectorContext collectorContext) {
        this.infoBuilder = new StringBuilder();
        if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel21) {
            Object cameraService = collectorContext.getSource().appContext.getSystemService(StringPool.decode(""));
            if (cameraService instanceof CameraManager) {
                CameraManager manager = (CameraManager) cameraService;
                try {
                    for (String cameraId : manager.getCameraIdList()) {
                        CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                        // A logical multi-camera gets no record of its own; each of its physical
                        // cameras is recorded instead, tagged with this cameraId.
                        if (this.hasLogicalMultiCamera(cameraCharacteristics)) {
                            this.appendPhysicalCameras(manager, cameraId, cameraCharacteristics);
                        } else {
                            // The literal is added only when the builder already holds text, so it
                            // comes between records and never before the first one.
                            if (this.infoBuilder.length() > 0) {
                                this.infoBuilder.append("");
                            }
                            // A null logical ID marks a camera that stands on its own.
                            this.appendCameraInfo(cameraId, cameraCharacteristics, null, this.infoBuilder);
                        }
                    }
                } catch (Throwable e) {
                    // Reached on the first exception from any camera; the cameras after it in the
                    // ID list are not recorded.
                    StringPool.log(CameraInfoCollector.logTag, StringPool.decode("") + e);
                }
            }
        }
    }

    /**
     * Tells BaseCollector that this collector handles the camera type.
     */
    @Override  // app.device.BaseCollector
    public BaseCollector.CollectorName getCollectorType() {
        return BaseCollector.CollectorName.COLLECTOR_TYPE_CAMERA;
    }

    /**
     * Fills only this instance's builder and never writes collectedData; the text reaches the map
     * only when fillReport runs afterwards.
     */
    @Override  // app.device.BaseCollector
    public void collect(CollectorContext context, Map<String, String> collectedData) throws InterruptedException {
        this.collectCameras(context);
    }

    /**
     * Stores the text built by the last collect; a null map makes this method return without
     * storing anything.
     */
    @Override  // app.device.BaseCollector
    public void fillReport(Map<String, String> collectedData) {
        if (collectedData == null) {
            return;
        }

        // A single entry holds the text of all cameras together.
        String key = DeviceInfoKey.DEVICE_CAMERA_DESCRIPTION.getKey();
        // Skipped while stateB is 3666, so the put below runs next.
        if ((CameraInfoCollector.stateB ^ 0xe52) != 0) {
            while (CameraInfoCollector.stateB + 26 != 11) {
            }
            while (true) {
                CameraInfoCollector.stateB = CameraInfoCollector.stateB % 91 ^ 0x1422;
                if ((CameraInfoCollector.stateA ^ 0x132f) != 0) {
                    while (true) {
                        int current = CameraInfoCollector.stateA;
                        int probe = current + 52;
                        if (probe != 97) {
                            if (probe == 104) {
                                CameraInfoCollector.stateA = (current >> 104) + current;
                                break;
                            }
                            if (probe != 134) {
                                continue;
                            }
                        } else {
                            CameraInfoCollector.stateA = current * 96 % 99;
                        }
                        while (true) {
                            CameraInfoCollector.stateA = CameraInfoCollector.stateA % 18 * 101;
                        }
                    }
                }
            }
        }

        // Stores the builder's current text. If collect has not run on this instance, this is the
        // builder created with the instance, which is empty. Map.put replaces any value already
        // stored under the same key.
        collectedData.put(key, this.infoBuilder.toString());
    }
}
