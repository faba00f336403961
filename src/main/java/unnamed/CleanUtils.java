/*
 * Static helpers that empty app storage folders by passing them to FileUtils.deleteFilesInDir and
 * returning its boolean result. The folders are the cache, files, databases, shared preferences
 * and external cache, or any path the caller gives. The one exception, cleanDatabaseByName,
 * deletes a single database through the Context instead. All paths come from AppConfig.context,
 * which must be set before any call.
 */
package unnamed;

import java.io.File;

public class CleanUtils {

    private CleanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean cleanInternalCache() {
        return FileUtils.deleteFilesInDir(AppConfig.context.getCacheDir());
    }

    public static boolean cleanInternalFiles() {
        return FileUtils.deleteFilesInDir(AppConfig.context.getFilesDir());
    }

    public static boolean cleanInternalDatabases() {
        // The databases folder is found as a sibling of the files directory, under their shared
        // parent data directory.
        return FileUtils.deleteFilesInDir(AppConfig.context.getFilesDir().getParent() + File.separator + "databases");
    }

    public static boolean cleanDatabaseByName(String name) {
        return AppConfig.context.deleteDatabase(name);
    }

    public static boolean cleanInternalSharedPrefs() {
        return FileUtils.deleteFilesInDir(AppConfig.context.getFilesDir().getParent() + File.separator + "shared_prefs");
    }

    public static boolean cleanExternalCache() {
        // Returns false without deleting when external storage is unavailable; the &&
        // short-circuits, so getExternalCacheDir is not reached.
        return StorageUtils.isExternalStorageAvailable() && FileUtils.deleteFilesInDir(AppConfig.context.getExternalCacheDir());
    }

    public static boolean cleanDirectoryByPath(String path) {
        return FileUtils.deleteFilesInDir(path);
    }

    public static boolean cleanDirectory(File directory) {
        return FileUtils.deleteFilesInDir(directory);
    }

}
