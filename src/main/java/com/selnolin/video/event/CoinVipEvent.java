package com.selnolin.video.event;

/**
 * 启动金币充值及购买VIP窗口
 */
public class CoinVipEvent {
}
