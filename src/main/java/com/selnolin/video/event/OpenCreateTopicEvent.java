package com.selnolin.video.event;

/**
 * 发送创建话题
 */
public class OpenCreateTopicEvent {
}
