/*
 * Shows one or more image chat messages full screen in a swipeable pager. initData collects the
 * message, or list of messages, handed over through DataCache under "key_message", sets up the
 * adapter and opens the page given by the intent extra. Each page shows the image from the
 * message's local path when that file exists. Otherwise Glide loads the remote URL. If that fails
 * while online, the chat record is fetched again by message ID and its remote URL is loaded
 * instead. A successful remote load writes the image as PNG to the local path, which the save
 * button then copies into an album folder.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.hyphenate.easeui.widget.photoview.PhotoViewAttacher;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;
import com.lansanex.oa.xt.ui.view.PhotoViewPager;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DataCache;
import unnamed.ErrorWrapper;
import unnamed.ObserverAdapter;
import unnamed.RxLifecycleUtils;
import unnamed.UserManager;
import unnamed.FileUtils;
import unnamed.BitmapUtils;
import unnamed.RandomUtils;
import unnamed.ToastUtils;
import unnamed.SyncMessageConverter;
import unnamed.ImageOptions;
import unnamed.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class IMShowBigImageActivity extends BaseSimpleActivity {
    /**
     * Intent extra with the index of the page to open first. initData uses 0 when it is absent.
     */
    public static final String KEY_CURRENT_POS = "key_current_pos";

    private PhotoViewPager viewPager;
    /**
     * One progress indicator shared by all pages. Whichever page finishes or fails its load hides
     * it.
     */
    private ProgressBar progressBar;

    /**
     * Images shown by the pager, one page per entry in this order. Filled once in initData.
     */
    private List<EMMessage> messages;
    /**
     * Index of the visible page. It starts from the intent extra and is updated by onPageSelected.
     */
    private int currentPosition;

    @Override
    public void initContentView() {
        super.initContentView();

        viewPager = findViewById(R.id.photo_view_pager);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        currentPosition = getIntent().getIntExtra(KEY_CURRENT_POS, 0);

        messages = new ArrayList<>();
        // The hand-off value may be a single message or a list. Any other value, including null,
        // leaves the list empty and the pager shows no pages.
        Object extra = DataCache.getInstance().take("key_message");
        if (extra instanceof EMMessage) {
            messages.add((EMMessage) extra);
        } else if (extra instanceof List) {
            messages.addAll((List<EMMessage>) extra);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the requested page with no scroll animation. This runs
        // after setAdapter, so the pager already knows the page count.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Creates a page on demand for each message and removes it in destroyItem. The page view
     * itself is the key object the pager tracks.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return messages != null ? messages.size() : 0;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every existing page as stale on a data change,
            // so it destroys and re-creates each page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the inflated view as the key, so a reference comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final EMMessage message = messages.get(position);
            // The image body supplies both the local path used as a disk cache and the remote URL
            // used for downloading.
            final EMImageMessageBody body = (EMImageMessageBody) message.getBody();

            // Inflated without a parent. The view is added to the container explicitly just before
            // it is returned.
            View itemView = LayoutInflater.from(IMShowBigImageActivity.this)
                    .inflate(R.layout.view_show_big_image, null);
            EasePhotoView photoView = itemView.findViewById(R.id.photo_view);
            View menuView = itemView.findViewById(R.id.btn_save_picture);

            // A single tap anywhere on the image closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // Saving copies the file at the body's local path. The button is made visible only
            // after that file exists or has just been written.
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImageToAlbum(body);
                }
            });

            // The message's local path serves as the cache. If the file is present, the image is
            // shown from disk. If not, it is downloaded and then written here.
            File file = new File(body.getLocalUrl());
            if (file.exists()) {
                progressBar.setVisibility(View.GONE);
                menuView.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().display(photoView, file, new ImageOptions.ImageOptionsBuilder(R.drawable.ease_default_image));
            } else {
                // Remote path. The listener controls the progress bar and the save button, and
                // decides whether to retry through the server.
                Glide.with(IMShowBigImageActivity.this)
                        .load(body.getRemoteUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // 网络可用时重新同步消息以获取图片地址
                                if (NetworkUtils.isConnected()) {
                                    // Online, this asks the server for the chat record again and
                                    // loads the remote URL it contains. Offline, it shows the
                                    // default image immediately.
                                    fetchRemoteImage(photoView, message, file, menuView);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    photoView.setImageResource(R.drawable.ease_default_image);
                                }

                                // Returning true tells Glide the failure has been handled, so
                                // Glide applies no error drawable of its own to the target.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                menuView.setVisibility(View.VISIBLE);

                                // Writes the loaded image to the local path as PNG. The next open
                                // then takes the disk branch, and the save button has a file to
                                // copy.
                                BitmapUtils.saveBitmap(BitmapUtils.drawableToBitmap(resource), file, Bitmap.CompressFormat.PNG);

                                // Returning false lets Glide still place the drawable into the
                                // photo view.
                                return false;
                            }
                        })
                        .into(photoView);
            }

            // PagerAdapter requires the page to be added to the container here. The returned view
            // is the key that isViewFromObject compares against.
            container.addView(itemView);

            return itemView;
        }

        /**
         * Requests the chat record for this message ID with the user's token, converts it to an
         * EMMessage and emits its image body's remote URL. The subscription is disposed when the
         * activity is destroyed. Success loads that URL, and any error shows the default image.
         */
        private void fetchRemoteImage(final EasePhotoView photoView, final EMMessage message, final File file, final View menuView) {
            AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                    .getChatRecordByMsgId(UserManager.getInstance().getToken(), message.getMsgId())
                    .flatMap(new Function<BaseIMHttpEntity<IMSyncChatRecordEntity>, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(BaseIMHttpEntity<IMSyncChatRecordEntity> responseBody) throws Exception {
                            final IMSyncChatRecordEntity entity = responseBody.getData();

                            EMMessage msg = SyncMessageConverter.getInstance().toEMMessage(entity);
                            EMImageMessageBody body = (EMImageMessageBody) msg.getBody();
                            return Observable.just(body.getRemoteUrl());
                        }
                    })
                    .compose(RxLifecycleUtils.ioToMain())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ObserverAdapter<String>() {
                        @Override
                        protected void onSuccess(String t) {
                            loadRemoteImage(photoView, t, file, menuView);
                        }

                        @Override
                        public void handleError(ErrorWrapper err) {
                            progressBar.setVisibility(View.GONE);
                            photoView.setImageResource(R.drawable.ease_default_image);
                        }
                    });
        }

        /**
         * Second and last attempt. Success is handled like the first Glide load, but a failure
         * shows the default image with no further retry.
         */
        private void loadRemoteImage(final EasePhotoView photoView, String url, final File file, final View menuView) {
            Glide.with(IMShowBigImageActivity.this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    photoView.setImageResource(R.drawable.ease_default_image);

                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    menuView.setVisibility(View.VISIBLE);

                    BitmapUtils.saveBitmap(BitmapUtils.drawableToBitmap(resource), file, Bitmap.CompressFormat.PNG);

                    return false;
                }
            }).into(photoView);
        }

        /**
         * 保存图片到本地相册
         */
        private void saveImageToAlbum(EMImageMessageBody body) {
            // Copies the cached image into an album folder under a new name. Four random
            // characters plus the file hash are used as a suffix, so repeated saves of the same
            // picture do not overwrite each other.
            File sourceFile = new File(body.getLocalUrl());
            String name = sourceFile.getName();
            int dot = name.lastIndexOf('.');
            String suffix = RandomUtils.randomString(4) + FileUtils.getFileHash(sourceFile);
            // The suffix goes before the last dot. For example, a.jpg becomes "a" + suffix +
            // ".jpg". If the name has no dot, or only a leading dot such as ".png", the suffix is
            // appended to the end (dot is -1 or 0).
            String outName = dot > 0 ? name.substring(0, dot) + suffix + name.substring(dot) : name + suffix;
            File outFile = new File(FileUtils.getDirectory("云帆ERP相册"), outName);
            FileUtils.copyFile(sourceFile, outFile);

            // 通知图库更新
            CommonUtils.scanMediaFile(outFile.getAbsolutePath());

            // The confirmation toast appears once the copy and media-scan calls have returned.
            ToastUtils.showToast(R.string.im_save_picture_hint);
        }
    }

    @Override
    public int getStatusBarColor() {
        // Black status bar, used together with full-screen mode for the image viewer.
        return R.color.black;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_show_big_image;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }
}
