/*
 * A single-callback interface that receives only the wheels' current date, with no view.
 */
package unnamed;

import java.util.Date;

/**
 * Told the date on the time picker's wheels each time a wheel moves, before any confirm.
 */
public interface OnTimeChangeListener {

    void onTimeSelectChanged(Date date);
}
