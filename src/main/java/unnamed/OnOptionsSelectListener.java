package unnamed;

import android.view.View;

/**
 * Told the picked index of each wheel of the options picker. v is the view the picker was shown
 * for.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
