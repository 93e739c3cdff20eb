/*
 * Holds one message with a single text, custom or sound element and converts it to and from the
 * relay's JSON. toWire is called when sending: it picks a group or a one-to-one target and fills
 * userID or groupID to match. received builds a message from relay JSON and sets its id, sender,
 * time and other party.
 */
package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's message: one element (text, custom data or sound), and the form it
// takes on the stand-in backend's IM relay (see stubs/backend/Relay.java).

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    private final V2TIMSoundElem soundElem;
    private String msgID;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;

    V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem, V2TIMSoundElem soundElem) {
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
        this.soundElem = soundElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The other user of a one-to-one message; null in a group. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    void sent(String id, String from, long time) {
        msgID = id;
        sender = from;
        timestamp = time;
    }

    /** The relay's JSON for this message; a sound file travels inside it as Base64. */
    String toWire(String receiver, String group) throws IOException {
        boolean inGroup = group != null && !group.isEmpty();
        userID = inGroup ? null : receiver;
        groupID = inGroup ? group : null;
        JSONObject m = new JSONObject().fluentPut(inGroup ? "group" : "to", inGroup ? group : receiver);
        if (elemType == V2TIM_ELEM_TYPE_TEXT) {
            m.fluentPut("type", "text").fluentPut("text", textElem.getText());
        } else if (elemType == V2TIM_ELEM_TYPE_CUSTOM) {
            m.fluentPut("type", "custom").fluentPut("data", new String(customElem.getData(), StandardCharsets.UTF_8));
        } else {
            byte[] sound = Files.readAllBytes(new File(soundElem.getPath()).toPath());
            m.fluentPut("type", "sound").fluentPut("sound", Base64.encodeToString(sound, Base64.NO_WRAP)).fluentPut("duration", soundElem.getDuration());
        }
        return m.toJSONString();
    }

    /** A message from the relay; a sound is written to a temporary file first. */
    static V2TIMMessage received(JSONObject m) throws IOException {
        V2TIMMessage message;
        String type = m.getString("type");
        if ("text".equals(type)) {
            message = new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(m.getString("text")), null, null);
        } else if ("sound".equals(type)) {
            File file = File.createTempFile("im_sound_", null);
            Files.write(file.toPath(), Base64.decode(m.getString("sound"), Base64.NO_WRAP));
            message = new V2TIMMessage(V2TIM_ELEM_TYPE_SOUND, null, null, new V2TIMSoundElem(file.getPath(), m.getIntValue("duration")));
        } else {
            message = new V2TIMMessage(V2TIM_ELEM_TYPE_CUSTOM, null, new V2TIMCustomElem(m.getString("data").getBytes(StandardCharsets.UTF_8)), null);
        }
        message.sent(m.getString("id"), m.getString("sender"), m.getLongValue("time"));
        message.groupID = m.getString("group");
        String sender = m.getString("sender");
        message.userID = message.groupID != null ? null : sender.equals(V2TIMManager.getInstance().currentUser()) ? m.getString("to") : sender;
        return message;
    }
}
