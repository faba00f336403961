package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Does the work of an ILayout for its owner view: limits the owner's size, and paints, over the
 * children, an edge shadow along the bottom and right, the border, the four side dividers and the
 * corners outside the radius. From Lollipop on, the owner's outline also gets the radius and the
 * elevation.
 *
 * Each element is drawn inside the view inset by its margins plus its paddings. Side values of a
 * hideRadiusSide (1 top, 2 right, 3 bottom, 4 left) keep that side's two corners square.
 */
public class ShadowDelegate {

    private static final int DEFAULT_SHADOW_START_COLOR = Color.TRANSPARENT;
    private static final int DEFAULT_SHADOW_END_COLOR = 0x33000000;
    private static final int DEFAULT_DIVIDER_COLOR = 0xFFE5E5E5;

    private final View owner;

    private final int[] shadowMargins = new int[4];
    private final int[] shadowPaddings = new int[4];
    private final int[] borderMargins = new int[4];
    private final int[] borderPaddings = new int[4];
    private final int[] outlineMargins = new int[4];
    private final int[] outlinePaddings = new int[4];
    /**
     * Thickness of the left, top, right and bottom divider; 0 draws none.
     */
    private final int[] dividerMargins = new int[4];
    /**
     * How far each divider stops short of both ends of its side.
     */
    private final int[] dividerPaddings = new int[4];
    private final int[] dividerAlphas = new int[]{255, 255, 255, 255};
    private final int[] cornerMargins = new int[4];

    private int shadowOffsetX;
    private int shadowOffsetY;
    private float shadowStrength;
    private float shadowSpreadScale = 1f;
    private int shadowStartColor = DEFAULT_SHADOW_START_COLOR;
    private int shadowEndColor = DEFAULT_SHADOW_END_COLOR;
    private int outerNormalColor;

    private int radius;
    private int hideRadiusSide;
    private int borderColor;
    private int borderWidth;
    private boolean showBorderOnlyBeforeL;

    private int widthLimit;
    private int heightLimit;

    private boolean outlineExcludePadding;
    private int shadowElevation;
    private float shadowAlpha = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    public ShadowDelegate(Context context, AttributeSet attrs, int defStyleAttr, View owner) {
        this.owner = owner;
    }

    private static void set(int[] target, int left, int top, int right, int bottom) {
        target[0] = left;
        target[1] = top;
        target[2] = right;
        target[3] = bottom;
    }

    public void setShadowMargins(int left, int top, int right, int bottom) {
        set(shadowMargins, left, top, right, bottom);
    }

    public void setShadowPaddings(int left, int top, int right, int bottom) {
        set(shadowPaddings, left, top, right, bottom);
    }

    public void setBorderMargins(int left, int top, int right, int bottom) {
        set(borderMargins, left, top, right, bottom);
    }

    public void setBorderPaddings(int left, int top, int right, int bottom) {
        set(borderPaddings, left, top, right, bottom);
    }

    public void setOutlineMargins(int left, int top, int right, int bottom) {
        set(outlineMargins, left, top, right, bottom);
        refreshShadow();
    }

    public void setOutlinePaddings(int left, int top, int right, int bottom) {
        set(outlinePaddings, left, top, right, bottom);
        refreshShadow();
    }

    public void setDividerMargins(int left, int top, int right, int bottom) {
        set(dividerMargins, left, top, right, bottom);
    }

    public void setDividerPaddings(int left, int top, int right, int bottom) {
        set(dividerPaddings, left, top, right, bottom);
    }

    public void setTopDividerAlpha(int alpha) {
        dividerAlphas[1] = alpha;
    }

    public void setBottomDividerAlpha(int alpha) {
        dividerAlphas[3] = alpha;
    }

    public void setLeftDividerAlpha(int alpha) {
        dividerAlphas[0] = alpha;
    }

    public void setRightDividerAlpha(int alpha) {
        dividerAlphas[2] = alpha;
    }

    /**
     * The edge shadow is offsetY deep along the bottom and offsetX wide along the right; density
     * (0 to 1) is how strong it is, so (0, 0, 0f) removes it.
     */
    public void setShadowOffset(int offsetX, int offsetY, float density) {
        this.shadowOffsetX = offsetX;
        this.shadowOffsetY = offsetY;
        this.shadowStrength = Math.max(0f, Math.min(1f, density));
    }

    /**
     * The edge shadow fades from innerColor to spreadColor, and its size is scaled by density;
     * outerColor fills the corners outside the radius.
     */
    public void setShadowSpread(int spreadColor, int innerColor, int outerColor, float density) {
        this.shadowEndColor = spreadColor;
        this.shadowStartColor = innerColor;
        this.outerNormalColor = outerColor;
        this.shadowSpreadScale = density;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        refreshShadow();
    }

    public void setShadowColors(int startColor, int endColor) {
        this.shadowStartColor = startColor;
        this.shadowEndColor = endColor;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Radius of each corner; a positive value overrides the common radius for that corner.
     */
    public void setCornerMargins(int leftTopMargin, int rightTopCorner, int leftBottomCorner, int rightBottomCorner) {
        set(cornerMargins, leftTopMargin, rightTopCorner, leftBottomCorner, rightBottomCorner);
    }

    public void setHideRadiusSide(int hideRadiusSide) {
        this.hideRadiusSide = hideRadiusSide;
        refreshShadow();
    }

    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        this.showBorderOnlyBeforeL = showBorderOnlyBeforeL;
    }

    /**
     * The owner is measured no wider than width; 0 or less lifts the limit. True when it changed.
     */
    public boolean setShadowWidth(int width) {
        if (widthLimit == width) {
            return false;
        }
        widthLimit = width;
        return true;
    }

    public boolean setShadowHeight(int height) {
        if (heightLimit == height) {
            return false;
        }
        heightLimit = height;
        return true;
    }

    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        this.outlineExcludePadding = outlineExcludePadding;
        refreshShadow();
    }

    public void setShadowElevation(int shadowElevation) {
        this.shadowElevation = shadowElevation;
        refreshShadow();
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        refreshShadow();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setOuterNormalColor(int color) {
        this.outerNormalColor = color;
        owner.invalidate();
    }

    /**
     * From Lollipop on, gives the owner its elevation and an outline with the radius, inset by the
     * outline margins and paddings (and the owner's padding when outlineExcludePadding is set),
     * and clips the children to it when there is a radius.
     */
    public void refreshShadow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            owner.invalidate();
            return;
        }
        owner.setElevation(shadowElevation);
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int left = outlineMargins[0] + outlinePaddings[0];
                int top = outlineMargins[1] + outlinePaddings[1];
                int right = view.getWidth() - outlineMargins[2] - outlinePaddings[2];
                int bottom = view.getHeight() - outlineMargins[3] - outlinePaddings[3];
                if (outlineExcludePadding) {
                    left += view.getPaddingLeft();
                    top += view.getPaddingTop();
                    right -= view.getPaddingRight();
                    bottom -= view.getPaddingBottom();
                }
                // A hidden side pushes the rounded rect out past that edge by one radius, so only
                // the other side's corners show rounded.
                switch (hideRadiusSide) {
                    case 1:
                        top -= radius;
                        break;
                    case 2:
                        right += radius;
                        break;
                    case 3:
                        bottom += radius;
                        break;
                    case 4:
                        left -= radius;
                        break;
                }
                if (right <= left || bottom <= top) {
                    return;
                }
                outline.setRoundRect(left, top, right, bottom, radius);
                outline.setAlpha(shadowAlpha);
            }
        });
        owner.setClipToOutline(radius > 0);
        owner.invalidate();
    }

    public int measureWidthSpec(int measureSpec) {
        return limitSpec(measureSpec, widthLimit);
    }

    public int measureHeightSpec(int measureSpec) {
        return limitSpec(measureSpec, heightLimit);
    }

    private static int limitSpec(int measureSpec, int limit) {
        if (limit <= 0) {
            return measureSpec;
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        if (size > limit) {
            return View.MeasureSpec.makeMeasureSpec(limit, mode);
        }
        return measureSpec;
    }

    /**
     * A measured width beyond the limit asks for a second measure at exactly the limit.
     */
    public int adjustWidth(int measureSpec, int measuredWidth) {
        if (widthLimit > 0 && measuredWidth > widthLimit) {
            return View.MeasureSpec.makeMeasureSpec(widthLimit, View.MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }

    public int adjustHeight(int measureSpec, int measuredHeight) {
        if (heightLimit > 0 && measuredHeight > heightLimit) {
            return View.MeasureSpec.makeMeasureSpec(heightLimit, View.MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }

    private void insetRect(int width, int height, int[] margins, int[] paddings) {
        rect.set(margins[0] + paddings[0], margins[1] + paddings[1],
                width - margins[2] - paddings[2], height - margins[3] - paddings[3]);
    }

    /**
     * Fades from the start colour at the inner edge to the end colour at the view's edge, in a band
     * offsetY deep at the bottom and offsetX wide at the right, both times the strength.
     */
    public void drawShadow(Canvas canvas, int width, int height) {
        if (shadowStrength <= 0) {
            return;
        }
        insetRect(width, height, shadowMargins, shadowPaddings);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        float depthY = shadowOffsetY * shadowSpreadScale;
        float depthX = shadowOffsetX * shadowSpreadScale;
        int endColor = scaleAlpha(shadowEndColor, shadowStrength * shadowAlpha);
        int startColor = scaleAlpha(shadowStartColor, shadowStrength * shadowAlpha);
        if (depthY > 0) {
            paint.setShader(new LinearGradient(0, rect.bottom - depthY, 0, rect.bottom,
                    startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(rect.left, rect.bottom - depthY, rect.right, rect.bottom, paint);
        }
        if (depthX > 0) {
            paint.setShader(new LinearGradient(rect.right - depthX, 0, rect.right, 0,
                    startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(rect.right - depthX, rect.top, rect.right, rect.bottom, paint);
        }
        paint.setShader(null);
    }

    private static int scaleAlpha(int color, float factor) {
        return Color.argb((int) (Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Corners outside the radius, then the dividers, then the border.
     */
    public void drawBorder(Canvas canvas) {
        int width = owner.getWidth();
        int height = owner.getHeight();
        paint.setShader(null);

        float[] radii = cornerRadii();
        if (outerNormalColor != 0 && hasRadius(radii)) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, width, height, Path.Direction.CW);
            rect.set(0, 0, width, height);
            path.addRoundRect(rect, radii, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(outerNormalColor);
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DEFAULT_DIVIDER_COLOR);
        if (dividerMargins[0] > 0) {
            paint.setAlpha(dividerAlphas[0]);
            canvas.drawRect(0, dividerPaddings[0], dividerMargins[0], height - dividerPaddings[0], paint);
        }
        if (dividerMargins[1] > 0) {
            paint.setAlpha(dividerAlphas[1]);
            canvas.drawRect(dividerPaddings[1], 0, width - dividerPaddings[1], dividerMargins[1], paint);
        }
        if (dividerMargins[2] > 0) {
            paint.setAlpha(dividerAlphas[2]);
            canvas.drawRect(width - dividerMargins[2], dividerPaddings[2], width, height - dividerPaddings[2], paint);
        }
        if (dividerMargins[3] > 0) {
            paint.setAlpha(dividerAlphas[3]);
            canvas.drawRect(dividerPaddings[3], height - dividerMargins[3], width - dividerPaddings[3], height, paint);
        }

        boolean showBorder = !showBorderOnlyBeforeL || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        if (borderWidth > 0 && showBorder) {
            insetRect(width, height, borderMargins, borderPaddings);
            float half = borderWidth / 2f;
            rect.inset(half, half);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            path.reset();
            path.setFillType(Path.FillType.WINDING);
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * x and y radius of the top-left, top-right, bottom-right and bottom-left corners.
     */
    private float[] cornerRadii() {
        // setCornerMargins order: left-top, right-top, left-bottom, right-bottom.
        float lt = cornerMargins[0] > 0 ? cornerMargins[0] : radius;
        float rt = cornerMargins[1] > 0 ? cornerMargins[1] : radius;
        float lb = cornerMargins[2] > 0 ? cornerMargins[2] : radius;
        float rb = cornerMargins[3] > 0 ? cornerMargins[3] : radius;
        switch (hideRadiusSide) {
            case 1:
                lt = rt = 0;
                break;
            case 2:
                rt = rb = 0;
                break;
            case 3:
                lb = rb = 0;
                break;
            case 4:
                lt = lb = 0;
                break;
        }
        return new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
    }

    private static boolean hasRadius(float[] radii) {
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }
}
