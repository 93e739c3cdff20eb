/*
 * Holds one VideoBean reference, which stays null until setVideoBean is called.
 */
package com.selnolin.video.event;

import com.selnolin.video.bean.VideoBean;

import lombok.Data;

/**
 * 触发首页视频头像
 */
@Data
public class VideoAvatarClickEvent {
    private VideoBean videoBean;
}
