/*
 * Turns one JSON value into a List whose items all have one element class. An array becomes one
 * item per element, a lone string, number, boolean or object becomes a one-item list, and null
 * becomes an empty list. ArrayAdapterFactory creates this adapter and reads the element class from
 * the list's generic argument. Each read and write builds its own Gson from the owning client's
 * adapters, so lists nested inside items come back through the factory and this class.
 */
package ae.belvatro.libraryuaepass.network;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class ListTypeAdapter extends TypeAdapter {
    /**
     * Owning client; its inner DateDeserializer and ArrayAdapterFactory can only be created
     * through this instance, and it also supplies getCustomAdapters.
     */
    public final SDGAbstractHttpClient httpClient;

    /**
     * The first type argument of the target List, e.g. Integer for List<Integer>; every item is
     * parsed as this class.
     */
    public final Class elementType;

    public ListTypeAdapter(SDGAbstractHttpClient httpClient, Class elementType) {
        this.httpClient = httpClient;
        this.elementType = elementType;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        List out = new ArrayList();

        // A fresh Gson on each read, set up like the client's, so items get the same lenient
        // number, boolean, date and nested-list handling plus any subclass adapters.
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapterFactory(httpClient.new ArrayAdapterFactory());
        gson.setVersion(1);
        gson.setLenient();
        gson.registerTypeAdapter(double.class, SDGAbstractHttpClient.DoubleTypeAdapter);
        gson.registerTypeAdapter(Double.class, SDGAbstractHttpClient.DoubleTypeAdapter);
        gson.registerTypeAdapter(int.class, SDGAbstractHttpClient.IntegerTypeAdapter);
        gson.registerTypeAdapter(Integer.class, SDGAbstractHttpClient.IntegerTypeAdapter);
        gson.registerTypeAdapter(Boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(Date.class, httpClient.new DateDeserializer());
        HashMap<Class, Object> customAdapters = httpClient.getCustomAdapters();
        if (customAdapters != null) {
            for (Class arg : customAdapters.keySet()) {
                gson.registerTypeAdapter(arg, customAdapters.get(arg));
            }
        }

        Gson gson1 = gson.create();
        // The next token picks the shape, e.g. with Integer items: "5" gives [5], [1,"2"] gives
        // [1,2], null gives [].
        JsonToken type = jsonReader.peek();
        if (type == JsonToken.STRING || type == JsonToken.NUMBER || type == JsonToken.BOOLEAN) {
            Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
            out.add(out1);
        } else {
            switch (type) {
                case BEGIN_ARRAY:
                    jsonReader.beginArray();

                    while (jsonReader.hasNext()) {
                        Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
                        out.add(out1);
                    }

                    // Consumes the closing bracket so the enclosing reader can carry on with the
                    // next field.
                    jsonReader.endArray();
                    break;
                case BEGIN_OBJECT:
                    Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
                    out.add(out1);
                    break;
                case NULL:
                    // The null token must be consumed; the result is an empty list, not null.
                    jsonReader.nextNull();
                    break;
                // Any other token is left unread and the result is an empty list.
                default:

            }
        }

        return out;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // Custom adapters are not registered here, so only the shared built-in adapters apply when
        // writing.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(httpClient.new ArrayAdapterFactory());
        builder.setVersion(1);
        builder.setLenient();
        builder.registerTypeAdapter(double.class, SDGAbstractHttpClient.DoubleTypeAdapter);
        builder.registerTypeAdapter(Double.class, SDGAbstractHttpClient.DoubleTypeAdapter);
        builder.registerTypeAdapter(int.class, SDGAbstractHttpClient.IntegerTypeAdapter);
        builder.registerTypeAdapter(Integer.class, SDGAbstractHttpClient.IntegerTypeAdapter);
        builder.registerTypeAdapter(Boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        builder.registerTypeAdapter(boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        builder.registerTypeAdapter(Date.class, httpClient.new DateDeserializer());
        Gson gson = builder.create();
        // Output is always a JSON array, so a scalar that was read as a one-item list is written
        // back as [value].
        out.beginArray();

        for (Object elem : ((List) value)) {
            // Each element is written by its runtime class, not by elementType, so subclass fields
            // are included.
            gson.toJson(elem, elem.getClass(), out);
        }

        out.endArray();
    }
}
