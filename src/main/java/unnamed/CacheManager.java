/*
 * Lazily creates one wrapper per SharedPreferences file and a single in-memory map, each behind a
 * synchronized getter. String writes go through apply, so they return before the disk write
 * finishes. Lists are stored as one JSON string through JsonUtils. AppConfig.context must be set
 * before the first preference getter runs, because the constructor reads it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key-value caches. getInstance, getDefault and getPrefCache all give the app's preference store;
 * getDiskCache is a second preference file kept apart for larger JSON values; getMemoryCache
 * holds objects for the life of the process.
 */
public class CacheManager {

    private static final String PREF_NAME = "app_preferences";
    private static final String DISK_CACHE_NAME = "app_disk_cache";

    /**
     * Created on first use and kept for the life of the process; getDefault and getPrefCache
     * return this same object.
     */
    private static CacheManager prefCache;
    private static CacheManager diskCache;
    private static MemoryCache memoryCache;

    private final SharedPreferences preferences;

    private CacheManager(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = AppConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        if (prefCache == null) {
            prefCache = new CacheManager(PREF_NAME);
        }
        return prefCache;
    }

    public static CacheManager getDefault() {
        return getInstance();
    }

    public static CacheManager getPrefCache() {
        return getInstance();
    }

    public static synchronized CacheManager getDiskCache() {
        if (diskCache == null) {
            diskCache = new CacheManager(DISK_CACHE_NAME);
        }
        return diskCache;
    }

    public static synchronized MemoryCache getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // put already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key) {
        return get(key);
    }

    public void remove(String key) {
        // Removing a key that is not there does nothing.
        preferences.edit().remove(key).apply();
    }

    /**
     * Stored as JSON; an absent key gives a new empty list, never null.
     */
    public List<String> getStringList(String key) {
        String json = get(key);
        List<String> list = null;
        if (json != null) {
            // If JsonUtils gives null for the stored text, an empty list is returned as well.
            list = JsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list == null ? new ArrayList<String>() : list;
    }

    public void putStringList(String key, List<String> list) {
        put(key, JsonUtils.toJson(list));
    }

    /**
     * In-process object cache; nothing survives a restart.
     */
    public static class MemoryCache {

        /**
         * A plain HashMap guarded by the synchronized methods. A stored null value looks the same
         * to get as an absent key.
         */
        private final Map<String, Object> values = new HashMap<>();

        public synchronized void put(String key, Object value) {
            values.put(key, value);
        }

        public synchronized Object get(String key) {
            return values.get(key);
        }

        public synchronized void delete(String key) {
            values.remove(key);
        }
    }
}
