/*
 * Conversation list holder whose layoutViews writes nothing, so the item view keeps whatever its
 * inflated layout shows.
 */
package com.selnolin.xjg.holder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;

public class ChatMsgPlaceViewHolder extends ConversationBaseHolder {

    public ChatMsgPlaceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(ConversationInfo conversationInfo, int position) {

    }
}
