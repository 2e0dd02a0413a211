package ae.belvatro.libraryuaepass.network;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.Gson;
import unnamed.GsonBuilder;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.TypeAdapter;

public final class ListTypeAdapter extends TypeAdapter {
    public final SDGAbstractHttpClient httpClient;

    public final Class elementType;

    public ListTypeAdapter(SDGAbstractHttpClient httpClient, Class elementType) {
        this.httpClient = httpClient;
        this.elementType = elementType;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        List out = new ArrayList();

        GsonBuilder gson = new GsonBuilder();
        gson.factories.add(httpClient.new ArrayAdapterFactory());
        gson.version = 1;
        gson.lenient = true;
        gson.registerTypeAdapter(SDGAbstractHttpClient.DoubleTypeAdapter, double.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.DoubleTypeAdapter, Double.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.IntegerTypeAdapter, int.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.IntegerTypeAdapter, Integer.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, Boolean.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, boolean.class);
        gson.registerTypeAdapter(httpClient.new DateDeserializer(), Date.class);
        HashMap<Class, Object> customAdapters = httpClient.getCustomAdapters();
        if (customAdapters != null) {
            for (Class arg : customAdapters.keySet()) {
                gson.registerTypeAdapter(customAdapters.get(arg), arg);
            }
        }

        Gson gson1 = new Gson(gson);
        int type = jsonReader.peek();
        if (type == '\u0006' || type == '\u0007' || type == '\b') {
            Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
            out.add(out1);
        } else {
            // 1 starts an array, 3 starts an object
            switch (type) {
                case 1:
                    jsonReader.beginArray();

                    while (jsonReader.hasNext()) {
                        Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
                        out.add(out1);
                    }

                    jsonReader.endArray();
                    break;
                case 3:
                    Object out1 = gson1.fromJson(jsonReader, TypeToken.get((Type) elementType));
                    out.add(out1);
                default:

            }
        }

        return out;
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        GsonBuilder builder = new GsonBuilder();
        builder.factories.add(httpClient.new ArrayAdapterFactory());
        builder.version = 1;
        builder.lenient = true;
        builder.registerTypeAdapter(SDGAbstractHttpClient.DoubleTypeAdapter, double.class);
        builder.registerTypeAdapter(SDGAbstractHttpClient.DoubleTypeAdapter, Double.class);
        builder.registerTypeAdapter(SDGAbstractHttpClient.IntegerTypeAdapter, int.class);
        builder.registerTypeAdapter(SDGAbstractHttpClient.IntegerTypeAdapter, Integer.class);
        builder.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, Boolean.class);
        builder.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, boolean.class);
        builder.registerTypeAdapter(httpClient.new DateDeserializer(), Date.class);
        Gson gson = new Gson(builder);
        out.beginArray();

        for (Object elem : ((List) value)) {
            gson.toJson(elem, elem.getClass(), out);
        }

        out.endArray();
    }
}
