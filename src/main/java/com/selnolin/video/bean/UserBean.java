/*
 * Holds one user's profile, live-stream counters, relationship flags and nested mount and Liang
 * data as a serializable bean. Lombok @Data generates getters, setters, equals, hashCode and
 * toString for every field, including the nested classes' fields.
 */
package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while fields stay
     * compatible; the nested classes declare none, so theirs is computed from their structure.
     */
    private static final long serialVersionUID = 1783929320446983071L;
    protected String id; //用户id
    protected String user_nicename; // 用户名称
    protected String avatar; // 用户头像
    protected String avatarThumb; // 用户缩略图头像
    private String avatar_thumb; // 用户 头像缩略图
    protected int sex; // 性别
    protected String signature; // 个性签名
    protected String coin;
    protected String votes;
    protected String consumption; // 消耗
    protected String votestotal;
    protected String province;
    protected String city;
    protected String location;
    protected String birthday; // 生日
    protected int level;
    protected int levelAnchor;
    protected int lives; //直播次数
    protected int follows;
    protected int fans;
    protected Liang liang;
    protected Car car;
    private int invite;
    private int give; // 送礼次数
    private int follow; // 是否关注
    private String level_name;
    private String thumb_mark;
    private int good_friends;
    private int isattention;
    private int Ranking;
    private String experience_number;
    private String leve_bg;
    private String mobile; // 用户手机号
    private int online_status; // 是否在线 0离线，1在线
    private int homeowner; // 是否是房主权限，1:是；0：否

    /**
     * Car and Liang implement Serializable because serializing a UserBean also writes them; a
     * non-serializable value there would raise NotSerializableException.
     */
    @Data
    public static class Car implements Serializable {
        protected int id;
        protected String swf; // 座驾地址
        protected float swftime; // 座驾显示时间(座驾动画速度)
        protected String words; // 座驾飘字
    }

    @Data
    public static class Liang implements Serializable {
        protected String name;
    }

    @Data
    public static class Vip implements Serializable {
        protected int type; // vip 类型：0普通用户，1贵族
    }


}
