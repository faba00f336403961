package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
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

    private Map<String, IMGroupDetailsEntity> groupDetailsMap;

    private static final String groupDataKey = "key_im_group_data";

    private Map<String, IMGroupMemberEntity> groupMemberMap;

    private static final String allGroupMemberDataKey = "key_all_group_member_data";


    private static GroupCache instance;

    /**
     * The cache loads on an io thread. Until loadCache finishes the maps may be null, which is why
     * the other methods test for null.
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
                .compose(RxLifecycleUtils.<String>ioToMain())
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

    private void loadCache() {
        String groupDetailsJson = CacheManager.getInstance().getString(groupDataKey);
        Type type = new TypeToken<Map<String, IMGroupDetailsEntity>>() {
        }.getType();

        // A stored map replaces the field only when it is not empty. Otherwise a map created
        // earlier, or a new empty one, is kept.
        Map<String, IMGroupDetailsEntity> GroupDetailsMap = JsonUtils.fromJson(groupDetailsJson, type);
        if (!CollectionUtils.isEmpty(GroupDetailsMap)) {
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


        // The member index is rebuilt from every stored group's member list, skipping empty user
        // ids, and then written back.
        Set<Map.Entry<String, IMGroupDetailsEntity>> entries = groupDetailsMap.entrySet();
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
                        CacheManager.getInstance().putString(allGroupMemberDataKey, JsonUtils.toJson(groupMemberMap));
                        return s;
                    }
                })
                .compose(RxLifecycleUtils.<String>ioToMain())
                .subscribe(new ObserverAdapter());
    }

    /**
     * An empty list, or a call made before loading, clears all group details. Otherwise only
     * groups whose id is in the list are kept. No new groups are added here, since details come
     * through saveGroupDetails. Cached members are left as they are.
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
     * The group details are stored first, then its members are indexed, so getGroupMember can find
     * them.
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
                .compose(RxLifecycleUtils.<String>ioToMain())
                .subscribe(new ObserverAdapter());
    }


    /**
     * If called before loading, this creates an empty map. loadCache then replaces it only with a
     * non-empty stored map.
     */
    public IMGroupMemberEntity getGroupMember(String hxUserId) {
        if (groupMemberMap == null) {
            groupMemberMap = new ConcurrentHashMap<>();
        }
        return groupMemberMap.get(hxUserId);
    }

    public void putGroupMember(IMGroupMemberEntity memberEntity) {
        // This is ignored until the member map exists, so members put before loading are dropped.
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
                .compose(RxLifecycleUtils.<String>ioToMain())
                .subscribe(new ObserverAdapter());
    }

    /**
     * Members of the removed group stay in the member index.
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

    public IMGroupDetailsEntity getGroupDetails(String hxGroupId) {
        if (TextUtils.isEmpty(hxGroupId) || groupDetailsMap == null) {
            return null;
        }
        return groupDetailsMap.get(hxGroupId);
    }

    /**
     * This only resets group details. The member index and its stored copy stay.
     */
    public void clearGroups() {
        groupDetailsMap = new ConcurrentHashMap<>();
        CacheManager.getInstance().remove(groupDataKey);
    }

    /**
     * The synchronized keyword covers only scheduling. The write runs later on an io thread and
     * serializes the live map. An empty map removes the key instead of storing an empty object.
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
                .compose(RxLifecycleUtils.<String>ioToMain())
                .subscribe(new ObserverAdapter());
    }


    private void ensureGroupDetailsMap() {
        if (groupDetailsMap == null) {
            groupDetailsMap = new ConcurrentHashMap<>();
        }
    }


}
