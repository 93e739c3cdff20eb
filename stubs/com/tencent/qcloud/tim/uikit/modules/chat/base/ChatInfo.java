package com.tencent.qcloud.tim.uikit.modules.chat.base;

// Stand-in for TUIKit's chat target: who the chat is with. It travels in an Intent, hence Serializable.

import java.io.Serializable;

public class ChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatName;
    /** 1 = one-to-one (C2C). */
    private int type;
    private String id;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
