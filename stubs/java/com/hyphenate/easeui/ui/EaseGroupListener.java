// Stand-in for the hyphenate easeui kit (not served by any registry): group listener with empty
// defaults, so the app overrides only what it handles.
package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

public class EaseGroupListener implements EMGroupChangeListener {

    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
    }

    @Override
    public void onMemberJoined(String groupId, String member) {
    }

    @Override
    public void onMemberExited(String groupId, String member) {
    }

    @Override
    public void onInvitationAccepted(String groupId, String inviter, String reason) {
    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String accepter, String reason) {
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
    }
}
