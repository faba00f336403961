/*
 * A title bar that inflates a fixed layout into itself and offers chainable setters. Each setter
 * looks up a child by id, makes it visible and wraps the caller's click listener. Child references
 * are filled only when a setter is called. The create method builds one from code for callers that
 * add it themselves.
 */
package com.lansanex.oa.xt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

public class TitleBarAdvancedView extends RelativeLayout {
    private View backIcon;
    private TextView titleText;
    private View okButton;

    public TitleBarAdvancedView(Context context) {
        this(context, null);
    }

    public TitleBarAdvancedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarAdvancedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_advanced, this, true);
    }

    public static TitleBarAdvancedView create(Context context) {
        return new TitleBarAdvancedView(context);
    }

    /**
     * Only has an effect while backIcon is still unset. Once this method or setBackListener has
     * run, later calls return without changing visibility or the click action.
     */
    public TitleBarAdvancedView showBackIcon(boolean show) {
        if (backIcon != null) {
            return this;
        }
        backIcon = findViewById(R.id.iv_back_icon);
        backIcon.setVisibility(show ? VISIBLE : GONE);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing happens only when the view's context is an Activity; any other context
                // makes the tap do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });
        return this;
    }

    /**
     * Replaces whatever click action showBackIcon set and always makes the icon visible. A null
     * listener leaves the icon visible but inert.
     */
    public TitleBarAdvancedView setBackListener(final View.OnClickListener listener){
        backIcon = findViewById(R.id.iv_back_icon);
        backIcon.setVisibility(VISIBLE);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(backIcon);
                }
            }
        });
        return this;
    }

    /**
     * The wrapper passes the OK button itself to the caller's listener; a null listener makes taps
     * do nothing.
     */
    public TitleBarAdvancedView setOkListener(final View.OnClickListener listener) {
        okButton = findViewById(R.id.btn_ok);
        okButton.setVisibility(VISIBLE);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(okButton);
                }
            }
        });
        return this;
    }

    public TitleBarAdvancedView setTitle(String title) {
        titleText = (TextView) findViewById(R.id.tv_center_title);
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        return this;
    }
}
