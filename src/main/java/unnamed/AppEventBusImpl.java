package unnamed;

import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * Each method forwards to EventBus. register and unregister are guarded by the same check with
 * opposite outcomes.
 */
public class AppEventBusImpl implements AppEventBus {

    @Override
    public void register(Object object) {
        if (!EventBus.a().b(object))
            EventBus.a().a(object);
    }

    @Override
    public void unregister(Object object) {
        if (EventBus.a().b(object))
            EventBus.a().c(object);
    }

    @Override
    public void post(IEvent event) {
        EventBus.a().d(event);
    }

    @Override
    public void postSticky(IEvent event) {
        EventBus.a().f(event);
    }

}
