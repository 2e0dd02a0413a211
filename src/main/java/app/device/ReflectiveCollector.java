package app.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import unnamed.BitMixer;

/**
 * Wraps a method taken from a Map target under methodKey, and reports success through a result
 * list.
 */
final class ReflectiveCollector extends ReflectiveConfig
{
    // State for the opaque predicates below
    public static int stateA = 3534;
    static String methodKey;
    static String resultValue;
    private Object method;
    public static int stateB;

    /**
     * Sets shared StringPool state and decodes this class's strings once, when the class loads.
     */
    static
    {
        StringPool.stateA = 6859;
        StringPool.stateB = 4146;
        ReflectiveCollector.stateB = 8059;
        ReflectiveCollector.initStrings(false);
    }

    public ReflectiveCollector(Object target, String methodName)
    {
        super(target, methodName);
        // For a non-Map target, method stays null.
        if (target instanceof Map)
        {
            this.method = ((Map) target).get(ReflectiveCollector.methodKey);
        }
    }

    /**
     * With reset true, the strings are decoded again. The outcome is the same as a plain call.
     */
    public static void initStrings(boolean reset)
    {
        if (reset)
        {
            ReflectiveCollector.initStrings(false);
        }
        ReflectiveCollector.methodKey = StringPool.decode("JE_^QHcondr");
        ReflectiveCollector.resultValue = StringPool.decode("mtku");
    }

    /**
     * Returns true only when the base configuration passes and the stored object passes isMethod.
     */
    @Override
    public boolean isConfigured()
    {
        if (super.isConfigured())
        {
            // Skipped while stateB keeps its starting value 8059 (0x1f7b).
            if ((ReflectiveCollector.stateB ^ 0x1f7b) != 0)
            {
                if ((ReflectiveCollector.stateA ^ 0xdce) != 0)
                {
                    while (true)
                    {
                        int a = ReflectiveCollector.stateA;
                        int aInc = a + 130;
                        if (aInc != 47)
                        {
                            if (aInc != 204)
                            {
                                continue;
                            }
                            while (true)
                            {
                                ReflectiveCollector.stateA = (ReflectiveCollector.stateA + a) * 87;
                            }
                        }
                        ReflectiveCollector.stateA = (a + a) % 96;
                        break;
                    }
                }
                while (true)
                {
                    int b = ReflectiveCollector.stateB;
                    int bInc = b + 39;
                    if (bInc != 72)
                    {
                        if (bInc != 221)
                        {
                            continue;
                        }
                        while (true)
                        {
                            ReflectiveCollector.stateB = ReflectiveCollector.stateB % 35 % 62;
                            if ((ReflectiveCollector.stateA ^ 0xdce) != 0)
                            {
                                while (true)
                                {
                                    int a = ReflectiveCollector.stateA;
                                    int aInc = a + 156;
                                    if (aInc != 18)
                                    {
                                        if (aInc != 51)
                                        {
                                            continue;
                                        }
                                        ReflectiveCollector.stateA = (a >> 91) % 33 * 28;
                                        break;
                                    }
                                    ReflectiveCollector.stateA = (a >> 84 ^ 0x1155) % 7;
                                }
                            }
                        }
                    }
                    if ((ReflectiveCollector.stateA ^ 0xdce) != 0)
                    {
                        int a;
                        int mixed;
                        while (true)
                        {
                            a = ReflectiveCollector.stateA;
                            int aInc = a + 169;
                            if (aInc != 50)
                            {
                                if (aInc == 68)
                                {
                                    mixed = a;
                                    break;
                                }
                                if (aInc != 85)
                                {
                                    continue;
                                }
                                mixed = a + a + a;
                            }
                            else
                            {
                                mixed = BitMixer.spread(a, 53, a, 94);
                            }
                            ReflectiveCollector.stateA = mixed;
                            break;
                        }
                        ReflectiveCollector.stateA = (mixed >> 120 ^ 0x8a0) + a;
                    }
                    ReflectiveCollector.stateB = BitMixer.scramble(b, 68, 93, 122);
                }
            }
            if (isMethod(this.method))
            {
                // Skipped at stateB's starting value, so control reaches the return true below.
                if ((ReflectiveCollector.stateB ^ 0x1f7b) != 0)
                {
                    if (ReflectiveCollector.stateA <= 3533)
                    {
                        while (true)
                        {
                            int a = ReflectiveCollector.stateA;
                            int aInc = a + 52;
                            int first;
                            int mixed;
                            if (aInc != 80)
                            {
                                if (aInc == 135)
                                {
                                    mixed = a;
                                }
                                else
                                {
                                    if (aInc != 203)
                                    {
                                        continue;
                                    }
                                    first = (a ^ 0x803) * 16;
                                    ReflectiveCollector.stateA = first;
                                    mixed = first * 38 ^ 0x15fe;
                                    ReflectiveCollector.stateA = mixed;
                                }
                            }
                            else
                            {
                                first = a;
                                mixed = first * 38 ^ 0x15fe;
                                ReflectiveCollector.stateA = mixed;
                            }
                            ReflectiveCollector.stateA = mixed + a ^ 0x9d8;
                        }
                    }
                    while (true)
                    {
                        int b = ReflectiveCollector.stateB;
                        int bInc = b + 26;
                        if (bInc != 88)
                        {
                            if (bInc == 252)
                            {
                                ReflectiveCollector.stateB = b + b >> 89;
                                return true;
                            }
                            if (bInc != 396)
                            {
                                continue;
                            }
                            int scaled = b * 27;
                            int a = ReflectiveCollector.stateA;
                            if ((a ^ 0xdce) != 0)
                            {
                                int a1;
                                while (true)
                                {
                                    a1 = ReflectiveCollector.stateA;
                                    int aInc = a1 + 117;
                                    if (aInc == 9)
                                    {
                                        break;
                                    }
                                    if (aInc != 35)
                                    {
                                        if (aInc != 140)
                                        {
                                            continue;
                                        }
                                        while (true)
                                        {
                                            ReflectiveCollector.stateA ^= 0x4a0;
                                        }
                                    }
                                    while (true)
                                    {
                                        ReflectiveCollector.stateA = (ReflectiveCollector.stateA % 35 ^ 0x70a) * 46;
                                    }
                                }
                                a = a1 % 51 >> 22;
                                ReflectiveCollector.stateA = a;
                            }
                            ReflectiveCollector.stateB = scaled >> 106 ^ 0x1407;
                            if (a <= 3533)
                            {
                                while (true)
                                {
                                    int a1 = ReflectiveCollector.stateA;
                                    int aInc = a1 + 65;
                                    if (aInc != 39)
                                    {
                                        if (aInc != 139)
                                        {
                                            continue;
                                        }
                                        ReflectiveCollector.stateA = a1 * 47 + a1 ^ 0x5da;
                                        break;
                                    }
                                    ReflectiveCollector.stateA = BitMixer.churn(a1, a1, a1, 68);
                                }
                            }
                        }
                        while (true)
                        {
                            ReflectiveCollector.stateB = (ReflectiveCollector.stateB >> 46 >> 59) * 62;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Passes context, flag, timeout, length and an empty list as the five arguments. The called
     * method reports back by adding to that list. The call succeeds only when the first entry
     * equals resultValue, ignoring case.
     */
    public boolean invokeWithContext(Context context, boolean flag1, long timeout, int length)
    {
        ArrayList list = new ArrayList<>(1);
        Object[] args = new Object[]
        {
                context,
                flag1,
                timeout,
                length,
                list
        };
        invokeMethod((Method) this.method, false, args);
        // An empty list gives false. A first entry that is not a String throws ClassCastException.
        if (!list.isEmpty() && ((String) list.get(0)).equalsIgnoreCase(ReflectiveCollector.resultValue))
        {
            // Skipped at stateB's starting value. Otherwise the loop at the end never exits.
            if ((ReflectiveCollector.stateB ^ 0x1f7b) != 0)
            {
                int b;
                do
                {
                    b = ReflectiveCollector.stateB;
                } while (b + 26 != 98);
                do
                {
                    ReflectiveCollector.stateB = ReflectiveCollector.stateB + b + b >> 31;
                } while ((ReflectiveCollector.stateA ^ 0xdce) == 0);
                while (true)
                {
                    int a = ReflectiveCollector.stateA;
                    if (a + 52 != 55)
                    {
                        continue;
                    }
                    ReflectiveCollector.stateA = a % 121 + a;
                }
            }
            return true;
        }
        return false;
    }
}
