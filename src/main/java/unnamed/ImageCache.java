/*
 * A lazily created singleton that lets callers clear Glide's memory cache from any Context.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The image memory cache, which is Glide's.
 */
public class ImageCache {

    private static ImageCache instance;
    private final Context context;

    private ImageCache(Context context) {
        // Holds the application context, so the singleton never keeps an Activity alive. Contexts
        // passed to later getInstance calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Must run on the main thread.
     */
    public void clearMemory() {
        Glide.get(context).clearMemory();
    }
}
