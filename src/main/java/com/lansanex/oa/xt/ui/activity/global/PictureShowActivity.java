/*
 * Loads the picture with Glide, scaled to fit the screen, and closes on any tap.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;

/**
 * Shows one picture full screen on black. Started with "key_url", the picture's address, and
 * "key_default_load_image_res_id", the drawable shown while it loads or when it cannot be loaded.
 * A tap anywhere closes the screen.
 */
public class PictureShowActivity extends BaseSimpleActivity {

    public static final String KEY_URL = "key_url";
    public static final String KEY_DEFAULT_LOAD_IMAGE_RES_ID = "key_default_load_image_res_id";

    private ImageView pictureView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_show;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        pictureView = (ImageView) findViewById(R.id.iv_picture);
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra(KEY_URL);
        // 0 means no default image was passed, since 0 is never a valid resource id; Glide then
        // shows nothing while loading or on error.
        int defaultResId = getIntent().getIntExtra(KEY_DEFAULT_LOAD_IMAGE_RES_ID, 0);
        // fitCenter scales the picture to fit inside the view while keeping its proportions, so
        // the whole picture stays visible.
        RequestOptions options = new RequestOptions().fitCenter();
        if (defaultResId != 0) {
            options = options.placeholder(defaultResId).error(defaultResId);
        }
        Glide.with(this).load(url).apply(options).into(pictureView);

        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picture view gets its own listener, so a tap on the picture closes the screen just
        // as a tap on the space around it does.
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }
}
