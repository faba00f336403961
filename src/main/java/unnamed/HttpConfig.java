/*
 * Carries the two timeouts from the mutable Builder into the immutable Config that
 * HttpClient.config reads. A Config is made with new Config(builder), because the Builder has no
 * build method.
 */
package unnamed;

/**
 * Settings of the app's HTTP client. Timeouts are in milliseconds; 0 keeps the default.
 */
public class HttpConfig {

    public static class Builder {
        private long readTimeout;
        private long connectTimeout;

        public Builder readTimeout(long millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder connectTimeout(long millis) {
            this.connectTimeout = millis;
            return this;
        }
    }

    public static class Config {
        private final long readTimeout;
        private final long connectTimeout;

        /**
         * The values are copied, so changing the builder afterwards does not alter this Config.
         */
        public Config(Builder builder) {
            this.readTimeout = builder.readTimeout;
            this.connectTimeout = builder.connectTimeout;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }
    }
}
