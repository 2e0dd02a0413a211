/*
 * Builds one value on demand, chosen by a byte code fixed at construction: serializers for
 * primitives, pairs, enums and sealed message types, two chipset tables, a random UUID, a clock
 * reading, Unit, a map wrapper, a counter, or null. invoke() switches on that code, so one class
 * serves as many separate no-argument factories. No state is kept between calls: branches that
 * call new or read the clock give a new result each time, while others return shared instances.
 * Codes 0 to 28 have their own branches, and any other code falls through to the default
 * serializer.
 */
package unnamed;

import android.os.SystemClock;

import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Lazy initializer; the type code picks which value invoke() builds. */
public final class LazyValueSupplier implements Function0 {
    /**
     * Set once in the constructor, so an instance always builds the same kind of value. A byte
     * ranges from -128 to 127, and every value without its own case reaches the default branch.
     */
    public final byte type;

    public LazyValueSupplier(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new PairSerializer(PrimitiveSerializers.INSTANCE, BooleanSerializer.INSTANCE, (byte) 1);
            case 1:
                // Built the same way as codes 24 and 26. The second element serializes Object and
                // is given an empty array of type-argument serializers.
                return new PairSerializer(PrimitiveSerializers.INSTANCE, new ClassSerializer(Reflection.getOrCreateKotlinClass(Object.class), new KSerializer[0]), (byte) 1);
            case 2:
                // A new random UUID is made on every call, so no two invocations return the same
                // value.
                return UUID.randomUUID();
            case 3:
                return Unit.INSTANCE;
            case 4:
                return new UnitSerializer();
            case 5:
                return new ClassSerializer(Reflection.getOrCreateKotlinClass(Date.class), new KSerializer[0]);
            case 6:
                CoroutineContext2 coroutineContext2 = Dispatchers.INSTANCE;
                // Returns the shared DispatcherCache.SHARED rather than creating one, so every
                // caller using code 6 gets the same instance.
                return DispatcherCache.SHARED;
            case 7:
                // Milliseconds since boot, boxed as a Long and read when invoke() runs. The count
                // includes deep sleep, so differences between two readings measure real elapsed
                // time.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 8:
                return ConversationDto.create();
            case 9:
                // The serializer comes from the companion object and is not constructed here.
                return ConversationDto.Companion.serializer();
            case 10:
                return new SerializerWrapper(StringSerializer.INSTANCE);
            case 11:
                return SwitchDto.Companion.serializer();
            case 12:
                // Qualcomm chipsets
                SocInfo[] socInfoArr = new SocInfo[73];
                // The array size of 73 must equal the highest index plus one. Slots 0 to 72 are
                // all filled, so the returned list has no null entries. Adding an entry means
                // raising the size as well, or the write throws ArrayIndexOutOfBoundsException.
                socInfoArr[0] = new SocInfo("MSM8916", 120, 450, 20);
                socInfoArr[1] = new SocInfo("MSM8917", 130, 488, 24);
                // Entries use several constructor shapes: a name with three numbers, a name with
                // one number, or a list of names followed by three numbers. The numbers are passed
                // exactly as written.
                socInfoArr[2] = new SocInfo("MSM8920", 24);
                socInfoArr[3] = new SocInfo("MSM8929", 50);
                socInfoArr[4] = new SocInfo("MSM8936", 50);
                socInfoArr[5] = new SocInfo("MSM8937", 139, 638, 50);
                socInfoArr[6] = new SocInfo("MSM8939", 150, 680, 50);
                socInfoArr[7] = new SocInfo("MSM8940", 145, 650, 55);
                socInfoArr[8] = new SocInfo("MSM8952", 165, 760, 52);
                socInfoArr[9] = new SocInfo("MSM8953", 245, 1200, 61);
                socInfoArr[10] = new SocInfo("MSM8956", 375, 1390, 95);
                socInfoArr[11] = new SocInfo("MSM8976", 400, 1550, 95);
                socInfoArr[12] = new SocInfo("MSM8992", 350, 1280, 145);
                socInfoArr[13] = new SocInfo("MSM8994", 365, 1340, 180);
                socInfoArr[14] = new SocInfo("MSM8996", 485, 1750, 365);
                socInfoArr[15] = new SocInfo("MSM8998", 540, 2120, 567);
                socInfoArr[16] = new SocInfo("SDM429", 130, 480, 24);
                socInfoArr[17] = new SocInfo("SDM439", 145, 650, 48);
                socInfoArr[18] = new SocInfo("SDM450", 245, 1120, 61);
                socInfoArr[19] = new SocInfo("SDM630", 300, 1160, 138);
                socInfoArr[20] = new SocInfo("SDM632", 320, 1230, 138);
                socInfoArr[21] = new SocInfo("SDM636", 355, 1400, 230);
                socInfoArr[22] = new SocInfo("SDM660", 342, 1232, 165);
                socInfoArr[23] = new SocInfo("SDM670", 381, 1239, 220);
                socInfoArr[24] = new SocInfo("SDM710", 445, 1352, 258);
                socInfoArr[25] = new SocInfo("SDM712", 446, 1436, 312);
                socInfoArr[26] = new SocInfo("SDM845", 564, 2074, 727);
                // In this form the three numbers come first, and the listOf argument gives several
                // identifiers that all share those numbers.
                socInfoArr[27] = new SocInfo(272, 992, 153, ArrayUtils.listOf("SDM460", "SM4250"));
                socInfoArr[28] = new SocInfo(693, 1802, 332, ArrayUtils.listOf("SDM480", "SM4350"));
                socInfoArr[29] = new SocInfo("SM4375", 837, 1875, 358);
                socInfoArr[30] = new SocInfo("SM4450", 918, 2121, 244);
                socInfoArr[31] = new SocInfo("SM4635", 838, 1899, 240);
                socInfoArr[32] = new SocInfo("SM4850", 976, 2250, 430);
                socInfoArr[33] = new SocInfo(339, 1208, 268, ArrayUtils.listOf("SDM662", "SM6115", "BENGAL"));
                socInfoArr[34] = new SocInfo(335, 1166, 243, ArrayUtils.listOf("SDM665", "SM6125"));
                socInfoArr[35] = new SocInfo(671, 1695, 216, ArrayUtils.listOf("SDM675", "SM6150"));
                socInfoArr[36] = new SocInfo(412, 1444, 285, ArrayUtils.listOf("SDM680", "SM6225"));
                socInfoArr[37] = new SocInfo(792, 1889, 289, ArrayUtils.listOf("SDM690", "SM6350", "LAGOON"));
                socInfoArr[38] = new SocInfo(908, 2134, 430, ArrayUtils.listOf("SDM695", "SM6375"));
                socInfoArr[39] = new SocInfo("SM6435", 1008, 2479, 400);
                socInfoArr[40] = new SocInfo("SM6450", 943, 2748, 346);
                socInfoArr[41] = new SocInfo("SM6475", 1017, 2910, 517);
                socInfoArr[42] = new SocInfo("SM6650", 1091, 3085, 458);
                socInfoArr[43] = new SocInfo("SM6850", 1099, 3481, 700);
                socInfoArr[44] = new SocInfo(750, 1774, 384, ArrayUtils.listOf("SDM720", "SM7125"));
                socInfoArr[45] = new SocInfo(691, 1629, 312, ArrayUtils.listOf("SDM730", "SM7150", "SDMMAGPIE"));
                socInfoArr[46] = new SocInfo(875, 2095, 409, ArrayUtils.listOf("SDM750", "SM7225"));
                socInfoArr[47] = new SocInfo(760, 1800, 414, ArrayUtils.listOf("SDM765", "SM7250"));
                socInfoArr[48] = new SocInfo(1017, 2841, 563, ArrayUtils.listOf("SDM778", "SM7325", "QCM6490"));
                socInfoArr[49] = new SocInfo("QCM5430", 1000, 2300, 660);
                socInfoArr[50] = new SocInfo(1000, 2700, 752, ArrayUtils.listOf("SDM780", "SM7350"));
                socInfoArr[51] = new SocInfo("SM7435", 1000, 2800, 480);
                socInfoArr[52] = new SocInfo("SM7450", 1100, 3200, 680);
                socInfoArr[53] = new SocInfo("SM7475", 1600, 4500, 1187);
                socInfoArr[54] = new SocInfo("SM7550", 1150, 3300, 998);
                socInfoArr[55] = new SocInfo("SM7635", 1140, 3000, 537);
                socInfoArr[56] = new SocInfo("SM7675", 1750, 4500, 1459);
                socInfoArr[57] = new SocInfo("SM7750", 1200, 3900, 1177);
                socInfoArr[58] = new SocInfo(930, 2834, 898, ArrayUtils.listOf("SDM855", "SM8150"));
                socInfoArr[59] = new SocInfo(1117, 3274, 901, ArrayUtils.listOf("SDM865", "SM8250", "KONA"));
                socInfoArr[60] = new SocInfo(1427, 3423, 1290, ArrayUtils.listOf("SDM888", "SM8350"));
                socInfoArr[61] = new SocInfo("SM8425", 1700, 4500, 1843);
                socInfoArr[62] = new SocInfo("SM8450", 1661, 4002, 1675);
                socInfoArr[63] = new SocInfo("SM8475", 1767, 4591, 1843);
                socInfoArr[64] = new SocInfo("SM8550", 2000, 5299, 2089);
                socInfoArr[65] = new SocInfo("SM8635", 2019, 5570, 1689);
                socInfoArr[66] = new SocInfo("SM8735", 2068, 6385, 2355);
                socInfoArr[67] = new SocInfo("SM8650", 2200, 7304, 2774);
                socInfoArr[68] = new SocInfo("SM8750", 3200, 9723, 3379);
                socInfoArr[69] = new SocInfo("SM8845", 2749, 9860, 2508);
                socInfoArr[70] = new SocInfo("SM8850", 3834, 12396, 3686);
                socInfoArr[71] = new SocInfo("SM8950", 4301, 12490, 4000);
                socInfoArr[72] = new SocInfo("SM8975", 4327, 12873, 4454);
                // The list keeps the index order of the array above, so any lookup that scans it
                // meets earlier entries first.
                return ArrayUtils.listOf(socInfoArr);
            case 13:
                TimeUnit[] timeUnitArrValues = TimeUnit.values();
                timeUnitArrValues.getClass();
                // The serial name is the enum's fully qualified class name. values() returns the
                // constants in declaration order, so the serializer's ordinals match TimeUnit's
                // own.
                return new EnumSerializer("java.util.concurrent.TimeUnit", timeUnitArrValues);
            case 14:
                int i = MessagingFlag.VALUE;
                return Unit.INSTANCE;
            case 15:
                return new LongSerializer();
            case 16:
                // Exynos chipsets
                SocInfo[] socInfoArr2 = new SocInfo[33];
                // Each multi-name entry in this table pairs a longer identifier with a short
                // numeric one, and both map to the same three numbers.
                socInfoArr2[0] = new SocInfo(222, 868, 32, ArrayUtils.listOf("S5E3830", "850"));
                socInfoArr2[1] = new SocInfo(600, 1600, 131, ArrayUtils.listOf("S5E8805", "880"));
                socInfoArr2[2] = new SocInfo(646, 1661, 174, ArrayUtils.listOf("S5E9630", "980"));
                socInfoArr2[3] = new SocInfo(840, 2670, 585, ArrayUtils.listOf("S5E9830", "990"));
                socInfoArr2[4] = new SocInfo(888, 3244, 512, ArrayUtils.listOf("S5E9815", "1080"));
                socInfoArr2[5] = new SocInfo(851, 1913, 229, ArrayUtils.listOf("S5E8825", "1280"));
                socInfoArr2[6] = new SocInfo(929, 2128, 121, ArrayUtils.listOf("S5E8535", "1330"));
                socInfoArr2[7] = new SocInfo(999, 2758, 303, ArrayUtils.listOf("S5E8835", "1380"));
                socInfoArr2[8] = new SocInfo(1168, 3503, 332, ArrayUtils.listOf("S5E8845", "1480"));
                socInfoArr2[9] = new SocInfo(1360, 3893, 1331, ArrayUtils.listOf("S5E8855", "1580"));
                socInfoArr2[10] = new SocInfo(1389, 4453, 1228, ArrayUtils.listOf("S5E8865", "1680"));
                socInfoArr2[11] = new SocInfo(1356, 3348, 765, ArrayUtils.listOf("S5E9840", "2100"));
                socInfoArr2[12] = new SocInfo(1582, 3669, 1003, ArrayUtils.listOf("S5E9925", "2200"));
                socInfoArr2[13] = new SocInfo(2196, 6964, 3406, ArrayUtils.listOf("S5E9945", "2400"));
                socInfoArr2[14] = new SocInfo(2522, 9015, 4091, ArrayUtils.listOf("S5E9955", "2500"));
                socInfoArr2[15] = new SocInfo(3455, 11621, 4000, ArrayUtils.listOf("S5E9965", "2600"));
                // Entries 16 to 19 pass only a name, or a name and one number, instead of the full
                // set of values.
                socInfoArr2[16] = new SocInfo("5433");
                socInfoArr2[17] = new SocInfo("7420", 172);
                socInfoArr2[18] = new SocInfo("7580");
                socInfoArr2[19] = new SocInfo("7870");
                // These two entries pass zeros for the first two numbers and give a value only for
                // the third.
                socInfoArr2[20] = new SocInfo("7880", 0, 0, 91);
                socInfoArr2[21] = new SocInfo("7872", 0, 0, 28);
                socInfoArr2[22] = new SocInfo("7884", 254, 802, 32);
                socInfoArr2[23] = new SocInfo("7885", 334, 862, 52);
                socInfoArr2[24] = new SocInfo("7904", 286, 937, 37);
                socInfoArr2[25] = new SocInfo("8890", 321, 885, 273);
                socInfoArr2[26] = new SocInfo("8895", 418, 1429, 262);
                socInfoArr2[27] = new SocInfo("9609", 350, 950, 100);
                socInfoArr2[28] = new SocInfo("9610", 373, 1042, 113);
                socInfoArr2[29] = new SocInfo("9611", 370, 1103, 91);
                socInfoArr2[30] = new SocInfo(559, 1840, 370, ArrayUtils.listOf("S5E9810", "9810"));
                socInfoArr2[31] = new SocInfo(741, 2317, 404, ArrayUtils.listOf("S5E9820", "9820"));
                socInfoArr2[32] = new SocInfo(669, 2354, 434, ArrayUtils.listOf("S5E9825", "9825"));
                return ArrayUtils.listOf(socInfoArr2);
            case 17:
                // Starts from an empty LinkedHashMap, so any entries added later keep their
                // insertion order.
                return new SerializableMap(new LinkedHashMap());
            case 18:
                // Codes 18 and 20 both return null, so callers using them must handle a null
                // result.
                return null;
            case 19:
                // A new ZeroCounter starting at 0 is created on each call, so counts are never
                // shared between callers.
                return new ZeroCounter(0);
            case 20:
                return null;
            case 21:
                KClass kClass = Reflection.getOrCreateKotlinClass(SendFieldResponseDto.class);
                // The subclass array and the serializer array both have three entries and are
                // paired by index: Email with the first serializer, SelectInput with the second,
                // TextContent with the third. Reordering one array without the other breaks the
                // pairing. No class annotations are passed.
                return new SealedClassSerializer("zendesk.conversationkit.android.internal.rest.model.SendFieldResponseDto", kClass, new KClassifierBase[]{Reflection.getOrCreateKotlinClass(SendFieldResponseDto.Email.class), Reflection.getOrCreateKotlinClass(SendFieldResponseDto.SelectInput.class), Reflection.getOrCreateKotlinClass(SendFieldResponseDto.TextContent.class)}, new KSerializer[]{SendFieldResponseDto.FieldResponseItemSerializer.INSTANCE, SendFieldResponseDto.FieldResponseOptionSerializer.INSTANCE, SendFieldResponseDto.FieldResponseMetaSerializer.INSTANCE}, new Annotation[0]);
            case 22:
                return new SerializerWrapper(DoubleSerializer.INSTANCE);
            case 23:
                // As in code 21, the two arrays have two entries each and pair by position:
                // FormResponse with MessageContentSerializer, TextContent2 with
                // TextContentSerializer.
                return new SealedClassSerializer("zendesk.conversationkit.android.internal.rest.model.SendMessageDto", Reflection.getOrCreateKotlinClass(SendMessageDto.class), new KClassifierBase[]{Reflection.getOrCreateKotlinClass(SendMessageDto.FormResponse.class), Reflection.getOrCreateKotlinClass(SendMessageDto.TextContent2.class)}, new KSerializer[]{SendMessageDto.MessageContentSerializer.INSTANCE, SendMessageDto.TextContentSerializer.INSTANCE}, new Annotation[0]);
            case 24:
                // Identical to codes 1 and 26, with a fresh instance on each call.
                return new PairSerializer(PrimitiveSerializers.INSTANCE, new ClassSerializer(Reflection.getOrCreateKotlinClass(Object.class), new KSerializer[0]), (byte) 1);
            case 25:
                return new SerializerWrapper(SendFieldResponseDto.Companion.serializer());
            case 26:
                return new PairSerializer(PrimitiveSerializers.INSTANCE, new ClassSerializer(Reflection.getOrCreateKotlinClass(Object.class), new KSerializer[0]), (byte) 1);
            case 27:
                return SendMessageDto.Companion.serializer();
            case 28:
                // Same result as code 10: a new wrapper around the string serializer.
                return new SerializerWrapper(StringSerializer.INSTANCE);
            default:
                // Reached by any code without its own case, for example 29 or -1.
                return new SerializerWrapper(PrimitiveSerializers.INSTANCE);
        }
    }
}
