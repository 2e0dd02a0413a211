/*
 * A no-argument provider whose kind, fixed at construction, selects one of 30 branches. The
 * results are Unit, serializers, lists of ChipSpec entries, HTTP clients, a dispatcher, a size
 * value or default token sets. Branches that call new build a fresh object on each invoke; the
 * others return shared instances or Unit. Kind 15 always throws and kind 21 returns null, so
 * callers must not expect a value from them. Any kind above 28, and any negative byte, falls to
 * the default branch.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchedProvider implements Function0 {
    public final byte kind;

    public SwitchedProvider(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0, 1, 10, 12 and 19 only return Unit.
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                {
                    // Kinds 2, 7, 8 and 14 each wrap a shared serializer singleton in a new
                    // SerializerWrapper.
                    ObjectSerializer serializer = ObjectSerializer.INSTANCE;
                    return new SerializerWrapper(serializer);
                }
            case 3:
                // Kinds 3, 5, 6, 9 and 22 return the Companion serializer() of their types; kinds
                // 11, 23 and 24 use cachedSerializer instead.
                return SerializableModel.Companion.serializer();
            case 4:
                {
                    // The subclass array and the serializer array are parallel. Index 0 pairs
                    // InputField with its serializer, 1 does the same for ValueField and 2 for
                    // OptionField, so reordering one array means reordering the other. The serial
                    // name is the fully qualified Field class name, no annotations are attached,
                    // and a new SealedSerializer is built on every call.
                    ClassRef baseClass = ClassRefs.of(Field.class);
                    TypeRef[] subclasses = {ClassRefs.of(InputField.class), ClassRefs.of(ValueField.class), ClassRefs.of(OptionField.class)};
                    TypeSerializer[] serializers = {InputFieldSerializer.INSTANCE, ValueFieldSerializer.INSTANCE, OptionFieldSerializer.INSTANCE};
                    Annotation[] annotations = new Annotation[0];
                    return new SealedSerializer("zendesk.conversationkit.android.model.Field", baseClass, subclasses, serializers, annotations);
                }
            case 5:
                return SerializableModel.Companion.serializer();
            case 6:
                return SerializableModel.Companion.serializer();
            case 7:
                {
                    ElementSerializer serializer = ElementSerializer.INSTANCE;
                    return new SerializerWrapper(serializer);
                }
            case 8:
                {
                    ElementSerializer serializer = ElementSerializer.INSTANCE;
                    return new SerializerWrapper(serializer);
                }
            case 9:
                return SerializableModel.Companion.serializer();
            case 10:
                return Unit.INSTANCE;
            case 11:
                return SerializableModel.cachedSerializer();
            case 12:
                return Unit.INSTANCE;
            case 13:
                {
                    // Six entries in a fixed order. The first four take a name and three ints; the
                    // last two take three ints and a list of two names.
                    ChipSpec[] specs = new ChipSpec[6];
                    specs[0] = new ChipSpec("G6", 2755, 7563, 1975);
                    specs[1] = new ChipSpec("G5", 2301, 6987, 1689);
                    specs[2] = new ChipSpec("G4", 2005, 4835, 1684);
                    specs[3] = new ChipSpec("G3", 1760, 4442, 1594);
                    List list = ArrayUtils.listOf(new String[]{"G2", "GS201"});
                    specs[4] = new ChipSpec(1439, 3802, 759, list);
                    List list1 = ArrayUtils.listOf(new String[]{"G1", "TENSOR"});
                    specs[5] = new ChipSpec(1317, 3208, 1085, list1);
                    return ArrayUtils.listOf(specs);
                }
            case 14:
                {
                    PrimitiveSerializers serializer = PrimitiveSerializers.INSTANCE;
                    return new SerializerWrapper(serializer);
                }
            case 15:
                // Signals a missing composition local; this kind never returns a value.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 16:
                {
                    // 29 entries in a fixed list order; some take a name and one int, others a
                    // name and three ints. The local names skip spec7, so spec8 sits at index 7
                    // and every later specN at index N - 1.
                    ChipSpec[] specs = new ChipSpec[29];
                    ChipSpec spec = new ChipSpec("650", 57);
                    ChipSpec spec1 = new ChipSpec("655", 57);
                    ChipSpec spec2 = new ChipSpec("658", 57);
                    ChipSpec spec3 = new ChipSpec("659", 57);
                    ChipSpec spec4 = new ChipSpec("710", 64);
                    ChipSpec spec5 = new ChipSpec("810", 770, 1983, 157);
                    ChipSpec spec6 = new ChipSpec("820", 788, 1972, 157);
                    ChipSpec spec8 = new ChipSpec("910", 32);
                    ChipSpec spec9 = new ChipSpec("920", 76);
                    ChipSpec spec10 = new ChipSpec("925", 76);
                    ChipSpec spec11 = new ChipSpec("928", 76);
                    ChipSpec spec12 = new ChipSpec("930", 76);
                    ChipSpec spec13 = new ChipSpec("935", 87);
                    ChipSpec spec14 = new ChipSpec("950", 350, 1200, 151);
                    ChipSpec spec15 = new ChipSpec("955", 350, 1280, 151);
                    ChipSpec spec16 = new ChipSpec("960", 406, 1380, 200);
                    ChipSpec spec17 = new ChipSpec("970", 383, 1373, 214);
                    ChipSpec spec18 = new ChipSpec("980", 839, 2100, 345);
                    ChipSpec spec19 = new ChipSpec("985", 839, 2100, 358);
                    ChipSpec spec20 = new ChipSpec("990", 960, 3150, 400);
                    ChipSpec spec21 = new ChipSpec("8000", 1000, 3000, 400);
                    ChipSpec spec22 = new ChipSpec("T80", 1000, 3000, 400);
                    ChipSpec spec23 = new ChipSpec("T82", 1311, 3782, 900);
                    ChipSpec spec24 = new ChipSpec("8020", 1350, 3570, 400);
                    ChipSpec spec25 = new ChipSpec("9000", 1250, 3500, 1000);
                    ChipSpec spec26 = new ChipSpec("9010", 1300, 4150, 1000);
                    ChipSpec spec27 = new ChipSpec("9020", 1300, 4500, 1000);
                    ChipSpec spec28 = new ChipSpec("9030", 1360, 4800, 1400);
                    ChipSpec spec29 = new ChipSpec("9050", 1550, 5300, 2200);
                    specs[0] = spec;
                    specs[1] = spec1;
                    specs[2] = spec2;
                    specs[3] = spec3;
                    specs[4] = spec4;
                    specs[5] = spec5;
                    specs[6] = spec6;
                    specs[7] = spec8;
                    specs[8] = spec9;
                    specs[9] = spec10;
                    specs[10] = spec11;
                    specs[11] = spec12;
                    specs[12] = spec13;
                    specs[13] = spec14;
                    specs[14] = spec15;
                    specs[15] = spec16;
                    specs[16] = spec17;
                    specs[17] = spec18;
                    specs[18] = spec19;
                    specs[19] = spec20;
                    specs[20] = spec21;
                    specs[21] = spec22;
                    specs[22] = spec23;
                    specs[23] = spec24;
                    specs[24] = spec25;
                    specs[25] = spec26;
                    specs[26] = spec27;
                    specs[27] = spec28;
                    specs[28] = spec29;
                    return ArrayUtils.listOf(specs);
                }
            case 17:
                // Kind 17 builds a client with default settings.
                return new HttpClient();
            case 18:
                {
                    // Kind 18 sets 60-second connect, read and write timeouts. It then adds one
                    // RequestInterceptor to the builder's interceptor list before building the
                    // client.
                    HttpClientBuilder builder = new HttpClientBuilder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(60L, unit);
                    builder.readTimeout(60L, unit);
                    builder.writeTimeout(60L, unit);
                    RequestInterceptor interceptor = new RequestInterceptor();
                    builder.interceptors.add(interceptor);
                    return new HttpClient(builder);
                }
            case 19:
                return Unit.INSTANCE;
            case 20:
                {
                    TaskDispatcher dispatcher = DispatcherRegistry.main;
                    return DefaultTaskDispatcher.INSTANCE;
                }
            case 21:
                return null;
            case 22:
                return SerializableType.Companion.serializer();
            case 23:
                return SerializableType.cachedSerializer();
            case 24:
                return SerializableKind.cachedSerializer();
            case 25:
                // Kind 25 builds a 48.0 DpValue; kinds 26 to 28 and the default return shared
                // DEFAULT token sets.
                return new DpValue(48.0F);
            case 26:
                return ShapeTokenSet.DEFAULT;
            case 27:
                return ButtonTokenSet.DEFAULT;
            case 28:
                return CornerTokenSet.DEFAULT;
            default:
                return TextTokenSet.DEFAULT;
        }
    }
}
