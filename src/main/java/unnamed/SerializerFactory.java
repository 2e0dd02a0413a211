/*
 * A lazy factory whose invoke returns a value picked by kind. Most kinds return serializers:
 * wrappers around singletons, pair serializers with text keys, Date class serializers, companion
 * or cached serializers, and one sealed serializer for the analytics value type hierarchy. The
 * rest return a fixed four-entry SocInfo list, a ColorValue, null for kind 25, or Unit for several
 * kinds and for any kind not listed. Most cases construct a new object on every call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializerFactory implements Function0 {

   public SerializerFactory(byte kind) {
      this.kind = kind;
   }

   public final byte kind;

   @Override
   public final Object invoke() {
      switch(kind) {
      case 0:
         // Four SocInfo records, each a name and three integers, in a fixed order.
         return ListFactory.listOf(new SocInfo[]{new SocInfo("A333", 248, 560, 45), new SocInfo("A523", 229, 853, 40), new SocInfo("A537", 250, 700, 45), new SocInfo("A733", 630, 1496, 51)});
      case 1:
         return new SerializerWrapper(EntrySerializer.INSTANCE);
      case 2:
         ClassRef baseClass = ClassRefs.of(AnalyticsValueType.class);
         // The subclass and serializer arrays are read in parallel, so position i in one pairs
         // with position i in the other; DefaultValueType at index 3 is handled by the object
         // serializer at index 3, and both arrays must be reordered together.
         ClassifierRef[] subclasses = new ClassifierRef[]{ClassRefs.of(PrimaryValueType.class), ClassRefs.of(SecondaryValueType.class), ClassRefs.of(TertiaryValueType.class), ClassRefs.of(DefaultValueType.class), ClassRefs.of(FallbackValueType.class)};
         // This object serializer has the same serial name and instance as the one kind 3 returns,
         // but it is a separate serializer object.
         ListHolder defaultSerializer = new ListHolder("zendesk.analyticskit.android.model.AnalyticsValueType.DefaultValueType", DefaultValueType.INSTANCE, new Annotation[0]);
         ValueSerializer[] subclassSerializers = new ValueSerializer[]{PrimaryValueTypeSerializer.INSTANCE, SecondaryValueTypeSerializer.INSTANCE, TertiaryValueTypeSerializer.INSTANCE, defaultSerializer, FallbackValueTypeSerializer.INSTANCE};

         return new SealedSerializer("zendesk.analyticskit.android.model.AnalyticsValueType", baseClass, subclasses, subclassSerializers, new Annotation[0]);

      case 3:
         return new ListHolder("zendesk.analyticskit.android.model.AnalyticsValueType.DefaultValueType", DefaultValueType.INSTANCE, new Annotation[0]);
      case 4:
         return new SerializerWrapper(ContentSerializer.INSTANCE);
      case 5:
         return new SerializerWrapper(ContentSerializer.INSTANCE);
      case 6:
         // Kinds 6 and 7 build identical pair serializers: a text key and a value serialized by
         // class Object with no type-argument serializers.
         return new PairSerializer(TextSerializer.INSTANCE, new ClassSerializer(ClassRefs.of(Object.class), new ValueSerializer[0]), (byte)1);
      case 7:
         return new PairSerializer(TextSerializer.INSTANCE, new ClassSerializer(ClassRefs.of(Object.class), new ValueSerializer[0]), (byte)1);
      case 8:
         return EventRecord.Companion.serializer();
      case 9:
         return new SerializerWrapper(FieldSerializer.INSTANCE);
      case 10:
         return new SerializerWrapper(ComponentSerializer.INSTANCE);
      case 11:
         // Kind 11 differs from kinds 6 and 7 only in using AnyValueSerializer for the value.
         return new PairSerializer(TextSerializer.INSTANCE, AnyValueSerializer.INSTANCE, (byte)1);
      case 12: {
         int level = LogConfig.level;
         return Unit.INSTANCE;
      }
      case 13:
         return new ClassSerializer(ClassRefs.of(Date.class), new ValueSerializer[0]);
      case 14:
         return new SerializerWrapper(TextSerializer.INSTANCE);
      case 15:
         return new ClassSerializer(ClassRefs.of(Date.class), new ValueSerializer[0]);
      case 16: {
         int level = LogConfig.level;
         return Unit.INSTANCE;
      }
      case 17:
         return new ClassSerializer(ClassRefs.of(Date.class), new ValueSerializer[0]);
      case 18:
         return new ClassSerializer(ClassRefs.of(Date.class), new ValueSerializer[0]);
      case 19:
         return new SerializerWrapper(AttachmentSerializer.INSTANCE);
      case 20:
         return ActionGroup.Companion.serializer();
      case 21:
         return new SerializerWrapper(ActionItem.Companion.serializer());
      case 22:
         return ActionItem.cachedSerializer();
      case 23:
         return ActionGroup.cachedSerializer();
      case 24:
         return new ColorValue(FlowJoinHelper.toColorLong(1308617531));
      case 25:
         return null;
      case 26: {
         int level = LogConfig.level;
         return Unit.INSTANCE;
      }
      case 27: {
         int level = LogConfig.level;
         return Unit.INSTANCE;
      }
      case 28:
         return new SerializerWrapper(ActionSerializer.INSTANCE);
      // Any kind not listed, such as 29 or a negative byte, falls through to here and returns
      // Unit.
      default: {
         int level = LogConfig.level;
         return Unit.INSTANCE;
      }
      }
   }
}
