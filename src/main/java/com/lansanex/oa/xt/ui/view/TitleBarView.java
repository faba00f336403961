/*
 * A title bar that inflates a fixed layout into itself and configures it through chainable
 * setters. Each setter finds a child by id, shows it and routes its clicks to a caller listener.
 * The back and exit-edit icons form a pair that enterEditMode and exitEditMode swap. Those two
 * methods act only on icons that a setter has already looked up, so the setters must run first.
 */
package com.lansanex.oa.xt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;

public class TitleBarView extends RelativeLayout {

    private View backIcon;
    private TextView titleText;
    private TextView rightButton;
    private TextView secondRightButton;
    private View scanIcon;
    private View exitEditIcon;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
    }

    public static TitleBarView create(Context context) {
        return new TitleBarView(context);
    }

    /**
     * Works only while backIcon is unset, so it must come before setBackListener. The default
     * action finishes the host only when the context is an Activity.
     */
    public TitleBarView showBackIcon(boolean show) {
        if (backIcon != null) {
            return this;
        }
        backIcon = findViewById(R.id.iv_back_icon);
        backIcon.setVisibility(show ? VISIBLE : GONE);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });
        return this;
    }
    /**
     * Always shows the icon and overrides the finish action. The caller's listener receives the
     * icon view.
     */
    public TitleBarView setBackListener(final View.OnClickListener listener){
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
     * Wires the listener but leaves the icon's visibility as the layout defines it.
     */
    public TitleBarView setExitEditListener(OnClickListener listener) {
        return setExitEditListener(listener, false);
    }

    public TitleBarView setExitEditListener(final OnClickListener listener, boolean show) {
        exitEditIcon = findViewById(R.id.iv_exit_edit_status);
        // When show is false the icon keeps its current visibility, so enterEditMode is then what
        // makes it appear.
        if (show) {
            exitEditIcon.setVisibility(VISIBLE);
        }
        exitEditIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(exitEditIcon);
                }
            }
        });
        return this;
    }

    /**
     * Swaps the back icon for the exit-edit icon. Each icon is skipped if its setter was never
     * called.
     */
    public void enterEditMode() {
        if (backIcon != null) {
            backIcon.setVisibility(GONE);
        }
        if (exitEditIcon != null) {
            exitEditIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * The reverse of enterEditMode: the back icon becomes visible again and the exit-edit icon is
     * removed from layout.
     */
    public void exitEditMode() {
        if (backIcon != null) {
            backIcon.setVisibility(VISIBLE);
        }
        if (exitEditIcon != null) {
            exitEditIcon.setVisibility(GONE);
        }
    }

    public TitleBarView setTitle(String title) {
        titleText = (TextView) findViewById(R.id.tv_center_title);
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        return this;
    }

    /**
     * Sets the label and listener of the first text button. This must run before showRightButton
     * or hideRightButton can have any effect.
     */
    public TitleBarView setRightButton(final View.OnClickListener listener, String text){
        rightButton = (TextView) findViewById(R.id.btn_text);
        rightButton.setText(text);
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(rightButton);
                }
            }
        });
        return this;
    }

    /**
     * Works the same as setRightButton, but on the second text button.
     */
    public TitleBarView setSecondRightButton(final View.OnClickListener listener, String text){
        secondRightButton = (TextView) findViewById(R.id.btn_text1);
        secondRightButton.setText(text);
        secondRightButton.setVisibility(VISIBLE);
        secondRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(secondRightButton);
                }
            }
        });
        return this;
    }

    public TitleBarView setScanListener(final View.OnClickListener listener){
        scanIcon = findViewById(R.id.iv_scan_qrcode);
        scanIcon.setVisibility(VISIBLE);
        scanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(scanIcon);
                }
            }
        });
        return this;
    }

    /**
     * Does nothing until setRightButton has stored the button reference.
     */
    public TitleBarView showRightButton(){
        if (rightButton!=null){
            rightButton.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBarView hideRightButton(){
        if (rightButton!=null){
            rightButton.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Sets the divider line's height from DensityUtil2.dpToPx(1.0F). The params are reapplied
     * through setLayoutParams so the layout uses the new height.
     */
    public TitleBarView setDividerHeight() {
        View view = findViewById(R.id.view_line);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DensityUtil2.dpToPx(1.0F);
        view.setLayoutParams(params);
        return this;
    }
}
