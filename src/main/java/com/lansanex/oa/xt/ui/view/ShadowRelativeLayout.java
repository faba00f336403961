/*
 * Wraps a RelativeLayout so that shadow, border, outline and divider settings set through the
 * ILayout methods go to one ShadowDelegate created in the constructor. Measurement consults the
 * delegate twice: it rewrites the incoming specs before RelativeLayout measures, then may return
 * new specs from the measured size, which causes one more measurement. dispatchDraw draws the
 * children first and the delegate's shadow and border afterwards, so both appear on top of the
 * content. Many setters follow the forwarded call with invalidate so the next frame shows the new
 * values.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lansanex.oa.xt.utils.shadow.ILayout;

import unnamed.ShadowDelegate;

/**
 * The layout keeps no shadow state of its own; shadowHelper holds it, and this class only decides
 * when to redraw or re-layout after a change.
 */
public class ShadowRelativeLayout extends RelativeLayout implements ILayout {

    /**
     * Assigned once in the constructor and never reassigned, so every override calls it without a
     * null check.
     */
    private ShadowDelegate shadowHelper;

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super runs first so the RelativeLayout is initialised before the delegate is handed this
     * view along with the same attributes and default style.
     */
    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadowHelper(context, attrs, defStyleAttr);
    }

    private void initShadowHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        shadowHelper = new ShadowDelegate(context, attrs, defStyleAttr, this);
    }

    @Override
    public void setShadowMargins(int left, int top, int right, int bottom) {
        // The margin and padding setters below share this pattern: forward, then invalidate. None
        // of them calls requestLayout, so they do not trigger a new measurement here.
        shadowHelper.setShadowMargins(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setShadowPaddings(int left, int top, int right, int bottom) {
        shadowHelper.setShadowPaddings(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setBorderMargins(int left, int top, int right, int bottom) {
        shadowHelper.setBorderMargins(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setBorderPaddings(int left, int top, int right, int bottom) {
        shadowHelper.setBorderPaddings(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setOutlineMargins(int left, int top, int right, int bottom) {
        shadowHelper.setOutlineMargins(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setOutlinePaddings(int left, int top, int right, int bottom) {
        shadowHelper.setOutlinePaddings(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setDividerMargins(int left, int top, int right, int bottom) {
        shadowHelper.setDividerMargins(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setDividerPaddings(int left, int top, int right, int bottom) {
        shadowHelper.setDividerPaddings(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void setTopDividerAlpha(int alpha) {
        shadowHelper.setTopDividerAlpha(alpha);
        invalidate();
    }

    @Override
    public void setBottomDividerAlpha(int alpha) {
        shadowHelper.setBottomDividerAlpha(alpha);
        invalidate();
    }

    @Override
    public void setLeftDividerAlpha(int alpha) {
        shadowHelper.setLeftDividerAlpha(alpha);
        invalidate();
    }

    @Override
    public void setRightDividerAlpha(int alpha) {
        shadowHelper.setRightDividerAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The delegate may rewrite the parent's specs before RelativeLayout sees them. The
        // rewritten specs are kept in the same variables, so the comparison below is against the
        // specs actually used.
        widthMeasureSpec = shadowHelper.measureWidthSpec(widthMeasureSpec);
        heightMeasureSpec = shadowHelper.measureHeightSpec(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With the first measured size known, the delegate returns either the same specs or
        // adjusted ones.
        int newWidthMeasureSpec = shadowHelper.adjustWidth(widthMeasureSpec, getMeasuredWidth());
        int newHeightMeasureSpec = shadowHelper.adjustHeight(heightMeasureSpec, getMeasuredHeight());

        // A second measurement happens only if either spec changed. It uses the adjusted specs
        // without asking the delegate again, so at most two passes run per onMeasure.
        if (widthMeasureSpec != newWidthMeasureSpec || heightMeasureSpec != newHeightMeasureSpec) {
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
    }

    @Override
    public void setShadowOffset(int offsetX, int offsetY, float density) {
        // Forwards without calling invalidate in this class, as do setShadowSpread, setRadius and
        // setShadowColors below.
        shadowHelper.setShadowOffset(offsetX, offsetY, density);
    }

    @Override
    public void setShadowSpread(int spreadColor, int innerColor, int outerColor, float density) {
        shadowHelper.setShadowSpread(spreadColor, innerColor, outerColor, density);
    }

    @Override
    public void setRadius(int radius) {
        shadowHelper.setRadius(radius);
    }

    @Override
    public void setShadowColors(int startColor, int endColor) {
        shadowHelper.setShadowColors(startColor, endColor);
    }

    @Override
    public int getRadius() {
        return shadowHelper.getRadius();
    }

    @Override
    public void setCornerMargins(int leftTopMargin, int rightTopCorner, int leftBottomCorner, int rightBottomCorner) {
        shadowHelper.setCornerMargins(leftTopMargin, rightTopCorner, leftBottomCorner, rightBottomCorner);
    }

    @Override
    public void setHideRadiusSide(int hideRadiusSide) {
        shadowHelper.setHideRadiusSide(hideRadiusSide);
    }

    @Override
    public int getHideRadiusSide() {
        return shadowHelper.getHideRadiusSide();
    }

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        shadowHelper.setBorderColor(borderColor);
        invalidate();
    }

    @Override
    public void setBorderWidth(int borderWidth) {
        shadowHelper.setBorderWidth(borderWidth);
        invalidate();
    }

    @Override
    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        shadowHelper.setShowBorderOnlyBeforeL(showBorderOnlyBeforeL);
        invalidate();
    }

    @Override
    public boolean setShadowWidth(int width) {
        // Width affects measurement, so a changed value triggers requestLayout as well as
        // invalidate. The delegate's boolean decides whether anything changed, while this method
        // returns true either way.
        if (shadowHelper.setShadowWidth(width)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public boolean setShadowHeight(int height) {
        if (shadowHelper.setShadowHeight(height)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public void refreshShadow() {
        shadowHelper.refreshShadow();
    }

    @Override
    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        shadowHelper.setOutlineExcludePadding(outlineExcludePadding);
    }

    @Override
    public void setShadowElevation(int shadowElevation) {
        shadowHelper.setShadowElevation(shadowElevation);
    }

    @Override
    public int getShadowElevation() {
        return shadowHelper.getShadowElevation();
    }

    @Override
    public void setShadowAlpha(float shadowAlpha) {
        shadowHelper.setShadowAlpha(shadowAlpha);
    }

    public void setOuterNormalColor(int color) {
        shadowHelper.setOuterNormalColor(color);
    }

    @Override
    public float getShadowAlpha() {
        return shadowHelper.getShadowAlpha();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super.dispatchDraw so the shadow and then the border are painted over the
        // children; the shadow receives the current view size on every frame.
        shadowHelper.drawShadow(canvas, getWidth(), getHeight());
        shadowHelper.drawBorder(canvas);
    }
}
