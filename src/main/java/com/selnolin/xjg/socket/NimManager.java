package com.selnolin.xjg.socket;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.selnolin.xjg.event.MessageUnreadEvent;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.VoicePlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the IM: logs the current user in and sorts what arrives. Game pushes (custom
 * messages from "admin") go to SocketFactory, voice messages are posted on the EventBus as their
 * V2TIMSoundElem (MainActivity plays them), one-to-one texts are kept per user for ChatActivity and
 * posted as the V2TIMMessage, with the unread total as a MessageUnreadEvent. All on the main thread.
 */
public class NimManager {

    private static final String TAG = "NimManager";
    /** The sender of the game server's pushes. */
    private static final String ADMIN = "admin";
    private static final NimManager INSTANCE = new NimManager();

    /** The user logged in or logging in, so that a second login of the same user is skipped. */
    private String loginUser;
    private final Map<String, List<V2TIMMessage>> chats = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private VoicePlayer voicePlayer;

    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (ADMIN.equals(msg.getSender())) {
                    SocketFactory.dispatch(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8));
                }
            } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                EventBus.getDefault().post(msg.getSoundElem());
            } else if (msg.getGroupID() == null) {
                chat(msg.getUserID()).add(msg);
                Integer count = unread.get(msg.getUserID());
                unread.put(msg.getUserID(), count == null ? 1 : count + 1);
                postUnread();
                EventBus.getDefault().post(msg);
            }
        }
    };

    public static NimManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the stored user in to the IM (the login token is the IM password) and listens again; a
     * different user replaces the one logged in before.
     */
    public void resetAndObserver() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        if (!GoXml.isLogin() || GoXml.getUserId().equals(loginUser)) {
            return;
        }
        String uid = GoXml.getUserId();
        loginUser = uid;
        chats.clear();
        unread.clear();
        V2TIMManager.getInstance().login(uid, GoXml.getToken(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM login failed: " + code + " " + desc);
                // The next resetAndObserver tries again.
                if (uid.equals(loginUser)) {
                    loginUser = null;
                }
            }
        });
    }

    public void unObserver() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
    }

    /**
     * Logs out of the IM and stops any voice playing for the closing activity.
     */
    public void quit(Activity activity) {
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        loginUser = null;
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * Sends to one user; a sent message joins the chat with that user.
     */
    public void sendC2CMessage(V2TIMMessage message, String userId, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                chat(userId).add(sent);
                callback.onSuccess(sent);
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }
        });
    }

    /**
     * Sends to the members of a game room, whose IM group is named by the room's chatrooms id.
     */
    public void sendChatRoomMsg(V2TIMMessage message, String chatrooms) {
        V2TIMManager.getMessageManager().sendMessage(message, null, chatrooms, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "room message failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * The messages with one user, oldest first; they count as read from now on, here and in the
     * IM's conversation list.
     */
    public List<V2TIMMessage> readChat(String userId) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null);
        if (unread.remove(userId) != null) {
            postUnread();
        }
        return new ArrayList<>(chat(userId));
    }

    /**
     * Plays a received voice file; a new one cuts off the one playing.
     */
    public void playVoice(String path, Activity activity) {
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(new ImageView(activity), activity);
        }
        voicePlayer.playUrl(path, null);
    }

    private List<V2TIMMessage> chat(String userId) {
        List<V2TIMMessage> chat = chats.get(userId);
        if (chat == null) {
            chat = new ArrayList<>();
            chats.put(userId, chat);
        }
        return chat;
    }

    private void postUnread() {
        int count = 0;
        for (int n : unread.values()) {
            count += n;
        }
        MessageUnreadEvent event = new MessageUnreadEvent();
        event.setCount(count);
        EventBus.getDefault().post(event);
    }
}
