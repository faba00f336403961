package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's data: named tables of JSON records, seeded from seed.json and changed by
 * the calls. Synchronized, since the server answers on several threads.
 */
public class Store {

    private final JsonObject seed;
    private final JsonObject tables = new JsonObject();
    /** Verification codes sent by login/sendCode, by phone number. */
    private final Map<String, String> sentCodes = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    /** Back to the seed data: what the calls changed is dropped. */
    public synchronized void reset() {
        for (String name : new ArrayList<>(tables.keySet())) {
            tables.remove(name);
        }
        for (Map.Entry<String, JsonElement> table : seed.deepCopy().entrySet()) {
            tables.add(table.getKey(), table.getValue());
        }
        sentCodes.clear();
    }

    public static Store seeded() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of a table, live: changes to them stay in the store. */
    public synchronized List<JsonObject> table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : tables.getAsJsonArray(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    public synchronized void insert(String table, JsonObject row) {
        table(table);
        tables.getAsJsonArray(table).add(row);
    }

    /** The first record whose field has the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "mobileNo", phone);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Gives the user a new token; the old one no longer logs in. */
    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        sentCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone: what the user would read in the text message. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** True once for the code last sent to the phone. */
    public synchronized boolean useCode(String phone, String code) {
        if (code != null && code.equals(sentCodes.get(phone))) {
            sentCodes.remove(phone);
            return true;
        }
        return false;
    }
}
