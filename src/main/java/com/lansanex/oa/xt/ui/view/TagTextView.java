/*
 * Draws a text label as a tag: a rounded background fills the whole view. When marked, it also
 * draws a 1dp border and an icon in the bottom-right corner, and the text takes the border color.
 * Otherwise the text uses the plain text color. Colors, corner radius and the initial mark state
 * are read from XML attributes once in the constructor and copied into the paints. Calling setMark
 * switches the state and asks for a new layout and redraw, so onDraw picks the matching look on
 * the next frame.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lansanex.oa.xt.R;

public class TagTextView extends AppCompatTextView {
    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint markPaint;

    private Rect textBounds;
    private int textColor;

    /**
     * Read by onDraw on every frame to choose between the marked and unmarked look.
     */
    private boolean mark;//标记是否被选中
    private int backgroundColor;
    /**
     * Held in dp and converted to pixels on each draw through dpToPx; the constructor's default is
     * 4.
     */
    private int cornerRadius;
    /**
     * Used both for the border stroke and as the text color while marked.
     */
    private int borderColor;

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
        requestLayout();//重新布局
        invalidate();//刷新view的外观(不涉及View的位置和大小的改变)
    }

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the tagTextView styleable array: 0 background, 1
        // mark, 2 radius, 3 text color, 4 border color, each with a fallback value.
        TypedArray ta = getResources().obtainAttributes(
                attrs, R.styleable.tagTextView);
        mark = ta.getBoolean(1, false);
        cornerRadius = ta.getInteger(2, 4);
        backgroundColor = ta.getColor(
                0, getResources().getColor(R.color.app_bg_color_1));
        textColor = ta.getColor(
                3, getResources().getColor(R.color.app_text_color_1));
        borderColor = ta.getColor(4, getResources().getColor(R.color.app_main_color));
        // Must run after the attributes are read, because the paints copy the color fields at this
        // point.
        initPaints();
    }

    private void initPaints() {
        //背景
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);// 抗锯齿
        backgroundPaint.setStyle(Paint.Style.FILL);

        //边框
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);// 抗锯齿
        borderPaint.setStrokeWidth(dpToPx(1.0F));
        borderPaint.setStyle(Paint.Style.STROKE);

        //状态标记
        markPaint = new Paint();
        markPaint.setAntiAlias(true);

        //测量文字的宽高
        textBounds = new Rect();
        String text = getText().toString();
        // textBounds is filled from the text present at construction; later text changes do not
        // update it.
        borderPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Picks a width by spec mode. For example, EXACTLY 100 with left and right padding of 8 gives
     * 116. AT_MOST falls back to the measured text bounds plus padding, and UNSPECIFIED keeps the
     * larger of the default and the spec size.
     */
    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED) {
            result = Math.max(defaultWidth, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize + getPaddingLeft() + getPaddingRight();
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = textBounds.width() + getPaddingTop() + getPaddingBottom();
        }
        return result;
    }

    /**
     * For example, EXACTLY 40 with top and bottom padding of 6 gives 52; AT_MOST uses the text
     * bounds height plus the same padding.
     */
    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED) {
            result = Math.max(defaultHeight, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize + getPaddingTop() + getPaddingBottom();
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = textBounds.height() + getPaddingTop() + getPaddingBottom();
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shapes are drawn first so that super.onDraw paints the text on top of them.
        drawBackground(canvas);
        if (mark) {
            drawBorder(canvas);
            drawMark(canvas);
            // The color is set before super.onDraw so the text drawn in this pass uses it.
            setTextColor(borderColor);
        } else {
            setTextColor(textColor);
        }
        super.onDraw(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int tl = 0;//top-left x
        int tt = 0; //top-left y
        int br = 0 + getWidth();
        int bb = 0 + getHeight();
        RectF rect = new RectF(tl, tt, br, bb);
        // The rectangle covers the full view, so padding does not inset the background.
        canvas.drawRoundRect(rect, dpToPx(cornerRadius), dpToPx(cornerRadius), backgroundPaint);
    }

    private void drawBorder(Canvas canvas) {
        int tl = 0; //top-left x
        int tt = 0;//top-left y
        int br = 0 + getWidth();
        int bb = 0 + getHeight();
        RectF rect = new RectF(tl, tt, br, bb);
        canvas.drawRoundRect(rect, dpToPx(cornerRadius), dpToPx(cornerRadius), borderPaint);
    }

    private void drawMark(Canvas canvas) {
        //确定范围-----右下角
        int left = getWidth();
        int top = getHeight();
        Bitmap markBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_main_mark);
        // Offsets by the bitmap size so its bottom-right corner meets the view's. For example, a
        // 100x40 view with a 16x16 icon draws it at (84, 24).
        canvas.drawBitmap(markBitmap, left - markBitmap.getWidth(), top - markBitmap.getHeight(), markPaint);
    }

    /**
     * Returns null for null input. It scales both axes by the same factor and recycles the source,
     * so callers must not use the source afterwards.
     */
    private Bitmap scaleBitmap(Bitmap source, float scale) {
        if (source == null) {
            return null;
        }
        int oldHeight = source.getHeight();
        int oldWidth = source.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaleBitmap = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, matrix, false);
        if (!source.isRecycled()) {
            source.recycle();
        }
        return scaleBitmap;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 1dp at density 2.75 gives
        // 3.25, which becomes 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
