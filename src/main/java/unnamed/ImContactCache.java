/*
 * Converts colleague records into group members and stores them in GroupCache, so that lookups
 * such as ImInfoHelper.isColleague find them by hx user id. The singleton holds no state of its
 * own; the data lives in GroupCache.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;

import java.util.List;

/**
 * 联系人缓存：同事作为内部成员存入GroupCache，供聊天界面显示昵称和头像
 */
public class ImContactCache {

    private static ImContactCache instance;

    private ImContactCache() {
    }

    public static ImContactCache getInstance() {
        if (instance == null) {
            synchronized (ImContactCache.class) {
                if (instance == null) {
                    instance = new ImContactCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each colleague becomes a member of type MEMBER_TYPE_INTERNAL_COLLEAGUE.
     */
    public void cacheGroupMembers(List<IMColleagueEntity> colleagues) {
        // A null or empty list stores nothing.
        if (CollectionUtils.isEmpty(colleagues)) {
            return;
        }
        for (IMColleagueEntity colleague : colleagues) {
            // Only hxUserId, nick, picUrl and userId are copied. The type is what isColleague
            // later checks.
            IMGroupMemberEntity member = new IMGroupMemberEntity();
            member.hxUserId = colleague.hxUserId;
            member.nick = colleague.nick;
            member.picUrl = colleague.picUrl;
            member.userId = colleague.userId;
            member.type = IMGroupMemberEntity.MEMBER_TYPE_INTERNAL_COLLEAGUE;
            GroupCache.getInstance().putGroupMember(member);
        }
    }
}
