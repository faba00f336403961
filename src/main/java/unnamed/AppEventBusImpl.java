/*
 * Implements the event-bus contract by passing every call to greenrobot's EventBus default
 * instance, so all callers share one process-wide bus.
 */
package unnamed;

import com.lansanex.oa.xt.utils.event.IEvent;
import org.greenrobot.eventbus.EventBus;

public class AppEventBusImpl implements AppEventBus {

    @Override
    public void register(Object object) {
        // The isRegistered check turns a repeated register of the same object into a no-op instead
        // of an EventBus error.
        if (!EventBus.getDefault().isRegistered(object))
            EventBus.getDefault().register(object);
    }

    @Override
    public void unregister(Object object) {
        // Unregistering an object that was never registered likewise does nothing.
        if (EventBus.getDefault().isRegistered(object))
            EventBus.getDefault().unregister(object);
    }

    @Override
    public void post(IEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void postSticky(IEvent event) {
        EventBus.getDefault().postSticky(event);
    }

}
