package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's conversation manager: the conversations the stand-in backend's IM
// relay keeps for the user logged in through V2TIMManager.

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** The user's one-to-one conversations, the latest first: count of them from the nextSeq-th on. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.call(im.currentUser(), im.currentSig(), "conversations", "seq=" + nextSeq + "&count=" + count, null,
                reply -> callback.onSuccess(new V2TIMConversationResult(reply.getJSONArray("list"))), callback::onError);
    }
}
