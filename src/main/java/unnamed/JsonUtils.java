/*
 * Static JSON helpers over one shared Gson with default settings.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson instance for converting to and from JSON text.
 */
public class JsonUtils {

    /**
     * A Gson instance can be shared across threads, so one is enough.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as a List of entities, where a plain Class would
     * lose the element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
