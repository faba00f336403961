/*
 * Holds the settings of a wheel picker in public fields that are read and written directly. There
 * are labels, x offsets and cyclic flags for up to three option wheels, the date range and labels
 * for time mode, texts, colors and sizes for the title bar and wheels, and dialog behavior. The
 * constructor only picks the layout resource for the mode. All other fields keep the defaults
 * declared here until they are assigned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.oa.xt.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public ViewGroup decorView;
    public View.OnClickListener cancelClickListener;
    /**
     * The picker selection callbacks are held here until they are set. Options mode and time mode
     * each have their own select and change listeners.
     */
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeChangeListener timeSelectChangeListener;
    public OnOptionsChangeListener optionsSelectChangeListener;
    public OnCustomLayoutListener layoutListener;
    public int layoutResId;
    public Context context;
    public int textGravity = 17;
    public String label1;
    public String label2;
    public String label3;
    public int option1;
    public int option2;
    public int option3;
    public int xOffsetOne;
    public int xOffsetTwo;
    public int xOffsetThree;
    public boolean cyclic1 = false;
    public boolean cyclic2 = false;
    public boolean cyclic3 = false;
    public boolean restoreItem = false;
    /**
     * Six display flags. By default the first three are on and the last three are off.
     */
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};    //显示类型
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public boolean cyclic = false;
    public boolean lunarCalendar = false;
    public String labelYear,labelMonth,labelDay,labelHours,labelMinutes,labelSeconds;
    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int xOffsetHours;
    public int xOffsetMinutes;
    public int xOffsetSeconds;
    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    /**
     * The color fields hold packed color ints. Confirm and cancel share one default, and
     * bgColorTitle starts with the same value as DEFAULT_BACKGROUND.
     */
    public int textColorConfirm = -16417281;
    public int textColorCancel = -16417281;
    public int textColorTitle = -16777216;
    public int bgColorWheel = -1;
    public int bgColorTitle = -657931;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorOut = -5723992;
    public int textColorCenter = -14013910;
    public int dividerColor = -2763307;
    public int outSideColor = -1;
    /**
     * Sets the spacing between wheel items, as a multiple of line height.
     */
    public float lineSpacingMultiplier = 1.6F;
    public boolean isDialog;
    /**
     * true by default, so a dialog picker can be dismissed unless this is turned off.
     */
    public boolean cancelable = true;
    public boolean isCenterLabel = false;
    public Typeface font = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    /**
     * Set through PickerBuilder; the pickers here do not read them yet.
     */
    public int offset;
    public int textXOffset;
    public int textYOffset;
    public int dividerSpacing;
    public int itemsVisibleCount;
    public boolean drawHighlight;

    public static final int TYPE_OPTIONS = 1;
    public static final int TYPE_TIME = 2;

    private static final int WHITE = -1;
    private static final int BLACK = -16777216;
    private static final int DEFAULT_BACKGROUND = -657931;
    private static final int DEFAULT_BLUE = -16417281;
    /**
     * TYPE_OPTIONS picks the options layout. Any other value, not only TYPE_TIME, picks the time
     * layout.
     */
    public PickerOptions(int type){
        if(type == TYPE_OPTIONS){
            layoutResId = R.layout.pickerview_options;
        }else {
            layoutResId = R.layout.pickerview_time;
        }
    }

}
