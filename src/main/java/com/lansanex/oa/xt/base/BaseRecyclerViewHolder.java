/*
 * Extends the adapter library's BaseViewHolder with image loading through the shared ImageLoader
 * and with image-level and enabled setters. Each method looks up the view by id and returns this,
 * so calls chain.
 */
package com.lansanex.oa.xt.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

import unnamed.ImageLoader;
import unnamed.ImageOptions;

public class BaseRecyclerViewHolder extends BaseViewHolder {

    public BaseRecyclerViewHolder(View view) {
        super(view);
    }

    /**
     * android framework 内部提供的 img resource Id
     */
    public BaseRecyclerViewHolder loadImageResource(@IdRes int viewId, @DrawableRes int resourceId, ImageOptions.ImageOptionsBuilder options) {
        // getView's generic result is cast to ImageView here, so an id that points at another view
        // type throws ClassCastException.
        final ImageView view = getView(viewId);
        ImageLoader.getInstance().loadResource(view, resourceId, options);
        return this;
    }

    public BaseRecyclerViewHolder loadImageFile(@IdRes int viewId, File file, ImageOptions.ImageOptionsBuilder options) {
        final ImageView view = getView(viewId);
        ImageLoader.getInstance().loadFile(view, file, options);
        return this;
    }

    public BaseRecyclerViewHolder loadImageFile(@IdRes int viewId, String Path, ImageOptions.ImageOptionsBuilder options) {
        final ImageView view = getView(viewId);
        // The path is wrapped in a File; a null path throws NullPointerException from the File
        // constructor.
        ImageLoader.getInstance().loadFile(view, new File(Path), options);
        return this;
    }

    public BaseRecyclerViewHolder loadImageUrl(@IdRes int viewId, String url, ImageOptions.ImageOptionsBuilder options) {
        final ImageView view = getView(viewId);
        ImageLoader.getInstance().loadUrl(view, url, options);
        return this;
    }

    /**
     * 设置 imageView level
     */
    public BaseRecyclerViewHolder setImageLevel2(@IdRes int viewId, int level) {
        final ImageView view = getView(viewId);
        // With a LevelListDrawable, the item whose level range contains this value is shown.
        view.setImageLevel(level);
        return this;
    }

    public BaseRecyclerViewHolder setViewEnabled(@IdRes int viewId, boolean enable) {
        // Works for any view type, since setEnabled is defined on View.
        getView(viewId).setEnabled(enable);
        return this;
    }
}
