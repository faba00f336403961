/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager, looked up from
 * a view's or an activity's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    //显示键盘
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus first because the input method opens for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    //隐藏键盘
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //切换键盘
    public static void toggleKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view serves only to reach the service; toggleSoftInput itself takes no view.
            imm.toggleSoftInput(0,0);
        }
    }

    //隐藏软键盘
    public static void hideKeyboardFromActivity(Activity act) {
        View view = act.getCurrentFocus();
        // With nothing focused, a fresh View stands in so that getWindowToken has an object to be
        // called on.
        if (view == null) view = new View(act);
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
