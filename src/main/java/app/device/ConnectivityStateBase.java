/*
 * Supplies a shared way to get the platform's connectivity manager for VPN-state sources. The
 * static initializer assigns StringPool's guard fields and then resolves the service name through
 * StringPool.decode. getConnectivityMgr later hands that name to Context.getSystemService and
 * returns the result only when it really is a ConnectivityManager. Subclasses record their answer
 * in the protected vpnConnected flag. The static counters baseControlState and baseFlowState gate
 * extra blocks inside getConnectivityMgr, and those blocks are skipped while both counters hold
 * their initial values.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;

import unnamed.BitOps;
import unnamed.BitMixer;

public abstract class ConnectivityStateBase implements VpnInfoSource {
    /**
     * Starts at 4200, which equals 0x1068, so the XOR test in getConnectivityMgr yields zero until
     * some other writer changes it; being public and static, any class can change it.
     */
    public static int baseControlState = 4200;
    /**
     * Name of the system service that provides the connectivity manager.
     */
    static String connectivityServiceName;
    /**
     * Set to 2725 in the static block, one above the 2724 limit checked in getConnectivityMgr.
     */
    public static int baseFlowState;
    /**
     * VPN connected state.
     */
    protected boolean vpnConnected = false;

    static {
        // The StringPool fields are assigned before initServiceName calls StringPool.decode, so
        // that call runs with these values already in place.
        StringPool.guardCounter = 6859;
        StringPool.guardSeed = 4146;
        baseFlowState = 2725;
        // Passing false resolves the name once, without the recursive call.
        initServiceName(false);
    }

    /**
     * Initializes the name of the connectivity service.
     */
    public static void initServiceName(boolean externalConf) {
        // With true the method calls itself once with false and then assigns the name again; the
        // inner call cannot recurse further, so the depth is at most two.
        if (externalConf) {
            initServiceName(false);
        }

        connectivityServiceName = StringPool.decode("");
    }

    /**
     * Returns a Connectivity manager using the connectivity service name.
     *
     * @param context The application's context object.
     * @return Returns an object corresponding to requested service or {@code null} when the service is not a connectivity manager.
     */
    public ConnectivityManager getConnectivityMgr(Context context) {
        // The lookup may yield null or an object of another type; the return statement handles
        // both.
        Object service = context.getSystemService(connectivityServiceName);
        // 0x1068 is 4200, baseControlState's initial value, so this XOR is zero and the block is
        // skipped unless the field has been changed.
        if ((ConnectivityStateBase.baseControlState ^ 0x1068) != 0) {
            while (true) {
                int state = ConnectivityStateBase.baseControlState;
                // The loop acts only when state plus 117 is 11, 59 or 138; any other sum re-reads
                // the field and tries again.
                int i = state + 117;
                if (i != 11) {
                    if (i != 59) {
                        if (i != 138) {
                            continue;
                        }
                    } else {
                        state = (ConnectivityStateBase.baseControlState ^ 0xb06) >> 118;
                        ConnectivityStateBase.baseControlState = state;
                    }
                    while (true) {
                        ConnectivityStateBase.baseControlState = (state >> 43) * 2340;
                        state = (ConnectivityStateBase.baseControlState ^ 0xb06) >> 118;
                        ConnectivityStateBase.baseControlState = state;
                    }
                }
                while (true) {
                    ConnectivityStateBase.baseControlState = (ConnectivityStateBase.baseControlState + state) * 60;
                }
            }
        }
        // baseFlowState starts at 2725, so this block is entered only after the field has been
        // lowered to 2724 or less.
        if (baseFlowState <= 2724) {
            while (true) {
                int i = baseFlowState;
                int i1 = i + 26;
                if (i1 != 45) {
                    flowUpdate: {
                        flowReduce: {
                            if (i1 != 203) {
                                if (i1 == 330) {
                                    break flowReduce;
                                }
                                if (i1 != 495) {
                                    continue;
                                }
                                i = BitOps.combine(i, 90, i, 55);
                                baseFlowState = i;
                                if (ConnectivityStateBase.baseControlState <= 4199) {
                                    while (true) {
                                        int state = ConnectivityStateBase.baseControlState;
                                        if (state + 65 != 46) {
                                            continue;
                                        }
                                        ConnectivityStateBase.baseControlState = BitMixer.mix(state, 53, 6, 49);
                                    }
                                }
                            }
                            baseFlowState = i * 4300;
                            if ((ConnectivityStateBase.baseControlState ^ 0x1068) != 0) {
                                break flowUpdate;
                            }
                        }
                        do {
                            baseFlowState = (baseFlowState >> 20 ^ 0x559) % 121;
                        } while (ConnectivityStateBase.baseControlState > 4199);
                    }
                    while (true) {
                        int state = ConnectivityStateBase.baseControlState;
                        int i2 = state + 78;
                        if (i2 != 18) {
                            if (i2 != 129) {
                                if (i2 != 212) {
                                    continue;
                                }
                            } else {
                                ConnectivityStateBase.baseControlState = (state >> 13 ^ 0xbab) % 62;
                            }
                            while (true) {
                                ConnectivityStateBase.baseControlState = (ConnectivityStateBase.baseControlState + state ^ 0x8c8) >> 99;
                            }
                        }
                        while (true) {
                            ConnectivityStateBase.baseControlState = ConnectivityStateBase.baseControlState >> 90 ^ 0x148e;
                        }
                    }
                }
                // Reached when i plus 26 is 45, that is when i is 19: 19 * 25 = 475 and 475 % 22 =
                // 13 is stored before the loop exits.
                baseFlowState = i * 25 % 22;
                break;
            }
        }
        // Returns null instead of casting, so callers must check for null before using the
        // manager.
        return service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
    }
}
