/*
 * Answers questions about hx users and groups using GroupCache alone: member lookup, whether a
 * user is a colleague or an internal user, and a group's display name. Colleagues are recognised
 * only after ImContactCache has stored them, so these answers depend on that having run.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;

/**
 * 环信用户、群聊信息查询（数据来自GroupCache）
 */
public class ImInfoHelper {

    private static ImInfoHelper instance;

    private ImInfoHelper() {
    }

    public static ImInfoHelper getInstance() {
        if (instance == null) {
            synchronized (ImInfoHelper.class) {
                if (instance == null) {
                    instance = new ImInfoHelper();
                }
            }
        }
        return instance;
    }

    public IMGroupMemberEntity getGroupMember(String hxUserId) {
        return GroupCache.getInstance().getGroupMember(hxUserId);
    }

    /**
     * A colleague is a cached member of type MEMBER_TYPE_INTERNAL_COLLEAGUE.
     */
    public boolean isColleague(String hxUserId) {
        // An id that is not in the cache is never a colleague.
        IMGroupMemberEntity member = getGroupMember(hxUserId);
        return member != null && member.type == IMGroupMemberEntity.MEMBER_TYPE_INTERNAL_COLLEAGUE;
    }

    /**
     * Internal users are the logged-in user and the colleagues.
     */
    public boolean isInternalUser(String hxUserId) {
        // A null or empty id is never internal. The comparison with the logged-in IM user ignores
        // case, so "Abc" matches "abc".
        if (TextUtils.isEmpty(hxUserId)) {
            return false;
        }
        return hxUserId.equalsIgnoreCase(UserManager.getInstance().getImUserId()) || isColleague(hxUserId);
    }

    public boolean hasGroupName(String hxGroupId) {
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(hxGroupId);
        // True only when cached details exist and carry a non-empty name. Member nicks do not
        // count here.
        return details != null && !TextUtils.isEmpty(details.groupName);
    }

    /**
     * The group's own name. Without one, the member nicks joined by "、" when joinMemberNames is
     * set, else "".
     */
    public String getGroupName(String hxGroupId, boolean joinMemberNames) {
        IMGroupDetailsEntity details = GroupCache.getInstance().getGroupDetails(hxGroupId);
        // An uncached group gives "", even when joinMemberNames is set.
        if (details == null) {
            return "";
        }
        if (!TextUtils.isEmpty(details.groupName)) {
            return details.groupName;
        }
        if (!joinMemberNames || CollectionUtils.isEmpty(details.groupMemberEntities)) {
            return "";
        }
        // Nicks are joined in list order with no leading separator. For example, members A, B and
        // C give "A、B、C", and a single member gives its nick alone.
        StringBuilder names = new StringBuilder();
        for (IMGroupMemberEntity member : details.groupMemberEntities) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(member.nick);
        }
        return names.toString();
    }
}
