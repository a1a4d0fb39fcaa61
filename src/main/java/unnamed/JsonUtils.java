/*
 * Gson wrappers that share one lazily created Gson instance. The Class-based fromJson and toJson
 * log any exception and return null. The Type-based fromJson returns null for null input and
 * otherwise lets parse errors propagate to the caller.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonUtils {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * Malformed JSON or a type mismatch is logged and yields null, so a null result means either
     * bad input or a JSON null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T retValue = null;
        try {
            retValue = getGson().fromJson(json, classOfT);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return retValue;
    }

    public static String toJson(Object src) {
        String retValue = null;
        try {
            retValue = getGson().toJson(src);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return retValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null) {
            return null;
        } else {
            StringReader reader = new StringReader(json);

            return (T) getGson().fromJson(reader, typeOfT);
        }
    }
}
