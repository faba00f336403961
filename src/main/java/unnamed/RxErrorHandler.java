/*
 * Installs the global RxJava error handler; each call replaces the previous handler for the whole
 * process.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Receives the errors RxJava cannot deliver to a subscriber.
 */
public class RxErrorHandler {

    public static void setErrorConsumer(Consumer<? super Throwable> consumer) {
        RxJavaPlugins.setErrorHandler(consumer);
    }
}
