/*
 * Null-tolerant close helpers; close does the same as closeQuietly.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException is printed and swallowed, so a close inside a finally block does
                // not replace an earlier exception. Unchecked exceptions still propagate.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
