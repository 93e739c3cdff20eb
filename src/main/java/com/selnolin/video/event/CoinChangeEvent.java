package com.selnolin.video.event;

/**
 * Posted when the coin balance has changed, as PayPresenter finds after a recharge.
 */
public class CoinChangeEvent {
}
