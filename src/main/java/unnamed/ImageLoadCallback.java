/*
 * Callbacks for ImageRequestBuilder's combined-image load.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    /**
     * Called on the thread that calls load, before the background work begins.
     */
    void onStart();

    /**
     * Called on the main thread with the finished bitmap and the key of the request.
     */
    void onComplete(Bitmap bitmap, String uri);
}
