// Stand-in for the SuspensionIndexBar library: a vertical bar of index letters (A-Z and #) beside a
// list. setmSourceDatas gives each item the pinyin of its getTarget text and its letter (# when it
// does not start with a letter), and sorts the list in place unless it is already sorted. Touching
// a letter shows it in the hint view and scrolls the list to its first item. It measures as a narrow
// strip, its letters one under the other. Only the members the app calls.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {

    private static final String OTHER_TAG = "#";
    private static final List<String> ALL_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER_TAG);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>(ALL_INDEX);
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private boolean needRealIndex;
    private boolean sourceDatasAlreadySorted;
    private int headerViewCount;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true: show only the letters the data has. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean sourceDatasAlreadySorted) {
        this.sourceDatasAlreadySorted = sourceDatasAlreadySorted;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Rows above the data in the list (adapter headers). */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        initSourceDatas();
        requestLayout();
        return this;
    }

    private void initSourceDatas() {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            if (needRealIndex) {
                indexDatas = new ArrayList<>();
            }
            return;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String pinyin = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : OTHER_TAG);
        }
        if (!sourceDatasAlreadySorted) {
            try {
                Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                    @Override
                    public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                        boolean other1 = OTHER_TAG.equals(o1.getBaseIndexTag());
                        boolean other2 = OTHER_TAG.equals(o2.getBaseIndexTag());
                        if (other1 != other2) {
                            return other1 ? 1 : -1;
                        }
                        return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
                    }
                });
            } catch (UnsupportedOperationException e) {
                // An unmodifiable list stays in its order.
            }
        }
        if (needRealIndex) {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!real.contains(bean.getBaseIndexTag())) {
                    real.add(bean.getBaseIndexTag());
                }
            }
            Collections.sort(real, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return ALL_INDEX.indexOf(o1) - ALL_INDEX.indexOf(o2);
                }
            });
            indexDatas = real;
        }
    }

    /** Upper-case pinyin (Latin) of text; Chinese characters are transliterated where the platform can. */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String latin = text;
        // Below Android 10 the text is only upper-cased, so Chinese names get the # tag and sort
        // after the letters. The library converts Chinese characters to pinyin itself, on any
        // platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        }
        return latin.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /** A narrow strip: the widest letter across, one line a letter down, unless the layout gives a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String index : indexDatas) {
            widest = Math.max(widest, paint.measureText(index));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float line = metrics.descent - metrics.ascent;
        setMeasuredDimension(resolveSize((int) Math.ceil(widest + line) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(line * indexDatas.size()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexDatas.isEmpty()) {
            return;
        }
        int top = getPaddingTop();
        float gap = (getHeight() - top - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float baseline = top + gap * i + gap / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int top = getPaddingTop();
                float gap = (getHeight() - top - getPaddingBottom()) / (float) indexDatas.size();
                int index = (int) ((event.getY() - top) / gap);
                index = Math.max(0, Math.min(index, indexDatas.size() - 1));
                onIndexPressed(indexDatas.get(index));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(text);
        }
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (text.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
