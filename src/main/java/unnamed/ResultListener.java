/*
 * A single callback, passing the fragment the result came from.
 */
package unnamed;

/**
 * Implemented by a host activity that wants to hear from its fragments.
 */
public interface ResultListener {

    void onResult(BaseFragment fragment);
}
