/*
 * A registry of active DownloadTask objects, keyed by the id each task derives from its url and
 * path. It also holds one OkHttpClient that all tasks share. A task registers itself in start and
 * unregisters when its worker thread ends. register refuses a second task whose id is already
 * present, and unregister removes an entry only if it still holds that same task. Every map access
 * goes through synchronized methods on the single instance.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Keeps the running download tasks by id. One task per id runs at a time.
 */
public class DownloadManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile DownloadManager instance;

    private final Map<Integer, DownloadTask> tasks = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadTask createTask(String url) {
        return new DownloadTask(this, url);
    }

    /**
     * 0 when no task with this id is running. Otherwise the running task now reports to the given
     * listener, and its status is returned.
     */
    public synchronized int getStatus(int id, BaseDownloadListener listener) {
        DownloadTask task = tasks.get(id);
        if (task == null) {
            // 0 is also a DownloadTask's status before it starts, since none of its STATUS
            // constants is 0.
            return 0;
        }
        task.setListener(listener);
        return task.getStatus();
    }

    /**
     * 清除任务记录，并删除未下载完的文件
     */
    public synchronized void deleteTaskData(int id, String path) {
        // Once the entry is removed, a new task with the same id can register while an older
        // worker is still running. That older worker's unregister then leaves the new entry alone.
        tasks.remove(id);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    synchronized boolean register(DownloadTask task) {
        if (tasks.containsKey(task.getId())) {
            return false;
        }
        tasks.put(task.getId(), task);
        return true;
    }

    synchronized void unregister(DownloadTask task) {
        if (tasks.get(task.getId()) == task) {
            tasks.remove(task.getId());
        }
    }

    OkHttpClient getClient() {
        return client;
    }
}
