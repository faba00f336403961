/*
 * Contract for a tag screen. The presenter refreshes tags and updates a dealer's tag id list; the
 * view reports a tag count and shows tags or an empty state.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;

import java.util.List;

public interface DealerCustomerTagContract {

  public interface Presenter extends BasePresenter<View2> {

    void refreshTags();

    void updateCustomerTags(long dealerId, int condition, List<Integer> tagIds);
  }

  public interface View2 extends BaseView {

    Integer getTagCount();

    void showTags(List<DealerCustomerEntity.TagList> tags);

    void showTagsEmpty();
  }
}
