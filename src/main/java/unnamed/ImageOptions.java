/*
 * Holds the single setting ImageLoader reads, a placeholder resource id, where 0 means no
 * placeholder.
 */
package unnamed;

/**
 * Display options for ImageLoader.
 */
public class ImageOptions {

    /**
     * The drawable shown while an image loads and when it fails to load.
     */
    public static class ImageOptionsBuilder {

        private final int placeholderResId;

        public ImageOptionsBuilder(int placeholderResId) {
            this.placeholderResId = placeholderResId;
        }

        /**
         * Package-private, so only code in this package reads it.
         */
        int getPlaceholderResId() {
            return placeholderResId;
        }
    }
}
