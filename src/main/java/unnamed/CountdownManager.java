/*
 * Keeps one 60-second countdown per string key in a shared singleton. startCountdown runs an
 * RxJava interval that ticks once a second on the main thread, writes the seconds left into the
 * key's entry, and removes the entry when the interval completes. getRemainingSeconds reads that
 * value and gives 0 for an unknown or finished key. The map is created lazily by ensureEntries
 * before each public use.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CountdownManager {

    private static CountdownManager instance;
    /**
     * Key to live countdown; an entry exists from startCountdown until its interval completes.
     */
    private Map<String, CountdownEntry> entries;

    public static final int COUNTDOWN_SECONDS = 60;

    class CountdownEntry {
        int remainingSeconds;
        Disposable subscription;

        private CountdownEntry() {
        }
    }

    public static CountdownManager getInstance() {
        if (instance == null)
            synchronized (CountdownManager.class) {
                if (instance == null)
                    instance = new CountdownManager();
            }
        return instance;
    }

    private CountdownManager() {
    }

    public int getRemainingSeconds(String key) {
        ensureEntries();
        CountdownEntry entry = entries.get(key);
        return entry == null ? 0 : entry.remainingSeconds;
    }

    public void startCountdown(String key) {
        ensureEntries();
        CountdownEntry entry = entries.get(key);
        // Restarting a key disposes its running interval first, so only the newest interval
        // updates or removes the entry.
        if (entry != null && entry.subscription != null && !entry.subscription.isDisposed())
            entry.subscription.dispose();
        if (entry != null)
            entry.remainingSeconds = 0;
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second.
        Disposable subscription = Observable.intervalRange(0, COUNTDOWN_SECONDS, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateRemaining(aLong);
                    }

                    public void updateRemaining(Long aLong) {
                        // Tick 0 gives 60 and tick 59 gives 1; the entry is looked up again on
                        // each tick, so a removed key is skipped.
                        int remaining = (int) (COUNTDOWN_SECONDS - aLong);
                        CountdownEntry entry = entries.get(key);
                        if (entry != null)
                            entry.remainingSeconds = remaining;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion comes right after the last tick, about 59 seconds in; after
                        // that getRemainingSeconds returns 0.
                        entries.remove(key);
                    }
                })
                .subscribe();

        // The new entry starts at 0 and is filled in by the first tick delivered on the main
        // thread.
        entry = new CountdownEntry();
        entry.remainingSeconds = 0;
        entry.subscription = subscription;
        entries.put(key, entry);
    }

    private void ensureEntries() {
        if (entries == null)
            entries = new HashMap<>();
    }

}
