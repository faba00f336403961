/*
 * Collects chat messages batch by batch into one flat list and records, for each batch, its start
 * index and a divider name. A separate initial selection index is stored for the caller.
 */
package com.lansanex.oa.xt.data.entity;

import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.base.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;

public class IMChatRecordEntity extends BaseEntity {
    private List<EMMessage> chatEMMessages = new ArrayList<>();
    private Map<Integer, String> chatDividerNameMap = new HashMap<>();
    private int initSelection;

    public void addEMMessages(List<EMMessage> chatEMMessages, String groupDividerName) {
        if (!CollectionUtils.isEmpty(chatEMMessages)) {
            // Key is the list size before addAll, so it must be read first; batches of 3 then 2
            // give keys 0 and 3 and a list of 5.
            chatDividerNameMap.put(this.chatEMMessages.size(), groupDividerName);
            this.chatEMMessages.addAll(chatEMMessages);
        }
    }

    /**
     * Returns the internal list itself, so caller changes alter this entity.
     */
    public List<EMMessage> getChatEMMessages() {
        return chatEMMessages;
    }

    public Map<Integer, String> getChatDividerNameMap() {
        return chatDividerNameMap;
    }

    public int getInitSelection() {
        return initSelection;
    }

    public void setInitSelection(int initSelection) {
        this.initSelection = initSelection;
    }
}
