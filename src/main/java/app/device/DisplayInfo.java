/*
 * Reads the default display through the WindowManager system service once, at construction,
 * keeping its DisplayMetrics and real pixel size. It then answers size, DPI and physical-length
 * queries from that snapshot. The static initializer resolves the window manager class and a
 * method through ReflectionHelper. If that method is not found, the constructor reads nothing and
 * the getters fall back to zero or to the empty metrics. Failures while reading are logged and
 * reported rather than thrown. The static guards state and phase are compared against their
 * starting values, which skips the guarded loops.
 */
package app.device;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import unnamed.BitMixer;
import unnamed.BitOps;

class DisplayInfo extends ReflectionHelper {
    /**
     * Created up front so getWidth, getHeight and the DPI getters never dereference null; until
     * getMetrics fills it, they return its default values.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Null when construction did not reach the read, or when getRealSize reported a zero
     * dimension; the real-size getters then fall back to getSize.
     */
    private Point realSize;
    /**
     * Stays null if the reflective method was not found, if the service is not a WindowManager, or
     * if reading failed, and the real-size getters then return 0.
     */
    private Display display;
    private static final Class<?> windowManagerClass;
    private static final Method getDefaultDisplayMethod;
    private static String TAG;

    // Guard values for the control-flow checks below; while they keep these values the guarded loops are skipped.
    public static int state;
    public static int phase;

    static {
        // The value 6164 equals 0x1814, and phase's 4655 equals 0x122f, which is what lets every
        // guard test in this class fall through.
        DisplayInfo.state = 6164;
        // Only the second write of each pair takes effect, leaving StringPool.seedState at 3496
        // and StringPool.guardState at 4146 after this class loads.
        StringPool.seedState = 6859;
        StringPool.seedState = 3496;
        StringPool.guardState = 3616;
        StringPool.guardState = 4146;
        phase = 4655;
        TAG = StringPool.tagFor(DisplayInfo.class);
        // The window manager class must be resolved before the method lookup at the end of this
        // block, which searches it.
        windowManagerClass = ReflectionHelper.getValidClass(ReflectionHelper.ValidClass.WINDOW_MANAGER);
        int stateValue = DisplayInfo.state;
        if ((stateValue ^ 0x1814) != 0) {
            while (DisplayInfo.state + 13 != 93) {}
            while (true) {
                DisplayInfo.state = DisplayInfo.state >> 80 >> 58;
            }
        }
        if ((0x122f ^ phase) != 0) {
            if (stateValue <= 6163) {
                int nextState;
                do {
                    nextState = DisplayInfo.state;
                } while (nextState + 26 != 80);
                while (true) {
                    DisplayInfo.state = DisplayInfo.state + nextState ^ 0x4e0;
                }
            }
            while (true) {
                int probe = phase;
                if (probe + 13 != 35) {
                    continue;
                }
                phase = (probe ^ 0xa68) >> 77;
            }
        }
        // The constructor checks this result; if the lookup yields null, no display data is ever
        // read for any instance.
        getDefaultDisplayMethod = ReflectionHelper.findMethod(windowManagerClass, StringPool.decode(""));
    }

    public DisplayInfo(ContextHolder contextHolder) {
        if (getDefaultDisplayMethod == null) {
            return;
        }
        try {
            Object windowManager = contextHolder.context.getSystemService(StringPool.decode(""));
            // The instanceof test also rejects a null service, leaving display, realSize and
            // metrics untouched.
            if (windowManager instanceof WindowManager) {
                display = ((WindowManager)windowManager).getDefaultDisplay();
                // The real size is read before the metrics. If getRealSize throws, the metrics are
                // never filled.
                realSize = readRealSize();
                display.getMetrics(metrics);
            }
        } catch (SecurityException nfe) {
            StringPool.Dev.log(TAG, StringPool.decode(""), nfe.toString());
            ErrorTracker.recordSecurityError(nfe);
            ErrorReporter.getInstance().report(nfe);
            // With phase at its starting value, this guard is false, so handling ends after the
            // report.
            if ((phase ^ 0x122f) != 0) {
                while (true) {
                    int probe = phase;
                    int branch = probe + 39;
                    if (branch != 19) {
                        if (branch == 209) {
                            while (true) {
                                phase = (phase ^ 0x185c) % 102;
                            }
                        }
                        if (branch == 259) {
                            phase = (probe ^ 0xede) * 460;
                            continue;
                        }
                        if (branch != 397) {
                            continue;
                        }
                        phase = (probe ^ 0x9e8) % 3;
                        if ((DisplayInfo.state ^ 0x1814) != 0) {
                            break;
                        }
                    }
                    do {
                        int folded = phase = BitOps.fold(phase, 3, 38, 63);
                        if ((DisplayInfo.state ^ 0x1814) != 0) {
                            while (DisplayInfo.state + 104 != 65) {}
                            while (true) {
                                DisplayInfo.state = DisplayInfo.state % 61 >> 74;
                            }
                        }
                        phase = (folded ^ 0x9e8) % 3;
                    } while ((DisplayInfo.state ^ 0x1814) == 0);
                    break;
                }
                while (true) {
                    int stateValue = DisplayInfo.state;
                    int branch = stateValue + 65;
                    if (branch != 75) {
                        if (branch != 124) {
                            continue;
                        }
                        while (true) {
                            DisplayInfo.state = DisplayInfo.state + stateValue + stateValue ^ 0x145c;
                        }
                    }
                    while (true) {
                        DisplayInfo.state = (DisplayInfo.state >> 39 ^ 0x127e) % 106;
                    }
                }
            }
        } catch (Exception e) {
            BitMixer.logError(e, TAG, e);
        }
    }

    /**
     * Returns null unless both dimensions are non-zero. For example, (1080, 2400) is kept, while
     * (1080, 0) gives null.
     */
    private Point readRealSize() {
        Point point = new Point();
        display.getRealSize(point);
        if (point.x != 0 && point.y != 0) {
            return point;
        }
        return null;
    }

    /**
     * Prefers the cached real height; without one, it asks the display for its current size
     * instead, and it returns 0 only when no display was obtained.
     */
    public int getRealHeight() {
        if (display == null) {
            return 0;
        }
        if (realSize != null) {
            return realSize.y;
        }
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public float getXDpi() {
        return metrics.xdpi;
    }

    /**
     * Same fallback order as getRealHeight, but returning the x dimension.
     */
    public int getRealWidth() {
        if (display == null) {
            return 0;
        }
        if (realSize != null) {
            return realSize.x;
        }
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public float getYDpi() {
        return metrics.ydpi;
    }

    /**
     * Takes the longer real side in pixels and divides it by ydpi, whichever axis is longer. For
     * example, 1080 by 2400 at 400 ydpi gives 2400 / 400 = 6.0 inches. There is no getSize
     * fallback, so a missing real size gives 0.
     */
    public float getLongSideInches() {
        if (realSize == null || display == null) {
            return 0;
        }
        int longSideInches = Math.max(realSize.y, realSize.x);
        // With state at 6164, both the XOR test and the later <= 6163 test are false, so control
        // reaches the division directly.
        int stateValue = DisplayInfo.state;
        if ((stateValue ^ 0x1814) != 0) {
            int nextState;
            while (true) {
                nextState = DisplayInfo.state;
                int probe = nextState + 39;
                if (probe == 85) {
                    break;
                }
                if (probe != 166) {
                    continue;
                }
                while (true) {
                    DisplayInfo.state = (DisplayInfo.state >> 112) % 10;
                }
            }
            stateValue = nextState % 11 + nextState ^ 0x110a;
            DisplayInfo.state = stateValue;
        }
        if (stateValue <= 6163) {
            while (DisplayInfo.state + 65 != 87) {}
            while (true) {
                DisplayInfo.state = DisplayInfo.state >> 85 ^ 0x889;
            }
        }
        return longSideInches / metrics.ydpi;
    }

    /**
     * Takes the shorter real side and divides it by xdpi. For example, 1080 by 2400 at 400 xdpi
     * gives 1080 / 400 = 2.7 inches, and a missing real size or display gives 0.
     */
    public float getShortSideInches() {
        if (realSize == null || display == null) {
            return 0;
        }
        int shortSide = Math.min(realSize.y, realSize.x);
        return shortSide / metrics.xdpi;
    }

}
