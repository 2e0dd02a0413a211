package app.device;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a method looked up from a map and collects its results into a map.
 */
class ReflectiveMapCollector extends ReflectiveConfig{
    private Object method;

    static final int limit = 1250;

    public ReflectiveMapCollector(Object target, String methodName) {
        super(target, methodName);

        if (target instanceof Map) {
            Map tempMap = (Map) target;

            method = tempMap.get(StringPool.decode(""));
        }
    }

    /**
     * Invokes the wrapped method with a fresh map.
     *
     * @return the filled map, or null if the method left it empty
     */
    public Map<String, String> collect() {
        Map<String, String> result = new HashMap<>();

        invokeMethod((Method)method, false, new Object[]{result});

        if (!result.isEmpty()) {
            return result;
        }

        return null;
    }

    @Override
    public boolean isConfigured() {
        if (super.isConfigured()) {
            if (!isMethod(method)) {
                return false;
            }

            return true;
        }

        return false;
    }
}
