/*
 * IEvent with one int index, which stays 0 until a caller sets it.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.utils.event.IEvent;

public class IMChatListSelectionEvent implements IEvent {
    public int index;
}
