package com.selnolin.video.event;

/**
 * 打开我的礼物
 */
public class OpenMyGiftEvent {
}
