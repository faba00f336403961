/*
 * Builds the JSON wrapper that each API family's answers come in. ok wraps the data with that
 * family's success marker and, where a page is given, the paging counts. error gives that family's
 * failure shape. PLAIN returns the data object unwrapped, so its ok needs data to be a JSON
 * object.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The answer envelope of one API family. */
public enum Envelope {
    /**
     * The CRM API's BaseHttpEntity and the IM API's BaseIMHttpEntity: code "000000" on success,
     * message, data and the paging fields.
     */
    CRM {
        @Override
        JsonObject ok(JsonElement data, ApiServer.Page page) {
            JsonObject json = error("000000", "成功");
            json.addProperty("success", true);
            json.add("data", data);
            if (page != null) {
                json.addProperty("recordCountInOnePage", page.pageSize);
                json.addProperty("totalRecordCount", page.total);
                json.addProperty("curPageNo", page.pageNo);
                json.addProperty("totalPageNo", page.pages());
            }
            return json;
        }

        @Override
        JsonObject error(String code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            json.addProperty("message", message);
            json.addProperty("success", false);
            return json;
        }
    },

    /** The earnings shop's BaseEarningsHttpEntity: code 200 on success, msg and data; 1700 is an expired token. */
    EARNINGS {
        @Override
        JsonObject ok(JsonElement data, ApiServer.Page page) {
            JsonObject json = error("200", "成功");
            json.add("data", data);
            return json;
        }

        @Override
        JsonObject error(String code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("code", ApiError.LOGIN_PAST_DUE.equals(code) ? 1700
                    : ApiError.FAILED.equals(code) ? 500 : Integer.parseInt(code));
            json.addProperty("msg", message);
            return json;
        }
    },

    /** The live server's BaseLiveHttpEntity: status 1 on success, msg, and page, total_page and total of a list. */
    LIVE {
        @Override
        JsonObject ok(JsonElement data, ApiServer.Page page) {
            JsonObject json = new JsonObject();
            json.addProperty("status", 1);
            json.addProperty("msg", "成功");
            if (page != null) {
                json.addProperty("page", page.pageNo);
                json.addProperty("total_page", page.pages());
                json.addProperty("total", page.total);
            }
            json.add("data", data);
            return json;
        }

        @Override
        JsonObject error(String code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("status", 0);
            json.addProperty("msg", message);
            return json;
        }
    },

    /** The map service's answers (the map SDK stand-in's search transport): the data itself, no envelope. */
    PLAIN {
        @Override
        JsonObject ok(JsonElement data, ApiServer.Page page) {
            return data.getAsJsonObject();
        }

        @Override
        JsonObject error(String code, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("status", code);
            json.addProperty("message", message);
            return json;
        }
    };

    abstract JsonObject ok(JsonElement data, ApiServer.Page page);

    abstract JsonObject error(String code, String message);
}
