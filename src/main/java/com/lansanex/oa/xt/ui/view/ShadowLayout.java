/*
 * RelativeLayout that paints a drop shadow behind its children and pads them inward to leave room
 * for it. onMeasure measures once, shrinks shadowRect from the measured bounds on each side listed
 * in shadowSides and by the offsets, sets matching padding, and measures again. onDraw rebuilds
 * shadowPaint from the current fields and paints the rect or circle with a transparent fill, so
 * only the shadow layer shows. Values come from XML attributes in readAttributes and can be
 * changed through the two setters.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lansanex.oa.xt.R;

public class ShadowLayout extends RelativeLayout
{
    /**
     * The flags are hex digits rather than consecutive bits, so an XML shadowSides value must
     * combine these exact numbers; SIDES_ALL is 0x1111.
     */
    public static final int SIDE_LEFT   = 0x0001;
    public static final int SIDE_TOP    = 0x0010;
    public static final int SIDE_RIGHT  = 0x0100;
    public static final int SIDE_BOTTOM = 0x1000;
    public static final int SIDES_ALL   = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    public static final int SHAPE_RECT   = 0x0001;
    public static final int SHAPE_CIRCLE = 0x0010;

    //  阴影的画笔
    private Paint shadowPaint = new Paint( Paint.ANTI_ALIAS_FLAG );

    //  需要绘制阴影的区域
    private RectF shadowRect = new RectF();

    //  阴影的颜色
    private int shadowColor = 0x0;

    //  阴影的半径
    private float shadowRadius = 0.0f;

    //  X轴偏移量
    private float offsetX = 0.0f;

    //  Y轴偏移量
    private float offsetY = 0.0f;


    private int shadowSides = SIDES_ALL;                // 需要绘制阴影的边



    private int shadowShape = SHAPE_RECT;               // 阴影的形状



    public ShadowLayout( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        readAttributes( attrs );
    }

    public ShadowLayout( Context context )
    {
        this( context, null );
    }

    public ShadowLayout( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );

        //  边框画笔的宽度。
        float shadowSize = shadowRadius + dpToPx( 5 );

        float layerLeft   = 0;
        float layerTop    = 0;
        float layerRight  = getMeasuredWidth();
        float layerBottom = getMeasuredHeight();

        int paddingLeft   = 0;
        int paddingTop    = 0;
        int paddingRight  = 0;
        int paddingBottom = 0;

        //  绘制区域 = 控件宽度 - 边框宽度 - （阴影半径 + X轴（或Y轴）偏移量）
        //  内边距   = 边框宽高 + （阴影半径 + X轴（或Y轴）偏移量）

        //  计算左边需要绘制的阴影，并且调整内边距和绘制区域
        if ( ( shadowSides & SIDE_LEFT ) == SIDE_LEFT )
        {
            layerLeft   += shadowSize;
            // Padding is truncated, so with a 20.5 inset the children start at 20 px while the
            // rect starts at 20.5.
            paddingLeft += (int) shadowSize;
        }

        //  计算上边需要绘制的阴影，并且调整内边距和绘制区域
        if ( ( shadowSides & SIDE_TOP ) == SIDE_TOP )
        {
            layerTop   += shadowSize;
            paddingTop += (int) shadowSize;
        }

        //  计算右边需要绘制的阴影，并且调整内边距和绘制区域
        if ( ( shadowSides & SIDE_RIGHT ) == SIDE_RIGHT )
        {
            layerRight   -= shadowSize;
            paddingRight += (int) shadowSize;
        }

        //  计算下边需要绘制的阴影，并且调整内边距和绘制区域
        if ( ( shadowSides & SIDE_BOTTOM ) == SIDE_BOTTOM )
        {
            layerBottom   -= shadowSize;
            paddingBottom += (int) shadowSize;
        }

        //  由于绘制阴影的区域大小，不应该超出控件宽高。所以，根据Y轴偏移量来调剂绘制的区域。
        if ( offsetY != 0 )
        {
            // A positive offset shrinks the rect from the bottom so the shifted shadow stays
            // inside the view, while a negative offset enlarges it. The 0.5 px default from
            // dpToPx(0) passes this test but adds 0 padding after the cast.
            layerBottom   -= offsetY;
            paddingBottom += (int) offsetY;
        }

        if ( offsetX != 0 )
        {
            layerRight   -= offsetX;
            paddingRight += (int) offsetX;
        }

        shadowRect.left   = layerLeft;
        shadowRect.top    = layerTop;
        shadowRect.right  = layerRight;
        shadowRect.bottom = layerBottom;

        //  调整内边距
        setPadding( paddingLeft, paddingTop, paddingRight, paddingBottom );
        // Measured again because the padding just set changes the space left for the children.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );

        // Rebuilt on every draw so that values changed through the setters take effect.
        applyPaint();

        //  绘制矩形阴影
        if ( shadowShape == SHAPE_RECT )
        {
            canvas.drawRect( shadowRect, shadowPaint );
        }
        //  绘制圆形阴影
        else if ( shadowShape == SHAPE_CIRCLE )
        {
            float xCenter = shadowRect.centerX();
            float yCenter = shadowRect.centerY();

            // The circle is centred in the rect with a radius of half its shorter side; a 200x100
            // rect gives a radius of 50.
            canvas.drawCircle( xCenter, yCenter, Math.min( shadowRect.width(), shadowRect.height() ) / 2.0f, shadowPaint );
        }
    }


    public void setShadowColor( int color )
    {
        shadowColor = color;
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius( float shadowRadius )
    {
        this.shadowRadius = shadowRadius;
        // The radius feeds the inset computed in onMeasure, so a layout pass is requested before
        // the redraw.
        requestLayout();
        postInvalidate();
    }

    private void readAttributes( AttributeSet attrs )
    {   //  1、指定该View的绘制类型，
        // Older API levels do not draw shadow layers on non-text shapes under hardware
        // acceleration, so this view renders in software. setWillNotDraw(false) is needed because
        // a ViewGroup skips onDraw by default.
        setLayerType( LAYER_TYPE_SOFTWARE, null );
        //  允许自身的onDraw方法绘制。
        setWillNotDraw( false );

        //  读取属性
        TypedArray typedArray = getContext().obtainStyledAttributes( attrs, R.styleable.ShadowLayout );

        if ( typedArray != null )
        {
            // Attributes are read by index into the ShadowLayout styleable array, so these numbers
            // must follow that array's order. A missing attribute falls back to black, 0.5 px from
            // dpToPx(0), all sides, or a rectangle.
            shadowColor  = typedArray.getColor( 0, getContext().getResources().getColor( android.R.color.black ) );
            shadowRadius = typedArray.getDimension( 3, dpToPx( 0 ) );
            offsetX      = typedArray.getDimension( 1, dpToPx( 0 ) );
            offsetY      = typedArray.getDimension( 2, dpToPx( 0 ) );
            shadowSides  = typedArray.getInt( 5, SIDES_ALL );
            shadowShape  = typedArray.getInt( 4, SHAPE_RECT );

            typedArray.recycle();
        }

        //  配置阴影画笔
        applyPaint();
    }

    /**
     * 配置阴影画笔信息
     *
     */
    private void applyPaint()
    {
        shadowPaint.reset();
        shadowPaint.setAntiAlias( true );
        // Fill colour 0 is fully transparent, so drawing the shape leaves only its shadow layer
        // visible.
        shadowPaint.setColor( 0 );
        shadowPaint.setShadowLayer( shadowRadius, offsetX, offsetY, shadowColor );
    }

    private float dpToPx( float dp )
    {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 but, unlike the calendar views, keeps the result as a float, so 0 dp returns
        // 0.5 px rather than 0.
        return dp * density + 0.5f;
    }

}
