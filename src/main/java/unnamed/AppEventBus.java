/*
 * Contract for subscribing objects to an event bus and posting normal or sticky events on it.
 */
package unnamed;

import com.lansanex.oa.xt.utils.event.IEvent;

public interface AppEventBus {

    void register(Object object);

    void unregister(Object object);

    void post(IEvent event);

    void postSticky(IEvent event);

}
