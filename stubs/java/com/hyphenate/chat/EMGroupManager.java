// Stand-in for the hyphenate IM SDK (not served by any registry): groups of the in-memory IM
// server (id -> member names) and their change listeners. Only the members the app calls, plus
// the server-side events memberJoined / memberExited / groupDestroyed that call the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Groups live in memory for the whole process, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    public synchronized void memberJoined(String groupId, String member) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groups.put(groupId, members);
        }
        members.add(member);
        for (EMGroupChangeListener listener : listeners) {
            listener.onMemberJoined(groupId, member);
        }
    }

    public synchronized void memberExited(String groupId, String member) {
        Set<String> members = groups.get(groupId);
        if (members != null) {
            members.remove(member);
        }
        if (member != null && member.equals(EMClient.getInstance().getCurrentUser())) {
            for (EMGroupChangeListener listener : listeners) {
                // The group id is passed as the group name too, where the SDK's listeners receive
                // the group's actual name as the second argument; onGroupDestroyed below does the
                // same.
                listener.onUserRemoved(groupId, groupId);
            }
            return;
        }
        for (EMGroupChangeListener listener : listeners) {
            listener.onMemberExited(groupId, member);
        }
    }

    public synchronized void groupDestroyed(String groupId) {
        groups.remove(groupId);
        for (EMGroupChangeListener listener : listeners) {
            listener.onGroupDestroyed(groupId, groupId);
        }
    }
}
