/*
 * Holds a target user id and an int attention flag, both set by the only constructor. It also
 * holds a position that stays 0 until setPosition is called.
 */
package com.selnolin.video.event;

public class FollowEvent {

    private String mToUid;
    /**
     * Stored exactly as passed, because neither the constructor nor the setter checks its range.
     */
    private int mIsAttention;
    private int position;

    public FollowEvent(String toUid, int isAttention) {
        mToUid = toUid;
        mIsAttention = isAttention;

    }

    public String getToUid() {
        return mToUid;
    }

    public void setToUid(String mToUid) {
        this.mToUid = mToUid;
    }

    public int getIsAttention() {
        return mIsAttention;
    }

    public void setIsAttention(int mIsAttention) {
        this.mIsAttention = mIsAttention;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
