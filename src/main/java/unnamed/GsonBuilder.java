/*
 * Builds the ordered list of Gson type adapter factories from one configuration.
 * registerTypeAdapter validates adapters and queues factories for them. createFactories merges
 * those queued factories with fixed built-in ones, option-dependent number handling, and the
 * collection, map, annotation and reflective factories. Gson uses the first factory in the list
 * that handles a type, so position decides precedence. The static initialiser keeps the default
 * instance's list in builtInFactories.
 */
package unnamed;

import com.velrilio.widgets.lib.utils.AnalyticsEventSchemeIdSerializer;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.JavaTimeTypeAdapters;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/// Holds the type adapter configuration and assembles the ordered list of type adapter factories.
public final class GsonBuilder {
	/**
	 * These are declared above the static block so they are set before it runs. The constructor
	 * reads defaultFieldNamingPolicy, which is not a compile-time constant and would still be null
	 * if these lines moved below the block.
	 */
	public static final FieldNamingPolicy defaultFieldNamingPolicy = FieldNamingPolicy.DEFAULT;
	public static final int defaultVersion = 1;
	public static final int defaultDateStyle = 1;
	public static final int defaultNumberStrategy = 2;

	public static final GsonBuilder instance;
	public static final JsonAdapterAnnotationTypeAdapterFactory annotationAdapterFactory;
	public static final EmptyContext emptyContext;
	public static final List builtInFactories;

	static {
		Map emptyMap = Collections.EMPTY_MAP;
		emptyContext = new EmptyContext(Collections.EMPTY_LIST, emptyMap);
		annotationAdapterFactory = new JsonAdapterAnnotationTypeAdapterFactory(emptyContext);
		// Factory list of a default-configured instance
		instance = new GsonBuilder();
		builtInFactories = instance.createFactories(emptyContext, annotationAdapterFactory);
	}

	public final Excluder excluder;
	public final int version;
	public final FieldNamingPolicy fieldNamingPolicy;
	public final HashMap instanceCreators;
	/**
	 * registerTypeAdapter fills this in call order. createFactories reverses a copy, so the list
	 * itself keeps registration order.
	 */
	public final ArrayList factories;
	/**
	 * Copied in reverse order right after the registered factories, so it outranks every built-in
	 * factory.
	 */
	public final ArrayList hierarchyFactories;
	public boolean serializeNulls;
	public boolean serializeSpecialFloatingPointValues;
	public int nestingLevel;
	public final int dateStyle;
	public final int numberStrategy;
	/**
	 * createFactories snapshots this with toUnmodifiableList when it builds the reflective
	 * factory, so later changes do not reach a list already built.
	 */
	public final ArrayDeque currentTypes;


	/// Creates an instance with the default configuration.
	public GsonBuilder() {
		excluder = Excluder.c;
		version = defaultVersion;
		instanceCreators = new HashMap<>();
		factories = new ArrayList<>();
		hierarchyFactories = new ArrayList<>();
		serializeNulls = false;
		serializeSpecialFloatingPointValues = false;
		fieldNamingPolicy = defaultFieldNamingPolicy;
		nestingLevel = 0;
		dateStyle = defaultDateStyle;
		numberStrategy = defaultNumberStrategy;
		currentTypes = new ArrayDeque<>();
	}

	/**
	 * Accepts a serializer, a TypeAdapterMarker or a JsonDeserializerMarker for one type and
	 * appends matching factories to factories. Anything else fails with the class name in the
	 * message.
	 */
	public final void registerTypeAdapter(Object adapter, Type type) {
		Objects.requireNonNull(type);
		Objects.requireNonNull(adapter);

		boolean isSerializer = false;

		if (adapter instanceof AnalyticsEventSchemeIdSerializer) {
			isSerializer = true;
		}
		else if (!(adapter instanceof TypeAdapterMarker) && !(adapter instanceof JsonDeserializerMarker)) {
			Assertions.fail("Class ", adapter.getClass().getName(), " does not implement any supported type adapter class or interface");
			return;
		}

		// Only the exact Object type is refused; subclasses and other types fall through to
		// registration.
		if (type == Object.class) {
			ElementAssertions.rejectType(type, "Cannot override built-in adapter for ");
		}
		else {
			ArrayList factories = this.factories;

			// An adapter that is both a TypeAdapterMarker and a JsonDeserializerMarker gets two
			// factories, with the deserializer one appended second.
			if (isSerializer || adapter instanceof TypeAdapterMarker) {
				TypeToken typeToken = TypeToken.get(type);
				factories.add(com.google.gson.internal.bind.f.e(typeToken, adapter));
			}

			if (adapter instanceof JsonDeserializerMarker) {
				TypeToken typeToken = TypeToken.get(type);
				factories.add(com.google.gson.internal.bind.h.b(typeToken, (JsonDeserializerMarker) adapter));
			}
		}
	}

	/**
	 * Returns an unmodifiable snapshot: the shared empty list for no elements, a singleton for
	 * one, and otherwise a view over a fresh toArray copy. A deque of three types yields a
	 * three-element list that later deque changes do not affect.
	 */
	public static List toUnmodifiableList(AbstractCollection existingElements) {
		if (existingElements.isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		else {
			int size = existingElements.size();

			if (size == 1) {
				Object singleElement;
				if (existingElements instanceof List) {
					singleElement = ((List) existingElements).get(0);
				}
				else {
					singleElement = existingElements.iterator().next();
				}

				return Collections.singletonList(singleElement);
			}
			else {
				Object[] arrayElements = existingElements.toArray();
				return Collections.unmodifiableList(Arrays.asList(arrayElements));
			}
		}
	}

	/**
	 * Each call builds a new list whose order is its precedence: the fixed head, then user
	 * factories, then built-ins, with the reflective factory last as the fallback for any type
	 * nothing earlier claims.
	 */
	public final List createFactories(EmptyContext constructorContext, JsonAdapterAnnotationTypeAdapterFactory annotationFactory) {
		ArrayList factories = new ArrayList<>();
		factories.add(com.google.gson.internal.bind.h.D);

		TypeAdapterFactory dateAdapterFactory = com.google.gson.internal.bind.e.d(this.dateStyle);
		factories.add(dateAdapterFactory);
		factories.add(this.excluder);

		ArrayList sourceFactories = this.factories;

		// Registered factories are added most recent first
		if (!sourceFactories.isEmpty()) {
			ArrayList reversedFactories = new ArrayList(sourceFactories);
			Collections.reverse(reversedFactories);
			factories.addAll(reversedFactories);
		}

		sourceFactories = this.hierarchyFactories;

		if (!sourceFactories.isEmpty()) {
			ArrayList reversedFactories = new ArrayList(sourceFactories);
			Collections.reverse(reversedFactories);
			factories.addAll(reversedFactories);
		}

		List defaultFactories = DefaultFactories.factories;
		factories.add(com.google.gson.internal.bind.h.t);
		factories.add(com.google.gson.internal.bind.h.g);
		factories.add(com.google.gson.internal.bind.h.d);
		factories.add(com.google.gson.internal.bind.h.e);
		factories.add(com.google.gson.internal.bind.h.f);

		MathOps.ensure(1);
		AtomicStrategy longAdapter = com.google.gson.internal.bind.h.k;
		// The same long adapter is reused below for the AtomicLong and AtomicLongArray wrappers,
		// so all three follow one long handling.
		factories.add(com.google.gson.internal.bind.h.d(long.class, Long.class, longAdapter));

		// The flag picks one of two strategies for double and float alike; with the default false,
		// h.o and h.m are used.
		DoubleStrategy doubleAdapter = this.serializeSpecialFloatingPointValues ? com.google.gson.internal.bind.h.n : com.google.gson.internal.bind.h.o;
		factories.add(com.google.gson.internal.bind.h.d(double.class, Double.class, doubleAdapter));

		DoubleStrategy floatAdapter = this.serializeSpecialFloatingPointValues ? com.google.gson.internal.bind.h.l : com.google.gson.internal.bind.h.m;
		factories.add(com.google.gson.internal.bind.h.d(float.class, Float.class, floatAdapter));

		// The default strategy 2 reuses the shared d.b factory; any other value builds a fresh one
		// through d.d.
		TypeAdapterFactory numberFactory = this.numberStrategy == 2 ? com.google.gson.internal.bind.d.b : com.google.gson.internal.bind.d.d(this.numberStrategy);
		factories.add(numberFactory);
		factories.add(com.google.gson.internal.bind.h.h);
		factories.add(com.google.gson.internal.bind.h.i);

		NumberStrategy numberStrategy1 = new NumberStrategy(longAdapter, (byte) 1);
		factories.add(com.google.gson.internal.bind.h.c(AtomicLong.class, numberStrategy1.create()));

		numberStrategy1 = new NumberStrategy(longAdapter, (byte) 0);
		factories.add(com.google.gson.internal.bind.h.c(AtomicLongArray.class, numberStrategy1.create()));

		factories.add(com.google.gson.internal.bind.h.j);
		factories.add(com.google.gson.internal.bind.h.p);
		factories.add(com.google.gson.internal.bind.h.u);
		factories.add(com.google.gson.internal.bind.h.v);
		factories.add(com.google.gson.internal.bind.h.q);
		factories.add(com.google.gson.internal.bind.h.r);
		factories.add(com.google.gson.internal.bind.h.s);
		factories.add(com.google.gson.internal.bind.h.w);
		factories.add(com.google.gson.internal.bind.h.x);
		factories.add(com.google.gson.internal.bind.h.z);
		factories.add(com.google.gson.internal.bind.h.A);
		factories.add(com.google.gson.internal.bind.h.C);
		factories.add(com.google.gson.internal.bind.h.y);
		factories.add(com.google.gson.internal.bind.h.b);
		factories.add(com.google.gson.internal.bind.b.c);
		factories.add(com.google.gson.internal.bind.h.B);

		TypeAdapterFactory factory;

		try {
			// The java.time adapters are optional; they are skipped when they cannot be loaded
			TypeAdapterHolder adapterHolder = JavaTimeTypeAdapters.a;
			Class<?> timeAdaptersClass = JavaTimeTypeAdapters.class;
			Constructor<?> constructor = timeAdaptersClass.getDeclaredConstructor();
			// Instantiating the class forces it to load and link here, so a missing dependency
			// ends up in the catch below rather than in the list.
			constructor.newInstance();
			factory = JavaTimeTypeAdapters.j;
		}
		catch (ReflectiveOperationException | LinkageError e) {
			factory = null;
		}

		if (factory != null) {
			factories.add(factory);
		}

		factories.addAll(DefaultFactories.factories);
		factory = com.google.gson.internal.bind.a.c;
		factories.add(factory);
		factories.add(com.google.gson.internal.bind.h.a);
		// Collection and map factories share the construction context passed in, which is the
		// empty context for the static default list.
		factory = new CollectionTypeAdapterFactory(constructorContext);
		factories.add(factory);
		factory = new MapTypeAdapterFactory(constructorContext);
		factories.add(factory);
		factories.add(annotationFactory);
		factory = com.google.gson.internal.bind.h.E;
		factories.add(factory);
		// With the default empty deque this is the shared empty list.
		List typesToExclude = toUnmodifiableList(this.currentTypes);
		int version = this.version;
		Excluder excluder = this.excluder;
		// Placed last because a reflective factory can serve any plain class and would otherwise
		// shadow every factory after it.
		factory = new ReflectiveTypeAdapterFactory(constructorContext, version, excluder, annotationFactory, typesToExclude);
		factories.add(factory);
		// The list is trimmed and wrapped read-only, so builtInFactories and other callers cannot
		// change the order once built.
		factories.trimToSize();
		return Collections.unmodifiableList(factories);
	}
}
