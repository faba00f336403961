/*
 * Pairs a list of newly added group users with the single inviter event.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.List;

public class IMGroupNewMemberAdd {
    public List<IMGroupMemberEvent> newGroupUser;
    public IMGroupMemberEvent inviter;


}
