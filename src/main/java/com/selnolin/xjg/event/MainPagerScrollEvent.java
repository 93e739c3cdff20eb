/*
 * Carries one int position; Lombok generates its getter and setter.
 */
package com.selnolin.xjg.event;

import lombok.Data;

@Data
public class MainPagerScrollEvent {

    private int position;
}
