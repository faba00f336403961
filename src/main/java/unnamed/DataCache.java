/*
 * Holds objects in one process-wide map under string keys as a one-time handoff. put stores a
 * value and take removes it as it returns it, so a second take of the same key gives null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataCache {

    private static DataCache instance;
    private Map<String, Object> cache;

    private DataCache() {
        initCache();
    }

    private void initCache() {
        if (cache == null) {
            cache = new HashMap<String, Object>();
        }
    }

    /**
     * Builds the single instance lazily with double-checked locking on the class.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, Object obj) {
        initCache();
        cache.put(key, obj);
    }

    @SuppressWarnings("unchecked")
    public <T> T take(String key) {
        T t = null;
        try {
            if (cache.containsKey(key)) {
                t = (T) cache.remove(key);
            }
        } catch (Exception e) {
            ToastUtils.showError(e.toString());
        }
        return t;
    }
}
