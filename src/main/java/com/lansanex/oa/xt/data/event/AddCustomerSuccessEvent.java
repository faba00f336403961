/*
 * Empty IEvent marker; its type alone carries the signal.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

public class AddCustomerSuccessEvent implements IEvent {
}
