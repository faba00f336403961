/*
 * Resolves a generic type argument at run time by reflection, climbing the class chain until some
 * superclass declaration supplies a usable argument at the given index.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    /**
     * The class given as type argument number index of the object's generic superclass, found
     * by walking up from the object's class to the first parameterized superclass.
     */
    public static Class<?> getGenericClass(Object object, int index) {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // An index at or past the argument count throws ArrayIndexOutOfBoundsException,
                // not the exception at the end.
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    // A parameterized argument such as List<String> yields its raw class, List.
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
            // An argument that is a type variable matches neither case above, so the search goes
            // on to the next superclass up.
            clazz = clazz.getSuperclass();
        }
        throw new IllegalArgumentException("No generic type argument " + index + " on " + object.getClass());
    }
}
