package app.device;

import java.util.Map;

import unnamed.BitMixer;
import unnamed.BitOps;

/**
 * Reads subscriber cell info and cell id from the context source, and writes both under fixed
 * keys.
 */
class CellInfoCollector extends BaseCollector
{
    // State for the opaque predicates below
    public static int stateA = 9649;
    public static int stateB = 7434;
    private String cellId;
    private String cellInfo;

    public CellInfoCollector(long id)
    {
        super(id);
    }

    @Override
    public BaseCollector.CollectorName getCollectorType()
    {
        return BaseCollector.CollectorName.COLLECTOR_TYPE_SUBSCRIBER;
    }

    @Override
    public void collect(CollectorContext context, Map<String, String> outValues) throws InterruptedException
    {
        // With no source, nothing is parsed and the fields keep whatever an earlier run left in
        // them.
        if (context.getSource() == null)
        {
            return;
        }
        this.cellInfo = CellDataParser.parseCellInfo(context.getSource());
        // stateA starts at 9649 (0x25b1), so this block is skipped and the id parse below always
        // runs. With any other value, the loops inside only end for particular state values.
        if ((CellInfoCollector.stateA ^ 0x25b1) != 0)
        {
            int b;
            reached:
            {
                if ((CellInfoCollector.stateB ^ 0x1d0a) != 0)
                {
                    while (true)
                    {
                        b = CellInfoCollector.stateB;
                        int bInc = b + 39;
                        if (bInc == 85)
                        {
                            break reached;
                        }
                        int mixed;
                        if (bInc != 162)
                        {
                            if (bInc != 341)
                            {
                                continue;
                            }
                            mixed = (b + b >> 47) * 104;
                            CellInfoCollector.stateB = mixed;
                        }
                        else
                        {
                            mixed = b;
                        }
                        CellInfoCollector.stateB = (mixed + b >> 20) % 20;
                        break;
                    }
                }
                outer:
                while (true)
                {
                    int a = CellInfoCollector.stateA;
                    int aInc = a + 26;
                    spin:
                    {
                        reduce:
                        {
                            if (aInc != 45)
                            {
                                if (aInc != 146)
                                {
                                    if (aInc != 309)
                                    {
                                        if (aInc != 482)
                                        {
                                            continue;
                                        }
                                        int scaled = a * 121;
                                        int b1 = CellInfoCollector.stateB;
                                        if ((b1 ^ 0x1d0a) != 0)
                                        {
                                            int b2;
                                            while (true)
                                            {
                                                b2 = CellInfoCollector.stateB;
                                                int b2Inc = b2 + 104;
                                                if (b2Inc == 33)
                                                {
                                                    break;
                                                }
                                                if (b2Inc != 213)
                                                {
                                                    continue;
                                                }
                                                while (true)
                                                {
                                                    CellInfoCollector.stateB = (CellInfoCollector.stateB >> 41) * 1176;
                                                }
                                            }
                                            b1 = b2 + b2 ^ 0x736;
                                            CellInfoCollector.stateB = b1;
                                        }
                                        CellInfoCollector.stateA = (scaled ^ 0xabf) + a;
                                        if (b1 <= 7433)
                                        {
                                            break spin;
                                        }
                                        break reduce;
                                    }
                                    int scaled = a * 63;
                                    if ((CellInfoCollector.stateB ^ 0x1d0a) != 0)
                                    {
                                        while (true)
                                        {
                                            int b1 = CellInfoCollector.stateB;
                                            if (b1 + 130 != 42)
                                            {
                                                continue;
                                            }
                                            CellInfoCollector.stateB = BitMixer.blend(b1, 20, b1, b1);
                                        }
                                    }
                                    a = scaled + a >> 78;
                                    CellInfoCollector.stateA = a;
                                }
                                CellInfoCollector.stateA = (a >> 55 ^ 0x1522) >> 60;
                                if (CellInfoCollector.stateB <= 7433)
                                {
                                    while (true)
                                    {
                                        b = CellInfoCollector.stateB;
                                        int bInc = b + 39;
                                        if (bInc == 85)
                                        {
                                            break outer;
                                        }
                                        int mixed;
                                        if (bInc != 162)
                                        {
                                            if (bInc != 341)
                                            {
                                                continue;
                                            }
                                            mixed = (b + b >> 47) * 104;
                                            CellInfoCollector.stateB = mixed;
                                        }
                                        else
                                        {
                                            mixed = b;
                                        }
                                        CellInfoCollector.stateB = (mixed + b >> 20) % 20;
                                        break;
                                    }
                                }
                                continue;
                            }
                        }
                        do
                        {
                            CellInfoCollector.stateA = CellInfoCollector.stateA * 43 % 55;
                        } while ((CellInfoCollector.stateB ^ 0x1d0a) == 0);
                    }
                    while (true)
                    {
                        int c = CellInfoCollector.stateB;
                        int cInc = c + 52;
                        int result;
                        if (cInc != 34)
                        {
                            int part;
                            int sum;
                            if (cInc != 119)
                            {
                                if (cInc == 290)
                                {
                                    sum = c;
                                }
                                else
                                {
                                    if (cInc != 480)
                                    {
                                        continue;
                                    }
                                    part = c + c;
                                    sum = part + c;
                                    CellInfoCollector.stateB = sum;
                                }
                            }
                            else
                            {
                                part = c >> 109;
                                sum = part + c;
                                CellInfoCollector.stateB = sum;
                            }
                            result = (sum + c >> 101) * 70;
                        }
                        else
                        {
                            result = (c + c) * 75;
                        }
                        CellInfoCollector.stateB = result;
                    }
                }
            }
            while (true)
            {
                CellInfoCollector.stateB = (CellInfoCollector.stateB + b) * 63;
            }
        }
        // Parsed after cellInfo. Both values come from the same source object.
        this.cellId = CellDataParser.parseCellId(context.getSource());
    }

    /**
     * A null map is ignored. Otherwise both keys are always written, with an empty string when a
     * value is missing.
     */
    @Override
    public void fillReport(Map<String, String> outValues)
    {
        if (outValues == null)
        {
            return;
        }
        String cellInfoKey = DeviceInfoKey.SUBSCRIBER_CELL_INFO.getKey();
        String info = this.cellInfo;
        int b = CellInfoCollector.stateB;
        // Skipped while stateB keeps its starting value 7434, because 7434 is greater than 7433.
        if (b <= 7433)
        {
            while (true)
            {
                int c = CellInfoCollector.stateB;
                int cInc = c + 143;
                if (cInc != 2)
                {
                    if (cInc != 82)
                    {
                        if (cInc != 193)
                        {
                            continue;
                        }
                        while (true)
                        {
                            CellInfoCollector.stateB = CellInfoCollector.stateB + c + c ^ 0x1368;
                        }
                    }
                    while (true)
                    {
                        CellInfoCollector.stateB = CellInfoCollector.stateB + c ^ 0x10e8;
                    }
                }
                while (true)
                {
                    CellInfoCollector.stateB = (CellInfoCollector.stateB >> 77) * 11 ^ 0x694;
                }
            }
        }
        String cellIdValue = "";
        String cellInfoValue;
        if (info == null)
        {
            // Skipped while stateA keeps its starting value 9648 or more. Inside, the loops never
            // return.
            if (CellInfoCollector.stateA <= 9648)
            {
                if (b <= 7433)
                {
                    int c;
                    do
                    {
                        c = CellInfoCollector.stateB;
                    } while (c + 65 != 89);
                    CellInfoCollector.stateB = (c * 63 ^ 0xf45) % 75;
                }
                while (CellInfoCollector.stateA + 39 != 97)
                {
                }
                while (true)
                {
                    int a = CellInfoCollector.stateA;
                    if ((CellInfoCollector.stateB ^ 0x1d0a) != 0)
                    {
                        while (true)
                        {
                            int c = CellInfoCollector.stateB;
                            int cInc = c + 91;
                            if (cInc != 11)
                            {
                                if (cInc != 102)
                                {
                                    continue;
                                }
                                c = BitOps.twist(c, 44, 82, c);
                                CellInfoCollector.stateB = c;
                            }
                            CellInfoCollector.stateB = BitMixer.fold(c, 23, 35, 78);
                        }
                    }
                    CellInfoCollector.stateA = (a >> 8) * 66 % 6;
                }
            }
            cellInfoValue = "";
        }
        else
        {
            // Long cell info is cut to 2048 characters. A null value becomes an empty string
            // instead.
            cellInfoValue = StringPool.limitLength(info, 2048);
        }
        outValues.put(cellInfoKey, cellInfoValue);
        // Skipped at stateB's starting value. Otherwise it waits until stateB equals 38.
        if (CellInfoCollector.stateB <= 7433)
        {
            int c;
            do
            {
                c = CellInfoCollector.stateB;
            } while (c + 52 != 90);
            CellInfoCollector.stateB = (c ^ 0x8a7) * 62;
        }
        String cellIdKey = DeviceInfoKey.SUBSCRIBER_CELL_ID.getKey();
        String id = this.cellId;
        if (id == null)
        {
            // Skipped while stateB equals 7434 (0x1d0a). This touches only state; cellIdValue
            // stays empty.
            if ((CellInfoCollector.stateB ^ 0x1d0a) != 0)
            {
                int c;
                while (true)
                {
                    c = CellInfoCollector.stateB;
                    int cInc = c + 130;
                    if (cInc == 1)
                    {
                        break;
                    }
                    if (cInc != 16)
                    {
                        continue;
                    }
                    CellInfoCollector.stateB = (c + c) % 86 ^ 0xf58;
                }
                CellInfoCollector.stateB = (c >> 123) % 49 * 50;
            }
        }
        else
        {
            cellIdValue = id;
        }
        // Written even when no id was parsed, so the key is always present.
        outValues.put(cellIdKey, cellIdValue);
    }
}
