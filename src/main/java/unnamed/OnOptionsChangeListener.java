package unnamed;

/**
 * The listener PickerBuilder.setSelectedItem takes for the options picker's wheels; nothing in the
 * app tells it anything.
 */
public interface OnOptionsChangeListener {
}
