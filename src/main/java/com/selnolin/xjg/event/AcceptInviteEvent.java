package com.selnolin.xjg.event;

/**
 * 接受邀请
 */
public class AcceptInviteEvent {
}
