// Stand-in for the hyphenate easeui kit (not served by any registry): an image view for a full
// picture; a single tap reports its point to the view-tap listener. No pinch zoom. Only the
// members the app calls.
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {

    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private float downX;
    private float downY;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // This stub reports a tap as soon as the finger lifts within 20 pixels of where it
                // went down, without waiting to rule out a double tap. The library reports a
                // single tap only after its gesture detector confirms it.
                if (viewTapListener != null && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    performClick();
                    viewTapListener.onViewTap(this, event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
