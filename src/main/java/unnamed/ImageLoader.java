/*
 * A singleton front for Glide. Every public display or load overload funnels into loadModel with a
 * URL string, a File or a resource id, so all of them share one placeholder rule and one
 * empty-source rule.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images into ImageViews with Glide. The options' drawable is the placeholder and the
 * error image; a null or empty source shows it directly.
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private void loadModel(ImageView view, Object model, ImageOptions.ImageOptionsBuilder options) {
        // Placeholder 0 means none, because 0 is never a valid resource id. A null options object
        // therefore loads with no placeholder and no error drawable.
        int placeholder = options == null ? 0 : options.getPlaceholderResId();
        if (model == null || (model instanceof String && ((String) model).isEmpty())) {
            // Clearing first cancels any earlier request on this view, so a slower previous image
            // cannot land after the placeholder is set.
            Glide.with(view).clear(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (placeholder != 0) {
            // The same drawable serves as placeholder and as error image. For example, an options
            // object built with drawable x shows x while the image loads and again if the load
            // fails.
            requestOptions = requestOptions.placeholder(placeholder).error(placeholder);
        }
        Glide.with(view).load(model).apply(requestOptions).into(view);
    }

    public void display(ImageView view, String url, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, url, options);
    }

    public void display(ImageView view, File file, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, file, options);
    }

    public void displayImage(ImageView view, String url, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, url, options);
    }

    public void load(ImageView view, String url, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, url, options);
    }

    public void load(ImageView view, File file, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, file, options);
    }

    public void loadImage(ImageView view, String url, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, url, options);
    }

    public void loadUrl(ImageView view, String url, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, url, options);
    }

    public void loadFile(ImageView view, File file, ImageOptions.ImageOptionsBuilder options) {
        loadModel(view, file, options);
    }

    public void loadResource(ImageView view, int resId, ImageOptions.ImageOptionsBuilder options) {
        // The id is boxed to a non-null Integer, so it always goes to Glide and never takes the
        // empty-source branch.
        loadModel(view, resId, options);
    }
}
