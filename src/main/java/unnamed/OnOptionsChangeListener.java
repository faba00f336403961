package unnamed;

/**
 * Told the index of each wheel of the options picker each time a wheel moves.
 */
public interface OnOptionsChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
