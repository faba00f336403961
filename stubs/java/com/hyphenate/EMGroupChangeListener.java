// Stand-in for the hyphenate IM SDK (not served by any registry): told of group events of the
// in-memory IM server (see EMGroupManager); only the events the app handles.
package com.hyphenate;

public interface EMGroupChangeListener {

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);

    void onInvitationAccepted(String groupId, String inviter, String reason);

    void onRequestToJoinAccepted(String groupId, String accepter, String reason);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
