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

import unnamed.ArgumentChecks;
import unnamed.AsyncCall;
import unnamed.ClientBuilder;
import unnamed.Dispatcher;
import unnamed.EnumOrdinals;
import unnamed.Errors;
import unnamed.Gson;
import unnamed.GsonBuilder;
import unnamed.GsonConverterFactory;
import unnamed.HeaderInterceptor;
import unnamed.HttpClient;
import unnamed.HttpFilter;
import unnamed.InterceptHeaders;
import unnamed.JsonDeserializer;
import unnamed.JsonNode;
import unnamed.JsonReader;
import unnamed.JsonTokenNames;
import unnamed.JsonWriter;
import unnamed.JsonParseException;
import unnamed.JsonSyntaxException;
import unnamed.RetrofitClient;
import unnamed.ServiceFactory;
import unnamed.SyncCall;
import unnamed.TypeAdapter;
import unnamed.TypeAdapterFactory;

public abstract class SDGAbstractHttpClient {
    private static String baseURL;
    static TypeAdapter IntegerTypeAdapter = new TypeAdapter() {
        @Override
        public Object read(JsonReader in) {
            // 9 is the null token
            if (in.peek() == 9) {
                in.nextNull();
                return null;
            }
            try {
                String intString = in.nextString();
                // An empty string reads as null instead of failing, so a boxed Integer field stays
                // null; for an int field that null cannot be stored.
                if ("".equals(intString)) {
                    return null;
                }
                // Numbers that arrive as strings are accepted too, e.g. "42" gives 42; "4.5"
                // throws and becomes a JsonSyntaxException.
                return Integer.parseInt(intString);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Object object) {
            Integer value = (Integer) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    };
    static TypeAdapter DoubleTypeAdapter = new TypeAdapter() {
        @Override
        public Object read(JsonReader in) {
            // 9 is the null token
            if (in.peek() == 9) {
                in.nextNull();
                return null;
            }
            try {
                String intString = in.nextString();
                // An empty string reads as null just as in the integer adapter.
                if ("".equals(intString)) {
                    return null;
                }
                return Double.parseDouble(intString);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Object object) {
            Double value = (Double) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    };
    static final TypeAdapter booleanAsIntAdapter = new TypeAdapter() {
        @Override
        public void write(JsonWriter out, Object object) {
            Boolean value = (Boolean) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Object read(JsonReader in) {
            final int peek = in.peek();
            switch (EnumOrdinals.ordinal(peek)) {
                case 7: // boolean
                    return in.nextBoolean();
                case 8: // null
                    in.nextNull();
                    return null;
                case 6: // number
                    // Any nonzero number reads as true, so 2 and -1 are true and 0 is false.
                    return in.nextInt() != 0;
                case 5: // string
                    // A string counts as true only when it is exactly "1"; "true", "yes" or "0"
                    // all give false.
                    return "1".equals(in.nextString());
                default:
                    Errors.illegalState("Expected BOOLEAN or NUMBER but was ".concat(JsonTokenNames.toName(peek)));
                    return null;
            }
        }
    };
    private RetrofitClient retrofit=null;
    private HeaderInterceptor interceptor=null;
    private HttpClient client;

    public SDGAbstractHttpClient(String url, String headerName, String auth) {
        if (url.isEmpty()) {
            ArgumentChecks.fail("baseURL can not be empty");
            // Unreachable when ArgumentChecks.fail throws; otherwise the throw null still stops
            // construction with a NullPointerException.
            throw null;
        }
        // baseURL is static, so building a second client or calling setBaseURL changes the value
        // every instance reports through getBaseURL.
        SDGAbstractHttpClient.baseURL = url;
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        headerInterceptor.headers = new HashMap<>();
        headerInterceptor.headerName = headerName;
        headerInterceptor.auth = auth;
        interceptor = headerInterceptor;

        ClientBuilder builder = new ClientBuilder();
        builder.addInterceptor(interceptor);
        // Calls may take up to one minute to connect and two minutes to read before timing out.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(2, TimeUnit.MINUTES);
        client = new HttpClient(builder);
        GsonBuilder gson = new GsonBuilder();
        gson.factories.add(new ArrayAdapterFactory());
        gson.registerTypeAdapter(DoubleTypeAdapter, double.class);
        gson.registerTypeAdapter(DoubleTypeAdapter, Double.class);
        gson.registerTypeAdapter(IntegerTypeAdapter, int.class);
        gson.registerTypeAdapter(IntegerTypeAdapter, Integer.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, Boolean.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, boolean.class);
        gson.registerTypeAdapter(new DateDeserializer(), Date.class);
        gson.version = 1;
        gson.lenient = true;
        // Custom adapters are registered after the built-in ones, so a subclass can supply its own
        // adapter for Integer, Double, Boolean or Date.
        HashMap<Class, Object> customAdapters = getCustomAdapters();
        if (customAdapters != null) {
            for (Class arg : customAdapters.keySet()) {
                gson.registerTypeAdapter(customAdapters.get(arg), arg);
            }
        }

        ServiceFactory factory = new ServiceFactory((byte) 13);
        factory.setBaseUrl(SDGAbstractHttpClient.baseURL);
        factory.setClient(client);
        factory.addFactory(ScalarsConverterFactory.create());
        factory.addFactory(new GsonConverterFactory(new Gson(gson)));
        retrofit = factory.buildRetrofit();
    }

    public static String getBaseURL() {
        return baseURL;
    }

    /**
     * get the number of the calls that are running
     */
    public int runningCount() {
        Dispatcher dispatcher = client.dispatcher;
        int count;
        // Both queues are read under the dispatcher lock so the sum is not taken while calls move
        // between queues.
        synchronized (dispatcher) {
            count = dispatcher.runningAsyncCalls.size() + dispatcher.runningSyncCalls.size();
        }
        return count;
    }

    public void cancelAll() {
        Dispatcher dispatcher = client.dispatcher;
        synchronized (dispatcher) {
            // Queued async calls are cancelled as well as running ones, so nothing waiting starts
            // afterwards.
            for (AsyncCall asyncCall : (ArrayDeque<AsyncCall>) dispatcher.readyAsyncCalls) {
                asyncCall.call.cancel();
            }
            for (AsyncCall asyncCall : (ArrayDeque<AsyncCall>) dispatcher.runningAsyncCalls) {
                asyncCall.call.cancel();
            }
            for (SyncCall syncCall : (ArrayDeque<SyncCall>) dispatcher.runningSyncCalls) {
                syncCall.cancel();
            }
        }
    }

    public String getDateFormat(){
        return null;
    }
    /**
     * Returns null, not an empty array, when no single format is set; DateDeserializer relies on
     * that null check.
     */
    public String[] getMultipleDateFormats(){
        String[] formats;
        if (getDateFormat() != null) {
            formats = new String[1];
            formats[0] = getDateFormat();
        } else
            formats = null;
        return formats;
    }

    public void setBaseURL(String baseURL) {
        if (baseURL == null || baseURL.isEmpty()) {
            Errors.invalidValue("Base URL cannot be null or empty");
            return;
        }
        SDGAbstractHttpClient.baseURL = baseURL;
        // A new Retrofit is built because the base URL is fixed at build time; requesters created
        // earlier keep the old URL.
        ServiceFactory factory = new ServiceFactory((byte) 13);
        factory.setBaseUrl(SDGAbstractHttpClient.baseURL);
        factory.setClient(client);
        factory.addFactory(ScalarsConverterFactory.create());
        GsonBuilder gson = new GsonBuilder();
        gson.factories.add(new ArrayAdapterFactory());
        gson.registerTypeAdapter(DoubleTypeAdapter, double.class);
        gson.registerTypeAdapter(DoubleTypeAdapter, Double.class);
        gson.registerTypeAdapter(IntegerTypeAdapter, int.class);
        gson.registerTypeAdapter(IntegerTypeAdapter, Integer.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, Boolean.class);
        gson.registerTypeAdapter(SDGAbstractHttpClient.booleanAsIntAdapter, boolean.class);
        gson.registerTypeAdapter(new DateDeserializer(), Date.class);
        gson.version = 1;
        gson.lenient = true;
        // This rebuild registers no custom adapters from getCustomAdapters, unlike the
        // constructor.
        factory.addFactory(new GsonConverterFactory(new Gson(gson)));
        retrofit = factory.buildRetrofit();
    }

    public void setHttpFilter(HttpFilter filter) {
        // the interceptor keeps no filter
    }

    public <K> K createRequester(Class<K> requesterClass) {
        return (K) retrofit.create(requesterClass);
    }

    public void setDebug(boolean isDebug) {
        HeaderInterceptor.debug = isDebug;
    }

    public void addHeader(String key, String value) {
        // Headers live in the shared interceptor map, so changes apply to every later request from
        // this client.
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
        return null;
    }

    public void setInterceptHeaders(InterceptHeaders headers) {
        // the interceptor keeps no header callback
    }

    //===========CUSTOM ADAPTERS============
    public final class ArrayAdapterFactory implements TypeAdapterFactory {
        public final String tag = ArrayAdapterFactory.class.getName();

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public TypeAdapter create(Gson gson, TypeToken type) {

            try {
                if (type.getRawType() == List.class || type.getRawType() == ArrayList.class) {
                    // Only List and ArrayList get the list adapter; the element type is the first
                    // type argument, so a raw List fails the ParameterizedType cast and lands in
                    // the catch, returning null so Gson falls back to its default handling.
                    return (TypeAdapter) new ListTypeAdapter(
                            SDGAbstractHttpClient.this,
                            (Class<?>) ((ParameterizedType) type.getType())
                                    .getActualTypeArguments()[0]);
                } else {
                    return null; // this factory type is not supported
                }
            } catch (Exception e) {
                Log.d(tag, e.getMessage());
                return null;
            }
        }
    }

    public class DateDeserializer implements JsonDeserializer {
        @Override
        public Date deserialize(JsonNode json) {
            // With no date format configured every Date field reads as null rather than failing
            // the whole response.
            if (getMultipleDateFormats() == null) {
                return null;
            } else {
                for (String format : getMultipleDateFormats()) {
                    try {
                        return new SimpleDateFormat(format, Locale.US).parse(json.asString());
                    } catch (ParseException e) {
                        // try the next format
                    }
                }
                // Reached only when every format failed to parse; the date formats are tried in
                // order and the first that parses wins.
                throw new JsonParseException("Unparseable date: \"" + json.asString()
                        + "\". Supported formats: " + Arrays.toString(getMultipleDateFormats()));
            }
        }
    }


}
