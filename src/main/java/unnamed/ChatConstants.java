/*
 * Holds constants shared by the chat code. It covers the values of the custom "type" message
 * attribute that ChatRowProvider switches on, the body type names that SyncMessageConverter
 * matches in synced records, item ids, kick and conflict action names, broadcast actions and the
 * keys of conference invitation extras. It extends EaseConstant, so the library's own constants
 * can also be reached through this class name. Nothing here holds state, and every member is a
 * compile-time constant, so they can serve as switch labels.
 */
package unnamed;

import com.hyphenate.easeui.EaseConstant;

/**
 * 聊天相关的常量
 */

public class ChatConstants extends EaseConstant {

    public static final String requestToBeSpeaker = "request_tobe_speaker";
    public static final String requestToBeAudience = "request_tobe_audience";


    /**
     * ---------------------------------------------------------
     * Message　　Type
     * -------------------------------------------------------
     */
    public static final String textMessageType = "txt";
    /**
     * Values of a body's "type" field in synced JSON. SyncMessageConverter handles txt, img,
     * audio, video and file; loc has no branch there, so such records are dropped.
     */
    public static final String imageMessageType = "img";
    public static final String locationMessageType = "loc";
    public static final String audioMessageType = "audio";
    public static final String videoMessageType = "video";
    public static final String fileMessageType = "file";

    /**
     * 消息内容
     */
    public static final String keyMessage = "key_message";

    /**
     * 客服账号 群id
     */
    public static final String officialAccountId = "G0001";


    public static final String officialAccountName = "示例客服";


    /**
     * 群聊由哪个用户置顶
     */
    public static final String keyToppingUsername = "key_topping_username";

    /**
     * 同步培训记录的消息
     */
    public static final String keySyncCoachingRecordMessage = "key_synchronize_coaching_record_message";

    /**
     * Names of message attributes. ChatRowProvider reads the "type" attribute of text messages and
     * compares it with the values below; an absent attribute reads as an empty string and matches
     * none of them.
     */
    public static final String attributeType = "type", attributeMsg = "msg";
    /**
     * 文字与名片
     */
    /*文字名片*/
    public static final String textCardType = "t-card";
    /*通讯录名片*/
    public static final String contactCardType = "c-card";

    /**
     * Text messages whose type is this value are drawn by ReceiptChatRow.
     */
    public static final String receiptType = "ur-receipt";

    public static final String releaseRelationshipType = "release-relationship";

    public static final String groupNameChangeType = "group-name-change";

    public static final String forceLogoutType = "force-logout";

    public static final String newGroupUserType = "new-group-user";
    public static final String groupUserLeaveType = "group-user-leave";


    /**
     * Text messages carrying this type are drawn by GroupMemberChangeChatRow.
     */
    public static final String groupMemberAddLeaveType = "type_group_member_add_leave";


    /**
     * ---------------------------------------------------------
     * Chat　　Type
     * -------------------------------------------------------
     */
    public static final int chatTypeOne = 1;
    public static final int chatTypeTwo = 2;

    public static final String newFriendsItem = "item_new_friends";
    public static final String groupsItem = "item_groups";
    public static final String chatroomItem = "item_chatroom";

    public static final String accountRemovedAction = "account_removed";
    public static final String conflictAction = "conflict";
    public static final String userForbiddenAction = "user_forbidden";
    public static final String kickedByChangePasswordAction = "kicked_by_change_password";
    public static final String kickedByAnotherDeviceAction = "kicked_by_another_device";
    public static final String robotsItem = "item_robots";

    /**
     * 消息类型的key
     */
    public static final String msgTypeKey = "msgtype";
    /**
     * 群状态变化广播的action
     */
    public static final String actionGroupChanged = "action_group_changed";

    /**
     * 好友状态变化广播的action
     */
    public static final String actionContactChanged = "action_contact_changed";

    /**
     * confPasswordKey and passwordKey hold the same string "password", so either name reads the
     * same extra.
     */
    public static final String confIdKey = "confId";
    public static final String confPasswordKey = "password";
    public static final String inviterKey = "inviter";

    public static final String isCreatorKey = "is_creator";
    public static final String groupIdKey = "group_id";


    public static final String conferenceIdKey = "conferenceId";
    public static final String passwordKey = "password";

    public static final String msgExtensionKey = "msg_extension";
    public static final String conferenceOpKey = "em_conference_op";

    public static final String emConferenceIdKey = "em_conference_id";
    public static final String emConferencePasswordKey = "em_conference_password";
    public static final String emConferenceTypeKey = "em_conference_type";
    public static final String emMemberNameKey = "em_member_name";

    public static final String inviteAction = "invite";

}
