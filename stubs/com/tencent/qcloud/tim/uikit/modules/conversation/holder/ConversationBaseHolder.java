/*
 * Keeps the row's item view as rootView; subclasses fill it in layoutViews.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

// Stand-in for TUIKit's base view holder of a conversation row.

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public abstract class ConversationBaseHolder extends RecyclerView.ViewHolder {

    protected View rootView;

    public ConversationBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public abstract void layoutViews(ConversationInfo conversation, int position);
}
