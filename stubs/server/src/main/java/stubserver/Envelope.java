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
    };

    abstract JsonObject ok(JsonElement data, ApiServer.Page page);

    abstract JsonObject error(String code, String message);
}
