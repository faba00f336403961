/*
 * Keeps the logged-in user in two caches under one key: the disk cache holds it as JSON and the
 * memory cache holds the object. Reads try memory first, then disk, and copy a disk hit back into
 * memory; entries without a token are treated as absent. getUser logs out and returns an empty
 * entity when nothing valid is stored, while getToken and getEarnToken return an empty string
 * instead. Updates read the current user, change fields and write it back to both caches through
 * saveUser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import java.util.List;

public class UserManager {

    private static UserManager instance;
    private static final String USER_ENTITY_KEY = "key_user_entity";

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void saveUser(UserEntity user) {
        // Both caches are written so that reads through memory see the change at once, and
        // readUserFromDisk still finds it when memory has no entry.
        CacheManager.getDiskCache().put(USER_ENTITY_KEY, JsonUtils.toJson(user));
        CacheManager.getMemoryCache().put(USER_ENTITY_KEY, user);
    }

    public UserEntity getUser() {
        UserEntity userEntity = readUserFromCache();
        if (userEntity == null) {
            userEntity = readUserFromDisk();
            if (userEntity != null) {
                CacheManager.getMemoryCache().put(USER_ENTITY_KEY, userEntity);
            }
        }

        // Never returns null: without a valid user it runs logout, shows an error and returns a
        // new empty entity.
        if (userEntity == null || TextUtils.isEmpty(userEntity.token)) {
            logout();
            ToastUtils.showError(R.string.login_user_info_exception);
            return new UserEntity();
        } else {
            return userEntity;
        }
    }

    public boolean isLoggedIn() {
        // Reads only the disk copy and needs both a token and an earnToken to report a login.
        UserEntity userEntity = readUserFromDisk();
        return isValid(userEntity) && userEntity != null && !TextUtils.isEmpty(userEntity.earnToken);
    }

    public void logout() {
        // The IM logout runs first, then both cache entries are removed so that no later read
        // finds the user.
        ImChatManager.getInstance().logout2(true, null);
        CacheManager.getDiskCache().remove(USER_ENTITY_KEY);
        CacheManager.getMemoryCache().delete(USER_ENTITY_KEY);

        final List<Activity> activities = AppApplication.getInstance().getActivityTracker().getActivities();
        if (!CollectionUtils.isEmpty(activities)) {
            // The login screen is started from the first tracked activity before every tracked
            // activity is finished, so the app keeps a screen; when no activity is tracked,
            // CommonUtils starts it.
            activities.get(0).startActivity(new Intent(activities.get(0), UserLoginActivity.class));
            for (Activity activity : activities) {
                activity.finish();
            }
        } else {
            CommonUtils.startActivity(UserLoginActivity.class);
        }
    }

    public String getToken() {
        UserEntity userEntity = readUserFromCache();
        if (userEntity == null) {
            userEntity = readUserFromDisk();
            if (userEntity != null) {
                CacheManager.getMemoryCache().put(USER_ENTITY_KEY, userEntity);
            }
        }

        // Unlike getUser, a missing user gives an empty string here without logging out.
        if (userEntity == null || TextUtils.isEmpty(userEntity.token)) {
            return "";
        } else {
            return userEntity.token;
        }
    }

    public String getEarnToken() {
        UserEntity userEntity = readUserFromCache();
        if (userEntity == null) {
            userEntity = readUserFromDisk();
            if (userEntity != null) {
                CacheManager.getMemoryCache().put(USER_ENTITY_KEY, userEntity);
            }
        }

        // A stored user only counts as present when token is set, so earnToken is returned only
        // alongside a token.
        if (userEntity == null || TextUtils.isEmpty(userEntity.earnToken)) {
            return "";
        } else {
            return userEntity.earnToken;
        }
    }

    private UserEntity readUserFromDisk() {
        String userStr = CacheManager.getDiskCache().get(USER_ENTITY_KEY);
        // An empty or missing disk entry means no user, and a parsed entity without a token is
        // discarded as well.
        if (TextUtils.isEmpty(userStr)) {
            return null;
        }

        final UserEntity entity = JsonUtils.fromJson(userStr, UserEntity.class);
        if (!isValid(entity)) {
            return null;
        }

        return entity;
    }

    private UserEntity readUserFromCache() {
        // The memory entry is cast straight to UserEntity; a null entry fails isValid and yields
        // null.
        final UserEntity entity = (UserEntity) CacheManager.getMemoryCache().get(USER_ENTITY_KEY);
        if (!isValid(entity)) {
            return null;
        }

        return entity;
    }

    public String getImUserId() {
        final UserEntity userEntity = getInstance().getUser();
        // getUser never returns null, so only the IM entity can be missing, and then the id is an
        // empty string.
        return userEntity != null && userEntity.imHxUserEntity != null ? userEntity.imHxUserEntity.hxUserId : "";
    }

    public String getImUserIdTrimmed() {
        final UserEntity userEntity = getInstance().getUser();
        // replaceFirst removes the first letter t anywhere in the id; for example, t1001 becomes
        // 1001.
        return (userEntity != null && userEntity.imHxUserEntity != null ? userEntity.imHxUserEntity.hxUserId : "").replaceFirst("t", "");
    }

    public String getRequestHeadUuid() {
        final String uuidCache = CacheManager.getPrefCache().get("key_request_head_uuid");
        // A missing stored value yields a fresh random key that is not saved here, so each such
        // call returns a different one.
        return TextUtils.isEmpty(uuidCache) ? CommonUtils.randomHexKey() : uuidCache;
    }

    public boolean isValid(UserEntity user) {
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public void updateUser(UserEntity updated) {
        // Copies only these fields; anything else on the stored user, such as earnToken and the IM
        // entity, is kept.
        final UserEntity old = getUser();
        old.userName = updated.userName;
        old.token = updated.token;
        old.nick = updated.nick;
        old.picUrl = updated.picUrl;
        old.mobileNo = updated.mobileNo;
        old.positionName = updated.positionName;
        old.mapUserPriv = updated.mapUserPriv;
        saveUser(old);
    }

    public void setUserName(String userName) {
        UserEntity user = getUser();
        user.userName = userName;
        saveUser(user);
    }

    public void setNick(String nick) {
        UserEntity user = getUser();
        user.nick = nick;
        saveUser(user);
    }

    public void setPicUrl(String picUrl) {
        UserEntity user = getUser();
        user.picUrl = picUrl;
        saveUser(user);
    }

    public void updateProfile(UserEntity updated) {
        // Changes only the name, nick and picture; tokens and privileges stay as stored.
        final UserEntity old = getUser();
        old.userName = updated.userName;
        old.nick = updated.nick;
        old.picUrl = updated.picUrl;
        saveUser(old);
    }
}
