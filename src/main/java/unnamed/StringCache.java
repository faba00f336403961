/*
 * Keeps a process-wide in-memory map of strings. Each key passes through KeyEncoder.encode before
 * storage or lookup, so callers use raw keys. The contents last only as long as the singleton
 * does.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StringCache {

    private static StringCache instance;
    private Map<String, String> entries;

    public static StringCache getInstance() {
        if (instance == null)
            synchronized (StringCache.class) {
                if (instance == null)
                    instance = new StringCache();
            }
        return instance;
    }

    private StringCache() {
        entries = new HashMap<>();
    }

    public void put(String key, String value) {
        if (entries == null)
            entries = new HashMap<>();
        entries.put(KeyEncoder.encode(key), value);
    }

    public String get(String key) {
        return entries == null ? null : entries.get(KeyEncoder.encode(key));
    }

    public void remove(String key) {
        // A null or empty key is ignored on remove, although put and get pass any key on to the
        // encoder.
        if (entries == null || TextUtils.isEmpty(key))
            return;
        entries.remove(KeyEncoder.encode(key));
    }

}
