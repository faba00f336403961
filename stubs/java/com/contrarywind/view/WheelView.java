// Stand-in for the Android-PickerView WheelView library: only the divider style the picker options
// name, the one member the app uses.
package com.contrarywind.view;

/**
 * This is a plain class here, not the library's wheel View.
 */
public class WheelView {

    public enum DividerType {
        FILL, WRAP
    }
}
