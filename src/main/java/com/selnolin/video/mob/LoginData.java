package com.selnolin.video.mob;

/**
 * A third-party account as the sign-in SDK gave it, and the app's key of its platform ("qq",
 * "wx", see MobConstants), which the backend's Login.userLoginByThird takes as type.
 */
public class LoginData {
    private final String openID;
    private final String nickName;
    private final String avatar;
    private final String type;

    public LoginData(String openID, String nickName, String avatar, String type) {
        this.openID = openID;
        this.nickName = nickName;
        this.avatar = avatar;
        this.type = type;
    }

    public String getOpenID() {
        return openID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }
}
