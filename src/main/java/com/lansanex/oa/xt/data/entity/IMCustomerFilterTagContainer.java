/*
 * Keeps the chosen filters in four single-tag slots plus a list of tag infos. removeFilterTag
 * clears each place holding a tag equal to the given one, using IMCustomerFilterTag.equals with
 * its id-and-name key. getAllFilterTag copies the current selections into a fresh list.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class IMCustomerFilterTagContainer extends BaseEntity {
    public IMCustomerFilterTag projectTag;
    public IMCustomerFilterTag agentLevelTag;
    public IMCustomerFilterTag followLevelTag;
    public IMCustomerFilterTag tagType;
    public List<IMCustomerFilterTag> tagInfos = new ArrayList<>();

    /**
     * Checks every slot instead of stopping at the first match, so a tag equal to several slots is
     * cleared from all of them. For tagInfos, List.remove drops only the first equal entry.
     */
    public void removeFilterTag(IMCustomerFilterTag t) {
        if (projectTag != null) {
            if (projectTag.equals(t)) {
                projectTag = null;
            }
        }
        if (agentLevelTag != null) {
            if (agentLevelTag.equals(t)) {
                agentLevelTag = null;
            }
        }

        if (tagType != null) {
            if (tagType.equals(t)) {
                tagType = null;
            }
        }

        if (followLevelTag != null) {
            if (followLevelTag.equals(t)) {
                followLevelTag = null;
            }
        }

        if (!CollectionUtils.isEmpty(tagInfos)) {
            tagInfos.remove(t);
        }

    }

    /**
     * Adds in this order: agent level, tag type, follow level, then tagInfos. The returned list is
     * new, so adding to it or removing from it leaves the container's fields unchanged, though the
     * tag objects are shared.
     */
    public List<IMCustomerFilterTag> getAllFilterTag() {
        List<IMCustomerFilterTag> customerFilterTags = new ArrayList<>();
        if (agentLevelTag != null) {
            customerFilterTags.add(agentLevelTag);
        }

        if (tagType != null) {
            customerFilterTags.add(tagType);
        }

        if (followLevelTag != null) {
            customerFilterTags.add(followLevelTag);
        }

        if (!CollectionUtils.isEmpty(tagInfos)) {
            customerFilterTags.addAll(tagInfos);
        }

        return customerFilterTags;
    }

}
