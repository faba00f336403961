/*
 * Builds a task id by hashing the url, the path and the directory flag joined with bars.
 */
package unnamed;

/**
 * Ids of download tasks: the same url and path always give the same id.
 */
public class DownloadUtils {

    public static int generateId(String url, String path, boolean pathAsDirectory) {
        return (url + "|" + path + "|" + pathAsDirectory).hashCode();
    }
}
