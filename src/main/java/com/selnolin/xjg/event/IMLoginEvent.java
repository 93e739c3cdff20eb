package com.selnolin.xjg.event;

/**
 * IM登录
 */
public class IMLoginEvent {
}
