/*
 * Declares, with no implementation, the setters and getters that a shadowed, bordered, rounded
 * layout exposes. Every margin and padding setter takes left, top, right, bottom in that order.
 * Only setShadowWidth and setShadowHeight return a boolean, and its meaning is left to the
 * implementing class.
 */
package com.lansanex.oa.xt.utils.shadow;

import android.support.annotation.ColorInt;

/**
 * A layout that draws a shadow, a border, dividers and rounded corners over its children, and can
 * cap its own size.
 */
public interface ILayout {

    void setShadowMargins(int left, int top, int right, int bottom);

    void setShadowPaddings(int left, int top, int right, int bottom);

    void setBorderMargins(int left, int top, int right, int bottom);

    void setBorderPaddings(int left, int top, int right, int bottom);

    void setOutlineMargins(int left, int top, int right, int bottom);

    void setOutlinePaddings(int left, int top, int right, int bottom);

    void setDividerMargins(int left, int top, int right, int bottom);

    void setDividerPaddings(int left, int top, int right, int bottom);

    void setTopDividerAlpha(int alpha);

    void setBottomDividerAlpha(int alpha);

    void setLeftDividerAlpha(int alpha);

    void setRightDividerAlpha(int alpha);

    void setShadowOffset(int offsetX, int offsetY, float density);

    void setShadowSpread(int spreadColor, int innerColor, int outerColor, float density);

    void setRadius(int radius);

    void setShadowColors(int startColor, int endColor);

    int getRadius();

    /**
     * The parameter names mix margin and corner, but the order is left-top, right-top,
     * left-bottom, right-bottom.
     */
    void setCornerMargins(int leftTopMargin, int rightTopCorner, int leftBottomCorner, int rightBottomCorner);

    void setHideRadiusSide(int hideRadiusSide);

    int getHideRadiusSide();

    void setBorderColor(@ColorInt int borderColor);

    void setBorderWidth(int borderWidth);

    void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL);

    boolean setShadowWidth(int width);

    boolean setShadowHeight(int height);

    void refreshShadow();

    void setOutlineExcludePadding(boolean outlineExcludePadding);

    void setShadowElevation(int shadowElevation);

    int getShadowElevation();

    void setShadowAlpha(float shadowAlpha);

    float getShadowAlpha();
}
