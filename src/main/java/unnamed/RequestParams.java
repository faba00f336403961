/*
 * Builds an OkHttp request body from string pairs. The Builder collects the pairs in insertion
 * order, and build() turns them into a form-encoded body or a JSON object. That body is wrapped in
 * this class, which passes content type, length and writing on to it.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body built from key/value pairs: a form body (FORM_TYPE) or a JSON object (JSON_TYPE).
 */
public class RequestParams extends RequestBody {

    public static final int JSON_TYPE = 0;
    public static final int FORM_TYPE = 1;

    private final RequestBody body;

    private RequestParams(RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    public static class Builder {
        private int type = JSON_TYPE;
        /**
         * Keeps insertion order in the output. Adding a key again replaces its value but keeps its
         * first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder add(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestParams build() {
            // Only FORM_TYPE gives a form body. The default JSON_TYPE, or any other value, gives
            // JSON.
            if (type == FORM_TYPE) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field, because FormBody.Builder does not
                    // accept null.
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                return new RequestParams(form.build());
            }
            // Gson writes one flat JSON object of strings and, with its default settings, leaves
            // out entries whose value is null. For example, add("a","1").add("b",null) gives
            // {"a":"1"}. The media type names no charset, so the text is encoded as UTF-8.
            return new RequestParams(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params)));
        }
    }
}
