package com.tencent.qcloud.tim.uikit.modules.conversation.base;

// Stand-in for TUIKit's conversation row data: icons, title and unread count.

import java.util.List;

public class ConversationInfo {

    private List<Object> iconUrlList;
    private String title;
    private int unRead;

    /** URLs, or Integer resource ids. */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
