/*
 * Null-safe equality and hashing over several values, where order matters and hashing no arguments
 * gives 1.
 */
package unnamed;

import java.util.Arrays;

public class ObjectUtils {

    public static boolean isEqual(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
