/*
 * Wraps a single GiftBean; Lombok generates its getter and setter.
 */
package com.selnolin.xjg.event;

import com.selnolin.xjg.bean.GiftBean;

import lombok.Data;

@Data
public class GiftObtainEvent {
    private GiftBean giftBean;
}
