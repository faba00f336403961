// Stand-in for the hyphenate easeui kit (not served by any registry): tells whether a group
// message mentions the logged-in user (attribute "em_at_list": "ALL" or names) and keeps the
// groups with such a message; only the members the app calls.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {

    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public boolean isAtMeMsg(EMMessage message) {
        if (message == null || message.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        String atList = message.getStringAttribute("em_at_list", null);
        if (atList == null) {
            return false;
        }
        String me = EMClient.getInstance().getCurrentUser();
        boolean atMe = atList.equalsIgnoreCase("ALL");
        if (!atMe && me != null) {
            for (String name : atList.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (name.trim().equalsIgnoreCase(me)) {
                    atMe = true;
                    break;
                }
            }
        }
        if (atMe) {
            synchronized (atMeGroups) {
                atMeGroups.add(message.getTo());
            }
        }
        return atMe;
    }

    public void removeAtMeGroup(String groupId) {
        synchronized (atMeGroups) {
            atMeGroups.remove(groupId);
        }
    }
}
