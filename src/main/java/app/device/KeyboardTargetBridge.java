/*
 * Forwards four keyboard-target callbacks from the hybrid app interface to the manager handed to
 * the constructor. Each callback first asks FeatureGate.get(); when the gate allows it and the
 * manager field is non-null, the call goes to one manager method and returns. Otherwise a decoded
 * message is logged under this class's tag. Set maps to startSession, clear to resumeSession,
 * register to setActivityState and text changes to launchFlow, with the arguments passed through
 * unchanged.
 */
package app.device;

import android.app.Activity;

import com.tortazo.threatmetrix.HybridAppWithNTFSupport;

import unnamed.BitMixer;

public class KeyboardTargetBridge extends ReactNativeBase implements HybridAppWithNTFSupport {

    private static String logTag;
    /**
     * The clear and register callbacks guard blocks with it: they run only when it is at most 7832
     * or differs from 7833, so the 7833 set here skips them.
     */
    public static int keyboardState = 7833;
    public static int keyboardFlags = 5314;

    static {
        StringPool.seedA = 6859;
        keyboardState = 7833;
        StringPool.configCodeA = 3496;
        keyboardFlags = 5314;
        StringPool.seedB = 4146;
        StringPool.configCodeB = 3616;
        logTag = StringPool.tagFor(KeyboardTargetBridge.class);
    }

    /**
     * The manager goes to the superclass; the callbacks read the manager field and fall back to
     * logging when it is null.
     */
    public KeyboardTargetBridge(ThreatMetrixManager manager) {
        super(manager);
    }

    @Override
    public void setCurrentKeyboardTarget(String outcome, String binding, Activity activity) {
        // Needs both an open gate and a non-null manager; either failing leads to the log call
        // below.
        if (FeatureGate.get()) {
            ThreatMetrixManager manager = threatMetrixManager;
            if (manager != null) {
                manager.startSession(outcome, binding, activity);
                return;
            }
        }
        StringPool.log(logTag, StringPool.decode(""));
    }

    @Override
    public void clearCurrentKeyboardTarget(String outcome, String binding, Activity activity) {
        if (FeatureGate.get()) {
            ThreatMetrixManager manager = threatMetrixManager;
            // Entered only when keyboardState is at most 7832; the initial 7833 goes straight to
            // the manager check.
            if (keyboardState <= 7832) {
                while (true) {
                    int step = keyboardState;
                    int next = step + 26;
                    int variant;
                    if (next != 22) {
                        if (next == 107) {
                            while (true) {
                                keyboardState = BitMixer.rotate(keyboardState, 38, step, step);
                            }
                        }
                        if (next != 281) {
                            continue;
                        }
                        variant = step;
                    } else {
                        variant = (step + step) * 3;
                        keyboardState = variant;
                    }
                    keyboardState = variant % 82 + step >> 55;
                }
            }
            // The manager is checked only after the guarded block above, so the gate alone does
            // not forward the call.
            if (manager != null) {
                manager.resumeSession(outcome, binding, activity);
                return;
            }
        }
        StringPool.log(logTag, StringPool.decode(""));
    }

    @Override
    public void registerKeyboardTarget(String outcome, boolean binding, Activity activity) {
        if (FeatureGate.get()) {
            ThreatMetrixManager manager = threatMetrixManager;
            // Runs only when keyboardState differs from 7833; otherwise the boolean flag is
            // forwarded at once.
            if ((keyboardState ^ 7833) != 0) {
                while (true) {
                    int step = keyboardState;
                    int next = step + 26;
                    if (next != 73) {
                        if (next == 200) {
                            while (true) {
                                keyboardState = (keyboardState >> 69) + step;
                            }
                        }
                        if (next != 240) {
                            if (next != 294) {
                                continue;
                            }
                            keyboardState = step * 2236;
                            break;
                        }
                    } else {
                        step += step * 2;
                        keyboardState = step;
                    }
                    keyboardState = (step >> 80) * 126;
                }
            }
            if (manager != null) {
                // The boolean argument is passed as is to setActivityState.
                threatMetrixManager.setActivityState(outcome, binding, activity);
                return;
            }
        }
        StringPool.log(logTag, StringPool.decode(""));
    }

    @Override
    public void keyboardTargetTextChanged(String outcome, String binding, String feedback, Activity activity) {
        if (FeatureGate.get()) {
            ThreatMetrixManager manager = threatMetrixManager;
            if (manager != null) {
                // The only callback with a third text argument, which is forwarded in the same
                // position.
                manager.launchFlow(outcome, binding, feedback, activity);
                return;
            }
        }
        // Reached when the gate is closed or no manager is set.
        StringPool.log(logTag, StringPool.decode(""));
    }
}
