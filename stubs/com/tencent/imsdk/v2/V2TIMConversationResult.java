package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's page of conversations.

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {

    private final List<V2TIMConversation> conversationList = new ArrayList<>();

    /** From the relay's list (see stubs/backend/Relay.java). */
    V2TIMConversationResult(JSONArray list) {
        for (int i = 0; i < list.size(); i++) {
            conversationList.add(new V2TIMConversation(list.getJSONObject(i)));
        }
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
