// Stand-in for the hyphenate easeui kit (not served by any registry): the zoom helper of
// EasePhotoView is reduced to its tap callback; only the members the app calls.
package com.hyphenate.easeui.widget.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnViewTapListener {

        void onViewTap(View view, float x, float y);
    }
}
