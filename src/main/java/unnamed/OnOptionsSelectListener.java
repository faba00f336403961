package unnamed;

/**
 * The listener PickerBuilder's constructor takes for the options picker's choice; nothing in the
 * app tells it anything.
 */
public interface OnOptionsSelectListener {
}
