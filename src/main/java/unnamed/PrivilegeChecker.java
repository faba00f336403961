/*
 * Answers whether the current user holds a given privilege code. Each hasPriv method fetches the
 * user from UserManager on every call and looks for its code among the keys of the user's
 * privilege map, so changes saved through UserManager show up on the next check. The instance
 * holds no state and is built as a lazy singleton. When no valid user is stored,
 * UserManager.getUser logs out, shows an error and hands back an empty entity, and the check then
 * runs against that entity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.UserEntity;

public class PrivilegeChecker {

    private static PrivilegeChecker instance;

    /**
     * Codes are matched against mapUserPriv keys; only the presence of a key counts, and its value
     * is never read.
     */
    private static final String PRIV_50101 = "50101";
    private static final String PRIV_50201 = "50201";
    private static final String PRIV_50202 = "50202";
    private static final String PRIV_50203 = "50203";
    private static final String PRIV_50401 = "50401";
    private static final String PRIV_50501 = "50501";
    private static final String PRIV_50300 = "50300";
    private static final String PRIV_50301 = "50301";
    private static final String PRIV_50701 = "50701";
    private static final String PRIV_50801 = "50801";
    private static final String PRIV_50802 = "50802";
    private static final String PRIV_50803 = "50803";
    private static final String PRIV_50804 = "50804";
    private static final String PRIV_50805 = "50805";
    private static final String PRIV_50806 = "50806";
    private static final String PRIV_50900 = "50900";
    private static final String PRIV_50807 = "50807";
    private static final String PRIV_50809 = "50809";

    private PrivilegeChecker() {
    }

    /**
     * Double-checked locking builds the one instance on first use.
     */
    public static PrivilegeChecker getInstance() {
        if (instance == null) {
            synchronized (PrivilegeChecker.class) {
                if (instance == null) {
                    instance = new PrivilegeChecker();
                }
            }
        }
        return instance;
    }

    public boolean hasPriv50101() {
        UserEntity user = UserManager.getInstance().getUser();
        // The three conditions are evaluated left to right and stop at the first false one, so a
        // user with an empty privilege map gets false without a lookup.
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50101);
    }

    public boolean hasPriv50201() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50201);
    }

    public boolean hasPriv50202() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50202);
    }

    public boolean hasPriv50203() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50203);
    }

    public boolean hasPriv50300() {
        UserEntity user = UserManager.getInstance().getUser();
        // Matching is exact, so holding 50300 does not imply 50301 or any other code that shares
        // its prefix.
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50300);
    }

    public boolean hasPriv50301() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50301);
    }

    public boolean hasPriv50701() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50701);
    }

    public boolean hasPriv50801() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50801);
    }

    public boolean hasPriv50802() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50802);
    }

    public boolean hasPriv50803() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50803);
    }

    public boolean hasPriv50804() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50804);
    }

    public boolean hasPriv50805() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50805);
    }

    public boolean hasPriv50806() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50806);
    }

    public boolean hasPriv50900() {
        UserEntity user = UserManager.getInstance().getUser();
        // Code 50900 is declared and checked out of numeric order; nothing here depends on the
        // order of these methods.
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50900);
    }

    public boolean hasPriv50807() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50807);
    }

    public boolean hasPriv50809() {
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !CollectionUtils.isEmpty(user.mapUserPriv) && user.mapUserPriv.containsKey(PRIV_50809);
    }

    public boolean isLegacyBlocked() {
        return false;
    }

    public boolean isLegacyAllowed() {
        return false;
    }
}
