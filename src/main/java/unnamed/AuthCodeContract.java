/*
 * Pairs an auth code presenter with its view. The presenter loads or creates an auth code and
 * loads member lists; the view receives the code, a channel list and members.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.AuthMemberEntity;
import com.lansanex.oa.xt.data.entity.ChannelEntity;

import java.util.List;

public interface AuthCodeContract {

  /**
   * BasePresenter's type parameter binds the presenter to View2.
   */
  interface Presenter extends BasePresenter<View2> {
    /**
     * 加载数据
     */
    void loadAuthCode(long codeId);

    /**
     * 提交数据
     */
    void createAuthCode(Long id, long companyId, Long xtAreaId, int authorizeno, int num, int system,Long managerId,Integer channerType);

    /**
     * 加载成员列表
     */
    void loadAuthMembers(Long authorizeId, Long parentMemberId,Integer companyId);

  }

  interface View2 extends BaseView {
    /**
     * 展示数据
     */
    void showAuthCode(AuthCodeEntity data);

    /**
     * 展示客户群
     */
    void showChannels(List<ChannelEntity> data);

    void showAuthMembers(List<AuthMemberEntity> data);
  }
}
