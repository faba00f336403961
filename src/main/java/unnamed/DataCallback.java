/*
 * Defines the callbacks each base observer implements: success with data, success with paging
 * information, and failure with an ApiException.
 */
package unnamed;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onPageSuccess(T t, PageInfo pageInfo);

    void onFailure(ApiException exception);
}
