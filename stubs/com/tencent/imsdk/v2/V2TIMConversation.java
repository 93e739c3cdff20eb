package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's conversation: a one-to-one chat as the relay keeps it, the other
// user with the last text and the count not read yet.

import com.alibaba.fastjson.JSONObject;

public class V2TIMConversation {

    private final JSONObject relay;

    V2TIMConversation(JSONObject relay) {
        this.relay = relay;
    }

    public String getUserID() {
        return relay.getString("userID");
    }

    public String getShowName() {
        return relay.getString("showName");
    }

    public V2TIMMessage getLastMessage() {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(relay.getString("text")), null, null);
    }

    public int getUnreadCount() {
        return relay.getIntValue("unread");
    }
}
