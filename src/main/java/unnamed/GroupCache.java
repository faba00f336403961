/*
 * Keeps an in-memory, disk-backed cache of the user's chat groups, group details, group members,
 * customers, colleagues and invalid colleagues, each keyed by its chat id and saved as JSON
 * through CacheManager. getInstance builds the single instance, whose constructor loads every
 * stored map on an io thread, so a map may be null until that finishes. Lookups and most writers
 * check for null, and loadCache leaves the four list-backed maps alone if a setter filled them
 * first. Setters replace a map and write its JSON on an io thread. findUser, getGroupName and the
 * other readers query the maps in a set precedence to resolve names, avatars and membership for a
 * chat id.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 群聊缓存
 */

public class GroupCache {

    /**
     * Group details by group id, saved as one JSON map under groupDataKey.
     */
    private Map<String, IMGroupDetailsEntity> groupDetailsMap;

    private static final String groupDataKey = "key_im_group_data";

    /**
     * Members of every group merged into one map by member chat id; a user in several groups holds
     * a single entry, the last one put.
     */
    private Map<String, IMGroupMemberEntity> groupMemberMap;

    private static final String allGroupMemberDataKey = "key_all_group_member_data";

    // 客户、同事、失效同事（已离职）和群列表，以环信ID为键
    private Map<String, IMCustomerEntity> customerMap;
    private static final String customerDataKey = "key_im_customer_data";
    private Map<String, IMColleagueEntity> colleagueMap;
    private static final String colleagueDataKey = "key_im_colleague_data";
    private Map<String, IMColleagueEntity> invalidColleagueMap;
    private static final String invalidColleagueDataKey = "key_im_invalid_colleague_data";
    private Map<String, IMGroupEntity> groupMap;
    private static final String groupListDataKey = "key_im_group_list_data";


    private static GroupCache instance;

    /**
     * Loading runs off the calling thread, so callers that use the maps right after startup can
     * still find them null.
     */
    private GroupCache() {
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        loadCache();
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }

    public static GroupCache getInstance() {
        if (instance == null) {
            synchronized (GroupCache.class) {
                if (instance == null) {
                    instance = new GroupCache();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the instance, which starts loading the stored groups on an io thread.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Runs on an io thread from the constructor. It reads each stored JSON value and builds the
     * maps, then folds members from the stored group details into groupMemberMap and saves that
     * merged map back.
     */
    private void loadCache() {
        String groupDetailsJson = CacheManager.getInstance().getString(groupDataKey);
        Type type = new TypeToken<Map<String, IMGroupDetailsEntity>>() {
        }.getType();

        Map<String, IMGroupDetailsEntity> GroupDetailsMap = JsonUtils.fromJson(groupDetailsJson, type);
        // A missing or empty stored map leaves the field untouched. The null check after it then
        // supplies an empty map, so groupDetailsMap is never null once loading ends.
        if (!CollectionUtils.isEmpty(GroupDetailsMap)) {
            // A ConcurrentHashMap lets the io-thread JSON writes iterate while other threads put
            // entries.
            this.groupDetailsMap = new ConcurrentHashMap<>(GroupDetailsMap);
        }

        if (groupDetailsMap == null) {
            groupDetailsMap = new ConcurrentHashMap<>();
        }
        String groupMemberJson = CacheManager.getInstance().getString(allGroupMemberDataKey);
        Type type2 = new TypeToken<Map<String, IMGroupMemberEntity>>() {
        }.getType();

        Map<String, IMGroupMemberEntity> GroupMemberMap = JsonUtils.fromJson(groupMemberJson, type2);
        if (!CollectionUtils.isEmpty(GroupMemberMap)) {
            this.groupMemberMap = new ConcurrentHashMap<>(GroupMemberMap);
        }
        if (groupMemberMap == null) {
            groupMemberMap = new ConcurrentHashMap<>();
        }


        // Lists saved by the setters below; a setter that ran before loading keeps its map.
        if (customerMap == null) {
            List<IMCustomerEntity> customers = JsonUtils.fromJson(CacheManager.getInstance().getString(customerDataKey),
                    new TypeToken<List<IMCustomerEntity>>() {
                    }.getType());
            // indexCustomers turns a null list (nothing stored) into an empty map; a first run
            // yields empty maps for all four lists.
            customerMap = indexCustomers(customers);
        }
        if (colleagueMap == null) {
            List<IMColleagueEntity> colleagues = JsonUtils.fromJson(CacheManager.getInstance().getString(colleagueDataKey),
                    new TypeToken<List<IMColleagueEntity>>() {
                    }.getType());
            colleagueMap = indexColleagues(colleagues);
        }
        if (invalidColleagueMap == null) {
            List<IMColleagueEntity> invalidColleagues = JsonUtils.fromJson(CacheManager.getInstance().getString(invalidColleagueDataKey),
                    new TypeToken<List<IMColleagueEntity>>() {
                    }.getType());
            invalidColleagueMap = indexColleagues(invalidColleagues);
        }
        if (groupMap == null) {
            List<IMGroupEntity> groups = JsonUtils.fromJson(CacheManager.getInstance().getString(groupListDataKey),
                    new TypeToken<List<IMGroupEntity>>() {
                    }.getType());
            groupMap = indexGroups(groups);
        }

        Set<Map.Entry<String, IMGroupDetailsEntity>> entries = groupDetailsMap.entrySet();
        // Members with an empty chat id are skipped. For a user in groups A and B, whichever group
        // is iterated later wins.
        for (Map.Entry<String, IMGroupDetailsEntity> entry : entries) {
            IMGroupDetailsEntity details = entry.getValue();
            for (IMGroupMemberEntity memberEntity : details.groupMemberEntities) {
                if (!TextUtils.isEmpty(memberEntity.hxUserId)) {
                    groupMemberMap.put(memberEntity.hxUserId, memberEntity);
                }
            }
        }


        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Saving after the merge keeps the stored member map in step with the
                        // stored group details.
                        CacheManager.getInstance().putString(allGroupMemberDataKey, JsonUtils.toJson(groupMemberMap));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }

    /**
     * Drops cached details of groups missing from the given list and saves the rest. With groups A
     * and B listed and details cached for A and C, C is removed. An empty or null list, or a map
     * not yet loaded, clears all details instead.
     */
    public void updateGroups(List<IMGroupEntity> groupEntities) {
        if (CollectionUtils.isEmpty(groupEntities) || groupDetailsMap == null) {
            clearGroups();
            return;
        }
        List<String> groupIds = new ArrayList<>();
        for (IMGroupEntity entity : groupEntities) {
            groupIds.add(entity.hxGroupId);
        }
        // Keys are collected first and removed afterwards, instead of being removed while walking
        // the entry set.
        List<String> targetKeys = new ArrayList<>();
        Set<Map.Entry<String, IMGroupDetailsEntity>> entries = groupDetailsMap.entrySet();
        for (Map.Entry<String, IMGroupDetailsEntity> entry : entries) {
            String key = entry.getKey();
            if (!groupIds.contains(key)) {
                targetKeys.add(key);
            }
        }

        for (String k : targetKeys) {
            groupDetailsMap.remove(k);
        }
        persistGroups();
    }

    /**
     * Ignores an empty id or null details. Stores the details, saves the group map, then indexes
     * the group's members so that findUser and getGroupMember can resolve them.
     */
    public void saveGroupDetails(String hxGroupId, IMGroupDetailsEntity groupDetailsEntity) {
        if (TextUtils.isEmpty(hxGroupId) || groupDetailsEntity == null) {
            return;
        }
        ensureGroupDetailsMap();
        groupDetailsMap.put(hxGroupId, groupDetailsEntity);
        persistGroups();


        List<IMGroupMemberEntity> groupMemberEntities = groupDetailsEntity.groupMemberEntities;

        cacheGroupMembers(groupMemberEntities);
    }

    /**
     * Each member overwrites any earlier entry with the same chat id, and the whole member map is
     * then written as JSON on an io thread. A null or empty list does nothing.
     */
    private void cacheGroupMembers(List<IMGroupMemberEntity> groupMemberEntities) {
        if (CollectionUtils.isEmpty(groupMemberEntities)) {
            return;
        }
        if (groupMemberMap == null) {
            groupMemberMap = new ConcurrentHashMap<>();
        }
        for (IMGroupMemberEntity memberEntity : groupMemberEntities) {
            groupMemberMap.put(memberEntity.hxUserId, memberEntity);
        }

        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        CacheManager.getInstance().putString(allGroupMemberDataKey, JsonUtils.toJson(groupMemberMap));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }


    /**
     * Returns null for an unknown id, and creates the map if loading has not done so yet.
     */
    public IMGroupMemberEntity getGroupMember(String hxUserId) {
        if (groupMemberMap == null) {
            groupMemberMap = new ConcurrentHashMap<>();
        }
        return groupMemberMap.get(hxUserId);
    }

    public void putGroupMember(IMGroupMemberEntity memberEntity) {
        // Does nothing when the map does not exist yet, so a member put before loading finishes is
        // not kept.
        if (memberEntity == null || TextUtils.isEmpty(memberEntity.hxUserId) || groupMemberMap == null) {
            return;
        }
        groupMemberMap.put(memberEntity.hxUserId, memberEntity);
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        CacheManager.getInstance().putString(allGroupMemberDataKey, JsonUtils.toJson(groupMemberMap));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }

    /**
     * Saves only when something was actually removed.
     */
    public void removeGroup(String hxGroupId) {
        if (TextUtils.isEmpty(hxGroupId) || groupDetailsMap == null) {
            return;
        }
        if (groupDetailsMap.containsKey(hxGroupId)) {
            groupDetailsMap.remove(hxGroupId);
            persistGroups();
        }
    }

    /**
     * Returns null for an empty id, a map not yet loaded or an unknown group.
     */
    public IMGroupDetailsEntity getGroupDetails(String hxGroupId) {
        if (TextUtils.isEmpty(hxGroupId) || groupDetailsMap == null) {
            return null;
        }
        return groupDetailsMap.get(hxGroupId);
    }

    /**
     * Replaces the map with an empty one and removes the stored value on the calling thread.
     */
    public void clearGroups() {
        groupDetailsMap = new ConcurrentHashMap<>();
        CacheManager.getInstance().remove(groupDataKey);
    }

    /**
     * An empty or null map removes the stored key right away on the calling thread. Otherwise the
     * map is serialized later on an io thread, so the JSON reflects its content when that job
     * runs, not when this method was called.
     */
    private synchronized void persistGroups() {
        if (groupDetailsMap == null || groupDetailsMap.isEmpty()) {
            CacheManager.getInstance().remove(groupDataKey);
            return;
        }
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        CacheManager.getInstance().putString(groupDataKey, JsonUtils.toJson(groupDetailsMap));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }


    private void ensureGroupDetailsMap() {
        if (groupDetailsMap == null) {
            groupDetailsMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * 客户列表（全部客户），替换之前缓存的客户
     */
    public void updateCustomers(List<IMCustomerEntity> customers) {
        // A null list yields an empty map and removes the stored key. An empty list also yields an
        // empty map, but it is still written.
        customerMap = indexCustomers(customers);
        persistList(customerDataKey, customers);
    }

    /**
     * 同事列表，替换之前缓存的同事
     */
    public void saveColleagues(List<IMColleagueEntity> colleagues) {
        colleagueMap = indexColleagues(colleagues);
        persistList(colleagueDataKey, colleagues);
    }

    /**
     * 失效同事列表（已离职，无法聊天），替换之前缓存的列表
     */
    public void cacheColleagueList(List<IMColleagueEntity> colleagues) {
        invalidColleagueMap = indexColleagues(colleagues);
        persistList(invalidColleagueDataKey, colleagues);
    }

    /**
     * 我所在的群列表。已不在列表中的群的详情也一并清除（updateGroups）
     */
    public void cacheGroups(List<IMGroupEntity> groups) {
        // The list map is rebuilt first, then updateGroups prunes details of groups no longer
        // listed; a null or empty list clears all group details.
        groupMap = indexGroups(groups);
        persistList(groupListDataKey, groups);
        updateGroups(groups);
    }

    /**
     * 会话对方是否为现有的客户、同事、失效同事或群
     */
    public boolean contains(String hxId) {
        if (TextUtils.isEmpty(hxId)) {
            return false;
        }
        // True when the id is in any of the four maps; maps not yet loaded count as not containing
        // it.
        return (customerMap != null && customerMap.containsKey(hxId))
                || isColleague(hxId)
                || isInvalidColleague(hxId)
                || (groupMap != null && groupMap.containsKey(hxId));
    }

    /**
     * False for an empty id, or before the colleague map exists.
     */
    public boolean isColleague(String hxUserId) {
        return !TextUtils.isEmpty(hxUserId) && colleagueMap != null && colleagueMap.containsKey(hxUserId);
    }

    public boolean isInvalidColleague(String hxUserId) {
        return !TextUtils.isEmpty(hxUserId) && invalidColleagueMap != null && invalidColleagueMap.containsKey(hxUserId);
    }

    /**
     * 群名：群列表中的优先，其次是群详情；都没有时返回null
     */
    public String getGroupName(String hxGroupId) {
        if (TextUtils.isEmpty(hxGroupId)) {
            return null;
        }
        // A listed group with a non-empty name wins. An empty name falls through to the details,
        // so a listed group named "" whose details say "Sales" returns "Sales".
        IMGroupEntity group = groupMap != null ? groupMap.get(hxGroupId) : null;
        if (group != null && !TextUtils.isEmpty(group.groupName)) {
            return group.groupName;
        }
        IMGroupDetailsEntity details = getGroupDetails(hxGroupId);
        return details != null ? details.groupName : null;
    }

    /**
     * 是否为内部群（只有同事的群）
     */
    public boolean isInternalGroup(String hxGroupId) {
        if (TextUtils.isEmpty(hxGroupId)) {
            return false;
        }
        IMGroupEntity group = groupMap != null ? groupMap.get(hxGroupId) : null;
        // When the group is listed, its list entry decides even if the details say otherwise;
        // details are consulted only for unlisted groups.
        if (group != null) {
            return group.groupType == IMGroupEntity.INTERNAL_GROUP;
        }
        IMGroupDetailsEntity details = getGroupDetails(hxGroupId);
        return details != null && details.groupType == IMGroupEntity.INTERNAL_GROUP;
    }

    /**
     * 群头像：群成员的头像地址，按成员顺序，跳过没有头像的成员
     */
    public List<String> getGroupAvatarUrls(String hxGroupId) {
        // Never returns null: unknown groups, or groups without members, give an empty list.
        List<String> urls = new ArrayList<>();
        IMGroupDetailsEntity details = getGroupDetails(hxGroupId);
        if (details == null || CollectionUtils.isEmpty(details.groupMemberEntities)) {
            return urls;
        }
        for (IMGroupMemberEntity memberEntity : details.groupMemberEntities) {
            if (!TextUtils.isEmpty(memberEntity.picUrl)) {
                urls.add(memberEntity.picUrl);
            }
        }
        return urls;
    }

    /**
     * 收到改群名的消息后更新缓存中的群名
     */
    public void updateGroupName(String hxGroupId, String groupName) {
        if (TextUtils.isEmpty(hxGroupId)) {
            return;
        }
        if (groupMap != null && groupMap.containsKey(hxGroupId)) {
            // The entity is changed in place and the whole list is rewritten from the map's
            // values, so the stored order follows the map, not the order the list was saved in.
            groupMap.get(hxGroupId).groupName = groupName;
            persistList(groupListDataKey, new ArrayList<>(groupMap.values()));
        }
        IMGroupDetailsEntity details = getGroupDetails(hxGroupId);
        if (details != null) {
            details.groupName = groupName;
            // Details are updated separately, so a group present in only one store still gets
            // renamed there.
            persistGroups();
        }
    }

    /**
     * 根据环信ID查找昵称和头像：同事、客户、失效同事、群成员依次查找；都没有时返回null
     */
    public EaseUser findUser(String hxUserId) {
        if (TextUtils.isEmpty(hxUserId)) {
            return null;
        }
        // Precedence is active colleague, then invalid colleague, then customer, then group
        // member; each source supplies its own name and avatar fields.
        IMColleagueEntity colleague = colleagueMap != null ? colleagueMap.get(hxUserId) : null;
        if (colleague == null && invalidColleagueMap != null) {
            colleague = invalidColleagueMap.get(hxUserId);
        }
        IMCustomerEntity customer = customerMap != null ? customerMap.get(hxUserId) : null;
        // The user is built before the checks but returned only if some source matched.
        EaseUser user = new EaseUser(hxUserId);
        if (colleague != null) {
            user.setNickname(colleague.nick);
            user.setAvatar(colleague.picUrl);
            return user;
        }
        if (customer != null) {
            user.setNickname(customer.memberName);
            user.setAvatar(customer.imagesUrl);
            return user;
        }
        IMGroupMemberEntity memberEntity = groupMemberMap != null ? groupMemberMap.get(hxUserId) : null;
        if (memberEntity != null) {
            user.setNickname(memberEntity.nick);
            user.setAvatar(memberEntity.picUrl);
            return user;
        }
        return null;
    }

    /**
     * Entries that are null or lack a chat id are skipped; with duplicate ids the later entry
     * wins.
     */
    private Map<String, IMCustomerEntity> indexCustomers(List<IMCustomerEntity> customers) {
        Map<String, IMCustomerEntity> map = new ConcurrentHashMap<>();
        if (customers != null) {
            for (IMCustomerEntity entity : customers) {
                if (entity != null && !TextUtils.isEmpty(entity.hxUserId)) {
                    map.put(entity.hxUserId, entity);
                }
            }
        }
        return map;
    }

    private Map<String, IMColleagueEntity> indexColleagues(List<IMColleagueEntity> colleagues) {
        Map<String, IMColleagueEntity> map = new ConcurrentHashMap<>();
        if (colleagues != null) {
            for (IMColleagueEntity entity : colleagues) {
                if (entity != null && !TextUtils.isEmpty(entity.hxUserId)) {
                    map.put(entity.hxUserId, entity);
                }
            }
        }
        return map;
    }

    private Map<String, IMGroupEntity> indexGroups(List<IMGroupEntity> groups) {
        Map<String, IMGroupEntity> map = new ConcurrentHashMap<>();
        if (groups != null) {
            for (IMGroupEntity entity : groups) {
                if (entity != null && !TextUtils.isEmpty(entity.hxGroupId)) {
                    map.put(entity.hxGroupId, entity);
                }
            }
        }
        return map;
    }

    /**
     * Writes the list as JSON on an io thread; a null list removes the key.
     */
    private void persistList(final String key, final List<?> list) {
        // Null removes the key synchronously; any other list, even an empty one, is serialized on
        // an io thread.
        if (list == null) {
            CacheManager.getInstance().remove(key);
            return;
        }
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        CacheManager.getInstance().putString(key, JsonUtils.toJson(list));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .subscribe(new ObserverAdapter());
    }
}
