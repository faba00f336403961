/*
 * Only setShadowOffset stores anything; drawShadow reads those three fields whenever the owner
 * calls it with its current size. The measure and adjust methods return the spec they are given,
 * so the owner measures as if there were no delegate. The getters return fixed values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Does the work of an ILayout for its owner view. The app sets only the shadow offset: an edge
 * shadow along the bottom and right, painted over the children. The other settings change
 * nothing: the owner keeps its size and no border, divider, corner or outline is drawn.
 */
public class ShadowDelegate {

    /**
     * The colour at the outer edge at full strength. Only its alpha is used, and the RGB drawn is
     * always black.
     */
    private static final int SHADOW_END_COLOR = 0x33000000;

    /**
     * A single anti-aliased paint, reused for both shadow bands.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowOffsetX;
    private int shadowOffsetY;
    /**
     * Kept between 0 and 1 by setShadowOffset; 0 turns drawShadow off completely.
     */
    private float shadowStrength;

    /**
     * Uses none of its arguments. Every field starts at zero, so nothing is drawn until
     * setShadowOffset is called.
     */
    public ShadowDelegate(Context context, AttributeSet attrs, int defStyleAttr, View owner) {
    }

    public void setShadowMargins(int left, int top, int right, int bottom) {
    }

    public void setShadowPaddings(int left, int top, int right, int bottom) {
    }

    public void setBorderMargins(int left, int top, int right, int bottom) {
    }

    public void setBorderPaddings(int left, int top, int right, int bottom) {
    }

    public void setOutlineMargins(int left, int top, int right, int bottom) {
    }

    public void setOutlinePaddings(int left, int top, int right, int bottom) {
    }

    public void setDividerMargins(int left, int top, int right, int bottom) {
    }

    public void setDividerPaddings(int left, int top, int right, int bottom) {
    }

    public void setTopDividerAlpha(int alpha) {
    }

    public void setBottomDividerAlpha(int alpha) {
    }

    public void setLeftDividerAlpha(int alpha) {
    }

    public void setRightDividerAlpha(int alpha) {
    }

    /**
     * The edge shadow is offsetY deep along the bottom and offsetX wide along the right; density
     * (0 to 1) is how strong it is, so (0, 0, 0f) removes it.
     */
    public void setShadowOffset(int offsetX, int offsetY, float density) {
        this.shadowOffsetX = offsetX;
        this.shadowOffsetY = offsetY;
        // Only density is clamped, so 1.5f becomes 1f and -0.2f becomes 0f. Offsets are kept as
        // given; an offset of zero or less makes drawShadow skip that band.
        this.shadowStrength = Math.max(0f, Math.min(1f, density));
    }

    public void setShadowSpread(int spreadColor, int innerColor, int outerColor, float density) {
    }

    public void setRadius(int radius) {
    }

    public void setShadowColors(int startColor, int endColor) {
    }

    public int getRadius() {
        return 0;
    }

    public void setCornerMargins(int leftTopMargin, int rightTopCorner, int leftBottomCorner, int rightBottomCorner) {
    }

    public void setHideRadiusSide(int hideRadiusSide) {
    }

    public int getHideRadiusSide() {
        return 0;
    }

    public void setBorderColor(int borderColor) {
    }

    public void setBorderWidth(int borderWidth) {
    }

    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
    }

    /**
     * The size is not limited, so nothing changes.
     */
    public boolean setShadowWidth(int width) {
        return false;
    }

    /**
     * Returns false like setShadowWidth, meaning the owner's size does not change.
     */
    public boolean setShadowHeight(int height) {
        return false;
    }

    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
    }

    public void setShadowElevation(int shadowElevation) {
    }

    public int getShadowElevation() {
        return 0;
    }

    public void setShadowAlpha(float shadowAlpha) {
    }

    public float getShadowAlpha() {
        // A fixed value, unrelated to the strength that setShadowOffset sets.
        return 1f;
    }

    public void setOuterNormalColor(int color) {
    }

    public void refreshShadow() {
    }

    public int measureWidthSpec(int measureSpec) {
        // The spec comes back unchanged, so the owner measures as if no delegate existed.
        return measureSpec;
    }

    public int measureHeightSpec(int measureSpec) {
        return measureSpec;
    }

    public int adjustWidth(int measureSpec, int measuredWidth) {
        // Returns measureSpec, not measuredWidth; the same holds for adjustHeight.
        return measureSpec;
    }

    public int adjustHeight(int measureSpec, int measuredHeight) {
        return measureSpec;
    }

    /**
     * Fades from transparent at the inner edge to the shadow colour at the view's edge, in a band
     * offsetY deep at the bottom and offsetX wide at the right, the colour times the strength.
     */
    public void drawShadow(Canvas canvas, int width, int height) {
        // Strength 0, whether as the starting state or after density 0, returns before any
        // gradient is created or anything is drawn.
        if (shadowStrength <= 0) {
            return;
        }
        // The constant's alpha is multiplied by the strength and truncated: strength 0.5 gives
        // half that alpha, rounded down.
        int endColor = Color.argb((int) (Color.alpha(SHADOW_END_COLOR) * shadowStrength), 0, 0, 0);
        if (shadowOffsetY > 0) {
            // A vertical gradient over the bottom band. For example, height 200 and offsetY 10
            // fill y 190 to 200, transparent at 190 and darkest at 200.
            paint.setShader(new LinearGradient(0, height - shadowOffsetY, 0, height,
                    Color.TRANSPARENT, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, height - shadowOffsetY, width, height, paint);
        }
        if (shadowOffsetX > 0) {
            // The right band spans the full height, so in the bottom-right corner both bands are
            // painted over each other and the shadow there is darker.
            paint.setShader(new LinearGradient(width - shadowOffsetX, 0, width, 0,
                    Color.TRANSPARENT, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(width - shadowOffsetX, 0, width, height, paint);
        }
        // Cleared so that no gradient stays attached to the shared paint between draws.
        paint.setShader(null);
    }

    /**
     * No border, divider or corner colour is set, so there is nothing to draw.
     */
    public void drawBorder(Canvas canvas) {
    }
}
