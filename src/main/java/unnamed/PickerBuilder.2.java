package unnamed;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Fluent builder that fills one aq options object. Every setter returns this so calls can be
 * chained.
 */
public class PickerBuilder {
    private aq options = new aq(2);

    /**
     * context and listener are the only values required up front. Every other field stays as aq
     * sets it unless a setter is called.
     */
    public PickerBuilder(Context context, ax listener) {
        options.S = context;
        options.d = listener;
    }

    public PickerBuilder setLayout(int layoutRes, ar listener) {
        options.P = layoutRes;
        options.h = listener;
        return this;
    }

    public PickerBuilder setContentTextSize(int contentTextSize) {
        options.ad = contentTextSize;
        return this;
    }

    /**
     * The Calendar reference itself is stored, so later changes to that Calendar also show up in
     * options.
     */
    public PickerBuilder setDate(Calendar date) {
        options.w = date;
        return this;
    }

    public PickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.x = startDate;
        options.y = endDate;
        return this;
    }

    /**
     * The six labels go in year, month, day, hour, minute, second order, the same order
     * setSelectOptions uses.
     */
    public PickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        options.D = year;
        options.E = month;
        options.F = day;
        options.G = hours;
        options.H = minutes;
        options.I = seconds;
        return this;
    }

    public PickerBuilder setGravity(int gravity) {
        options.R_2 = gravity;
        return this;
    }

    public PickerBuilder setTitleBgColor(int titleBgColor) {
        options.aa = titleBgColor;
        return this;
    }

    public PickerBuilder setTitleColor(int titleColor) {
        options.Y = titleColor;
        return this;
    }

    public PickerBuilder setCancelColor(int cancelColor) {
        options.X = cancelColor;
        return this;
    }

    public PickerBuilder setSubmitColor(int textColorConfirm) {
        options.W = textColorConfirm;
        return this;
    }

    public PickerBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        options.af = textColorCenter;
        return this;
    }

    public PickerBuilder setTextColorOut(@ColorInt int textColorOut) {
        this.options.ae = textColorOut;
        return this;
    }

    public PickerBuilder setTitleText(String textTitle) {
        options.V = textTitle;
        return this;
    }

    public PickerBuilder setCancelText(String textCancel) {
        options.U = textCancel;
        return this;
    }

    public PickerBuilder setSubmitText(String textContentConfirm) {
        options.T = textContentConfirm;
        return this;
    }

    public PickerBuilder setTitleSize(int textSizeTitle) {
        options.ac = textSizeTitle;
        return this;
    }

    public PickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        options.ab = textSizeSubmitCancel;
        return this;
    }

    public PickerBuilder setBgColor(int bgColorWheel) {
        options.Z = bgColorWheel;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        options.Q = decorView;
        return this;
    }

    public PickerBuilder isDialog(boolean isDialog) {
        options.aj = isDialog;
        return this;
    }

    public PickerBuilder setLineSpacing(float multiplier) {
        options.ai = multiplier;
        return this;
    }

    public PickerBuilder setCancel(boolean isCancel) {
        options.B = isCancel;
        return this;
    }

    public PickerBuilder isCenterLabel(boolean isCenterLabel) {
        options.al = isCenterLabel;
        return this;
    }

    public PickerBuilder setSelectOptions(int year, int month, int day, int hours, int minutes, int seconds) {
        options.J = year;
        options.K = month;
        options.L = day;
        options.M = hours;
        options.N = minutes;
        options.O = seconds;
        return this;
    }

    public PickerBuilder setCancelListener(View.OnClickListener listener) {
        options.e = listener;
        return this;
    }

    /**
     * The array reference is stored as is.
     */
    public PickerBuilder setColumns(boolean[] columns) {
        options.v = columns;
        return this;
    }

    public PickerBuilder setDividerColor(@ColorInt int dividerColor) {
        options.ag = dividerColor;
        return this;
    }

    public PickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.an = dividerType;
        return this;
    }

    /**
     * setBackgroundId and setOutSideColor write the same field, so whichever is called last wins.
     */
    @Deprecated
    public PickerBuilder setBackgroundId(int backgroundId) {
        options.ah = backgroundId;
        return this;
    }

    public PickerBuilder setOutSideColor(@ColorInt int outSideColor) {
        options.ah = outSideColor;
        return this;
    }

    public PickerBuilder setDecoration(boolean isCenterDecoration) {
        options.C = isCenterDecoration;
        return this;
    }

    public PickerBuilder setOutSideCancelable(boolean cancelable) {
        options.ak = cancelable;
        return this;
    }

    public PickerBuilder setOnTimeSelectChangeListener(OnSelectListener listener) {
        options.f = listener;
        return this;
    }

    /**
     * Each build() passes this same options object to a new PickerPopup.
     */
    public PickerPopup build() {
        return new PickerPopup(options);
    }
}
