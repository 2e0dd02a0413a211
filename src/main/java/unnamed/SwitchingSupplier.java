/*
 * A single Function0 type in which the kind byte, fixed at construction, selects which of many
 * unrelated values invoke produces. These include serializers, initial states, default holders,
 * SoC lookup lists, SDK values and thrown errors. The Worker constructor sets kind 17, so invoke
 * then always throws the expedited-work error. The byte constructor accepts any kind, and values
 * above 28 fall to the default branch.
 */
package unnamed;

import androidx.work.Worker;

import com.appsflyer.AFLogger;
import com.appsflyer.internal.AFc1kSDK;
import com.appsflyer.internal.AFd1ySDK;
import com.appsflyer.internal.AFe1uSDK;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import zendesk.ui.android.conversation.textcell.TextCellView;
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerView;

public final class SwitchingSupplier implements Function0 {
    public final byte kind;

    /**
     * The Worker argument is not stored; it only selects kind 17.
     */
    public SwitchingSupplier(Worker worker) {
        this.kind = 17;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 always throws, since no array serializer is produced from this path.
                throw new ValidationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 1:
                return new EmptyObject();
            case 2:
                return new PairSerializer(NumericSerializers.INT, SerializerHelper.nullable(PrimitiveSerializers.STRING), (byte) 1);
            case 3:
                // Kind 3 returns a zero Dp.
                return new Dp(0.0f);
            // Kinds 4 and 16 each return a new state holding false; the static field read before
            // it does not change the returned value.
            case 4: {
                int textCellValue = TextCellView.i;
                return AppUtils.newState(Boolean.FALSE);
            }
            case 5:
            // Kinds 5 and 6 both return null.
            case 6:
                return null;
            case 7:
                return UnitSerializers.INSTANCE;
            // Kinds 8 and 9 each build a fresh holder of 0 on every call, so separate calls never
            // share a holder.
            case 8:
                return new LongValueHolder(0L);
            case 9:
                return new LongValueHolder(0L);
            case 10:
                return EmptyHolders.INSTANCE;
            case 11:
                return new ObjectHolder();
            case 12:
                // Builds a new SocInfo list on every call; an entry either names a single chip or
                // groups several names under one shared set of three numbers.
                return ArrayUtils.asList(new SocInfo[]{new SocInfo("SC9832"), new SocInfo("SC9860"), new SocInfo(205, 846, 35, ArrayUtils.asList(new String[]{"SC9863", "UIS8581"})), new SocInfo("T310"), new SocInfo(370, 1300, 40, ArrayUtils.asList(new String[]{"T603", "T7100"})), new SocInfo(410, 1500, 40, ArrayUtils.asList(new String[]{"T612", "T7225", "UMS9230H"})), new SocInfo(450, 1500, 48, ArrayUtils.asList(new String[]{"T616", "T7255", "UMS9230T"})), new SocInfo(370, 1300, 40, ArrayUtils.asList(new String[]{"T606", "T7200", "UMS9230"})), new SocInfo(445, 1419, 82, kotlin.collections.CollectionsKt.listOf("UIS7862")), new SocInfo(400, 1300, 58, ArrayUtils.asList(new String[]{"T610", "UMS512"})), new SocInfo(440, 1400, 54, ArrayUtils.asList(new String[]{"T615", "T7250"})), new SocInfo("T618", 420, 1400, 80), new SocInfo("T619", 500, 1500, 54), new SocInfo(500, 1500, 54, ArrayUtils.asList(new String[]{"T620", "T7280"})), new SocInfo(500, 1500, 54, ArrayUtils.asList(new String[]{"T7300", "UMS9360"})), new SocInfo("T700", 420, 1400, 54), new SocInfo("T710", 420, 1400, 54), new SocInfo(500, 1500, 102, ArrayUtils.asList(new String[]{"T740", "T7510"})), new SocInfo("T750", 750, 2300, 87), new SocInfo(740, 2390, 166, ArrayUtils.asList(new String[]{"T760", "T8100", "UMS9620"})), new SocInfo(740, 2390, 166, ArrayUtils.asList(new String[]{"T765", "T8200", "UMS9621"})), new SocInfo(750, 2200, 121, ArrayUtils.asList(new String[]{"T8300", "UMS9632"})), new SocInfo(1000, 4000, 200, ArrayUtils.asList(new String[]{"T770", "T7520"})), new SocInfo(880, 2400, 200, ArrayUtils.asList(new String[]{"T820", "T9100"})), new SocInfo("T9300", 985, 2354, 141)});
            case 13:
                // Kinds 13 and 19 build the same pair of a string serializer and an Object class
                // serializer.
                return new PairSerializer(PrimitiveSerializers.STRING, new ClassSerializer(ReflectionHelper2.kotlinClassOf(Object.class), new KSerializer[0]), (byte) 1);
            case 14:
                return new SerializerWrapper(DefaultSerializers.INSTANCE);
            case 15:
                return SerializableEntity.Companion.serializer();
            case 16: {
                int waitTimeValue = WaitTimeBannerView.f;
                return AppUtils.newState(Boolean.FALSE);
            }
            case 17:
                // Reached through the Worker constructor, or when 17 is passed directly.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            case 18:
                return ConversationStatus.Companion.serializer();
            case 19:
                return new PairSerializer(PrimitiveSerializers.STRING, new ClassSerializer(ReflectionHelper2.kotlinClassOf(Object.class), new KSerializer[0]), (byte) 1);
            case 20:
                // Each serial name is matched to the enum value at the same position, so the names
                // array must follow FayeMessageType.values() in order and length (8), as must the
                // array of eight null annotation entries.
                return AppearanceParser.createEnumSerializer("zendesk.conversationkit.android.internal.faye.WsFayeMessageType", FayeMessageType.values(), new String[]{"message", "activity", "conversation:added", "conversation:removed", "conversation:update", "user:merge", "upload:failed", "unknown"}, new Annotation[][]{null, null, null, null, null, null, null, null});
            case 21:
                // Kind 21 returns a single-entry list.
                return kotlin.collections.CollectionsKt.listOf(new SocInfo("O1", 2746, 8431, 5702));
            case 22:
                // Kinds 22 to 28 return values from SDK static calls, and any other kind runs the
                // default call.
                return AFLogger.g();
            case 23:
                return AFc1kSDK.a();
            case 24:
                return AFc1kSDK.b();
            case 25:
                return AFd1ySDK.K();
            case 26:
                return AFe1uSDK.a();
            case 27:
                return AFe1uSDK.c();
            case 28:
                return AFe1uSDK.e();
            default:
                return AFe1uSDK.j();
        }
    }

    public SwitchingSupplier(byte b) {
        this.kind = b;
    }
}
