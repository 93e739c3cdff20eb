package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's message manager: builds messages and sends them through the
// stand-in backend's IM relay.

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages are sent as the user logged in through V2TIMManager; received ones reach the listeners on the
 * main thread.
 */
public class V2TIMMessageManager {

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, new V2TIMCustomElem(data), null);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, null, null, new V2TIMSoundElem(soundPath, duration));
    }

    /** Sends to the user receiver, or to the group groupID when it is not empty. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.call(im.currentUser(), im.currentSig(), "send", "", () -> message.toWire(receiver, groupID), reply -> {
            message.sent(reply.getString("id"), im.currentUser(), reply.getLongValue("time"));
            callback.onSuccess(message);
        }, callback::onError);
    }

    /**
     * The texts with userID, the latest first: count of them, from the latest or, given lastMsg, from the one
     * before it.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String query = "peer=" + userID + "&count=" + count + (lastMsg == null ? "" : "&before=" + lastMsg.getMsgID());
        im.call(im.currentUser(), im.currentSig(), "history", query, null, reply -> {
            List<V2TIMMessage> messages = new ArrayList<>();
            try {
                for (Object m : reply.getJSONArray("msgs")) {
                    messages.add(V2TIMMessage.received((JSONObject) m));
                }
            } catch (IOException e) {
                callback.onError(-1, String.valueOf(e));
                return;
            }
            callback.onSuccess(messages);
        }, callback::onError);
    }

    /** The conversation with userID counts as read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.call(im.currentUser(), im.currentSig(), "read", "peer=" + userID, null, V2TIMManager.done(callback), V2TIMManager.failed(callback));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void dispatch(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(message);
        }
    }
}
