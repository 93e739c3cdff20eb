/*
 * Fills a system-message row in the conversation list with a circular icon, the title and an
 * unread marker. The three views are looked up by id once in the constructor and reused by each
 * layoutViews call.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

/**
 * 系统消息
 */
public class ChatMsgSystemViewHolder extends ConversationBaseHolder {

    ImageView iconView;
    TextView textView;
    UnreadCountTextView unreadCountTextView;

    public ChatMsgSystemViewHolder(View itemView) {
        super(itemView);
        iconView = rootView.findViewById(R.id.chat_system_msg_item_icon);
        textView = rootView.findViewById(R.id.chat_system_msg_item_text);
        unreadCountTextView = rootView.findViewById(R.id.chat_system_msg_item_text_conversation_unread);
    }

    @Override
    public void layoutViews(ConversationInfo data, int i) {
        List<Object> oj = data.getIconUrlList();
        // Only an Integer first entry is loaded, as a resource id. Any other type leaves the icon
        // as it was, and an empty list falls back to the placeholder avatar.
        if (CollectionUtils.isNotEmpty(oj)) {
            Object o = oj.get(0);
            if (o instanceof Integer) {
                Integer img = (Integer) o;
                Glide.with(iconView).load(img).apply(RequestOptions.circleCropTransform()).into(iconView);
            }
        } else {
            Glide.with(iconView).load(R.mipmap.icon_avatar_placeholder).apply(RequestOptions.circleCropTransform()).into(iconView);
        }
        textView.setText(data.getTitle());
        // The marker is only shown or hidden and given setNormalSize(10); the unread count is not
        // written into it here.
        if (data.getUnRead() > 0){
            unreadCountTextView.setVisibility(View.VISIBLE);
            unreadCountTextView.setNormalSize(10);
        }else{
            unreadCountTextView.setVisibility(View.GONE);
        }
    }
}
