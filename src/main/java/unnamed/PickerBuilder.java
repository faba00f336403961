/*
 * Collects picker settings into a single PickerOptions object through chained setters. Each setter
 * writes one or more config fields and returns this, and build() passes that object to a new
 * PickerPopup. The constructor fixes the options constant to 1 and stores the context and
 * selection listener, which are the only required inputs. Several setters write the same field, so
 * the last call wins. Shared fields include lineSpacingMultiplier, textSizeContent, cyclic,
 * dividerColor, cancelable, cancelClickListener, timeSelectChangeListener, textColorCenter,
 * textColorOut, outSideColor and option1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerBuilder { //建造者模式，将对象的构造与表现分开

    /**
     * The one options object that every setter writes into and that build() hands on.
     */
    private PickerOptions config;

    /**
     * Required configuration

     * @param context            上下文
     * @param listener           监听
     */
    public PickerBuilder(Context context, OnOptionsSelectListener listener) {
        // The value 1 passed to PickerOptions is fixed here; no setter in this builder changes it.
        config = new PickerOptions(1);
        config.context = context;
        config.optionsSelectListener = listener;
    }


    public PickerBuilder setTitleText(String title) {
        config.textContentTitle = title;
        return this;
    }

    public PickerBuilder setSubmitText(String submitText) {
        config.textContentConfirm = submitText;
        return this;
    }

    public PickerBuilder setCancelText(String cancelText) {
        config.textContentCancel = cancelText;
        return this;
    }

    /**
     * The argument is stored in config.cyclic unchanged. setCycleDisabled writes the same field
     * inverted, so whichever of the two is called last decides.
     */
    public PickerBuilder setCyclic(boolean customLayout) {
        config.cyclic = customLayout;
        return this;
    }

    public PickerBuilder setClickListener(View.OnClickListener listener) {
        config.cancelClickListener = listener;
        return this;
    }

    public PickerBuilder setTitleColor(int textColorConfirm) {
        config.textColorTitle = textColorConfirm;
        return this;
    }

    public PickerBuilder setSubmitColor(int textColorCancel) {
        config.textColorConfirm = textColorCancel;
        return this;
    }

    @Deprecated
    public PickerBuilder setCenterTextColor(int centerTextColor) {
        config.textColorCenter = centerTextColor;
        return this;
    }

    /**
     * setCenterTextSize writes the same textSizeContent field, so the later of the two calls wins.
     */
    public PickerBuilder setContentTextSize(int centerTextColor) {
        config.textSizeContent = centerTextColor;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        config.decorView = decorView;
        return this;
    }

    /**
     * Sets the first position and the change listener together. setDefaultPositions also writes
     * option1, so call order decides which value remains.
     */
    public PickerBuilder setSelectedItem(int options1, OnOptionsChangeListener listener) {
        config.option1 = options1;
        config.optionsSelectChangeListener = listener;
        return this;
    }

    public PickerBuilder setOffset(int backgroundId) {
        config.offset = backgroundId;
        return this;
    }

    public PickerBuilder setCenterTextSize(int backgroundId) {
        config.textSizeContent = backgroundId;
        return this;
    }

    /**
     * The int is widened to float, so 2 becomes 2.0f. lineSpacingMultiplier is also written by
     * setLineSpacingMultiplier and setLineSpacing, and the last of the three calls wins.
     */
    public PickerBuilder setItemsSpacing(int bottomLineColor) {
        config.lineSpacingMultiplier = bottomLineColor;
        return this;
    }

    public PickerBuilder setTextXOffset(int lineSize) {
        config.textXOffset = lineSize;
        return this;
    }

    public PickerBuilder setTextYOffset(int textContentSize) {
        config.textYOffset = textContentSize;
        return this;
    }

    public PickerBuilder setDividerSpacing(int textTitleSize) {
        config.dividerSpacing = textTitleSize;
        return this;
    }

    /**
     * Stores the inverse of its argument in config.cyclic, so passing true stores false.
     */
    public PickerBuilder setCycleDisabled(boolean cancelButtonTextSize) {
        config.cyclic = !cancelButtonTextSize;
        return this;
    }

    public PickerBuilder setLabels(String label1, String label2, String label3) {
        config.label1 = label1;
        config.label2 = label2;
        config.label3 = label3;
        return this;
    }

    /**
     * 设置间距倍数
     */
    public PickerBuilder setLineSpacingMultiplier(float textColorOut) {
        config.lineSpacingMultiplier = textColorOut;
        return this;
    }

    /**
     * 设置分割线的颜色
     */
    public PickerBuilder setDividerLineColor(@ColorInt int dividerColor) {
        config.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置分割线的类型
     */
    public PickerBuilder setDividerType(WheelView.DividerType dividerType) {
        config.dividerType = dividerType;
        return this;
    }

    /**
     * Writes textColorOut, the same field that setTextColorOut writes.
     */
    public PickerBuilder setOutsideTextColor(int textColorCenter) {
        config.textColorOut = textColorCenter;
        return this;
    }

    /**
     * Writes dividerColor, the same field as setDividerLineColor; the last call wins.
     */
    public PickerBuilder setDividerColor(@ColorInt int textColorOut) {
        config.dividerColor = textColorOut;
        return this;
    }

    public PickerBuilder setTypeface(Typeface font) {
        config.font = font;
        return this;
    }

    /**
     * The three booleans go to cyclic1, cyclic2 and cyclic3 in argument order. These are separate
     * from the single cyclic flag set by setCyclic.
     */
    public PickerBuilder setCyclicFlags(boolean cyclic, boolean dialogStyle, boolean drawDividers) {
        config.cyclic1 = cyclic;
        config.cyclic2 = dialogStyle;
        config.cyclic3 = drawDividers;
        return this;
    }

    public PickerBuilder setItemsVisibleCount(int textCenterColor) {
        config.itemsVisibleCount = textCenterColor;
        return this;
    }

    /**
     * The first argument becomes startYear and the second becomes endYear. Their order is not
     * checked here.
     */
    public PickerBuilder setRange(int itemsVisibleCount, int xOffset) {
        config.startYear = itemsVisibleCount;
        config.endYear = xOffset;
        return this;
    }

    public PickerBuilder setDefaultPositions(int itemsVisibleCount, int xOffset, int yOffset) {
        config.option1 = itemsVisibleCount;
        config.option2 = xOffset;
        config.option3 = yOffset;
        return this;
    }

    /**
     * The three values fill xOffsetOne, xOffsetTwo and xOffsetThree in order.
     */
    public PickerBuilder setTextPaddings(int padding, int paddingStart, int paddingEnd) {
        config.xOffsetOne = padding;
        config.xOffsetTwo = paddingStart;
        config.xOffsetThree = paddingEnd;
        return this;
    }

    public PickerBuilder setDrawHighlight(boolean gravityLeft) {
        config.drawHighlight = gravityLeft;
        return this;
    }

    /**
     * cancelable is also written by setOutSideCancelable, so the last call wins.
     */
    public PickerBuilder setOutsideCancelable(boolean label) {
        config.cancelable = label;
        return this;
    }

    /**
     * timeSelectChangeListener is also set by setOnTimeSelectChangeListener; only the last
     * listener given is kept.
     */
    public PickerBuilder setListener(OnTimeChangeListener listener) {
        config.timeSelectChangeListener = listener;
        return this;
    }


    public PickerBuilder setLayout(int layoutRes, OnCustomLayoutListener listener) {
        config.layoutResId = layoutRes;
        config.layoutListener = listener;
        return this;
    }

    /**
     * The Calendar reference itself is stored, so later changes to that Calendar also show up in
     * config.
     */
    public PickerBuilder setDate(Calendar date) {
        config.date = date;
        return this;
    }

    /**
     * Both Calendar references are stored as given. They are not compared with each other or
     * checked for null here.
     */
    public PickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    /**
     * The six labels go in year, month, day, hour, minute, second order.
     */
    public PickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        config.labelYear = year;
        config.labelMonth = month;
        config.labelDay = day;
        config.labelHours = hours;
        config.labelMinutes = minutes;
        config.labelSeconds = seconds;
        return this;
    }

    public PickerBuilder setGravity(int gravity) {
        config.textGravity = gravity;
        return this;
    }

    public PickerBuilder setTitleBgColor(int titleBgColor) {
        config.bgColorTitle = titleBgColor;
        return this;
    }

    public PickerBuilder setCancelColor(int cancelColor) {
        config.textColorCancel = cancelColor;
        return this;
    }

    public PickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        config.textColorCenter = textColorCenter;
        return this;
    }

    public PickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        config.textColorOut = textColorOut;
        return this;
    }

    public PickerBuilder setTitleSize(int textSizeTitle) {
        config.textSizeTitle = textSizeTitle;
        return this;
    }

    public PickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        config.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    public PickerBuilder setBgColor(int bgColorWheel) {
        config.bgColorWheel = bgColorWheel;
        return this;
    }

    public PickerBuilder isDialog(boolean isDialog) {
        config.isDialog = isDialog;
        return this;
    }

    public PickerBuilder setLineSpacing(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    public PickerBuilder isCenterLabel(boolean isCenterLabel) {
        config.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * Shares cancelClickListener with setClickListener, so only one cancel listener is ever kept.
     */
    public PickerBuilder setCancelListener(View.OnClickListener listener) {
        config.cancelClickListener = listener;
        return this;
    }

    /**
     * The array reference itself is stored in typeFlags, so later changes to the caller's array
     * also reach config.
     */
    public PickerBuilder setColumns(boolean[] columns) {
        config.typeFlags = columns;
        return this;
    }

    /**
     * Writes the same outSideColor field as setOutSideColor.
     */
    @Deprecated
    public PickerBuilder setBackgroundId(int backgroundId) {
        config.outSideColor = backgroundId;
        return this;
    }

    public PickerBuilder setOutSideColor(@ColorInt int outSideColor) {
        config.outSideColor = outSideColor;
        return this;
    }

    public PickerBuilder setOutSideCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setOnTimeSelectChangeListener(OnTimeChangeListener listener) {
        config.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Hands this builder's config object to a new PickerPopup.
     */
    public PickerPopup build() {
        return new PickerPopup(config);
    }
}
