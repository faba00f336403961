/*
 * Pairs the group owner event with the list of users who left the group.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.List;

public class IMGroupNewMemberLeave {

    public IMGroupMemberEvent groupOwner;
    public List<IMGroupMemberEvent> leaveGroupUsers;



}
