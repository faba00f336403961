/*
 * Collects layout, size, gap, background colour, urls and callback through chained setters. load()
 * then composes the square on a new thread and posts the result back through ThreadUtils. Set
 * every value before load(): the worker reads the fields when it runs, and the callback and urls
 * are read again when the result is delivered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/**
 * Builds one square bitmap from several image urls laid out by a TransformOption (a combined
 * group avatar). The images are fetched on a background thread; the callback hears onStart at
 * once and onComplete on the main thread. An image that fails to load leaves its cell in the
 * background colour.
 */
public class ImageRequestBuilder {

    private final Context context;
    private TransformOption option = new TransformOption();
    /**
     * Must be above 0 before load. Bitmap.createBitmap rejects a zero width or height, and that
     * error is not caught, so the worker stops and onComplete never runs.
     */
    private int size;
    private int gap;
    private int backgroundColor;
    /**
     * Defaults to an empty array, so urls.length and TextUtils.join work even without setUrls.
     */
    private String[] urls = new String[0];
    private ImageLoadCallback callback;

    private ImageRequestBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    public ImageRequestBuilder setOption(TransformOption option) {
        this.option = option;
        return this;
    }

    public ImageRequestBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public ImageRequestBuilder setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public ImageRequestBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ImageRequestBuilder setUrls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public ImageRequestBuilder setCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load() {
        if (callback != null) {
            callback.onStart();
        }
        // Glide's submit().get() blocks until the image arrives, so composition runs off the main
        // thread. Each load() starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = combine();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The key is the urls joined by commas. For example, {"a.png",
                            // "b.png"} gives "a.png,b.png".
                            callback.onComplete(result, TextUtils.join(",", urls));
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap combine() {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        // One rect per image. Cell i is filled from urls[i], so the layout must not return more
        // cells than there are urls.
        Rect[] cells = option.layout(urls.length, size, gap);
        for (int i = 0; i < cells.length; i++) {
            Rect cell = cells[i];
            try {
                // Each image is requested at its cell's size. drawBitmap with a null source rect
                // then scales the whole bitmap into the cell.
                Bitmap bitmap = Glide.with(context).asBitmap().load(urls[i])
                        .submit(cell.width(), cell.height()).get();
                canvas.drawBitmap(bitmap, null, cell, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
