package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's data: named tables of JSON records, seeded from seed.json and the
 * areas' seed files, and changed by the calls. Synchronized, since the server answers on several
 * threads.
 */
public class Store {

    /** The seed files: seed.json, then one per area; a table in several files gets all their rows. */
    private static final String[] SEEDS = {"seed", "seed-personal", "seed-im-chat", "seed-contact", "seed-group",
            "seed-xt", "seed-dealer", "seed-customer", "seed-mr", "seed-meeting", "seed-live"};

    private final JsonObject seed;
    private final JsonObject tables = new JsonObject();
    /** Verification codes sent by login/sendCode, by phone number. */
    private final Map<String, String> sentCodes = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    public static Store seeded() {
        JsonObject seed = new JsonObject();
        for (String name : SEEDS) {
            InputStream in = Store.class.getResourceAsStream("/" + name + ".json");
            if (in == null) {
                continue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> table : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                    if (!seed.has(table.getKey())) {
                        seed.add(table.getKey(), new JsonArray());
                    }
                    seed.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Store(seed);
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

    /** Removes the record from the table; true if it was there. */
    public synchronized boolean delete(String table, JsonObject row) {
        return tables.has(table) && tables.getAsJsonArray(table).remove(row);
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

    /** A new id for a record of the table: one more than the largest it holds in that field. */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field) && row.get(field).isJsonPrimitive()) {
                max = Math.max(max, row.get(field).getAsLong());
            }
        }
        return max + 1;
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
