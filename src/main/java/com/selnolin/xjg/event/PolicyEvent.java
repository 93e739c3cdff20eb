/*
 * Event payload carrying one checked flag, with accessors generated by Lombok.
 */
package com.selnolin.xjg.event;

import lombok.Data;

@Data
public class PolicyEvent {

    private boolean isCheck;
}
