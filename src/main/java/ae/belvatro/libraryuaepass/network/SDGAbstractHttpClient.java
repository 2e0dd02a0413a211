/*
 * Base for HTTP clients built on OkHttp and Retrofit. The constructor puts a header interceptor
 * into an OkHttpClient, builds a lenient Gson with tolerant number, boolean, date and list
 * adapters, and wraps both in the Retrofit instance that createRequester uses for service proxies.
 * Subclasses plug in through getDateFormat or getMultipleDateFormats and getCustomAdapters;
 * getCustomAdapters runs inside the constructor, before subclass field initializers. The base URL
 * is static, so it is shared by every instance, and setBaseURL rebuilds Retrofit around the same
 * OkHttpClient.
 */
package ae.belvatro.libraryuaepass.network;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class SDGAbstractHttpClient {
    /**
     * Static, so the last constructor or setBaseURL call on any instance sets what getBaseURL
     * returns.
     */
    private static String baseURL;
    /**
     * Reads with nextString, which also accepts number tokens, so 5 and "5" both give 5, while ""
     * and null give null. "5.0" or "abc" throw JsonSyntaxException.
     */
    static TypeAdapter IntegerTypeAdapter = new TypeAdapter() {
        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String intString = in.nextString();
                if ("".equals(intString)) {
                    return null;
                }
                return Integer.parseInt(intString);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Object object) throws IOException {
            Integer value = (Integer) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    };
    /**
     * Same method as the integer adapter: 2.5 or "2.5" give 2.5, "" gives null, and text that is
     * not a number throws JsonSyntaxException.
     */
    static TypeAdapter DoubleTypeAdapter = new TypeAdapter() {
        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String intString = in.nextString();
                if ("".equals(intString)) {
                    return null;
                }
                return Double.parseDouble(intString);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Object object) throws IOException {
            Double value = (Double) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    };
    /**
     * Accepts real booleans, numbers and strings on read. Any nonzero integer is true (2 gives
     * true), and among strings only "1" is true, so the string "true" gives false. Writing always
     * emits a JSON boolean.
     */
    static final TypeAdapter booleanAsIntAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object object) throws IOException {
            Boolean value = (Boolean) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            final JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt() != 0;
                case STRING:
                    return "1".equals(in.nextString());
                default:
                    // Arrays and objects cannot be read as a boolean.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };
    private Retrofit retrofit=null;
    private HeaderInterceptor interceptor=null;
    private OkHttpClient client;

    /**
     * url must be non-empty. An empty url throws IllegalArgumentException and a null url fails on
     * isEmpty.
     */
    public SDGAbstractHttpClient(String url, String headerName, String auth) {
        if (url.isEmpty()) {
            throw new IllegalArgumentException("baseURL can not be empty");
        }
        SDGAbstractHttpClient.baseURL = url;
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // Starts with no extra headers; addHeader and removeHeader edit this map later.
        headerInterceptor.headers = new HashMap<>();
        headerInterceptor.headerName = headerName;
        headerInterceptor.auth = auth;
        interceptor = headerInterceptor;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        // Allows one minute to connect and two minutes to read a response.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(2, TimeUnit.MINUTES);
        client = builder.build();
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapterFactory(new ArrayAdapterFactory());
        gson.registerTypeAdapter(double.class, DoubleTypeAdapter);
        gson.registerTypeAdapter(Double.class, DoubleTypeAdapter);
        gson.registerTypeAdapter(int.class, IntegerTypeAdapter);
        gson.registerTypeAdapter(Integer.class, IntegerTypeAdapter);
        gson.registerTypeAdapter(Boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(Date.class, new DateDeserializer());
        gson.setVersion(1);
        gson.setLenient();
        // The subclass hook is called during construction, so an override must not depend on
        // subclass fields. Each value must be an adapter type that registerTypeAdapter accepts.
        HashMap<Class, Object> customAdapters = getCustomAdapters();
        if (customAdapters != null) {
            for (Class arg : customAdapters.keySet()) {
                gson.registerTypeAdapter(arg, customAdapters.get(arg));
            }
        }

        Retrofit.Builder factory = new Retrofit.Builder();
        factory.baseUrl(SDGAbstractHttpClient.baseURL);
        factory.client(client);
        // Retrofit tries converter factories in order, so String and primitive bodies go to the
        // scalars converter before Gson sees them.
        factory.addConverterFactory(ScalarsConverterFactory.create());
        factory.addConverterFactory(GsonConverterFactory.create(gson.create()));
        retrofit = factory.build();
    }

    public static String getBaseURL() {
        return baseURL;
    }

    /**
     * get the number of the calls that are running
     */
    public int runningCount() {
        // Counts only calls that are executing, not calls waiting in the dispatcher queue.
        Dispatcher dispatcher = client.dispatcher();
        int count;
        synchronized (dispatcher) {
            count = dispatcher.runningCallsCount();
        }
        return count;
    }

    public void cancelAll() {
        // Cancels both queued and running calls of this client's shared dispatcher.
        Dispatcher dispatcher = client.dispatcher();
        synchronized (dispatcher) {
            dispatcher.cancelAll();
        }
    }

    public String getDateFormat(){
        // Default of null means no date format, so DateDeserializer returns null for every Date
        // field.
        return null;
    }
    public String[] getMultipleDateFormats(){
        String[] formats;
        // Wraps a single subclass format in a one-element array; subclasses needing several
        // formats override this method instead.
        if (getDateFormat() != null) {
            formats = new String[1];
            formats[0] = getDateFormat();
        } else
            formats = null;
        return formats;
    }

    public void setBaseURL(String baseURL) {
        // Also changes the static base URL seen by every other instance.
        if (baseURL == null || baseURL.isEmpty()) {
            throw new IllegalArgumentException("Base URL cannot be null or empty");
        }
        SDGAbstractHttpClient.baseURL = baseURL;
        // A new Retrofit replaces the old one, so requesters created earlier keep the previous
        // base URL; call createRequester again afterwards.
        Retrofit.Builder factory = new Retrofit.Builder();
        factory.baseUrl(SDGAbstractHttpClient.baseURL);
        factory.client(client);
        factory.addConverterFactory(ScalarsConverterFactory.create());
        // This Gson gets the built-in adapters but not getCustomAdapters.
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapterFactory(new ArrayAdapterFactory());
        gson.registerTypeAdapter(double.class, DoubleTypeAdapter);
        gson.registerTypeAdapter(Double.class, DoubleTypeAdapter);
        gson.registerTypeAdapter(int.class, IntegerTypeAdapter);
        gson.registerTypeAdapter(Integer.class, IntegerTypeAdapter);
        gson.registerTypeAdapter(Boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(boolean.class, SDGAbstractHttpClient.booleanAsIntAdapter);
        gson.registerTypeAdapter(Date.class, new DateDeserializer());
        gson.setVersion(1);
        gson.setLenient();
        factory.addConverterFactory(GsonConverterFactory.create(gson.create()));
        retrofit = factory.build();
    }

    public void setHttpFilter(HttpFilter filter) {
        // the interceptor keeps no filter
    }

    public <K> K createRequester(Class<K> requesterClass) {
        // Uses whichever Retrofit is current when called.
        return (K) retrofit.create(requesterClass);
    }

    public void setDebug(boolean isDebug) {
        // Sets a static flag, so it affects every client at once.
        HeaderInterceptor.debug = isDebug;
    }

    public void addHeader(String key, String value) {
        // Headers live in the interceptor's map and apply to calls made after the change.
        interceptor.headers.put(key, value);
    }

    public void removeHeader(String key) {
        interceptor.headers.remove(key);
    }

    public void removeAllHeaders() {
        interceptor.headers.clear();
    }

    //===========CUSTOM ADAPTERS============
    public HashMap<Class, Object> getCustomAdapters() {
        // Default null means no extra adapters, both here and in each ListTypeAdapter read.
        return null;
    }

    public void setInterceptHeaders(InterceptHeaders headers) {
        // the interceptor keeps no header callback
    }

    //===========CUSTOM ADAPTERS============
    public final class ArrayAdapterFactory implements TypeAdapterFactory {
        /**
         * Log tag used when building a list adapter fails.
         */
        public final String tag = ArrayAdapterFactory.class.getName();

        /**
         * Handles only List and ArrayList whose argument is a plain class. A raw List fails the
         * ParameterizedType cast and List<List<X>> fails the Class cast; both are logged and
         * return null, which lets Gson fall back to its own collection handling.
         */
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public TypeAdapter create(Gson gson, TypeToken type) {

            try {
                if (type.getRawType() == List.class || type.getRawType() == ArrayList.class) {
                    return (TypeAdapter) new ListTypeAdapter(
                            SDGAbstractHttpClient.this,
                            (Class<?>) ((ParameterizedType) type.getType())
                                    .getActualTypeArguments()[0]);
                } else {
                    // Returning null tells Gson this factory does not handle the type.
                    return null; // this factory type is not supported
                }
            } catch (Exception e) {
                Log.d(tag, e.getMessage());
                return null;
            }
        }
    }

    /**
     * Tries each format in order with Locale.US, and the first that parses wins. SimpleDateFormat
     * may stop partway through the text, so a shorter pattern listed first can win over a longer
     * one; list longer patterns first.
     */
    public class DateDeserializer implements JsonDeserializer {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // With no formats configured, every date is read as null rather than as an error.
            if (getMultipleDateFormats() == null) {
                return null;
            } else {
                for (String format : getMultipleDateFormats()) {
                    try {
                        return new SimpleDateFormat(format, Locale.US).parse(json.getAsString());
                    } catch (ParseException e) {
                        // try the next format
                    }
                }
                // Reached when every format fails, or at once if the array is empty.
                throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                        + "\". Supported formats: " + Arrays.toString(getMultipleDateFormats()));
            }
        }
    }


}
