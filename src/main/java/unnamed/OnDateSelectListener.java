/*
 * A single-callback interface that receives a chosen date together with a view.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the picked date and the view that opened the picker.
 */
public interface OnDateSelectListener {

    void onDateSelect(Date date, View v);
}
