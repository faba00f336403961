/*
 * Lazily creates one shared AppEventBusImpl with double-checked locking and hands it out through
 * getBus.
 */
package unnamed;

public class AppEventBusProvider {

    private static AppEventBus bus;

    private AppEventBusProvider() {
    }

    //设置为单例模式
    public static AppEventBus getBus() {
        // The outer check skips locking once built; the inner one keeps two racing threads from
        // both creating it.
        if (bus == null)
            synchronized (AppEventBusProvider.class) {
                if (bus == null)
                    bus = new AppEventBusImpl();
            }
        return bus;
    }

}
