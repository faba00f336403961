/*
 * A single-callback interface that receives both the date and a view, like the date-select
 * listener.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the date picked in the time picker. v is the view the picker was shown for.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
