/*
 * Binds a presenter to a BaseView subtype and exposes a string key.
 */
package unnamed;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    String getKey();


}
