package com.selnolin.video.event;

/**
 * 重新登录事件
 */
public class LoginInvalidEvent {
}
