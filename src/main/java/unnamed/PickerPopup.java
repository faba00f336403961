/*
 * A class built from a PickerOptions argument, with no state or behaviour of its own.
 */
package unnamed;

/**
 * The picker PickerBuilder.build() makes from its options. Nothing in the app builds one.
 */
public class PickerPopup {

    public PickerPopup(PickerOptions options) {
    }
}
