package com.lansanex.oa.xt.utils.event;

/**
 * Marker for everything posted on the app event bus, sticky or not.
 */
public interface IEvent {
}
