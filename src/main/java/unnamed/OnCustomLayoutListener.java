/*
 * A single callback, handed the root view of the inflated custom layout.
 */
package unnamed;

import android.view.View;

/**
 * Given the picker's custom layout (PickerOptions.layoutResId) once it is inflated, to wire its
 * own views.
 */
public interface OnCustomLayoutListener {

    void customLayout(View v);
}
